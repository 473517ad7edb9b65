/*
 * Shows either the people the user follows or the user's fans, and lets each row be followed or
 * unfollowed. listHelper reuses SearchFriendJsonHelper's parser but sends mode qz1.7 with the
 * current listType, while attentionHelper sends the follow change. Both run through one
 * DataServiceHelper, whose postExecute tells them apart by the task parameter: 0 refreshes the
 * adapter and any other value reloads the current list. initViews must run before
 * initWidgetActions, because the latter sets the adapter's listener and starts the first load.
 */
package com.zalrorix.portals_package3808.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.service.helper.DataAsyncTaskPool;
import com.zalrorix.android.service.helper.DataJsonAsyncTask;
import com.zalrorix.android.service.helper.DataServiceHelper;
import com.zalrorix.android.util.ToastUtil;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.model.FriendModel;
import com.zalrorix.portals_package3808.service.net.AttentionJsonHelper;
import com.zalrorix.portals_package3808.service.net.SearchFriendJsonHelper;
import com.zalrorix.portals_package3808.ui.adapter.FindFriendAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 我关注的人（1）和我的粉丝（2）（qz1.7），可关注、取消关注
 */
public class FriendCricleActivity extends BaseMenhuLeftRightActivity {

	private FindFriendAdapter adapter;
	private int listType = 1;
	private SearchFriendJsonHelper listHelper;
	private AttentionJsonHelper attentionHelper;
	private DataServiceHelper dataServiceHelper;

	@Override
	protected void initData() {
		listHelper = new SearchFriendJsonHelper(this) {
			@Override
			public HashMap<String, String> createReqParams() {
				HashMap<String, String> tmp = new HashMap<String, String>();
				tmp.put("mode", "qz1.7");
				// listType is read when the request is built, so load sets it before it starts the
				// task.
				tmp.put("type", "" + listType);
				return createReqJson(tmp);
			}
		};
		attentionHelper = new AttentionJsonHelper(this);
		dataServiceHelper = new DataServiceHelper() {
			@Override
			public void preExecute() {
			}

			@Override
			public Object doInBackground(Object... params) {
				return null;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void postExecute(String TAG, Object result, Object... params) {
				if (result instanceof ErrorModel) {
					ToastUtil.warnMessageByStr(FriendCricleActivity.this, ((ErrorModel) result).getMsg());
				} else if (result == null) {
					ToastUtil.warnMessageById(FriendCricleActivity.this, "load_data_fail");
				} else if ((Integer) params[0] == 0) {
					adapter.refresh((List<FriendModel>) result);
				} else {
					// After a follow change succeeds, the current list is fetched again so the
					// buttons show the new state.
					load(listType);
				}
			}
		};
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.friend_cricle_activity);
		((TextView) findViewById(R.id.titlestr)).setText(R.string.cricle_friends);
		adapter = new FindFriendAdapter(this, TAG);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
	}

	@Override
	protected void initWidgetActions() {
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.followed_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				load(1);
			}
		});
		findViewById(R.id.fans_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				load(2);
			}
		});
		adapter.setAttentionListener(new FindFriendAdapter.AttentionListener() {
			@Override
			public void attention(int mode, String userId) {
				// The adapter's mode 3 becomes 0 for AttentionJsonHelper, and any other mode
				// becomes 1. The mode itself is passed on as the task parameter.
				attentionHelper.updateData(mode == 3 ? 0 : 1, userId);
				new DataAsyncTaskPool().execute(new DataJsonAsyncTask(TAG, dataServiceHelper, attentionHelper), mode);
			}
		});
		load(1);
	}

	private void load(int type) {
		listType = type;
		// Each load uses a new pool. The parameter 0 tells postExecute that the result is list
		// data.
		new DataAsyncTaskPool().execute(new DataJsonAsyncTask(TAG, dataServiceHelper, listHelper), 0);
	}
}
