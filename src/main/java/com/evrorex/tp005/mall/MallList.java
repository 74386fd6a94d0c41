package com.evrorex.tp005.mall;

import com.evrorex.tp005.base.ShowActivity;

/**
 * Goods of one category, handed as "mycatid" (or "id" from the home page's shop categories)
 * with its "name".
 */
public class MallList extends ShowActivity {

	@Override
	protected String title() {
		return getIntent().getStringExtra("name");
	}

	@Override
	protected String body() {
		// mycatid wins when both extras are present. With neither, the line reads "catid: null".
		String catid = getIntent().getStringExtra("mycatid");
		return "catid: " + (catid != null ? catid : getIntent().getStringExtra("id"));
	}
}
