package com.evrorex.tp005.utils;

import android.content.Context;

/**
 * Looks resource ids up by name at run time (the type of the screens' gRes field).
 */
public class GetRes {
	private Context context;

	public GetRes(Context context) {
		this.context = context;
	}

	private int getId(String name, String type) {
		// Returns 0 when no resource has that name and type, so a misspelt name fails only later,
		// where the 0 is used.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getDrawableId(String name) {
		return getId(name, "drawable");
	}

	public int getColorId(String name) {
		return getId(name, "color");
	}
}
