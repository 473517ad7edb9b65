/*
 * Call updateData before each request: createReqParams reads the stored type and userId. The base
 * class adds the portal and login ids and decodes the reply.
 */
package com.zalrorix.portals_package3808.service.net;

import android.content.Context;

import java.util.HashMap;

/**
 * 关注（type 0）或取消关注（type 1）一个会员（qz1.4）：结果为ResultModel或ErrorModel
 */
public class AttentionJsonHelper extends BaseMenHuJsonHelper {

	private int type;
	private String userId;

	public AttentionJsonHelper(Context context) {
		super(context);
	}

	public void updateData(int type, String userId) {
		this.type = type;
		this.userId = userId;
	}

	@Override
	public HashMap<String, String> createReqParams() {
		HashMap<String, String> tmp = new HashMap<String, String>();
		tmp.put("mode", "qz1.4");
		// Before updateData runs, type is 0 and userId is null, which the base body encoder sends
		// as userId with an empty value.
		tmp.put("type", "" + type);
		tmp.put("userId", userId);
		return createReqJson(tmp);
	}

	@Override
	public Object parseJson(String jsonStr) {
		return parseResult(jsonStr);
	}
}
