/*
 * Opens a page in an embedded WebView. initView finds the title and the web view and sets a plain
 * WebViewClient, so links load inside this view instead of being handed to another app. initData
 * then fills both from the starting intent's extras, after the views exist.
 */
package com.evrorex.tp005.other;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evrorex.tp005.base.BaseActivity;

/**
 * Shows the web page whose url is in the extra "data", titled by the extra "title".
 */
public class WebViewActivty extends BaseActivity {
	private TextView txt_title;
	private WebView webview;

	@Override
	protected void setContentView() {
		setContentView(gRes.getLayoutId("activity_webview"));
	}

	@Override
	protected void initView() {
		txt_title = (TextView) findViewById(gRes.getViewId("txt_title"));
		webview = (WebView) findViewById(gRes.getViewId("webview"));
		webview.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void initData() {
		txt_title.setText(getIntent().getStringExtra("title"));
		webview.loadUrl(getIntent().getStringExtra("data"));
	}

	@Override
	protected void onfinish(String content, String threadName) {
	}
}
