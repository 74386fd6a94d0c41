/*
 * Template for every screen: onCreate fills the shared helpers (context, resource lookup by name,
 * image loader) and then runs the four subclass hooks in a fixed order. That order lets initView
 * find views only because setContentView ran first, and lets initData use those views. Replies to
 * setRequst come back to the subclass's onfinish on the main thread. A scan result returned to any
 * screen opens the scanned text in WebViewActivty.
 */
package com.evrorex.tp005.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.utils.GetRes;
import com.evrorex.tp005.utils.ImageLoadUtil;
import com.loopj.android.http.RequestParams;
import com.zxing.zxingdemoforlm.CaptureActivity;

/**
 * Base of every screen: onCreate calls setContentView(), initView(), setOnClickListener() and
 * initData(); each reply of setRequst comes back through onfinish.
 */
public abstract class BaseActivity extends Activity {
	private static final int REQUEST_CODE_SCAN = 0;
	protected GetRes gRes;
	protected Context context;
	protected ImageLoadUtil imageLoadUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		gRes = new GetRes(this);
		imageLoadUtil = new ImageLoadUtil();
		setContentView();
		initView();
		setOnClickListener();
		initData();
	}

	protected abstract void setContentView();

	protected abstract void initView();

	protected abstract void setOnClickListener();

	protected abstract void initData();

	protected abstract void onfinish(String content, String threadName);

	/**
	 * The threadName tag is how onfinish tells which request a reply answers; a failed request
	 * never reaches onfinish.
	 */
	protected void setRequst(RequestParams params, String threadName) {
		ApiRequest.post(this, params, threadName, new ApiRequest.Callback() {
			@Override
			public void onfinish(String content, String threadName) {
				BaseActivity.this.onfinish(content, threadName);
			}
		});
	}

	protected void alertToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A scanned code (started with REQUEST_CODE_SCAN) is opened as a web page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK && data != null) {
			Intent intent = new Intent(this, WebViewActivty.class);
			// The scanned text serves as both the page url and its title.
			intent.putExtra("data", data.getStringExtra(CaptureActivity.RESULT));
			intent.putExtra("title", data.getStringExtra(CaptureActivity.RESULT));
			startActivity(intent);
		}
	}
}
