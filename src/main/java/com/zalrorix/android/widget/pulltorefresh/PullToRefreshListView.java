/*
 * ListView with a pull-down refresh gesture, a footer that loads more at the end, and an optional
 * back-to-top button. Refresh and load-more each set a busy flag before calling their listener,
 * and the owner clears it with onRefreshComplete or onBottomRefreshComplete; the footer state set
 * by the latter decides whether more can be loaded.
 */
package com.zalrorix.android.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.android.util.ResourceUtil;

/**
 * 下拉刷新、到底加载更多的列表。底部状态：0 还有更多，2 没有数据，3 没有更多，5 本地缓存的数据
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnBottomRefreshListener {
		void onRefresh();
	}

	/**
	 * Pull distance in raw touch pixels, not dp.
	 */
	private static final int PULL_DISTANCE = 120;

	private OnRefreshListener refreshListener;
	private OnBottomRefreshListener bottomRefreshListener;
	private TextView footer;
	private ImageView backToTopView;
	private boolean hand;
	private boolean refreshing;
	private boolean bottomLoading;
	/**
	 * Starts at -1, so no load-more happens until onBottomRefreshComplete(0) is called.
	 */
	private int bottomState = -1;
	/**
	 * Y of an ACTION_DOWN taken while the first row is visible, or -1 when a pull cannot start.
	 */
	private float downY = -1;
	/** 到底时自动加载更多；为false时只有点底部才加载 */
	protected boolean loadAtEnd = true;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// Added as not selectable; it takes one slot in totalItemCount.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnBottomRefreshListener(OnBottomRefreshListener listener) {
		this.bottomRefreshListener = listener;
	}

	public void setBackToTopView(ImageView view) {
		this.backToTopView = view;
		view.setVisibility(View.GONE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumps straight to the first row.
				setSelection(0);
			}
		});
	}

	/** 刷新是否由用户下拉触发 */
	public boolean isHand() {
		return hand;
	}

	/** 程序触发的刷新 */
	public void onRefresh() {
		startRefresh(false);
	}

	private void startRefresh(boolean byHand) {
		// A second refresh is ignored until onRefreshComplete; without a listener nothing happens
		// and hand keeps its old value.
		if (refreshListener != null && !refreshing) {
			hand = byHand;
			refreshing = true;
			refreshListener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	public void onBottomRefreshComplete(int state) {
		bottomLoading = false;
		bottomState = state;
		// Any other state shows no_more, for example 3 or 7; each of these names must exist as a
		// string resource.
		String name = state == 0 ? "load_more" : state == 2 ? "no_content" : state == 5 ? "cache_data" : "no_more";
		footer.setText(ResourceUtil.getInstance(getContext()).getString(name));
	}

	private void loadMore() {
		// Only state 0 allows another load, and bottomLoading stops repeated calls from scroll
		// events.
		if (bottomState == 0 && !bottomLoading && bottomRefreshListener != null) {
			bottomLoading = true;
			footer.setText(ResourceUtil.getInstance(getContext()).getString("loading"));
			bottomRefreshListener.onRefresh();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recorded only when the first row is visible; this checks position, not whether that
			// row is fully in view.
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// Example: down at y 50, up at y 200 gives 150 > 120, so a refresh starts.
			if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE) {
				startRefresh(true);
			}
			downY = -1;
			break;
		default:
			break;
		}
		// The event is still passed on, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (backToTopView != null) {
			// Visible once the first row has scrolled out of view.
			backToTopView.setVisibility(firstVisibleItem > 0 ? View.VISIBLE : View.GONE);
		}
		// Needs at least one data row and the last item in view: with 1 footer and 10 rows the
		// total is 11, and first 5 plus 6 visible reaches 11.
		if (loadAtEnd && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}
}
