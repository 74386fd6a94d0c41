/*
 * Shows the starting intent's extras under the fixed title 商品详情, through ShowActivity.
 */
package com.evrorex.tp005.mall;

import com.evrorex.tp005.base.ShowActivity;

public class MallShow extends ShowActivity {

	@Override
	protected String title() {
		return "商品详情";
	}
}
