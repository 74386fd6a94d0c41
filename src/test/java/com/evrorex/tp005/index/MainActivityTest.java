/*
 * Checks MainActivity under Robolectric: the pager starts on the home page with the first tab
 * selected, the second tab pages to index 1, and the third to fifth tabs start other activities
 * instead of paging. The second test follows a scan end to end: the home page's shoucang view
 * starts CaptureActivity for a result, the confirmed text comes back through receiveResult, and
 * the activity then opens that text in WebViewActivty. open() rebuilds the activity before each
 * test.
 */
package com.evrorex.tp005.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evrorex.tp005.TestApi;
import com.evrorex.tp005.enterprise.EnterpriseList2;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.pager.Category;
import com.evrorex.tp005.pager.Category1;
import com.evrorex21829ys.templte.R;
import com.zxing.zxingdemoforlm.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	/**
	 * Page container; the tests treat child 0 as the home page and index 1 as the page the second
	 * tab shows.
	 */
	private ViewPager pages;

	@Before
	public void open() throws Exception {
		// Called before buildActivity so that whatever TestApi sets up is in place when the
		// activity's onCreate runs.
		TestApi.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		pages = (ViewPager) activity.findViewById(R.id.main_viewpager);
	}

	@Test
	public void startsOnHomeAndTabsLeadToEachPart() {
		assertEquals(0, pages.getCurrentItem());
		assertTrue(activity.findViewById(R.id.tab1).isSelected());
		assertNotNull(pages.getChildAt(0).findViewById(R.id.pager)); // Index117's banner
		assertEquals("首页", ((TextView) activity.findViewById(R.id.tab1)).getText());

		activity.findViewById(R.id.tab2).performClick();
		assertEquals(1, pages.getCurrentItem());
		assertTrue(activity.findViewById(R.id.tab2).isSelected());

		// opened[i] pairs with tabs[i]; getNextStartedActivity consumes one intent per click, so
		// each click is checked against its own started activity in order.
		Class<?>[] opened = { Category.class, Category1.class, EnterpriseList2.class };
		int[] tabs = { R.id.tab3, R.id.tab4, R.id.tab5 };
		for (int i = 0; i < tabs.length; i++) {
			activity.findViewById(tabs[i]).performClick();
			assertEquals(opened[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void scanFromHomeOpensTheTextAsAWebPage() {
		pages.getChildAt(0).findViewById(R.id.shoucang).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// receiveResult below finds the request code by matching scan.intent, so the same intent
		// object is passed back to it.
		assertEquals(0, scan.requestCode);

		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent)
				.setup().get();
		// Confirming sets RESULT_OK only when the field holds text; with an empty field nothing is
		// returned and the screen stays open, so the text is set first.
		capture.codeText.setText("http://m.shop.example/qr");
		capture.confirm.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		// Delivers the capture screen's result intent to the home activity's onActivityResult,
		// which then starts WebViewActivty.
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
				shadowOf(capture).getResultIntent());

		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivty.class.getName(), web.getComponent().getClassName());
		WebViewActivty page = Robolectric.buildActivity(WebViewActivty.class, web).setup().get();
		// The scanned text is both loaded into the web view and shown as its title.
		assertEquals("http://m.shop.example/qr",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("http://m.shop.example/qr",
				((TextView) page.findViewById(R.id.txt_title)).getText().toString());
	}
}
