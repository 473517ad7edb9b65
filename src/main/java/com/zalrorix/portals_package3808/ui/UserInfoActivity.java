/*
 * Shows a member's profile. onCreate lays out an empty detail view through OppertunityDetail, then
 * fetches the user named by the userIDStr extra with UserInfoJsonHelper. The callback fills the
 * title, contact line and remark from a UserInfoModel, or shows the ErrorModel message or a
 * generic failure.
 */
package com.zalrorix.portals_package3808.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.service.helper.DataAsyncTaskPool;
import com.zalrorix.android.service.helper.DataJsonAsyncTask;
import com.zalrorix.android.service.helper.DataServiceHelper;
import com.zalrorix.android.util.ToastUtil;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.model.UserInfoModel;
import com.zalrorix.portals_package3808.service.net.UserInfoJsonHelper;
import com.zalrorix.portals_package3808.views.sonviews.OppertunityDetail;

/**
 * 会员的个人信息（"userIDStr"）
 */
public class UserInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OppertunityDetail.showDetail(this, R.string.cricle_user_info, "", "", "", null);
		UserInfoJsonHelper helper = new UserInfoJsonHelper(this);
		helper.updateData(getIntent().getStringExtra("userIDStr"));
		// The loadInfoType extra, 1 by default, is passed as the task parameter, and postExecute
		// does not read it.
		new DataAsyncTaskPool().execute(new DataJsonAsyncTask("UserInfoActivity", new DataServiceHelper() {
			@Override
			public void preExecute() {
			}

			@Override
			public Object doInBackground(Object... params) {
				return null;
			}

			@Override
			public void postExecute(String TAG, Object result, Object... params) {
				if (result instanceof UserInfoModel) {
					UserInfoModel info = (UserInfoModel) result;
					text(R.id.detail_title, info.getName());
					// Email, phone and location are joined by two spaces, and a null field appears
					// as the text null.
					text(R.id.detail_info, info.getEmail() + "  " + info.getTel() + "  " + info.getLocation());
					text(R.id.detail_content, info.getRemark());
				} else if (result instanceof ErrorModel) {
					ToastUtil.warnMessageByStr(UserInfoActivity.this, ((ErrorModel) result).getMsg());
				} else {
					ToastUtil.warnMessageById(UserInfoActivity.this, "load_data_fail");
				}
			}
		}, helper), getIntent().getIntExtra("loadInfoType", 1));
	}

	private void text(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}
