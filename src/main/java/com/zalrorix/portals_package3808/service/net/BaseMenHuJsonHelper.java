/*
 * Subclasses supply form parameters and a JSON parser. This class adds the portal and login ids,
 * URL-encodes the parameters into a form body for the member URL, and routes replies to parseJson.
 * checkError and parseResult give subclasses a shared reading of result and msg.
 */
package com.zalrorix.portals_package3808.service.net;

import android.content.Context;

import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.service.helper.BaseDataHelper;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.model.ResultModel;
import com.zalrorix.portals_package3808.utils.SharedPreferencesUtil;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子接口的基类：表单参数发到会员地址，应答为JSON；result为0时是ErrorModel
 */
public abstract class BaseMenHuJsonHelper extends BaseDataHelper {

	public BaseMenHuJsonHelper(Context context) {
		super(context);
	}

	public abstract HashMap<String, String> createReqParams();

	public abstract Object parseJson(String jsonStr);

	/** 本地JSON，没有时为null */
	public String createJson() {
		return null;
	}

	/** 加上门户id和登录用户 */
	public HashMap<String, String> createReqJson(HashMap<String, String> params) {
		// Overwrites any portalId or loginUserId the subclass put in, and changes the passed map
		// itself.
		params.put("portalId", context.getString(R.string.companyid));
		params.put("loginUserId", SharedPreferencesUtil.getUserId(context));
		return params;
	}

	@Override
	public String getUrl() {
		return UrlControlUtil.getInstance(context).getMemberUrl();
	}

	@Override
	public String getContentType() {
		return "application/x-www-form-urlencoded";
	}

	@Override
	public String createReqBody() {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : createReqParams().entrySet()) {
				// Example: {mode=qz1.4, type=0} becomes mode=qz1.4&type=0 in HashMap iteration
				// order; null values become empty, and spaces are encoded as +.
				body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
		return body.toString();
	}

	@Override
	public Object parse(String reply) {
		return parseJson(reply);
	}

	@Override
	public String createLocal() {
		return createJson();
	}

	/** result为0时的ErrorModel，否则null */
	protected ErrorModel checkError(JSONObject obj) {
		// A missing or non-numeric result defaults to 1 and counts as success; only 0 yields an
		// ErrorModel.
		if (obj.optInt("result", 1) != 0) {
			return null;
		}
		ErrorModel error = new ErrorModel();
		error.setIsError(true);
		error.setMsg(obj.optString("msg", ""));
		return error;
	}

	/** 写操作的应答：ResultModel或ErrorModel，无法解析时为null */
	protected Object parseResult(String jsonStr) {
		try {
			JSONObject obj = new JSONObject(jsonStr);
			ErrorModel error = checkError(obj);
			if (error != null) {
				return error;
			}
			ResultModel result = new ResultModel();
			// rs is yes for every non-zero result, not only for 1.
			result.setRs("yes");
			result.setMsg(obj.optString("msg", ""));
			return result;
		} catch (JSONException e) {
			// Text that is not a JSON object returns null, so callers see three outcomes:
			// ResultModel, ErrorModel or null.
			return null;
		}
	}
}
