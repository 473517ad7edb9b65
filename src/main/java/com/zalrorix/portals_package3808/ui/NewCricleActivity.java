/*
 * Circle feed screen: a pull-to-refresh list whose header switches between a hot-topics list
 * (position 1) and a concerned-topics list, each with its own adapter. Every load calls
 * jsonHelper.updateData(page, 20, position) and runs a DataJsonAsyncTask on dataPool with a mode
 * of 0 (first load with dialog), 1 (pull refresh) or 2 (load more). postExecute passes that mode
 * back to updateView, which shows errors or fills the current adapter and advances pageNum. A
 * broadcast receiver registered in initData and unregistered in onDestroy reloads the feed when
 * another screen sends refresh type 0. onCreate's order matters: initData builds the helpers,
 * initViews builds the views and adapters, and initWidgetActions wires them and starts the first
 * load.
 */
package com.zalrorix.portals_package3808.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrorix.android.api.util.ErrorCodeUtil;
import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.service.helper.DataAsyncTaskPool;
import com.zalrorix.android.service.helper.DataJsonAsyncTask;
import com.zalrorix.android.service.helper.DataServiceHelper;
import com.zalrorix.android.util.AppUtil;
import com.zalrorix.android.util.ToastUtil;
import com.zalrorix.android.widget.pulltorefresh.PullToRefreshListView;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.model.CricleMainListModel;
import com.zalrorix.portals_package3808.service.model.MainWeiboModel;
import com.zalrorix.portals_package3808.service.net.CricleMainListJsonHelper;
import com.zalrorix.portals_package3808.ui.adapter.ConcernedTopicsAdapter;
import com.zalrorix.portals_package3808.ui.adapter.HotTopicsAdapter;
import com.zalrorix.portals_package3808.ui.constant.Menhu3Constant;
import com.zalrorix.portals_package3808.ui.view.ADView;
import com.zalrorix.portals_package3808.ui.view.LoadingDialog;
import com.zalrorix.portals_package3808.ui.view.NewCricleListHeadView;

import java.util.List;

public class NewCricleActivity extends BaseFragmentActivity implements Menhu3Constant {
	/**
	 * Appended to the package name to form the broadcast action, both here and by senders such as
	 * MyHomePageSettingActivity.
	 */
	public static final String REFRESH_FILTER = "refreshFilter";
	public static final String REFRESH_TYPE = "refreshType";
	/** 返回按钮 **/
	private View backBut;
	/** 写微博按钮 **/
	private View writeBtn;
	/** 浏览列表 **/
	protected PullToRefreshListView pullToRefreshListView;
	/** 无数据提示-背景框 **/
	private RelativeLayout failBox;
	/** 无数据提示-图片背景 **/
	private ImageView failImg;
	/** 无数据提示-提示文字 **/
	private TextView failText;
	/** 返回顶部 **/
	private ImageView mTopImageView;
	/** 当前列表的位置 **/
	private int currentListPostion = 1;
	/** 微博适配器 关注话题 **/
	private ConcernedTopicsAdapter concernedTopicsAdapter;
	/** 微博适配器 热门话题 **/
	private HotTopicsAdapter hotTopicsAdapter;
	/** 异步任务线程池 **/
	private DataAsyncTaskPool dataPool;
	private DataServiceHelper dataServiceHelper;
	private CricleMainListJsonHelper jsonHelper;
	/**
	 * Next page index for load-more. A refresh fetches page 0 and sets this to 1, and each
	 * successful load-more increments it. Example: refresh leaves 1, load-more fetches page 1 and
	 * leaves 2, then page 2 leaves 3.
	 */
	private int pageNum = 0;
	private NewCricleListHeadView listHeadView;
	/**
	 * Holds only the most recently started task. onDestroy cancels this one; earlier tasks are not
	 * tracked.
	 */
	private DataJsonAsyncTask asyncTask;

	/** 加载提示 **/
	private LoadingDialog loadingDialog;
	// 广告容器
	private ADView adLayout = null;
	/**
	 * Created at field initialisation so it exists when initData registers it.
	 */
	private RefreshBroadcastReceiver refreshBroadcastReceiver = new RefreshBroadcastReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first because initViews and initWidgetActions use jsonHelper, dataPool
		// and loadingDialog, and initWidgetActions needs the views and adapters from initViews.
		initData();
		initViews();
		initWidgetActions();
	}

	@Override
	protected void initData() {
		IntentFilter filter = new IntentFilter(AppUtil.getPackageName(this)+REFRESH_FILTER);
		// Must stay paired with unregisterReceiver in onDestroy.
		registerReceiver(refreshBroadcastReceiver, filter);
		// 初始加载提示
		loadingDialog = new LoadingDialog(this, R.style.dialog2_style, false);
		dataPool = new DataAsyncTaskPool();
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
				// params[0] is the Integer mode passed to dataPool.execute (0, 1 or 2). It is
				// unboxed here, so a non-Integer parameter would throw ClassCastException.
				updateView(result, (Integer) params[0]);
			}
		};
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.new_cricle_activity);

		adViewInit();

		backBut = findViewById(R.id.menu_back_btn);
		writeBtn = findViewById(R.id.menu_publish_btn);

		failBox = (RelativeLayout) findViewById(R.id.no_data_box);
		failImg = (ImageView) findViewById(R.id.no_data_img);
		failText = (TextView) findViewById(R.id.no_data_text);
		pullToRefreshListView = (PullToRefreshListView) findViewById(resourceUtil
				.getViewId("refresh_list"));

		mTopImageView = (ImageView) findViewById(resourceUtil
				.getViewId("gotop_img"));

		pullToRefreshListView.setBackToTopView(mTopImageView);
		// 添加headView
		listHeadView = new NewCricleListHeadView(this);
		// Added before setAdapterView first sets an adapter in initWidgetActions. The false
		// argument makes the header row non-selectable.
		pullToRefreshListView.addHeaderView(listHeadView, null, false);
		// Both adapters live for the whole screen. Switching tabs only swaps which one the list
		// shows, so each keeps the rows it last loaded.
		hotTopicsAdapter = new HotTopicsAdapter(this, TAG);
		concernedTopicsAdapter = new ConcernedTopicsAdapter(this, TAG);
	}

	@Override
	protected void initWidgetActions() {
		backBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		writeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(NewCricleActivity.this, CriclePublishActivity.class));
			}
		});
		// A header tab choice updates the position used by all later loads, then swaps the
		// adapter.
		listHeadView.setChangeButListener(new NewCricleListHeadView.ChangeButListener() {
			@Override
			public void choiceBut(int postion) {
				currentListPostion = postion;
				setAdapterView();
			}
		});
		// With the default position 1 this shows the hot-topics adapter.
		setAdapterView();
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// When isHand() is true, the refresh takes mode 1 without the dialog.
						// Otherwise it runs onLoadEvent, which uses mode 0 and shows the dialog,
						// as for the refresh setAdapterView triggers.
						if (pullToRefreshListView.isHand()) {
							onRefreshEvent();
						} else {
							onLoadEvent();
						}
					}
				});
		pullToRefreshListView
				.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

					@Override
					public void onRefresh() {
						onMoreEvent();
					}
				});
		// First load at startup: page 0 of the current list, with the loading dialog.
		onLoadEvent();
		// 广告的显示
		adLayout.updateView(5);
	}

	protected void onLoadEvent() {
		showLoadDialog();
		jsonHelper.updateData(0, 20, currentListPostion);
		asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, jsonHelper);
		dataPool.execute(asyncTask, new Object[] { 0 });
	}

	protected void onRefreshEvent() {
		jsonHelper.updateData(0, 20, currentListPostion);
		asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, jsonHelper);
		dataPool.execute(asyncTask, new Object[] { 1 });
	}

	protected void onMoreEvent() {
		// Load-more requests page pageNum, which is only set by successful loads in updateView.
		jsonHelper.updateData(pageNum, 20, currentListPostion);
		asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, jsonHelper);
		dataPool.execute(asyncTask, new Object[] { 2 });
	}

	private void updateView(Object object, int mode) {
		hideLoadDialog();
		// Only modes 0 and 1 close the top refresh indicator. Mode 2 ends through
		// onBottomRefreshComplete in the branches below.
		if (mode == 1 || mode == 0) {
			pullToRefreshListView.onRefreshComplete();
		}

		// A null result resets the bottom indicator with 0 and calls errorView. errorView only
		// replaces the list for mode 0, so a failed refresh or load-more keeps the rows already
		// shown.
		if (object == null) {
			ToastUtil.warnMessageById(this, "load_data_fail");
			pullToRefreshListView
					.onBottomRefreshComplete(0);
			errorView(mode);
		} else if (object instanceof ErrorModel) {
			ErrorModel errorModel = (ErrorModel) object;
			// When isError() is true the text comes from getMsg(), otherwise from getErrorCode().
			// Both are passed through ErrorCodeUtil before the toast.
			if (errorModel.isError()) {
				ToastUtil.warnMessageByStr(this,
						ErrorCodeUtil.convertErrorCode(this, errorModel.getMsg()));
			} else {
				ToastUtil.warnMessageByStr(this,
						ErrorCodeUtil.convertErrorCode(this, errorModel.getErrorCode()));
			}
			pullToRefreshListView
					.onBottomRefreshComplete(0);
			errorView(mode);
		} else {
			// Any non-null result that is not an ErrorModel is cast to CricleMainListModel, so a
			// different type would throw ClassCastException.
			CricleMainListModel newModel = (CricleMainListModel) object;
			resetView();

			// The header is re-initialised on every successful response, load-more included.
			listHeadView.initData(newModel, TAG);

			boolean hasNext = false;
			if(newModel != null){
				hasNext = newModel.isHasMore();
			}
			// pageNum trace: a refresh resets it to 1 because page 0 was just loaded. Load-more
			// increments it only after its page is added.
			if (mode == 1 || mode == 0) {
				onRefreshPostExecute(newModel.getWeiboList(), mode, hasNext);
				pageNum = 1;
			} else {
				onMorePostExecute(newModel.getWeiboList(), mode, hasNext);
				pageNum++;
			}
		}
	}

	/**
	 * 更新错误界面
	 * 
	 * @param mode
	 *            0代表初次加载，1代表重新加载
	 */
	private void errorView(int mode) {
		// Only the first load (mode 0) hides the list and shows the failure box. Tapping the box
		// retries through onLoadEvent.
		if (mode == 0) {
			pullToRefreshListView.setVisibility(View.GONE);
			failBox.setVisibility(View.VISIBLE);
			failImg.setBackgroundResource(resourceUtil
					.getDrawableId("view_no_response_img"));
			failText.setText(getString(R.string.cache_load_more));
			failBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showLoadDialog();
					onLoadEvent();
				}
			});
		}
	}

	/**
	 * 重置界面
	 */
	private void resetView() {
		pullToRefreshListView.setVisibility(View.VISIBLE);
		failBox.setVisibility(View.GONE);
	}

	protected void onRefreshPostExecute(List<MainWeiboModel> result, int mode, boolean hasNext) {
		// An empty refresh passes 2 to the bottom indicator and leaves the adapter untouched, so
		// its previous rows stay visible.
		if (result.isEmpty()) {
			pullToRefreshListView
					.onBottomRefreshComplete(2);
		} else {
			if (currentListPostion == 1) {
				hotTopicsAdapter.refresh(result);
			} else {
				concernedTopicsAdapter.refresh(result);
			}
			result.clear();
			// hasNext picks bottom state 0 when the server reports more data, and 3 otherwise.
			if (hasNext) {
				pullToRefreshListView
						.onBottomRefreshComplete(0);
			} else {
				pullToRefreshListView
						.onBottomRefreshComplete(3);
			}
		}
	}

	protected void onMorePostExecute(List<MainWeiboModel> result, int mode, boolean hasNext) {
		// An empty page gives bottom state 3, the same as a non-empty page with no next page.
		if (result.isEmpty()) {
			pullToRefreshListView
					.onBottomRefreshComplete(3);
		} else {
			if (currentListPostion == 1) {
				hotTopicsAdapter.addData(result);
			} else {
				concernedTopicsAdapter.addData(result);
			}
			result.clear();
			if (hasNext) {
				pullToRefreshListView
						.onBottomRefreshComplete(0);
			} else {
				pullToRefreshListView
						.onBottomRefreshComplete(3);
			}
		}
	}

	private void setAdapterView() {
		if (currentListPostion == 1) {
			pullToRefreshListView.setAdapter(hotTopicsAdapter);
		} else {
			pullToRefreshListView.setAdapter(concernedTopicsAdapter);
			// Switching to the concerned-topics list while its adapter is empty triggers a refresh
			// through the OnRefreshListener. The hot-topics list never auto-loads on a switch.
			// Example: the first switch to the concerned tab sees a count of 0 and fetches page 0
			// for that position.
			if (concernedTopicsAdapter.getCount() < 1) {
				pullToRefreshListView.onRefresh();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the last started task is cancelled. A task that finishes later can still call
		// updateView.
		if (asyncTask != null) {
			asyncTask.cancel(true);
		}
		listHeadView.recycleBitmaps();
		// Pairs with registerReceiver in initData.
		unregisterReceiver(refreshBroadcastReceiver);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		overridePendingTransition(resourceUtil.getAnimId("press_on_in"),
				resourceUtil.getAnimId("push_down_out"));
	}

	@Override
	public void finish() {
		super.finish();

		overridePendingTransition(resourceUtil.getAnimId("press_on_in"),
				resourceUtil.getAnimId("push_down_out"));
	}

	protected void showLoadDialog() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	protected void hideLoadDialog() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}

	private void adViewInit() {
		adLayout = (ADView) findViewById(R.id.bannerlayout);
	}

	private class RefreshBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Defaults to -1 when the extra is missing, so only an explicit type 0 triggers a
				// reload with the loading dialog.
				int refreshType = intent.getIntExtra(REFRESH_TYPE, -1);
				if (refreshType == 0) {
					onLoadEvent();
				}
			}

		}
	}

}
