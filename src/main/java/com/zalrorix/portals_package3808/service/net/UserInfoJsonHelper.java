/*
 * Builds the request parameters for fetching one user's profile and turns the server's JSON reply
 * into either a UserInfoModel or an ErrorModel. updateData stores the user id that createReqParams
 * later sends, so it must be called first; parseJson then receives the response text.
 */
package com.zalrorix.portals_package3808.service.net;

import android.content.Context;

import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.util.LibIOUtil;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.constant.CricleMainApiConstant;
import com.zalrorix.portals_package3808.service.model.UserInfoModel;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取用户信息 
 */
public class UserInfoJsonHelper extends BaseMenHuJsonHelper implements CricleMainApiConstant {

	private Context context;

	public UserInfoJsonHelper(Context context) {
		super(context);
		this.context = context;
	}

	private String userId;

	public void updateData(String userId) {
		this.userId = userId;
	}

	/**
	 * Reads the bundled raw resource user_info_json and returns its whole text, with no network
	 * call.
	 */
	public String createJson() {
		InputStream inputStream = context.getResources().openRawResource(R.raw.user_info_json);
		return LibIOUtil.convertStreamToStr(inputStream);
	}
	
	@Override
	public HashMap<String, String> createReqParams() {
		HashMap<String, String> tmp = new HashMap<String, String>();
		tmp.put("mode", "qz1.6");
		// userId is null here if updateData was never called.
		tmp.put("userId", userId);
		return super.createReqJson(tmp);
	}

	@Override
	public Object parseJson(String jsonStr) {
		try{
			JSONObject obj = new JSONObject(jsonStr);
			// A reply without a result field defaults to 1 and counts as success; only an explicit
			// 0 produces an error.
			int result = obj.optInt("result", 1); 
			if (result == 0) {
				ErrorModel error = new ErrorModel();
				error.setIsError(true);
				error.setMsg(obj.optString("msg", ""));
				return error;
			}else{
				UserInfoModel userInfo = new UserInfoModel();
				// optString yields an empty string for any missing field, so absent fields do not
				// fail the parse.
				userInfo.setName(obj.optString("name"));
				userInfo.setIcon(obj.optString("icon"));
				userInfo.setEmail(obj.optString("email"));
				userInfo.setLocation(obj.optString("location"));
				userInfo.setTel(obj.optString("tel"));
				userInfo.setRemark(obj.optString("remark"));
				return userInfo;
			}
		}catch (Exception e) {
			// Malformed JSON makes the JSONObject constructor throw, and the caller then gets null
			// instead of a model.
			return null;
		}
	}
}
