/*
 * Robolectric tests of the store list screen against the local server that TestApi starts. Each
 * test opens a fresh EnterpriseList2 and waits for the first page; the adapter then counts the
 * pull header, the banner, ten stores and the load-more footer. The tests drive the screen through
 * its views and also call onfinish directly with replies tagged by the thread names the screen
 * uses (list, more, lbt, and aritclezc followed by a userid). Screens started by the activity are
 * checked through the intents it starts.
 */
package com.evrorex.tp005.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.TestApi;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.view.RefreshListView;
import com.evrorex21829ys.templte.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseList2Test {
	private EnterpriseList2 activity;
	private RefreshListView list;

	@Before
	public void open() throws Exception {
		TestApi.start();
		// setup() runs create, start and resume, so the first requests are already sent here.
		activity = Robolectric.buildActivity(EnterpriseList2.class).setup().get();
		list = (RefreshListView) activity.findViewById(R.id.refresh_lv);
		// pull header + banner, 10 stores, load-more footer
		TestApi.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 13);
	}

	/**
	 * Builds a fresh row view; positions count the two headers, so store n sits at position n + 1.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Pops the next started intent, so each call consumes one; gives null when none was started.
	 */
	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void storesOpenLikeLoadMoreAndTap() {
		assertEquals("店铺", text(activity.getWindow().getDecorView(), R.id.txt_title));
		View first = row(2);
		assertEquals("第1号店", text(first, R.id.store_name));
		assertEquals("10", text(first, R.id.hits));
		assertEquals("上海|中山路1号", text(first, R.id.address));
		assertEquals("本周特价1", text(first, R.id.tejia));

		// The count and icon change at once on tap; the saved like key only appears once the
		// server's reply arrives.
		TextView like = (TextView) first.findViewById(R.id.storeatt_item_dianzan_tv);
		int agree = Integer.parseInt(like.getText().toString());
		like.performClick();
		assertEquals("" + (agree + 1), like.getText().toString());
		assertEquals(R.drawable.dp_zan_sel,
				shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());
		TestApi.waitFor(() -> activity.getSharedPreferences("dianzan", Context.MODE_PRIVATE)
				.contains("101dianzan/dp"));
		// A freshly built row shows the liked icon once the like is saved.
		TextView redrawn = (TextView) row(2).findViewById(R.id.storeatt_item_dianzan_tv);
		assertEquals(R.drawable.dp_zan_sel,
				shadowOf(redrawn.getCompoundDrawables()[0]).getCreatedFromResId());

		// scrolling to the last row asks for page 2: its 2 stores are shown, and it is the last
		list.setSelection(11);
		TestApi.waitFor(() -> "抱歉，暂无相关数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(15, list.getAdapter().getCount());
		assertEquals("第12号店", text(row(13), R.id.store_name));
		ShadowToast.reset();

		// A second tap on a saved like only shows a toast and leaves the count alone.
		like.performClick();
		assertEquals("您已经赞过", ShadowToast.getTextOfLatestToast());
		assertEquals("" + (agree + 1), like.getText().toString());
		activity.onRefresh(); // the server kept the like
		TestApi.waitFor(() -> text(row(2), R.id.storeatt_item_dianzan_tv).equals("" + (agree + 1)));

		// Position 1 is the banner header.
		list.performItemClick(row(1), 1, 1); // the banner's row opens no store
		assertNull(next());
		activity.onfinish("[]", "list"); // an empty reply keeps the rows and what they open
		list.performItemClick(row(2), 2, 2);
		assertEquals("101", next().getStringExtra("id"));
		// Row 6 holds the fifth store, userid 105.
		list.performItemClick(row(6), 6, 6);
		Intent intent = next();
		assertEquals(EnterpriseShow.class.getName(), intent.getComponent().getClassName());
		assertEquals("105", intent.getStringExtra("id"));

		View banner = activity.findViewById(R.id.guanggaowei);
		// The banner gets its click listener only after the lbt reply arrives.
		TestApi.waitFor(banner::hasOnClickListeners);
		activity.onfinish("[]", "lbt"); // an empty reply keeps the banner
		banner.performClick();
		intent = next();
		assertEquals(WebViewActivty.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://m.shop.example/ad/31", intent.getStringExtra("data"));
		assertEquals("好店推荐", intent.getStringExtra("title"));

		// The left title button opens SerchFylist and the right one Center_Index.
		activity.findViewById(R.id.btn_left).performClick();
		assertEquals(SerchFylist.class.getName(), next().getComponent().getClassName());
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals(Center_Index.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void pagesAreAppendedUntilAShortOne() {
		// Ten stores with userids 90 to 99, a full page.
		StringBuilder page = new StringBuilder("[");
		for (int i = 0; i < 10; i++) {
			page.append(i == 0 ? "" : ",").append("{\"userid\":\"9").append(i).append("\",\"agree\":\"0\"}");
		}
		activity.onfinish(page + "]", "more");
		// A full page is appended: 13 + 10 = 23.
		assertEquals(23, list.getAdapter().getCount());
		activity.onfinish("[{\"userid\":\"80\",\"agree\":\"0\"}]", "more");
		// A page shorter than ten is still appended, 23 + 1 = 24, and ends paging with the toast.
		assertEquals(24, list.getAdapter().getCount());
		assertEquals("抱歉，暂无相关数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullDownRefreshesPageOne() {
		// Position 0 is the pull header, hidden by negative top padding.
		View header = list.getAdapter().getView(0, null, list);
		assertTrue(header.getPaddingTop() < 0);
		long t = SystemClock.uptimeMillis();
		// Down at y 10 on the first row, then moves up to 600: pulled reaches (600 - 10) / 2 =
		// 295, well past the header height, so the release starts a refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 600; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
		// While refreshing, the header is fully shown; the reply then hides it and page one
		// replaces the rows, back to 13.
		assertEquals(0, header.getPaddingTop());
		TestApi.waitFor(() -> header.getPaddingTop() < 0);
		assertEquals(13, list.getAdapter().getCount());
	}

	@Test
	public void aLikeIsKeptOnlyWhenTheServerConfirms() {
		SharedPreferences likes = activity.getSharedPreferences("dianzan",
				Context.MODE_PRIVATE);
		// Replies to a like on store 101: status 0 saves nothing, status 1 saves the key.
		activity.onfinish("{\"status\":\"0\"}", "aritclezc101");
		assertFalse(likes.contains("101dianzan/dp"));
		activity.onfinish("{\"status\":\"1\"}", "aritclezc101");
		assertTrue(likes.contains("101dianzan/dp"));
	}
}
