/*
 * Holds the rows' list and a context; a null list counts as empty, and getView is left to
 * subclasses.
 */
package com.evrorex.tp005.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter over a list; subclasses make the rows.
 */
public abstract class MyBaseAdapter<T, Q> extends BaseAdapter {
	protected List<T> mDatas;
	protected Context context;

	public MyBaseAdapter(List<T> mDatas, Context context) {
		this.mDatas = mDatas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id changes when rows before it are inserted or removed.
		return position;
	}
}
