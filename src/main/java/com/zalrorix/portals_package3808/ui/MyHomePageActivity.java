/*
 * Lists the user's own posts, fetched with qz1.1 and type 3. It reloads when a refresh broadcast
 * with REFRESH_TYPE 0 arrives under the package-specific action. The receiver is registered in
 * initData and unregistered in onDestroy, so it lives as long as the activity. postExecute shows
 * the weibo list, the message of an ErrorModel, or a generic failure for anything else, including
 * null.
 */
package com.zalrorix.portals_package3808.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.service.helper.DataAsyncTaskPool;
import com.zalrorix.android.service.helper.DataJsonAsyncTask;
import com.zalrorix.android.service.helper.DataServiceHelper;
import com.zalrorix.android.util.AppUtil;
import com.zalrorix.android.util.ToastUtil;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.model.CricleMainListModel;
import com.zalrorix.portals_package3808.service.model.UserWeiboModel;
import com.zalrorix.portals_package3808.service.net.CricleMainListJsonHelper;
import com.zalrorix.portals_package3808.ui.adapter.MyHomePageAdapter;

import java.util.ArrayList;

/**
 * 我的主页：自己的微博（qz1.1，type 3），可删除；删除后的刷新广播重新加载
 */
public class MyHomePageActivity extends BaseMenhuLeftRightActivity {

	private MyHomePageAdapter adapter;
	private CricleMainListJsonHelper jsonHelper;
	private DataServiceHelper dataServiceHelper;
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The default is -1 when the extra is absent, so only broadcasts that carry 0 trigger
			// a reload; TransmitCommentActivity sends 0 after a successful send.
			if (intent.getIntExtra(NewCricleActivity.REFRESH_TYPE, -1) == 0) {
				load();
			}
		}
	};

	@Override
	protected void initData() {
		// The action is the package name followed by REFRESH_FILTER, the same string
		// TransmitCommentActivity broadcasts.
		registerReceiver(refreshReceiver, new IntentFilter(AppUtil.getPackageName(this) + NewCricleActivity.REFRESH_FILTER));
		jsonHelper = new CricleMainListJsonHelper(this);
		dataServiceHelper = new DataServiceHelper() {
			@Override
			public void preExecute() {
			}

			@Override
			public Object doInBackground(Object... params) {
				return null;
			}

			@Override
			public void postExecute(String TAG, Object result, Object... params) {
				if (result instanceof CricleMainListModel) {
					// The weibo list is copied into a new ArrayList of the base type before it
					// reaches the adapter.
					adapter.refresh(new ArrayList<UserWeiboModel>(((CricleMainListModel) result).getWeiboList()));
				} else if (result instanceof ErrorModel) {
					ToastUtil.warnMessageByStr(MyHomePageActivity.this, ((ErrorModel) result).getMsg());
				} else {
					ToastUtil.warnMessageById(MyHomePageActivity.this, "load_data_fail");
				}
			}
		};
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.simple_list_activity);
		((TextView) findViewById(R.id.titlestr)).setText(R.string.cricle_my_page);
		adapter = new MyHomePageAdapter(this, TAG);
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
		load();
	}

	private void load() {
		// Every reload requests page 0 with count 100 and type 3, so each load asks for the same
		// single page.
		jsonHelper.updateData(0, 100, 3);
		new DataAsyncTaskPool().execute(new DataJsonAsyncTask(TAG, dataServiceHelper, jsonHelper), 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}
}
