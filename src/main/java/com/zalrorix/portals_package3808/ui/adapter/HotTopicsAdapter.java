/*
 * Backs a list view of MainWeiboModel rows. Each row is drawn by a FriendPageItemElement that
 * receives the adapter's TAG. refresh replaces the contents and addData appends to them, and both
 * call notifyDataSetChanged so the list redraws.
 */
package com.zalrorix.portals_package3808.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalrorix.portals_package3808.service.model.MainWeiboModel;
import com.zalrorix.portals_package3808.ui.adapter.element.FriendPageItemElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门话题的微博列表
 */
public class HotTopicsAdapter extends BaseMenhuAdapter {

	/**
	 * The adapter's own copy of the rows. refresh copies into it, so the caller may clear its own
	 * list afterwards.
	 */
	private List<MainWeiboModel> list = new ArrayList<MainWeiboModel>();
	private String TAG;

	public HotTopicsAdapter(Context context, String TAG) {
		super(context);
		this.TAG = TAG;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MainWeiboModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is cast back; this holds because the adapter only ever creates
		// FriendPageItemElement rows.
		FriendPageItemElement element = convertView == null ? new FriendPageItemElement(context)
				: (FriendPageItemElement) convertView;
		element.updateView(list.get(position), TAG);
		return element;
	}

	/** 复制列表，调用者之后会清空它 */
	public void refresh(List<MainWeiboModel> l) {
		list.clear();
		list.addAll(l);
		notifyDataSetChanged();
	}

	public void addData(List<MainWeiboModel> l) {
		list.addAll(l);
		notifyDataSetChanged();
	}
}
