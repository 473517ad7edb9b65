/*
 * Screen for writing a short post of up to 140 characters with up to three images. The text box is
 * capped and counted as the user types, image slots appear one at a time as images are picked, and
 * the publish button hands over to the parent's submit step. Once the parent reports the uploaded
 * image ids, the stored text and ids are sent through PublishMoodJsonHelper. updateView then
 * handles the reply, closing the screen and broadcasting a refresh on success.
 */
package com.zalrorix.portals_package3808.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.android.api.util.ErrorCodeUtil;
import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.service.helper.DataJsonAsyncTask;
import com.zalrorix.android.util.AppUtil;
import com.zalrorix.android.util.ToastUtil;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.model.ResultModel;
import com.zalrorix.portals_package3808.service.net.PublishMoodJsonHelper;
import com.zalrorix.portals_package3808.utils.SharedPreferencesUtil;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;

public class CriclePublishActivity extends EditerBaseActivity{
	
	/**
	 * Maximum number of characters the input keeps, also shown as the counter's denominator.
	 */
	private static final int UPPER_LIMIT = 140;
	
	private View backBtn;
	private ImageView imageView1, imageView2, imageView3;
	private View doPublish;
	private EditText inputText;
	private TextView numText;
	
	private PublishMoodJsonHelper publishMoodJsonHelper;
	private String content;
	
	@Override
	protected void initData() {
		super.initData();
		publishMoodJsonHelper = new PublishMoodJsonHelper(this);
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		setContentView(R.layout.cricle_publish_activity);
		
		backBtn = findViewById(R.id.menu_back_btn);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		doPublish = findViewById(R.id.doPublish);
		numText = (TextView) findViewById(R.id.num_text);
		inputText = (EditText) findViewById(R.id.publish_input_edit);
		
		numText.setText("0/" + UPPER_LIMIT);
	}
	
	@Override
	protected void initWidgetActions() {
		super.initWidgetActions();
		// The upload address carries the portal id, the user id saved in shared preferences at
		// this moment, and type=3. It is set on the parent's image helper before any image can be
		// picked.
		String url = UrlControlUtil.getInstance(this).getMainUrlDomainName()
				+ getString(R.string.cricle_upload_url)
				+ "?portalId="
				+ getString(R.string.companyid)
				+ "&userId="
				+ SharedPreferencesUtil.getUserId(this)
				+ "&type=3";
		
		
		imageJsonHelper.setUploadUrl(url);
		
		imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickImage(1, imageView1);
			}
		});
		imageView2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickImage(2, imageView2);
			}
		});
		imageView3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickImage(3, imageView3);
			}
		});
		doPublish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The trimmed text is kept in content because isImageUpdateSuc reads it later,
				// after the images are uploaded.
				content = inputText.getText().toString().trim();
				if(TextUtils.isEmpty(content)){
					Toast.makeText(CriclePublishActivity.this, getString(R.string.cricle_publish_weibo_can_not_null), Toast.LENGTH_SHORT).show();
				}else{
					doSubmite(); 
				}
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		inputText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Editable editable = inputText.getText();
				int len = editable.length();
				
				numText.setText(len + "/" + UPPER_LIMIT);
				
				// Text over the limit is cut back to its first 140 characters; for example, a
				// paste that reaches 145 keeps characters 0 to 139. The setText call fires this
				// watcher again, but the length is then 140, so nothing more is cut.
				if(len > UPPER_LIMIT)
				{
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString();
					//截取新字符串
					String newStr = str.substring(0,UPPER_LIMIT);
					inputText.setText(newStr);
					editable = inputText.getText();
					int newLen = editable.length();
					// The cursor returns to where it was, clamped to the new end, so a cursor at
					// 145 ends up at 140.
					if(selEndIndex > newLen)
					{
						selEndIndex = editable.length();
					}
					Selection.setSelection(editable, selEndIndex);
				} 
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		inputText.setOnKeyListener(new View.OnKeyListener() {
	        @Override
	        public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Pressing delete replaces the field's filters with one that returns null, which
                // for an InputFilter means the text is accepted unchanged.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    inputText.setFilters(new InputFilter[]{new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            return null;
                        }
                    }});
                }
                // Returning false lets the key still reach the EditText, so the deletion happens.
                return false;
	        }
	    });
	}
	
	@Override
	protected void getOneImageSuc(){
		super.getOneImageSuc();
		// The number of stored image paths picks the next slot: 0 hides slots two and three, 1
		// shows slot two, 2 shows slot three, and 3 or more changes nothing.
		final int size = pathMap.size();
		switch (size) {
		case 0:
			imageView2.setVisibility(View.GONE);
			imageView3.setVisibility(View.GONE);
			break;
		case 1:
			if(imageView2.getVisibility() != View.VISIBLE){
				imageView2.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			if(imageView3.getVisibility() != View.VISIBLE){
				imageView3.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void isImageUpdateSuc(String imageIds){
		super.isImageUpdateSuc(imageIds);
		// Both branches send the same request; without image ids the post goes out as text only
		// with an empty id string.
		if(!TextUtils.isEmpty(imageIds)){
			publishMoodJsonHelper.updateData(content, imageIds);
			asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper,publishMoodJsonHelper);
			dataPool.execute(asyncTask, 6);
		}else{
			//没有图片时只发布文字
			publishMoodJsonHelper.updateData(content, "");
			asyncTask = new DataJsonAsyncTask(TAG, dataServiceHelper,publishMoodJsonHelper);
			dataPool.execute(asyncTask, 6);
		}
	}
	
	 
	@Override
	protected void updateView(Object obj,int mode){
		// The loading dialog is dismissed and dropped before any result is shown, so later calls
		// find it null.
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
		if (null == obj) {
			ToastUtil.warnMessageById(this, "load_data_fail");
		} else {
			if (obj instanceof ErrorModel) {
				ErrorModel errorModel = (ErrorModel) obj;
				// An error flagged by isError shows its converted message; otherwise its error
				// code is converted instead.
				if(errorModel.isError()){
					ToastUtil.warnMessageByStr(this, ErrorCodeUtil.convertErrorCode(this, errorModel.getMsg()));
				}else{
					ToastUtil.warnMessageByStr(this, ErrorCodeUtil.convertErrorCode(this, errorModel.getErrorCode()));
				}
			} else {
				// Any result that is not an ErrorModel is taken to be a ResultModel.
				ResultModel resultModel = (ResultModel)obj;
				if(null != resultModel){
					String rs = resultModel.getRs();
					// On "yes" the screen closes, a success toast shows and a refresh is
					// broadcast; any other value shows the server message and leaves the screen
					// open.
					if(rs.equals("yes")){
						finish(); 
						Toast.makeText(CriclePublishActivity.this, getString(R.string.cricle_publish_weibo_success), Toast.LENGTH_SHORT).show();
						sendRefreshBroadCast(this);
					}else{
						Toast.makeText(CriclePublishActivity.this, resultModel.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	
    private static void sendRefreshBroadCast(Context context) {
    	// The action is the app's package name followed by NewCricleActivity.REFRESH_FILTER, with
    	// refresh type 0 as an extra.
    	Intent intent = new Intent(AppUtil.getPackageName(context)
    			+ NewCricleActivity.REFRESH_FILTER);
    	intent.putExtra(NewCricleActivity.REFRESH_TYPE, 0);
    	context.sendBroadcast(intent);
	}
    
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		// Both the back press and finish apply the same press_on_in and push_down_out transition.
		overridePendingTransition(resourceUtil.getAnimId("press_on_in"), 
				resourceUtil.getAnimId("push_down_out"));
		
	}
    
    @Override
	public void finish() {
		super.finish();
		overridePendingTransition(resourceUtil.getAnimId("press_on_in"), 
				resourceUtil.getAnimId("push_down_out"));
	}
}
