/*
 * Wraps a ProgressDialog for a framework NetTask: showing it links cancel to the task, and closing
 * it dismisses only a dialog that is showing.
 */
package com.zalrorix.framework.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalrorix.framework.net.NetTask;

/**
 * 网络请求时的进度对话框；取消对话框时取消请求
 */
public class MyProgressDialog {

	private ProgressDialog dialog;

	public MyProgressDialog(Context context, String msg) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
	}

	public void showProgressDialog(final NetTask task) {
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				// cancel(true) interrupts the task; AsyncTask then skips onPostExecute, so the
				// result callback does not run.
				task.cancel(true);
			}
		});
		dialog.show();
	}

	public void closeProgressDialog() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}
}
