/*
 * Holds app-wide mutable static state: the login flag, the phone number, the portal id, the share
 * URL and the blog attachment prefix. init fills three of these from string resources. It also has
 * helpers that start a NetTask against the main URL with a progress dialog. Callers read the
 * fields directly, so init must run before companyId, shareUrl or SERVER_IP_BLOGATTACH are used;
 * until then they are "".
 */
package com.zalrorix.portals_package3808.constants;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.net.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;

/**
 * 全局状态和设置
 */
public class Constants {

	/** 是否已登录 */
	public static boolean isLogIn = false;
	/** 登录的手机号 */
	public static String mobileNumber = "";
	/** 门户id */
	public static String companyId = "";
	public static String shareUrl = "";
	/** 微博图片地址的前缀 */
	public static String SERVER_IP_BLOGATTACH = "";
	/**
	 * Overwritten on every call of the boolean overload, so it always refers to the dialog of the
	 * most recently started request.
	 */
	public static MyProgressDialog myProgressDialog;

	/** 从字符串设置读取 */
	public static void init(Context context) {
		companyId = context.getString(R.string.companyid);
		shareUrl = context.getString(R.string.share_url);
		SERVER_IP_BLOGATTACH = context.getString(R.string.blog_attach_url);
	}

	public static NetTask netWork(NetTaskResultInterface resultInterface, AbstractBaseParser parser,
			MyProgressDialog dialog, Activity activity) {
		NetTask task = new NetTask(resultInterface, parser, activity);
		// The dialog receives the task before execute, so it is showing by the time the request
		// starts.
		dialog.showProgressDialog(task);
		task.execute(UrlControlUtil.getInstance(activity).getMainUrl());
		return task;
	}

	/** 使用共用的Constants.myProgressDialog */
	public static NetTask netWork(NetTaskResultInterface resultInterface, AbstractBaseParser parser, boolean showDialog,
			Activity activity) {
		// A fresh dialog is built with the localized loading text on every call rather than
		// reusing the previous one.
		myProgressDialog = new MyProgressDialog(activity, activity.getString(R.string.loading));
		return netWork(resultInterface, parser, myProgressDialog, activity);
	}

	public static Bitmap getLoacalBitmap(String path) {
		// Returns null when decoding throws; BitmapFactory.decodeFile also returns null for files
		// it cannot decode, so callers must check for null either way.
		try {
			return BitmapFactory.decodeFile(path);
		} catch (Exception e) {
			return null;
		}
	}
}
