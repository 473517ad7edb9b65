/*
 * Lists EntityGenTie comments with content, user name and date in each row, reusing recycled row
 * views. The adapter keeps its own list: refresh replaces the contents, addData appends to them,
 * and both notify the view.
 */
package com.zalrorix.portals_package3808.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.parse.gentie.EntityGenTie;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private Activity mContext;
	private List<EntityGenTie> list = new ArrayList<EntityGenTie>();
	/**
	 * 构造
	 * 
	 */
	public CommentAdapter(Context context) {
		// The context must be an Activity, because of this cast and getLayoutInflater in getView;
		// any other Context throws ClassCastException here.
		mContext = (Activity) context;
	}

	/**
	 * 数目
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * 获得项
	 */
	@Override
	public Object getItem(int position) {
		return	list.get(position);
	}

	/**
	 * 获得项id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获得视图
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		EntityGenTie entityGenTie=list.get(position);
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.myallcomm_list_item,
					null);
		}
		TextView content = (TextView) convertView
				.findViewById(R.id.comm_content);
		content.setText(entityGenTie.getPub_content());
		
		TextView title = (TextView) convertView.findViewById(R.id.comm_title);
		// The comm_title view shows the user name, not a title field.
		title.setText(entityGenTie.getUser_name());
		TextView date = (TextView) convertView.findViewById(R.id.comm_date);
		date.setText(entityGenTie.getPub_date());
		return convertView;
	}

	/**
	 * The items are copied into the adapter's own list, so later changes to the caller's list do
	 * not show until the next refresh or addData.
	 */
	public void refresh(List<EntityGenTie> l) {
		list.clear();
		list.addAll(l);
		notifyDataSetChanged();
	}
	public void addData(List<EntityGenTie> l) {
		list.addAll(l);
		notifyDataSetChanged();
	}
}
