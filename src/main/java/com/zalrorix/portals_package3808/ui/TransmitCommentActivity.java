/*
 * Lets the user comment on or forward a weibo, chosen by the submit_type extra, which defaults to
 * 1. onCreate shows the original text and wires the send button to build a YellowParse1_6 request.
 * send runs that request through Constants.netWork with a progress dialog and handles the entity
 * in the callback. On a yes result it broadcasts a refresh with REFRESH_TYPE 0 and closes.
 */
package com.zalrorix.portals_package3808.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.android.util.AppUtil;
import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.parse.yellow1_6.WeiBoParseEntity;
import com.zalrorix.portals_package3808.parse.yellow1_6.YellowParse1_6;
import com.zalrorix.portals_package3808.utils.SharedPreferencesUtil;

/**
 * 评论（"submit_type" 1）或转发（2）一条微博，通过portal1.4发送
 */
public class TransmitCommentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transmit_comment_activity);
		final Intent intent = getIntent();
		final int submitType = intent.getIntExtra("submit_type", 1);
		((TextView) findViewById(R.id.titlestr)).setText(submitType == 1 ? R.string.cricle_comment : R.string.cricle_transmit);
		String post = intent.getStringExtra("weibo_comment");
		((TextView) findViewById(R.id.transmit_weibo_text)).setText(intent.getStringExtra("weibo_name") + ": "
				+ intent.getStringExtra("weibo_detail") + (TextUtils.isEmpty(post) ? "" : " // " + post));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.transmit_send_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leading and trailing spaces are trimmed before sending.
				String content = ((EditText) findViewById(R.id.transmit_input_edit)).getText().toString().trim();
				send(new YellowParse1_6(Constants.companyId, "" + submitType, intent.getStringExtra("weibo_id"), "1",
						content, SharedPreferencesUtil.getUserId(TransmitCommentActivity.this), ""));
			}
		});
	}

	private void send(YellowParse1_6 parser) {
		final MyProgressDialog dialog = new MyProgressDialog(this, getString(R.string.loading));
		Constants.netWork(new NetTaskResultInterface() {
			@Override
			public void netTaskResultInterface(BaseEntity entity) {
				dialog.closeProgressDialog();
				// A null entity is treated as a network failure and keeps the screen open.
				if (entity == null) {
					Toast.makeText(TransmitCommentActivity.this, R.string.net_failure, Toast.LENGTH_SHORT).show();
					return;
				}
				WeiBoParseEntity result = (WeiBoParseEntity) entity;
				// The server message is shown for both outcomes. Only a result of yes notifies
				// listeners and finishes the activity.
				Toast.makeText(TransmitCommentActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				if ("yes".equals(result.getResult())) {
					sendBroadcast(new Intent(AppUtil.getPackageName(TransmitCommentActivity.this)
							+ NewCricleActivity.REFRESH_FILTER).putExtra(NewCricleActivity.REFRESH_TYPE, 0));
					finish();
				}
			}
		}, parser, dialog, this);
	}
}
