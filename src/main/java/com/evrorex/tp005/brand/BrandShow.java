/*
 * Shows the starting intent's extras under the fixed title 品牌详情, through ShowActivity.
 */
package com.evrorex.tp005.brand;

import com.evrorex.tp005.base.ShowActivity;

public class BrandShow extends ShowActivity {

	@Override
	protected String title() {
		return "品牌详情";
	}
}
