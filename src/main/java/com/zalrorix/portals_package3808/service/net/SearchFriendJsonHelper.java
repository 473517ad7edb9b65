/*
 * Looks up members by keyword with mode qz1.5 and turns the reply list into FriendModel objects.
 * checkError's ErrorModel is returned as it is, while malformed JSON or a missing list yields
 * null. FriendCricleActivity subclasses it and replaces only the request, so this parser also
 * reads the qz1.7 replies.
 */
package com.zalrorix.portals_package3808.service.net;

import android.content.Context;

import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.portals_package3808.service.model.FriendModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按名字找会员（qz1.5）：结果为List&lt;FriendModel&gt;或ErrorModel
 */
public class SearchFriendJsonHelper extends BaseMenHuJsonHelper {

	private String keyword;

	public SearchFriendJsonHelper(Context context) {
		super(context);
	}

	public void updateData(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public HashMap<String, String> createReqParams() {
		HashMap<String, String> tmp = new HashMap<String, String>();
		tmp.put("mode", "qz1.5");
		tmp.put("keyword", keyword);
		return createReqJson(tmp);
	}

	@Override
	public Object parseJson(String jsonStr) {
		try {
			JSONObject obj = new JSONObject(jsonStr);
			ErrorModel error = checkError(obj);
			if (error != null) {
				return error;
			}
			List<FriendModel> friends = new ArrayList<FriendModel>();
			JSONArray list = obj.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				FriendModel friend = new FriendModel();
				friend.setId(item.optString("id"));
				friend.setName(item.optString("name"));
				friend.setIcon(item.optString("icon"));
				// optBoolean makes an absent follow key false, and FindFriendAdapter then shows a
				// follow button.
				friend.setFollow(item.optBoolean("follow"));
				friends.add(friend);
			}
			return friends;
		} catch (JSONException e) {
			return null;
		}
	}
}
