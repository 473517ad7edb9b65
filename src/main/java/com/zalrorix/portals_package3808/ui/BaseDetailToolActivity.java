/*
 * Base screen for detail pages that lets a logged-in user post a comment through a bottom dialog,
 * and can share an item as plain text. The parent's onCreate runs initData, initViews and
 * initWidgetActions in that order. initData builds the task pool, the comment helper and the
 * result callback. initViews creates the write dialog, and initWidgetActions attaches its
 * listener, so the dialog must exist by then. Posting shows a loading dialog and runs the comment
 * request in the background. The callback then hides the loading dialog and, on success, closes
 * the write dialog.
 */
package com.zalrorix.portals_package3808.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrorix.android.api.util.ErrorCodeUtil;
import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.service.helper.DataAsyncTaskPool;
import com.zalrorix.android.service.helper.DataServiceHelper;
import com.zalrorix.android.service.helper.DataXmlAsyncTask;
import com.zalrorix.android.util.ToastUtil;
import com.zalrorix.android.util.TouchUtil;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;
import com.zalrorix.portals_package3808.login.LoginResult;
import com.zalrorix.portals_package3808.service.net.CommentListXmlHelper;
import com.zalrorix.portals_package3808.ui.view.LoadingDialog;
import com.zalrorix.portals_package3808.ui.view.WriteContentDialog;
import com.zalrorix.portals_package3808.views.sonviews.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 带对话框的Activity
 */
public abstract class BaseDetailToolActivity extends BaseMenhuLeftRightActivity {

	/**
	 * intent.model
	 */
	public static final String INTENT_MODEL = "model";

	/**
	 * 当前的位置
	 */
	public static final String POSITION = "position";

	/***
	 * 失败布局
	 */
	protected RelativeLayout failBox;

	protected ImageView failImg;
	protected TextView failText;

	protected DataServiceHelper dataServiceHelper;// 数据回调
	protected DataAsyncTaskPool dataPool;// 任务处理
	protected DataXmlAsyncTask dataAsyncTask;// 网络请求处理

	protected CommentListXmlHelper xmlHelper;

	/**
	 * Mode value handed to xmlHelper.update with every comment post.
	 */
	protected final int mode_do = 1;

	protected Button collectionView;

	protected LoadingDialog loadingDialog;// 加载中
	protected Button writeBtn;// 吐槽
	protected WriteContentDialog writeDialog;// 写评论
	protected Boolean isCollection = false; // 是否收藏 默认为false;

	protected abstract String getSelectId();

	protected abstract String getToCommendId();

	@Override
	protected void initData() {
		this.dataPool = new DataAsyncTaskPool();
		this.xmlHelper = new CommentListXmlHelper(getApplicationContext());
		// Only postExecute does work; the request itself runs in the DataXmlAsyncTask built in
		// posting.
		this.dataServiceHelper = new DataServiceHelper() {

			@Override
			public void preExecute() {
			}

			@Override
			public Object doInBackground(Object... params) {
				return null;
			}

			@Override
			public void postExecute(String TAG, Object object, Object... paramArrayOfParams) {
				// The loading dialog is hidden for every outcome, including a null result.
				hideLoadDialog();
				if (null != object) {
					if (object instanceof ErrorModel) {
						ErrorModel errorModel = (ErrorModel) object;
						ToastUtil.warnMessageByStr(
								BaseDetailToolActivity.this.getApplicationContext(),
								ErrorCodeUtil.convertErrorCode(BaseDetailToolActivity.this
										.getApplicationContext(), errorModel.getErrorCode()));
					} else if(object instanceof LoginResult){
						LoginResult entity = (LoginResult)object;
						ToastUtil.warnMessageByStr(BaseDetailToolActivity.this.getApplicationContext(),entity.getMsg());
						// Only a result of exactly "yes" counts as success; any other value just
						// shows the message and leaves the write dialog open.
						if(entity.getResult().equals("yes")){
							sendNoteSucc();
						}
					}
				}
			}

		};

		// 加载对话框
		this.loadingDialog = new LoadingDialog(this, R.style.dialog2_style);
		// Ordinary cancelling is off, but the key listener below still lets the back key close the
		// dialog.
		this.loadingDialog.setCancelable(false);
		this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					loadingDialog.cancel();
				}
				// Returning true consumes every key, not only back, so no key event reaches the
				// dialog's own handling.
				return true;
			}
		});
	}

	@Override
	protected void initViews() {

		// These lookups find views only if the subclass has set its layout before this runs.
		this.collectionView = (Button) findViewById(R.id.collection);

		this.writeBtn = (Button) findViewById(R.id.write_content_btn);
		TouchUtil.createTouchDelegate(this.writeBtn, 30);

		// Creates writeDialog, which initWidgetActions needs when it sets the posting listener; a
		// subclass overriding initViews must keep this call.
		initShareViews();
	}

	@Override
	protected void initWidgetActions() {
		// 返回
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 发表评论
		this.writeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//检测是否登录
				if(!Constants.isLogIn){
					showInputPassWordDialog();
				}else{
					showWriteDialog();
				}
			}
		});
		// 评论点击事件
		writeDialog.setOnPostingListener(new WriteContentDialog.OnPostingListener() {

			@Override
			public void posting(String content) {
				showLoadDialog();
				Map<String, String> map = new HashMap<String, String>();
				// Prefixing with an empty string turns a null id into the text "null" rather than
				// a null value.
				map.put("section_id", "" + getSelectId());
				map.put("id", getToCommendId());
				map.put("content", content);
				xmlHelper.update(mode_do, map);

				// A new task is created for each post, so one task object is never executed twice.
				dataAsyncTask = new DataXmlAsyncTask(TAG, dataServiceHelper, xmlHelper);
				dataPool.execute(dataAsyncTask);
			}
		});
	}

	/**
	 * Not part of the setup sequence; subclasses that show the empty-state box must call it
	 * themselves after setting their layout.
	 */
	protected void initNoDataView() {
		this.failBox = (RelativeLayout) findViewById(R.id.no_data_box);
		this.failImg = (ImageView) findViewById(R.id.no_data_img);
		this.failText = (TextView) findViewById(R.id.no_data_text);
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

	/**
	 * 分享
	 */
	protected void showShareDialog(InformationItem mNews) {
		// The message joins share1, the app name, share2, the item title and the download label
		// followed by Constants.shareUrl, separated by spaces.
		String sharecontent =  getString(R.string.share1) + " " + getString(R.string.app_name) + " "
				+ getString(R.string.share2) + " " + mNews.getTitle() + " "+getString(R.string.downloadurl)+Constants.shareUrl;
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, sharecontent);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "标题");
		shareIntent.setType("text/plain");
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share_select)));
	}

	protected void initShareViews() {
		// 评论对话框
		writeDialog = new WriteContentDialog(this, R.style.tool_dialog,
				getString( R.string.write_content_title), null, WriteContentDialog.ShareType.SHARE_BY_NONE);
		writeDialog.setCancelable(true);
		// 设置对话框位置和动画
		Window w = writeDialog.getWindow();

		w.setGravity(Gravity.BOTTOM);
		w.setWindowAnimations(R.style.dialog_style);
	}

	protected void showWriteDialog() {
		// Once shown, the dialog's width is set to the full display width.
		writeDialog.show();
		// 设置宽度
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = writeDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		writeDialog.getWindow().setAttributes(p); // 设置生效
	}

	protected void hideWriteDialog() {
		writeDialog.cancel();
	}

	protected void sendNoteSucc() {

		// Subclasses can override this to react to a successful post; here it only closes the
		// write dialog.
		hideWriteDialog();
	}
	/**
	 * 
	 * 打开登录页面
	 */
	public void showInputPassWordDialog() {
		// Opens LoginActivity as a new screen; no dialog is shown.
		Intent intent = new Intent(this,LoginActivity.class);
		startActivity(intent);		
	}

}
