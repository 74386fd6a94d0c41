/*
 * Shows the starting intent's extras under the fixed title 个人中心, through ShowActivity.
 */
package com.evrorex.tp005.Personal_Center;

import com.evrorex.tp005.base.ShowActivity;

public class Center_Index extends ShowActivity {

	@Override
	protected String title() {
		return "个人中心";
	}
}
