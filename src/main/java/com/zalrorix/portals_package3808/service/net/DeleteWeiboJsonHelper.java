/*
 * Sends the qz1.3 request that deletes the weibo whose id updateData stored under the key mwid,
 * and hands the reply to the inherited parseResult. updateData must be called first, or mwid is
 * null in the request map.
 */
package com.zalrorix.portals_package3808.service.net;

import android.content.Context;

import java.util.HashMap;

/**
 * 删除自己的微博（qz1.3）：结果为ResultModel或ErrorModel
 */
public class DeleteWeiboJsonHelper extends BaseMenHuJsonHelper {

	private String mwid;

	public DeleteWeiboJsonHelper(Context context) {
		super(context);
	}

	public void updateData(String mwid) {
		this.mwid = mwid;
	}

	@Override
	public HashMap<String, String> createReqParams() {
		HashMap<String, String> tmp = new HashMap<String, String>();
		tmp.put("mode", "qz1.3");
		tmp.put("mwid", mwid);
		return createReqJson(tmp);
	}

	@Override
	public Object parseJson(String jsonStr) {
		return parseResult(jsonStr);
	}
}
