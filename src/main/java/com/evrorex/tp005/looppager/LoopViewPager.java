package com.evrorex.tp005.looppager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager whose pages loop: the adapter is wrapped with a copy of the last page before the
 * first and a copy of the first page after the last, and on reaching a copy the pager jumps to
 * the page it copies. Positions seen from outside are those of the given adapter.
 */
public class LoopViewPager extends ViewPager {
	/**
	 * Null until setAdapter is called.
	 */
	private LoopAdapter loopAdapter;
	private OnPageChangeListener outerListener;
	private boolean boundaryCaching;
	/**
	 * If a page is selected while idle, as by setCurrentItem, the pager jumps at once. If it is
	 * reached by a drag, the jump waits until the scroll settles.
	 */
	private int scrollState = SCROLL_STATE_IDLE;

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Uses super because this class's own setOnPageChangeListener only stores the outer
		// listener.
		super.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// Posted rather than run now, so the jump happens after ViewPager has finished
					// selecting this page.
					post(jumpFromCopy);
				}
				if (outerListener != null) {
					// Inner positions 1..n become 0..n-1. The copies at 0 and n+1 report as n-1
					// and 0.
					outerListener.onPageSelected(loopAdapter.toRealPosition(position));
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (outerListener != null && loopAdapter != null) {
					outerListener.onPageScrolled(loopAdapter.toRealPosition(position),
							positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				scrollState = state;
				if (state == SCROLL_STATE_IDLE) {
					post(jumpFromCopy);
				}
				if (outerListener != null) {
					outerListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	/** Once the pager rests on a copy, it moves without scrolling to the page copied. */
	private Runnable jumpFromCopy = new Runnable() {
		@Override
		public void run() {
			int position = LoopViewPager.super.getCurrentItem();
			// The inner count is n+2. Inner 0 copies the last page and inner n+1 copies the first.
			if (loopAdapter != null && (position == 0 || position == loopAdapter.getCount() - 1)) {
				// setCurrentItem adds 1 again. With 3 pages, inner 4 gives real 0 and moves to
				// inner 1.
				setCurrentItem(loopAdapter.toRealPosition(position), false);
			}
		}
	};

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// Pages cached by the old adapter belong to its wrapped adapter, so they are handed back
		// to it after the switch.
		LoopAdapter old = loopAdapter;
		loopAdapter = new LoopAdapter(adapter);
		super.setAdapter(loopAdapter);
		if (old != null) {
			old.destroyCached(this);
		}
		// Starts on the first real page, inner 1, not on the copy at inner 0.
		setCurrentItem(0, false);
	}

	@Override
	public int getCurrentItem() {
		return loopAdapter == null ? 0 : loopAdapter.toRealPosition(super.getCurrentItem());
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		// Outer item k is inner k+1, the slot after the leading copy.
		super.setCurrentItem(item + 1, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		// Only stores the listener. The inner listener set in the constructor stays on ViewPager
		// and translates positions before calling this one.
		outerListener = listener;
	}

	/** Keeps the pages at the two ends alive, so the jump from a copy does not rebuild them. */
	public void setBoundaryCaching(boolean flag) {
		// Affects only later destroyItem calls.
		boundaryCaching = flag;
	}

	private class LoopAdapter extends PagerAdapter {
		private PagerAdapter adapter;
		private SparseArray<Object> cache = new SparseArray<Object>();

		LoopAdapter(PagerAdapter adapter) {
			this.adapter = adapter;
		}

		int toRealPosition(int position) {
			int realCount = adapter.getCount();
			// Java's % can return a negative number, so the second modulo makes the result
			// non-negative. With 3 pages: inner 0 gives ((-1 % 3) + 3) % 3 = 2, and inner 4 gives
			// 3 % 3 = 0. An empty adapter maps every position to 0.
			return realCount == 0 ? 0 : ((position - 1) % realCount + realCount) % realCount;
		}

		private boolean isBoundary(int realPosition) {
			// The first and last real pages each fill two slots, a page and its copy, so only
			// these are kept.
			return boundaryCaching
					&& (realPosition == 0 || realPosition == adapter.getCount() - 1);
		}

		/** Destroys the boundary pages kept alive once this adapter is replaced. */
		void destroyCached(ViewGroup container) {
			for (int i = 0; i < cache.size(); i++) {
				// The cache keys are inner positions, so they are turned into real ones for the
				// wrapped adapter.
				adapter.destroyItem(container, toRealPosition(cache.keyAt(i)), cache.valueAt(i));
			}
			cache.clear();
		}

		@Override
		public int getCount() {
			// Adds one copy slot at each end.
			return adapter.getCount() + 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int realPosition = toRealPosition(position);
			Object cached = cache.get(position);
			// A kept page is reused once and then leaves the cache, so it is never handed to two
			// slots.
			if (cached != null && isBoundary(realPosition)) {
				cache.remove(position);
				return cached;
			}
			return adapter.instantiateItem(container, realPosition);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (isBoundary(toRealPosition(position))) {
				// Not destroyed. It is kept under its inner position for instantiateItem to hand
				// back.
				cache.put(position, object);
			} else {
				adapter.destroyItem(container, toRealPosition(position), object);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return adapter.isViewFromObject(view, object);
		}

		@Override
		public void startUpdate(ViewGroup container) {
			adapter.startUpdate(container);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			adapter.finishUpdate(container);
		}
	}
}
