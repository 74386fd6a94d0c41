/*
 * Tests the home page at pager index 0 of MainActivity: its banner, two ad images, tools grid,
 * category grid, goods grid, news list and a rotating headline. Each is filled from TestApi
 * replies, and each tap starts the matching screen with its extras. open() sets the default time
 * zone to UTC so the month and day shown for a news item do not depend on the machine's zone,
 * builds the activity and waits until every part has loaded. The tests then drive the main looper
 * clock for the banner drag and the headline ticker. The last test builds a second Index117 and
 * feeds onfinish directly with oversized and bad replies.
 */
package com.evrorex.tp005.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorex.tp005.Article.ArticleShow;
import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.TestApi;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.looppager.LoopViewPager;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.mall.MallShow;
import com.evrorex.tp005.other.SerchFylist;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex21829ys.templte.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class Index117Test {
	private MainActivity activity;
	private View page;
	/**
	 * Header of the page under test; the last test reassigns it to the header of its own page.
	 */
	private View header;

	@Before
	public void open() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		TestApi.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		page = ((ViewPager) activity.findViewById(R.id.main_viewpager)).getChildAt(0);
		header = headerOf(page);
		TestApi.waitFor(() -> loaded(header));
	}

	/** The page's own header, behind the pull header of its list. */
	private static View headerOf(View page) {
		ListView list = (ListView) page.findViewById(R.id.refresh_lv);
		// For a header position the list's adapter returns the header view itself, so changes the
		// page makes later show up in it.
		return list.getAdapter().getView(1, null, list);
	}

	private static boolean loaded(View header) {
		AdapterView<?> news = (AdapterView<?>) header.findViewById(R.id.sy_news_lv);
		// Loaded means every grid has rows, the news list has an adapter, the banner has five
		// pages and the second ad has a click listener.
		return count(header, R.id.tools) > 0 && count(header, R.id.sy_class_gv) > 0
				&& count(header, R.id.sy_goods_gv) > 0 && news.getAdapter() != null
				&& ((LoopViewPager) header.findViewById(R.id.pager)).getAdapter().getCount() == 5
				&& header.findViewById(R.id.guanggaowei2).hasOnClickListeners();
	}

	private static int count(View header, int id) {
		AdapterView<?> grid = (AdapterView<?>) header.findViewById(id);
		return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
	}

	private Intent tap(int id, int position) {
		AdapterView<?> grid = (AdapterView<?>) header.findViewById(id);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	private Intent click(View view) {
		view.performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private View banner(int loopPosition) {
		LoopViewPager pager = (LoopViewPager) header.findViewById(R.id.pager);
		// instantiateItem builds the page for a loop position; the tests expect position 1 to open
		// the first banner's url and position 3 to open nothing.
		return ((View) pager.getAdapter().instantiateItem(pager, loopPosition))
				.findViewById(R.id.header_imageview);
	}

	@Test
	public void homePageLoadsAndEachPartOpensItsScreen() {
		Intent intent = click(banner(1));
		assertEquals(WebViewActivty.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://m.shop.example/banner/1", intent.getStringExtra("data"));
		assertEquals("新品上市", intent.getStringExtra("title"));
		assertEquals("http://m.shop.example/ad/7", click(header.findViewById(R.id.guanggaowei))
				.getStringExtra("data"));
		assertEquals("http://m.shop.example/ad/8", click(header.findViewById(R.id.guanggaowei2))
				.getStringExtra("data"));

		assertEquals(6, count(header, R.id.tools));
		AdapterView<?> tools = (AdapterView<?>) header.findViewById(R.id.tools);
		// Both cells fall back to default_lm, while their tab backgrounds differ: cell 0 gets
		// sy17_lv_icon and cell 1 gets sy17_zi_icon.
		for (int cell = 0; cell < 2; cell++) { // thumbs null and ""
			View view = tools.getAdapter().getView(cell, null, tools);
			assertEquals(R.drawable.default_lm, shadowOf(
					((ImageView) view.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
			assertEquals(cell == 0 ? R.drawable.sy17_lv_icon : R.drawable.sy17_zi_icon, shadowOf(
					view.findViewById(R.id.ll_tab_bg).getBackground()).getCreatedFromResId());
		}
		intent = tap(R.id.tools, 1);
		assertEquals(MallList.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("mycatid"));
		assertEquals("电脑", intent.getStringExtra("name"));

		assertEquals(4, count(header, R.id.sy_class_gv));
		intent = tap(R.id.sy_class_gv, 0);
		assertEquals("200", intent.getStringExtra("id"));
		assertEquals("手机馆", intent.getStringExtra("name"));
		// Building MallList from the intent checks that the passed id reaches the list screen as
		// its catid.
		MallList list = Robolectric.buildActivity(MallList.class, intent).setup().get();
		assertEquals("catid: 200", text(list.getWindow().getDecorView(), R.id.show_text));

		AdapterView<?> goods = (AdapterView<?>) header.findViewById(R.id.sy_goods_gv);
		assertEquals("¥99.00", text(goods.getAdapter().getView(0, null, goods), R.id.price));
		intent = tap(R.id.sy_goods_gv, 0);
		assertEquals(MallShow.class.getName(), intent.getComponent().getClassName());
		assertEquals("301", intent.getStringExtra("id"));

		AdapterView<?> news = (AdapterView<?>) header.findViewById(R.id.sy_news_lv);
		View row = news.getAdapter().getView(0, null, news);
		assertEquals("头条1", text(row, R.id.title));
		assertEquals("02月", text(row, R.id.mouth));
		assertEquals("10", text(row, R.id.day));
		intent = tap(R.id.sy_news_lv, 0);
		assertEquals(ArticleShow.class.getName(), intent.getComponent().getClassName());
		assertEquals("501", intent.getStringExtra("id"));

		// Advancing 3.6 s moves the headline ticker once, from the first headline to the second,
		// and lbtext then opens that item, 502.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
		assertEquals("头条2", text(header, R.id.text));
		assertEquals("502", click(header.findViewById(R.id.lbtext)).getStringExtra("id"));

		assertEquals(SerchFylist.class.getName(),
				click(page.findViewById(R.id.search)).getComponent().getClassName());
		assertEquals(Center_Index.class.getName(),
				click(page.findViewById(R.id.imgv)).getComponent().getClassName());
	}

	@Test
	public void bannerLoopsAndAnEmptyUrlOpensNothing() {
		// click returns null when no activity was started.
		assertNull(click(banner(3)));
		LoopViewPager pager = (LoopViewPager) header.findViewById(R.id.pager);
		// Item 2 is treated as the last page. Each fake drag left by 80% of the width passes the
		// paging threshold, and 1000 ms of idle lets the settle finish before the index is read.
		pager.setCurrentItem(2, false);
		// past the last page comes the first, and then the second
		for (int expected = 0; expected <= 1; expected++) {
			pager.beginFakeDrag();
			pager.fakeDragBy(-pager.getWidth() * 0.8f);
			pager.endFakeDrag();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
			assertEquals(expected, pager.getCurrentItem());
		}
	}

	@Test
	public void gridsAreCappedBadRepliesKeepWhatIsShownAndTheTickerWraps() {
		Index117 home = new Index117(activity);
		header = headerOf(home.view);
		TestApi.waitFor(() -> loaded(header));
		StringBuilder nine = new StringBuilder("[");
		for (int i = 1; i <= 9; i++) {
			nine.append(i == 1 ? "" : ",").append("{\"typeid\":\"").append(i)
					.append("\",\"typename\":\"t").append(i).append("\"}");
		}
		// Nine types are sent but the tools grid keeps six, so the grid is capped; the capped list
		// holds the new names, as tool 1 later opens t2.
		home.onfinish(nine + "]", "zxcate1");
		assertEquals(6, count(header, R.id.tools));

		// a refresh's missing, empty or broken replies keep what is shown and what it opens
		for (String reply : new String[] { "", "[]", "<html>" }) {
			// Each of the five request names gets each bad reply, covering every part; afterwards
			// the taps still open the earlier ids.
			for (String name : new String[] { "lbt", "zxcate1", "mallcate1", "goodsList", "list1" }) {
				home.onfinish(reply, name);
			}
		}
		assertEquals("t2", tap(R.id.tools, 1).getStringExtra("name"));
		assertEquals("200", tap(R.id.sy_class_gv, 0).getStringExtra("id"));
		assertEquals("301", tap(R.id.sy_goods_gv, 0).getStringExtra("id"));
		assertEquals("501", tap(R.id.sy_news_lv, 0).getStringExtra("id"));

		for (int tick = 2; tick <= 6; tick++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
			// Five ticks of 3 s move the headline through items 2 to 5 and back to 1 at the sixth,
			// so the ticker wraps after the fifth item.
			assertEquals("头条" + (tick == 6 ? 1 : tick), text(header, R.id.text));
		}
	}
}
