/*
 * Shows the user's own posts in a list with two row kinds: a plain post, or a forwarded post that
 * has a non-empty post field. Each row element renders its model, and getView attaches a delete
 * listener that sends a delete request through DataJsonAsyncTask and the task pool. The shared
 * DataServiceHelper shows the loading dialog before the request, and afterwards routes the result
 * to updateView. On success, updateView broadcasts a refresh and shows a toast. Data comes only
 * through refresh and addData, which change the adapter's own list.
 */
package com.zalrorix.portals_package3808.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalrorix.android.api.util.ErrorCodeUtil;
import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.service.helper.DataAsyncTaskPool;
import com.zalrorix.android.service.helper.DataJsonAsyncTask;
import com.zalrorix.android.service.helper.DataServiceHelper;
import com.zalrorix.android.util.AppUtil;
import com.zalrorix.android.util.ToastUtil;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.model.ResultModel;
import com.zalrorix.portals_package3808.service.model.UserWeiboModel;
import com.zalrorix.portals_package3808.service.net.DeleteWeiboJsonHelper;
import com.zalrorix.portals_package3808.ui.NewCricleActivity;
import com.zalrorix.portals_package3808.ui.adapter.element.ForwardMyHomePageItemElement;
import com.zalrorix.portals_package3808.ui.adapter.element.ListElement;
import com.zalrorix.portals_package3808.ui.adapter.element.MyHomePageItemElement;
import com.zalrorix.portals_package3808.ui.constant.Menhu3Constant;
import com.zalrorix.portals_package3808.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的主页 适配器
 */
public class MyHomePageAdapter extends BaseMenhuAdapter implements Menhu3Constant {

	private final static int TYPE_NORMAL = 0x00;
	private final static int TYPE_FORWARD = 0x01;

	private List<UserWeiboModel> list = new ArrayList<UserWeiboModel>();
	/**
	 * Adapter 的标识
	 */
	private String TAG;
	/**
	 * 等待条
	 */
	private LoadingDialog loadingDialog;
	/**
	 * 数据请求服务
	 */
	private DataServiceHelper dataServiceHelper;
	/**
	 * JSON 请求服务封装
	 */
	private DataJsonAsyncTask asyncTask;
	/**
	 * 任务管理池
	 */
	private DataAsyncTaskPool dataPool;
	/**
	 * 删除微博 请求json 封装
	 */
	private DeleteWeiboJsonHelper deleteWeiboJsonHelper;

	/**
	 * 构造方法
	 */
	public MyHomePageAdapter(Context context, String TAG) {
		super(context);
		this.TAG = TAG;
		// 初始化等待条
		loadingDialog = new LoadingDialog(context, R.style.dialog2_style, false);
		dataPool = new DataAsyncTaskPool();
		deleteWeiboJsonHelper = new DeleteWeiboJsonHelper(context);
		// One helper serves every delete request: preExecute shows the dialog, and postExecute
		// hands the result to updateView.
		dataServiceHelper = new DataServiceHelper() {

			@Override
			public void preExecute() {
				MyHomePageAdapter.this.showLoadDialog();
			}

			@Override
			public Object doInBackground(Object... args) {
				return null;
			}

			@Override
			public void postExecute(String TAG, Object result, Object... args) {
				// args is read as two Integers in the order given to dataPool.execute in
				// deleteItem, for example 8 and then the row position.
				MyHomePageAdapter.this.updateView(result, (Integer) args[0], (Integer) args[1]);
			}
		};
	}

	// ################################## 基本方法 ###############################
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public UserWeiboModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		UserWeiboModel model = list.get(position);
		// An empty or null post gives a plain row; any non-empty post gives a forwarded row.
		if (TextUtils.isEmpty(model.getPost())) {
			return TYPE_NORMAL;
		} else {
			return TYPE_FORWARD;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UserWeiboModel model = list.get(position);
		ListElement listElement = null;

		if (convertView == null) {
			if (getItemViewType(position) == TYPE_NORMAL) {
				listElement = new MyHomePageItemElement(context);
			} else if (getItemViewType(position) == TYPE_FORWARD) {
				listElement = new ForwardMyHomePageItemElement(context);
			}
			convertView = (LinearLayout) listElement;
			convertView.setTag(listElement);
		} else {
			// ListView reuses views only within the same view type, so the tag element matches the
			// kind chosen by getItemViewType.
			listElement = (ListElement) convertView.getTag();
		}

		listElement.updateView(model, TAG);

		/**
		 * 为内容de删除
		 */
		if (listElement instanceof MyHomePageItemElement) {
			((MyHomePageItemElement) listElement).setDeleteWeiboListener(new MyHomePageItemElement.DeleteWeiboListener() {
				@Override
				public void doDelete(String mwid) {
					// The listener is set again on every bind so that a recycled element captures
					// this row's position rather than the one it had before.
					deleteItem(mwid, position);
				}
			});
		}
		/**
		 * 为原文de删除
		 */
		if (listElement instanceof ForwardMyHomePageItemElement) {
			((ForwardMyHomePageItemElement) listElement)
					.setfDeleteWeiboListener(new ForwardMyHomePageItemElement.ForwardDeleteWeiboListener() {
						@Override
						public void fDoDelete(String mwid) {
							deleteItem(mwid, position);
						}
					});
		}

		return convertView;
	}

	// ################################ 访问远程服务接口 ##########################
	private void deleteItem(String mwid, int position) {
		// The helper is loaded with the post id first; a new task is then built from it and run by
		// the pool.
		deleteWeiboJsonHelper.updateData(mwid);
		asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper, deleteWeiboJsonHelper);
		// 8 is the level that updateView treats as a delete result.
		dataPool.execute(asyncTask, 8,
				position);
	}
	
	private static void sendRefreshBroadCast(Context context) {
		// The broadcast action is the app's package name followed by
		// NewCricleActivity.REFRESH_FILTER, with REFRESH_TYPE set to 0.
		Intent updateIntent = new Intent(AppUtil.getPackageName(context) + NewCricleActivity.REFRESH_FILTER); // 广播
		updateIntent.putExtra(NewCricleActivity.REFRESH_TYPE, 0);
		context.sendBroadcast(updateIntent);
	}

	// ################################ 业务处理 ###############################
	/**
	 * 更新数据
	 *
	 * @param object
	 *            返回结果
	 * @param level
	 *            说明: 做何种操作
	 * @param index
	 *            说明: 使用listview中哪个位置的model
	 */
	private void updateView(Object object, int level, int index) {
		// The dialog is closed first, so it is closed on every result, including failures.
		hideLoadDialog();
		// 如果错误
		if (object == null) {
			// A null result means the request failed, and a generic load-failure warning is shown.
			ToastUtil.warnMessageById(context, "load_data_fail");
		} else if (object instanceof ErrorModel) { // 请求错误的提示
			ErrorModel errorModel = (ErrorModel) object;
			// When isError() is true, the message text is converted for display; otherwise, the
			// error code is converted.
			if (errorModel.isError()) {
				ToastUtil.warnMessageByStr(context, ErrorCodeUtil.convertErrorCode(context, errorModel.getMsg()));
			} else {
				ToastUtil.warnMessageByStr(context, ErrorCodeUtil.convertErrorCode(context, errorModel.getErrorCode()));
			}
		} else if (level == 8) {
			ResultModel resultModel = (ResultModel) object;
			if (resultModel != null) {
				// Only an rs value of "yes" counts as success. Any other value shows the server's
				// message, and the list is left unchanged.
				if (resultModel.getRs().equals("yes")) {
					sendRefreshBroadCast(context);
					Toast.makeText(context, context.getString(R.string.cricle_delete_weibo_success), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(context, resultModel.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 刷新数据
	 */
	public void refresh(List<UserWeiboModel> l) {
		// The adapter's own list is cleared and refilled, so the list passed in is copied rather
		// than kept.
		list.clear();
		list.addAll(l);
		this.notifyDataSetChanged();
	}

	/**
	 * 追加数据
	 */
	public void addData(List<UserWeiboModel> l) {
		list.addAll(l);
		this.notifyDataSetChanged();

	}

	protected void showLoadDialog() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	protected void hideLoadDialog() {
		if (loadingDialog != null) {
			// cancel() is used to close the dialog, and the null check lets this run safely if no
			// dialog exists.
			loadingDialog.cancel();
		}
	}

}
