/*
 * Runs a friend search for the term passed in SearchFriendActivity.SEARCH, lists the matches and
 * lets the user follow or unfollow each one. Every request goes through dataPool with a mode that
 * postExecute passes back to updateView: 0 for the search, 3 for follow and 4 for unfollow. A
 * follow reply updates the follow flag on the matching row of the list kept from the last search,
 * so a search must have returned before such a reply can be applied. A broadcast with refresh type
 * 0 reruns the search, and onDestroy cancels the latest task and unregisters that receiver.
 */
package com.zalrorix.portals_package3808.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.android.api.util.ErrorCodeUtil;
import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.service.helper.DataAsyncTaskPool;
import com.zalrorix.android.service.helper.DataJsonAsyncTask;
import com.zalrorix.android.service.helper.DataServiceHelper;
import com.zalrorix.android.util.AppUtil;
import com.zalrorix.android.util.ToastUtil;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.model.FriendModel;
import com.zalrorix.portals_package3808.service.model.ResultModel;
import com.zalrorix.portals_package3808.service.net.AttentionJsonHelper;
import com.zalrorix.portals_package3808.service.net.SearchFriendJsonHelper;
import com.zalrorix.portals_package3808.ui.adapter.FindFriendAdapter;
import com.zalrorix.portals_package3808.ui.constant.Menhu3Constant;
import com.zalrorix.portals_package3808.ui.view.LoadingDialog;

import java.util.List;

public class SearchResultActivity extends BaseFragmentActivity implements
		Menhu3Constant {

	private View backBut;

	/** 空数据相关。 */
	private RelativeLayout failBox;

	private ImageView failImg;

	private TextView failText;

	/**
	 * Rows from the last search; follow and unfollow replies update them by id.
	 */
	private List<FriendModel> list;

	private ListView listView;

	private FindFriendAdapter adapter;

	private DataJsonAsyncTask asyncTask;

	/** 加载对话框 */
	private LoadingDialog loadingDialog;

	private DataAsyncTaskPool dataPool;

	private SearchFriendJsonHelper jsonHelper;

	private AttentionJsonHelper attentionJsonHelper;

	private DataServiceHelper dataServiceHelper;

	/**
	 * userId of the latest follow or unfollow request, matched against row ids when its reply
	 * arrives.
	 */
	private String id;

	/** 搜索内容。 */
	private String search;

	/** 广播Receiver */
	private RefreshBroadcastReceiver refreshBroadcastReceiver = new RefreshBroadcastReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before initViews, because initViews starts the search with the
		// jsonHelper and dataServiceHelper that initData creates.
		initData();
		initViews();
		initWidgetActions();
	}

	@Override
	protected void initData() {
		// The filter action is the app package name followed by NewCricleActivity.REFRESH_FILTER,
		// so only broadcasts with that composed action reach the receiver.
		IntentFilter intentFilter = new IntentFilter(AppUtil
				.getPackageName(this) + NewCricleActivity.REFRESH_FILTER);
		registerReceiver(refreshBroadcastReceiver, intentFilter);
		search = getIntent().getStringExtra(SearchFriendActivity.SEARCH);
		loadingDialog = new LoadingDialog(this, R.style.dialog2_style, false);
		dataPool = new DataAsyncTaskPool();
		jsonHelper = new SearchFriendJsonHelper(this);
		attentionJsonHelper = new AttentionJsonHelper(this);
		dataServiceHelper = new DataServiceHelper() {
			@Override
			public void preExecute() {
				// The loading dialog is shown before every request, whether search or follow.
				showLoadDialog();
			}

			@Override
			public Object doInBackground(Object... params) {
				return null;
			}

			@Override
			public void postExecute(String TAG, Object result,
					Object... params) {
				updateView(result, (Integer) params[0]);
			}
		};
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.search_result_activity);
		backBut = findViewById(R.id.menu_back_btn);
		failBox = (RelativeLayout) findViewById(R.id.no_data_box);
		failImg = (ImageView) findViewById(R.id.no_data_img);
		failText = (TextView) findViewById(R.id.no_data_text);
		listView = (ListView) findViewById(R.id.search_result_list);
		adapter = new FindFriendAdapter(this, TAG);
		listView.setAdapter(adapter);

		// 更新数据
		jsonHelper.updateData(search);
		asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, jsonHelper);
		dataPool.execute(asyncTask, 0);
	}

	@Override
	protected void initWidgetActions() {
		backBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		adapter.setAttentionListener(new FindFriendAdapter.AttentionListener() {

			@Override
			public void attention(int mode, String userId) {
				id = userId;
				attentionFriend(mode, userId);
			}
		});
	}

	private void attentionFriend(int type, String userId) {
		// Type 3 follows (helper argument 0) and type 4 unfollows (argument 1), and the type also
		// serves as the mode returned to updateView; any other type sends nothing.
		if (type == 3) {
			attentionJsonHelper.updateData(0, userId);
			asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper,
					attentionJsonHelper);
			dataPool.execute(asyncTask, 3);
		} else if (type == 4) {
			attentionJsonHelper.updateData(1, userId);
			asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper,
					attentionJsonHelper);
			dataPool.execute(asyncTask, 4);
		}
	}

	private void updateView(Object object, int mode) {
		hideLoadDialog();
		if (object == null) {
			ToastUtil.warnMessageById(SearchResultActivity.this, "load_data_fail");
			errorView(mode);
		} else if (object instanceof ErrorModel) {
			ErrorModel errorModel = (ErrorModel) object;
			// When isError is true the model's message is converted and shown; otherwise its error
			// code is converted and shown.
			if (errorModel.isError()) {
				ToastUtil.warnMessageByStr(SearchResultActivity.this,
						ErrorCodeUtil.convertErrorCode(SearchResultActivity.this,
								errorModel.getMsg()));
			} else {
				ToastUtil.warnMessageByStr(SearchResultActivity.this,
						ErrorCodeUtil.convertErrorCode(SearchResultActivity.this,
								errorModel.getErrorCode()));
			}
			errorView(mode);
		} else if (mode == 3 || mode == 4) {
			ResultModel model = (ResultModel) object;
			resetView();
			if (model != null) {
				// Only rs equal to "yes" counts as success. Every row whose id matches as a string
				// is updated; for example, a row whose getId() gives 42 matches id "42".
				if (model.getRs().equals("yes")) {
					int len = list.size();
					for (int i = 0; i < len; i++) {
						if (id.equals("" + list.get(i).getId())) {
							if (mode == 3) {
								list.get(i).setFollow(true);
							} else if (mode == 4) {
								list.get(i).setFollow(false);
							}
						}
					}
					adapter.refresh(list);
					if (mode == 3) {
						Toast.makeText(SearchResultActivity.this,
								getString(R.string.cricle_attention_friend_success), Toast.LENGTH_SHORT)
								.show();
					} else if (mode == 4) {
						Toast.makeText(SearchResultActivity.this,
								getString(R.string.cricle_cancel_attention_friend_success), Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// On any other rs, the server's message is shown and the rows stay as they
					// are.
					Toast.makeText(SearchResultActivity.this,
							model.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else {
			// Any other mode is treated as a search reply and replaces list; a null or empty reply
			// shows the no-data box for mode 0.
			list = (List<FriendModel>) object;
			resetView();
			if (list == null || list.isEmpty()) {
				emptyView(mode);
			} else {
				adapter.refresh(list);
			}
		}
	}

	private class RefreshBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// A missing extra defaults to -1 and is ignored; only type 0 reruns the search.
				int refreshType = intent.getIntExtra(NewCricleActivity.REFRESH_TYPE, -1);
				if (refreshType == 0) {
					jsonHelper.updateData(search);
					asyncTask = new DataJsonAsyncTask(TAG,
							dataServiceHelper, jsonHelper);
					dataPool.execute(asyncTask, 0);
				}
			}
		}
	}

	private void errorView(int mode) {
		// Only a failed search (mode 0) shows the failure box, and tapping it reruns the same
		// search.
		if (mode == 0) {
			failBox.setVisibility(View.VISIBLE);
			failImg.setBackgroundResource(resourceUtil
					.getDrawableId("view_no_response_img"));
			failText.setText(getString(R.string.cache_load_more));
			failBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showLoadDialog();
					jsonHelper.updateData(search);
					asyncTask = new DataJsonAsyncTask(TAG,
							dataServiceHelper, jsonHelper);
					dataPool.execute(asyncTask, 0);
				}
			});
		}
	}

	private void resetView() {
		failBox.setVisibility(View.GONE);
	}

	private void emptyView(int mode) {
		// Modes 0 and 1 show the no-data box; follow replies never reach here, because updateView
		// routes modes 3 and 4 earlier.
		if (mode == 0 || mode == 1) {
			emptyView();
		}
	}

	private void emptyView() {
		failBox.setVisibility(View.VISIBLE);
		failImg.setBackgroundResource(resourceUtil
				.getDrawableId("view_no_data_img"));
		failText.setText(getString(R.string.cricle_just_no_data));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the latest task and unregisters the receiver registered in initData.
		if (asyncTask != null) {
			asyncTask.cancel(true);
		}
		unregisterReceiver(refreshBroadcastReceiver);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(resourceUtil.getAnimId("press_on_in"),
				resourceUtil.getAnimId("push_down_out"));
	};

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(resourceUtil.getAnimId("press_on_in"), resourceUtil.getAnimId("push_down_out"));
	}

	protected void showLoadDialog() {
		// loadingDialog is created in initData; the null check covers calls made before that.
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	protected void hideLoadDialog() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}
}
