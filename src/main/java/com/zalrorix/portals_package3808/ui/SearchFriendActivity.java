/*
 * Takes a search term from an input box and, when it is not empty after trimming, opens
 * SearchResultActivity with the term in the SEARCH extra; leaving by back or finish plays the same
 * closing animation.
 */
package com.zalrorix.portals_package3808.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalrorix.portals_package3808.R;

public class SearchFriendActivity extends BaseFragmentActivity {

	private View backBtn;

	/** 搜索图标。 */
	private View searchBtn;

	/** 输入框。 */
	private EditText inputEdit;

	/**
	 * Extra key for the trimmed search term, which SearchResultActivity reads back with this same
	 * constant.
	 */
	public static final String SEARCH = "search";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initViews();
		initWidgetActions();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		setContentView(R.layout.search_friend_activity);
		backBtn = findViewById(R.id.menu_back_btn);
		searchBtn = findViewById(R.id.search_friend_btn);
		inputEdit = (EditText) findViewById(R.id.search_input_edit);
	}

	@Override
	protected void initWidgetActions() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input made only of whitespace trims to empty, so it just shows a toast and opens
				// no result screen.
				String search = inputEdit.getText().toString().trim();
				if (TextUtils.isEmpty(search)) {
					Toast.makeText(
							SearchFriendActivity.this,
							getString(R.string.cricle_search_comment_weibo_can_not_null),
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(SearchFriendActivity.this,
							SearchResultActivity.class);
					intent.putExtra(SearchFriendActivity.SEARCH, search);
					startActivity(intent);
				}

			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back and finish set the same enter and exit animations, looked up by name through
		// resourceUtil.
		overridePendingTransition(resourceUtil.getAnimId("press_on_in"),
				resourceUtil.getAnimId("push_down_out"));
	};

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(resourceUtil.getAnimId("press_on_in"), resourceUtil.getAnimId("push_down_out"));
	}
}
