/*
 * Shows blog replies as rows of nickname, date and content, one per BlogInfo, reusing recycled row
 * views. setCommentList only replaces the list reference and does not notify the list view.
 */
package com.zalrorix.portals_package3808.adpater;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.entity.share.BlogInfo;

import java.util.ArrayList;

/**
 * 微博评论列表适配器
 * 
 */
public class BlogReplyListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<BlogInfo> blogInfoList = null;

	public BlogReplyListAdapter(Activity activity,
			ArrayList<BlogInfo> blogInfoList) {
		this.activity = activity;
		this.blogInfoList = blogInfoList;
	}

	public void setCommentList(ArrayList<BlogInfo> blogCommentList) {
		this.blogInfoList = blogCommentList;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getView never reads from it.
		if (blogInfoList != null && blogInfoList.size() > 0) {
			return blogInfoList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as it is; every text field is set below, so no text from an
		// earlier position remains.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.blog_desc_reply_list_item, null);
		}

		BlogInfo mBlogInfo = blogInfoList.get(position);

		TextView userName = (TextView) convertView.findViewById(R.id.user_name);
		userName.setText(mBlogInfo.getNickName());

		TextView replyDate = (TextView) convertView
				.findViewById(R.id.reply_date);
		replyDate.setText(mBlogInfo.getPublishDate());

		TextView replyContent = (TextView) convertView
				.findViewById(R.id.reply_content);

		replyContent.setText(mBlogInfo.getContent());

		return convertView;
	}
}
