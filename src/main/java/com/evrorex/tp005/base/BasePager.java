/*
 * Base for the pages MainActivity puts in its ViewPager: the constructor fills the helpers, builds
 * view through initView and then wires listeners with setOnclick. These hooks run inside the super
 * constructor, so a subclass's own field initializers and constructor body have not run yet when
 * they are called.
 */
package com.evrorex.tp005.base;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evrorex.tp005.utils.GetRes;
import com.evrorex.tp005.utils.ImageLoadUtil;
import com.loopj.android.http.RequestParams;

/**
 * A page shown inside MainActivity: the constructor builds view with initView() and then calls
 * setOnclick(); each reply of setRequst comes back through onfinish.
 */
public abstract class BasePager {
	protected Context context;
	protected GetRes gRes;
	protected ImageLoadUtil imageLoadUtil;
	public View view;

	public BasePager(Context context) {
		this.context = context;
		gRes = new GetRes(context);
		imageLoadUtil = new ImageLoadUtil();
		view = initView();
		setOnclick();
	}

	public abstract View initView();

	/**
	 * MainActivity calls this each time the page becomes selected, passing its pager position.
	 */
	public abstract void inData(int position);

	public abstract void setOnclick();

	protected abstract void onfinish(String content, String threadName);

	/**
	 * Replies arrive on the main thread at onfinish with the same threadName; failures never
	 * arrive.
	 */
	protected void setRequst(RequestParams params, String threadName) {
		ApiRequest.post(context, params, threadName, new ApiRequest.Callback() {
			@Override
			public void onfinish(String content, String threadName) {
				BasePager.this.onfinish(content, threadName);
			}
		});
	}

	protected void alertToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
