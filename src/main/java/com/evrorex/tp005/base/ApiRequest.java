package com.evrorex.tp005.base;

import android.content.Context;
import android.util.Log;

import com.evrorex21829ys.templte.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.concurrent.Executors;

import cz.msebera.android.httpclient.Header;

/**
 * The request code that BaseActivity and BasePager share: posts the form to the API url (the
 * string resource api_url) and hands the reply body, tagged with the caller's thread name, back on
 * the main thread. A failed request hands on nothing.
 */
public class ApiRequest {

	/**
	 * Both arguments are passed on unchanged from post.
	 */
	public interface Callback {
		void onfinish(String content, String threadName);
	}

	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		// The client shares one HttpContext between its requests, so requests that run at the
		// same time can read each other's connection and fail ("Connection has been shut down"):
		// they are sent one after another.
		client.setThreadPool(Executors.newSingleThreadExecutor());
	}

	/**
	 * threadName names no real thread. It only tags the reply so that one onfinish can tell
	 * requests apart. The url is read from the string resource on every call.
	 */
	public static void post(Context context, RequestParams params, final String threadName,
			final Callback callback) {
		client.post(context, context.getString(R.string.api_url), params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						callback.onfinish(content, threadName);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String content,
							Throwable throwable) {
						// The callback is not called here, so the caller hears nothing back. The
						// failure shows only in this log.
						Log.w("ApiRequest", threadName + " failed: " + statusCode, throwable);
					}
				});
	}
}
