/*
 * One page of the main screen. It holds its root view, and on a network error it probes the main
 * domain once and calls getUrlSucBack if the domain answers.
 */
package com.zalrorix.portals_package3808.views;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.zalrorix.android.util.LibIOUtil;
import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;

/**
 * 主界面的一页
 */
public abstract class BaseView {

	protected View mainView;
	protected MyProgressDialog myProgressDialog;
	/**
	 * One probe per instance; later errors only show the toast.
	 */
	private boolean retried = false;

	public View getMainView() {
		return mainView;
	}

	/** 地址检查通过后重新请求 */
	protected abstract void getUrlSucBack();

	/**
	 * 网络错误：提示，再检查一次服务器地址，能连上时重新请求一次
	 */
	public void netErrorMethod(final Activity activity) {
		Toast.makeText(activity, R.string.neterror2, Toast.LENGTH_SHORT).show();
		if (retried) {
			return;
		}
		retried = true;
		final String url = UrlControlUtil.getInstance(activity).getMainUrlDomainName();
		new Thread() {
			public void run() {
				try {
					// Success means only that the download did not throw; its content is ignored.
					LibIOUtil.download(url);
					activity.runOnUiThread(new Runnable() {
						public void run() {
							// Runs on the UI thread so that subclasses can touch views.
							getUrlSucBack();
						}
					});
				} catch (Exception e) {
					// A failure is silent, and since retried stays true the domain is never probed
					// again.
					e.printStackTrace();
				}
			}
		}.start();
	}
}
