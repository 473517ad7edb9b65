/*
 * Member login. Sends the mobile number and password in a "member1.1" XML request to the member
 * URL and parses the reply into a LoginResult. On "yes" it marks the app as logged in, keeps the
 * mobile number in Constants for later requests such as BookActivity's, saves the user id, returns
 * RESULT_OK and closes. Otherwise the reply message is shown and the form stays open.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.login.LoginResult;
import com.zalrorix.portals_package3808.parse.subscription.SubscriptionParse;
import com.zalrorix.portals_package3808.utils.SharedPreferencesUtil;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * 会员登录（member1.1，会员地址）：成功后设置登录状态、手机号和保存的用户id
 */
public class LoginActivity extends Activity {

	private EditText mobileEdit;
	private EditText passwordEdit;
	private MyProgressDialog myProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		((TextView) findViewById(R.id.titlestr)).setText(R.string.login_title);
		mobileEdit = (EditText) findViewById(R.id.login_mobile);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		myProgressDialog = new MyProgressDialog(this, getString(R.string.loading));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mobile number is trimmed, but the password is sent as typed, so any spaces
				// in it count.
				login(mobileEdit.getText().toString().trim(), passwordEdit.getText().toString());
			}
		});
	}

	private void login(final String mobile, final String password) {
		AbstractBaseParser parser = new AbstractBaseParser() {
			@Override
			public String getBackTestXML() {
				return null;
			}

			@Override
			public String getSendXML() {
				// Both fields pass through xmlText before insertion.
				return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>member1.1</mode>"
						+ "<portal_id>" + Constants.companyId + "</portal_id><mobile>" + xmlText(mobile)
						+ "</mobile><password>" + xmlText(password) + "</password><from>android</from></dns>";
			}

			@Override
			public BaseEntity myParser(XmlPullParser xmlPullParser) {
				return SubscriptionParse.parseResult(xmlPullParser);
			}
		};
		NetTask task = new NetTask(new NetTaskResultInterface() {
			@Override
			public void netTaskResultInterface(BaseEntity entity) {
				// The dialog is closed first on every path, success or failure.
				myProgressDialog.closeProgressDialog();
				if (entity == null) {
					Toast.makeText(LoginActivity.this, R.string.neterror2, Toast.LENGTH_SHORT).show();
					return;
				}
				LoginResult result = (LoginResult) entity;
				Toast.makeText(LoginActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				if ("yes".equals(result.getResult())) {
					Constants.isLogIn = true;
					// This is the trimmed mobile number captured at click time, not re-read from
					// the field.
					Constants.mobileNumber = mobile;
					// Stored in preferences so that SharedPreferencesUtil.getUserId can read it
					// later.
					SharedPreferencesUtil.saveUserId(LoginActivity.this, result.getUserId());
					setResult(RESULT_OK);
					finish();
				}
			}
		}, parser, this);
		// The dialog is shown with the task before the task starts, so the callback's close always
		// has a dialog to close.
		myProgressDialog.showProgressDialog(task);
		task.execute(UrlControlUtil.getInstance(this).getMemberUrl());
	}
}
