/*
 * Wires a five-tab bar to a two-page ViewPager: the first tabs switch pages, the remaining ones
 * launch other screens, and the selected tab follows the current page. Both pages are built once
 * in initView, before any listener is set, and their views are handed to a MyViewPagerAdapter. A
 * page loads its data through inData when onPageSelected fires for it.
 */
package com.evrorex.tp005.index;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evrorex.tp005.base.BaseActivity;
import com.evrorex.tp005.base.BasePager;
import com.evrorex.tp005.base.MyViewPagerAdapter;
import com.evrorex.tp005.enterprise.EnterpriseList2;
import com.evrorex.tp005.pager.Category;
import com.evrorex.tp005.pager.Category1;
import com.evrorex.tp005.pager.Index117;
import com.evrorex.tp005.pager.Index_fl1;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: five bottom tabs (anniu1..anniu5). Tabs 0 and 1 show the pages Index117 and
 * Index_fl1 in a ViewPager; tabs 2, 3 and 4 open Category, Category1 and EnterpriseList2.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Indexed by tab minus the page count: with two pages, tab 2 opens Category, tab 3 Category1
	 * and tab 4 EnterpriseList2; there must be one entry for each tab past the pages.
	 */
	private static final Class<?>[] TAB_ACTIVITIES = { Category.class, Category1.class,
			EnterpriseList2.class };
	private ViewPager main_viewpager;
	private List<BasePager> pagers;
	/**
	 * Filled from the ids tab1..tab5, so the layout must define all five or setSelected below
	 * fails on null.
	 */
	private View[] tabs = new View[5];

	@Override
	protected void setContentView() {
		setContentView(gRes.getLayoutId("activity_main"));
	}

	@Override
	protected void initView() {
		main_viewpager = (ViewPager) findViewById(gRes.getViewId("main_viewpager"));
		pagers = new ArrayList<BasePager>();
		pagers.add(new Index117(this));
		pagers.add(new Index_fl1(this));
		List<View> views = new ArrayList<View>();
		for (BasePager pager : pagers) {
			views.add(pager.view);
		}
		main_viewpager.setAdapter(new MyViewPagerAdapter(views));
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = findViewById(gRes.getViewId("tab" + (i + 1)));
		}
		// Marks the first tab at start to match page 0.
		tabs[0].setSelected(true);
	}

	@Override
	protected void setOnClickListener() {
		main_viewpager.setOnPageChangeListener(this);
		for (int i = 0; i < tabs.length; i++) {
			// Copied into a final local so that each listener keeps its own index.
			final int tab = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tabs below the page count switch pages; higher ones start an activity and
					// leave the pager where it is.
					if (tab < pagers.size()) {
						main_viewpager.setCurrentItem(tab);
					} else {
						startActivity(new Intent(context, TAB_ACTIVITIES[tab - pagers.size()]));
					}
				}
			});
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onfinish(String content, String threadName) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabs.length; i++) {
			// Positions come only from the two pages, so the activity tabs always end up
			// unselected here.
			tabs[i].setSelected(i == position);
		}
		// Runs on every selection, so returning to a page loads its data again.
		pagers.get(position).inData(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
