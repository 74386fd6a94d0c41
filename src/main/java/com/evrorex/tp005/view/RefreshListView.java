/*
 * Adds a pull-down header and a loading footer to a ListView. Touch handling moves the header
 * through a small state machine and calls the refresh listener on release, while the list's own
 * scroll callback calls the load-more listener once the last data row is in sight. Each stays busy
 * until the owner calls onRefreshComplete or onLoadMoreComplete, so each listener fires once per
 * cycle.
 */
package com.evrorex.tp005.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. Its pull header is its first header view, and a
 * load-more footer is its last footer view.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * Header states; only DONE (hidden) and REFRESHING (fully shown) fix the header padding, while
	 * a pull sets it by hand.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private LinearLayout headerView;
	private TextView headerText;
	private TextView footerText;
	private int headerHeight;
	private int state = DONE;
	/**
	 * Y where the current pull started, or -1 when no pull is under way.
	 */
	private float startY = -1;
	private boolean canLoadMore = true;
	private boolean isLoadingMore;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerText = new TextView(context);
		headerView = wrap(headerText);
		// Measured once with an unspecified size, so headerHeight is known before layout; hiding
		// the header uses it as negative top padding.
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		setState(DONE);
		addHeaderView(headerView, null, false);
		footerText = new TextView(context);
		footerText.setText("加载中...");
		footerText.setVisibility(GONE);
		addFooterView(wrap(footerText), null, false);
		// The list listens to its own scrolling; any later setOnScrollListener call replaces this
		// one and stops load-more.
		setOnScrollListener(this);
	}

	private LinearLayout wrap(TextView text) {
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, pad, 0, pad);
		LinearLayout layout = new LinearLayout(getContext());
		layout.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		return layout;
	}

	private void setState(int newState) {
		state = newState;
		if (state == DONE) {
			headerView.setPadding(0, -headerHeight, 0, 0);
		} else if (state == REFRESHING) {
			headerView.setPadding(0, 0, 0, 0);
		}
		headerText.setText(state == RELEASE_TO_REFRESH ? "松开刷新"
				: state == REFRESHING ? "正在刷新..." : "下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull can start only while the first row is in sight.
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// If the list reached the top during this move, the pull starts from here.
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			// Halving damps the pull: a 300 px drag with a 60 px header gives pulled 150, past 60,
			// so RELEASE_TO_REFRESH with top padding 90.
			int pulled = (int) (ev.getY() - startY) / 2;
			if (startY >= 0 && state != REFRESHING && pulled > 0) {
				setState(pulled >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
				headerView.setPadding(0, pulled - headerHeight, 0, 0);
				// Consuming the move keeps the list from scrolling while the header is pulled.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			// Releasing past the header height starts a refresh; releasing short of it hides the
			// header again.
			if (state == RELEASE_TO_REFRESH) {
				setState(REFRESHING);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				setState(DONE);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/** The last row in sight starts loading more, once, while load-more is on. */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Example: 1 header, 10 rows and 1 footer give totalItemCount 12; this fires once first
		// plus visible reaches 11, that is, when row index 10, the last data row, is in sight, and
		// never when there are no data rows.
		int footers = getFooterViewsCount();
		if (canLoadMore && !isLoadingMore && loadMoreListener != null
				&& totalItemCount > getHeaderViewsCount() + footers
				&& firstVisibleItem + visibleItemCount >= totalItemCount - footers) {
			// Set before calling out, so scrolling during the call cannot fire it again; only
			// onLoadMoreComplete clears it.
			isLoadingMore = true;
			footerText.setVisibility(VISIBLE);
			loadMoreListener.onLoadMore();
		}
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * The owner must call this after a refresh, or the header stays open and further pulls are
	 * ignored.
	 */
	public void onRefreshComplete() {
		setState(DONE);
	}

	public void onLoadMoreComplete() {
		isLoadingMore = false;
		footerText.setVisibility(GONE);
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		// Turning load-more off also ends a load in progress and hides the footer.
		if (!canLoadMore) {
			onLoadMoreComplete();
		}
	}
}
