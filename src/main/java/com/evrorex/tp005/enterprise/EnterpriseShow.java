/*
 * Shows the starting intent's extras under the fixed title 店铺详情, through ShowActivity.
 */
package com.evrorex.tp005.enterprise;

import com.evrorex.tp005.base.ShowActivity;

public class EnterpriseShow extends ShowActivity {

	@Override
	protected String title() {
		return "店铺详情";
	}
}
