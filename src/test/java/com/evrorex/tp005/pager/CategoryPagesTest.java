/*
 * Exercises the two-level category screens: the page at pager index 1 of MainActivity, Category1
 * and Category, each filled from TestApi replies. firstLevelPicksTheGrid is shared by two tests:
 * it waits for the first-level list, second-level grid, brand grid and ad to load. It then taps a
 * first-level row, checks that the highlight moves and the grid empties and refills, and checks
 * that taps open MallList, BrandShow, WebViewActivty and Center_Index with their extras. The
 * helpers build rows through the adapters, and started intents are read from starter's shadow.
 */
package com.evrorex.tp005.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evrorex.tp005.Personal_Center.Center_Index;
import com.evrorex.tp005.TestApi;
import com.evrorex.tp005.brand.BrandShow;
import com.evrorex.tp005.index.MainActivity;
import com.evrorex.tp005.mall.MallList;
import com.evrorex.tp005.other.WebViewActivty;
import com.evrorex.tp005.view.MyGridView;
import com.evrorex21829ys.templte.R;
import com.zxing.zxingdemoforlm.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryPagesTest {
	/**
	 * Activity whose shadow next() reads; each test sets it before tapping, and it must be the
	 * activity from which the intents are started.
	 */
	private Activity starter;

	@Before
	public void startServer() throws Exception {
		TestApi.start();
	}

	private static AdapterView<?> list(View root, int id) {
		return (AdapterView<?>) root.findViewById(id);
	}

	private static int count(View root, int id) {
		AdapterView<?> view = list(root, id);
		// A view with no adapter yet counts as 0 rows, so waitFor conditions can poll before a
		// reply arrives.
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	private static View item(View root, int id, int position) {
		AdapterView<?> view = list(root, id);
		// Builds a fresh row with no convertView, so it reflects the adapter's current data and
		// selection state.
		return view.getAdapter().getView(position, null, view);
	}

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.name)).getText().toString();
	}

	private Intent next() {
		return shadowOf(starter).getNextStartedActivity();
	}

	private Intent tap(View root, int id, int position) {
		// Runs the list's OnItemClickListener with position also used as the row id; returns the
		// intent it started, or null if none was started.
		list(root, id).performItemClick(item(root, id, position), position, position);
		return next();
	}

	private static boolean highlighted(View row) {
		TextView name = (TextView) row.findViewById(R.id.name);
		// A row counts as selected only when its name has both the grey background and the main
		// colour text; the background must be a ColorDrawable or the cast fails.
		return ((ColorDrawable) name.getBackground()).getColor() == Color.parseColor("#F0F0F0")
				&& name.getCurrentTextColor() == row.getResources().getColor(R.color.main_color);
	}

	/** Index_fl1 and Category1: title, first level, its second level, ad and brands. */
	private void firstLevelPicksTheGrid(View root, String title) {
		assertEquals(title, ((TextView) root.findViewById(R.id.search)).getText().toString());
		TestApi.waitFor(() -> count(root, R.id.class_lv1) == 8 && count(root, R.id.class_gv2) == 3
				&& count(root, R.id.pinpai_gv) == 3 && root.findViewById(R.id.guanggao).hasOnClickListeners());
		assertEquals(true, highlighted(item(root, R.id.class_lv1, 0)));
		assertEquals("手机精选", name(item(root, R.id.class_gv2, 0)));

		// The returned intent is ignored; picking a first-level row moves the selection and
		// reloads the second level.
		tap(root, R.id.class_lv1, 1);
		assertEquals(false, highlighted(item(root, R.id.class_lv1, 0)));
		assertEquals(true, highlighted(item(root, R.id.class_lv1, 1)));
		// The second-level grid is cleared at once when the row is picked, before the new reply
		// arrives, so 0 is seen before the wait.
		assertEquals(0, count(root, R.id.class_gv2));
		TestApi.waitFor(() -> count(root, R.id.class_gv2) == 3);
		Intent intent = tap(root, R.id.class_gv2, 0);
		assertEquals(MallList.class.getName(), intent.getComponent().getClassName());
		// The extras come from the second-level item for the newly picked row, not from row 0's
		// items.
		assertEquals("110", intent.getStringExtra("mycatid"));
		assertEquals("电脑精选", intent.getStringExtra("name"));

		intent = tap(root, R.id.pinpai_gv, 0);
		assertEquals(BrandShow.class.getName(), intent.getComponent().getClassName());
		assertEquals("401", intent.getStringExtra("id"));
		root.findViewById(R.id.guanggao).performClick();
		intent = next();
		assertEquals(WebViewActivty.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://m.shop.example/ad/30", intent.getStringExtra("data"));
		root.findViewById(R.id.imgv).performClick();
		assertEquals(Center_Index.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void categoryTabInMainActivity() {
		starter = Robolectric.buildActivity(MainActivity.class).setup().get();
		starter.findViewById(R.id.tab2).performClick();
		firstLevelPicksTheGrid(((ViewPager) starter.findViewById(R.id.main_viewpager)).getChildAt(1), "分类");
	}

	@Test
	public void anEmptyAdReplyKeepsTheAdThatATapOpens() {
		starter = Robolectric.buildActivity(MainActivity.class).setup().get();
		Index_fl1 page = new Index_fl1(starter);
		View ad = page.view.findViewById(R.id.guanggao);
		TestApi.waitFor(ad::hasOnClickListeners);
		// Feeding an empty array for the ad request must not replace the ad already loaded, so the
		// tap still opens ad 30.
		page.onfinish("[]", "guangGao"); // as a page change asks again
		ad.performClick();
		assertEquals("http://m.shop.example/ad/30", next().getStringExtra("data"));
	}

	@Test
	public void category1ScansFromItselfAndIgnoresShortReplies() {
		Category1 page = Robolectric.buildActivity(Category1.class).setup().get();
		starter = page;
		View root = page.getWindow().getDecorView();
		firstLevelPicksTheGrid(root, "商品分类");

		// Empty replies for the second-level and brand requests leave both grids at their three
		// items.
		page.onfinish("[]", "zxcate2");
		page.onfinish("[]", "pplist");
		assertEquals(3, count(root, R.id.class_gv2));
		assertEquals(3, count(root, R.id.pinpai_gv));

		// Category1 has its own scan control, so the scan starts from this activity rather than
		// from the home page.
		root.findViewById(R.id.shoucang).performClick();
		assertEquals(CaptureActivity.class.getName(),
				shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void categoryRowsCycleColoursAndOpenTheirChildren() {
		Category page = Robolectric.buildActivity(Category.class).setup().get();
		starter = page;
		View root = page.getWindow().getDecorView();
		TestApi.waitFor(() -> count(root, R.id.class_lv) == 8
				&& root.findViewById(R.id.guanggao).hasOnClickListeners());
		String[] colours = { "#ff9f22", "#ff6665", "#8a8ff9", "#3bd078" };
		// Bar colours repeat every four rows: row 5 uses colours[5 % 4], the second colour.
		for (int row = 0; row < 8; row++) {
			View bar = item(root, R.id.class_lv, row).findViewById(R.id.img_line);
			assertEquals(Color.parseColor(colours[row % 4]),
					((ColorDrawable) bar.getBackground()).getColor());
		}
		View row = item(root, R.id.class_lv, 1);
		assertEquals("电脑", name(row));
		MyGridView children = (MyGridView) row.findViewById(R.id.class_gv2);
		// Each first-level row holds its own child grid; position 2 is its third child.
		View child = children.getAdapter().getView(2, null, children);
		assertEquals("电脑热卖", name(child));
		// The click goes to the child's name view rather than through an item click on the grid.
		child.findViewById(R.id.name).performClick();
		Intent intent = next();
		assertEquals(MallList.class.getName(), intent.getComponent().getClassName());
		assertEquals("112", intent.getStringExtra("mycatid"));

		root.findViewById(R.id.guanggao).performClick();
		assertEquals("http://m.shop.example/ad/30", next().getStringExtra("data"));
		root.findViewById(R.id.imgv).performClick();
		assertEquals(Center_Index.class.getName(), next().getComponent().getClassName());
		root.findViewById(R.id.shoucang).performClick();
		// The scan control starts CaptureActivity with request code 0 here, as on the home page.
		assertEquals(0, shadowOf(page).getNextStartedActivityForResult().requestCode);
	}
}
