package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal list; the app only names it as a field type.
 */
public class HorizontalListView extends HorizontalScrollView {

	/**
	 * Has only the constructor used when inflating from XML.
	 */
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
