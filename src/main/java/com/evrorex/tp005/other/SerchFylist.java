/*
 * Shows the starting intent's extras under the fixed title 搜索, through ShowActivity.
 */
package com.evrorex.tp005.other;

import com.evrorex.tp005.base.ShowActivity;

public class SerchFylist extends ShowActivity {

	@Override
	protected String title() {
		return "搜索";
	}
}
