/*
 * Opens, by name, one preference file private to the app and keeps its handle.
 */
package com.evrorex.tp005.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds one named preference file.
 */
public class SharedPrefUtil {
	private SharedPreferences sp;

	public SharedPrefUtil(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
