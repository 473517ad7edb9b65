/*
 * Displays one weibo passed in the serializable weibo_model extra, with a header line and its
 * comments as plain list rows. The comments come from the model's own list, so nothing is fetched
 * from the network.
 */
package com.zalrorix.portals_package3808.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.model.UserWeiboModel;
import com.zalrorix.portals_package3808.service.model.WeiboCommentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条微博（"weibo_model"）和它的评论
 */
public class WeiboCommentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_list_activity);
		((TextView) findViewById(R.id.titlestr)).setText(R.string.comment);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The weibo_model extra is required here, because the next line reads from it directly.
		UserWeiboModel weibo = (UserWeiboModel) getIntent().getSerializableExtra("weibo_model");
		((TextView) findViewById(R.id.text)).setText(weibo.getName() + ": " + weibo.getDetail());
		List<String> comments = new ArrayList<String>();
		for (WeiboCommentModel comment : weibo.getCommentList()) {
			// Each row is the commenter's name, then the cricle_comment_sign string, then the
			// comment text.
			comments.add(comment.getName() + getString(R.string.cricle_comment_sign) + comment.getDetail());
		}
		((ListView) findViewById(R.id.listView)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, comments));
	}
}
