/*
 * Maps the pull-to-refresh list onto IXListViewListener. Pulling down calls onRefresh and
 * completes at once, while the bottom "more" action calls onLoadMore and stays busy until
 * stopLoadMore.
 */
package com.zalrorix.portals_package3808.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrorix.android.widget.pulltorefresh.PullToRefreshListView;

/**
 * 可以关闭下拉刷新和加载更多的列表；到底不自动加载，点底部加载更多
 */
public class XListView extends PullToRefreshListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Read only in setXListViewListener, so setPullRefreshEnable must be called before it to have
	 * any effect.
	 */
	private boolean pullRefreshEnable = true;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 用它的页面在画最后一行时自己加载下一页（展会），或点底部的“更多”（资讯）
		loadAtEnd = false;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	/** 关闭时底部显示没有更多 */
	public void setPullLoadEnable(boolean enable) {
		// When enabled, this sets the same state as stopLoadMore.
		onBottomRefreshComplete(enable ? 0 : 3);
	}

	public void setXListViewListener(final IXListViewListener listener) {
		setOnRefreshListener(!pullRefreshEnable ? null : new OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
				// Completion is signalled as soon as the listener returns, without waiting for any
				// work the listener started.
				onRefreshComplete();
			}
		});
		setOnBottomRefreshListener(new OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onLoadMore();
			}
		});
	}

	/** 加载更多结束，可以再次加载 */
	public void stopLoadMore() {
		onBottomRefreshComplete(0);
	}
}
