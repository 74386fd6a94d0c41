package com.evrorex.tp005.base;

import android.os.Bundle;
import android.widget.TextView;

import java.util.TreeSet;

/**
 * A screen in its plainest form: a title bar and the extras it was handed.
 */
public abstract class ShowActivity extends BaseActivity {

	@Override
	protected void setContentView() {
		// The layout and views are looked up by name, so activity_show must contain views named
		// txt_title and show_text.
		setContentView(gRes.getLayoutId("activity_show"));
	}

	@Override
	protected void initView() {
		((TextView) findViewById(gRes.getViewId("txt_title"))).setText(title());
		((TextView) findViewById(gRes.getViewId("show_text"))).setText(body());
	}

	/**
	 * May return null, as MallList does without a "name" extra. setText then shows empty text.
	 */
	protected abstract String title();

	/** One line "key: value" for each extra. */
	protected String body() {
		StringBuilder body = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The keys are sorted alphabetically, so the lines come out in the same order every
			// time.
			for (String key : new TreeSet<String>(extras.keySet())) {
				body.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		return body.toString();
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onfinish(String content, String threadName) {
	}
}
