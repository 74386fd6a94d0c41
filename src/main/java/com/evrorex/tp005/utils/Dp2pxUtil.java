/*
 * Converts dp to pixels by screen density, rounding: 10 dp at 1.5 gives 15.
 */
package com.evrorex.tp005.utils;

import android.content.Context;

public class Dp2pxUtil {
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
