/*
 * Shows the BlogInfo passed under "BlogInfo" in its own single-item list and loads its replies
 * into a second list. The replies request goes to the member URL with a BlogReplyParse built from
 * the blog's content id. The callback closes the progress dialog and, on success, swaps in the
 * parsed reply list.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.adpater.BlogHomeListAdapter;
import com.zalrorix.portals_package3808.adpater.BlogReplyListAdapter;
import com.zalrorix.portals_package3808.entity.share.BlogInfo;
import com.zalrorix.portals_package3808.parse.blog.BlogReplyParse;
import com.zalrorix.portals_package3808.parse.blog.BlogsParseEntity;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;

import java.util.ArrayList;

/**
 * 一条微博（"BlogInfo"）和它的回复
 */
public class BlogDescActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_desc);
		((TextView) findViewById(R.id.titlestr)).setText(R.string.blog_detail);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		BlogInfo blog = (BlogInfo) getIntent().getSerializableExtra("BlogInfo");
		// BlogHomeListAdapter takes a list, so the single post is wrapped in one.
		ArrayList<BlogInfo> blogs = new ArrayList<BlogInfo>();
		blogs.add(blog);
		((ListView) findViewById(R.id.blog_view)).setAdapter(new BlogHomeListAdapter(this, blogs));
		// Starts empty and is filled when the reply request returns.
		final BlogReplyListAdapter replies = new BlogReplyListAdapter(this, new ArrayList<BlogInfo>());
		((ListView) findViewById(R.id.reply_list)).setAdapter(replies);
		final MyProgressDialog dialog = new MyProgressDialog(this, getString(R.string.loading));
		NetTask task = new NetTask(new NetTaskResultInterface() {
			@Override
			public void netTaskResultInterface(BaseEntity entity) {
				dialog.closeProgressDialog();
				// A null entity means the request failed; the reply list then stays empty and no
				// message is shown.
				if (entity != null) {
					replies.setCommentList(((BlogsParseEntity) entity).getBlogInfoList());
					replies.notifyDataSetChanged();
				}
			}
		}, new BlogReplyParse(blog.getContentID()), this);
		// The dialog is shown with the task before the task starts, so the callback's close always
		// follows an open.
		dialog.showProgressDialog(task);
		task.execute(UrlControlUtil.getInstance(this).getMemberUrl());
	}
}
