/*
 * Settings screen for the signed-in user's home page. It opens the profile, home page, follow/fans
 * and friend-search screens, and lets the user pick a new background image. The image-picking,
 * upload and dialog machinery comes from the base class. This class only supplies the upload URL,
 * starts submission as soon as one image is picked, and reacts when an upload result arrives. A
 * successful upload sends a broadcast that makes an open NewCricleActivity reload its feed.
 */
package com.zalrorix.portals_package3808.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrorix.android.util.AppUtil;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.utils.SharedPreferencesUtil;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MyHomePageSettingActivity extends EditerBaseActivity {
	/** 返回 **/
	private View backBtn;
	/** 个人信息 **/
	private Button userInfoBtn;
	/** 我的主页 **/
	private Button myPageBtn;
	/** 我的关注 我的粉丝 **/
	private Button attentionFans;
	/** 查找好友 **/
	private Button searchFriend;
	/** 设置背景图片按钮 **/
	private Button setBackImg;

	@Override
	protected void initData() {
		super.initData();

	}

	@Override
	protected void initViews() {
		super.initViews();
		setContentView(R.layout.my_home_page_setting_activity);
		backBtn = findViewById(R.id.menu_back_btn);
		userInfoBtn = (Button) findViewById(R.id.user_info_btn);
		myPageBtn = (Button) findViewById(R.id.my_page_btn);
		attentionFans = (Button) findViewById(R.id.attention_fans_btn);
		searchFriend = (Button) findViewById(R.id.search_friend_btn);
		setBackImg = (Button) findViewById(R.id.set_backimg_btn);
	}

	@Override
	protected void initWidgetActions() {
		super.initWidgetActions();
		try {
			// The user id is URL-encoded because it is placed in the query string. If encoding
			// throws, only the upload URL is left unset, and the button listeners below are still
			// registered.
			String uploadUrl = UrlControlUtil.getInstance(this).getMainUrlDomainName() + getString(R.string.cricle_upload_url)
			        + "?portalId=" + getString(R.string.companyid) + "&userId="
			        + URLEncoder.encode(SharedPreferencesUtil.getUserId(this), "UTF-8")+ "&type=2";
			imageJsonHelper.setUploadUrl(uploadUrl);
	        
        } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
        }
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		userInfoBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent detailIntent = new Intent(
						MyHomePageSettingActivity.this, UserInfoActivity.class);
				// Opens the profile for the id stored in SharedPreferences, so it always shows the
				// current user's own record, with loadInfoType 1.
				detailIntent.putExtra("userIDStr",
						SharedPreferencesUtil.getUserId(MyHomePageSettingActivity.this));
				detailIntent.putExtra("loadInfoType", 1);
				startActivity(detailIntent);

			}
		});
		myPageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyHomePageSettingActivity.this,
						MyHomePageActivity.class);
				startActivity(intent);

			}
		});
		attentionFans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyHomePageSettingActivity.this,
						FriendCricleActivity.class);
				startActivity(intent);
			}
		});
		searchFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyHomePageSettingActivity.this,
						SearchFriendActivity.class);
				startActivity(intent);
			}
		});
		
		setBackImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The ImageView is created only to satisfy clickImage's parameter. It is never
				// added to this screen's layout.
				ImageView panel = new ImageView(MyHomePageSettingActivity.this);
				clickImage(1, panel);
			}
		});
	}
	
	@Override
	protected boolean notDelBut() {
		return true;
	}
	
	@Override
	protected void getOneImageSuc() {
		super.getOneImageSuc();
		// Submission starts as soon as one image is obtained, with no confirmation step on this
		// screen.
		doSubmite();
		
	}
	@Override
	protected void updateView(Object object, int mode) {
	}
	
	@Override
	protected void isImageUpdateSuc(String imgStr){
		super.isImageUpdateSuc(imgStr);
		// Only a non-empty image string counts as success. An empty one leaves any loading dialog
		// showing and sends no refresh broadcast.
		if(!TextUtils.isEmpty(imgStr)){
			if (loadingDialog != null) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// Cleared after dismissing, so a later success skips the dismiss block.
				loadingDialog = null;
			}
			Toast.makeText(this, getString(R.string.cricle_change_backimg_success), Toast.LENGTH_SHORT).show();
			sendRefreshBroadCast(this);
		}
	}
	
	private static void sendRefreshBroadCast(Context context){
		// The action is package name + REFRESH_FILTER, the same string NewCricleActivity registers
		// its receiver with. Type 0 is the only value that receiver reloads on.
		Intent intent = new Intent(AppUtil.getPackageName(context)+NewCricleActivity.REFRESH_FILTER);
		intent.putExtra(NewCricleActivity.REFRESH_TYPE, 0);
		context.sendBroadcast(intent);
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

		// The same animation pair is used here and in onBackPressed, so leaving by the back button
		// or by the on-screen back view animates alike.
		overridePendingTransition(resourceUtil.getAnimId("press_on_in"),
				resourceUtil.getAnimId("push_down_out"));
	}
}
