package com.evrorex.tp005.looppager;

/**
 * A view pager that loads its pages lazily; the app uses only its page change listener type.
 */
public class LazyViewPager {

	/**
	 * Has the same methods as ViewPager.OnPageChangeListener but is a separate type; one cannot be
	 * passed for the other.
	 */
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}
}
