/*
 * Fetches one page of the circle feed with mode qz1.1. updateData stores page, count and list
 * type, createReqParams passes them through createReqJson, and parseJson turns the reply into a
 * CricleMainListModel. A reply flagged by checkError comes back as its ErrorModel. Malformed JSON
 * or a missing list array yields null. parseWeibo has package access and fills any UserWeiboModel
 * subtype, including its images and comments.
 */
package com.zalrorix.portals_package3808.service.net;

import android.content.Context;

import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.portals_package3808.service.model.CricleMainListModel;
import com.zalrorix.portals_package3808.service.model.MainWeiboModel;
import com.zalrorix.portals_package3808.service.model.UserWeiboModel;
import com.zalrorix.portals_package3808.service.model.WeiboCommentModel;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子列表（qz1.1）：listPosition 1为热门，2为关注，3为自己的微博
 */
public class CricleMainListJsonHelper extends BaseMenHuJsonHelper {

	private int page;
	private int count;
	private int listPosition;

	public CricleMainListJsonHelper(Context context) {
		super(context);
	}

	public void updateData(int page, int count, int listPosition) {
		this.page = page;
		this.count = count;
		this.listPosition = listPosition;
	}

	@Override
	public HashMap<String, String> createReqParams() {
		HashMap<String, String> tmp = new HashMap<String, String>();
		tmp.put("mode", "qz1.1");
		// Numbers become strings by concatenation, so page 2 is sent as "2". listPosition goes out
		// under the key type.
		tmp.put("page", "" + page);
		tmp.put("count", "" + count);
		tmp.put("type", "" + listPosition);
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
			CricleMainListModel model = new CricleMainListModel();
			// The header fields use opt getters, so an absent key gives false or an empty string
			// instead of throwing.
			model.setHasMore(obj.optBoolean("hasMore"));
			model.setUserName(obj.optString("userName"));
			model.setUserIcon(obj.optString("userIcon"));
			model.setBackground(obj.optString("background"));
			// Unlike the header, list is required: getJSONArray throws when it is absent, and the
			// catch below turns that into null.
			JSONArray list = obj.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				model.getWeiboList().add(parseWeibo(list.getJSONObject(i), new MainWeiboModel()));
			}
			return model;
		} catch (JSONException e) {
			return null;
		}
	}

	/** 一条微博的JSON */
	static <T extends UserWeiboModel> T parseWeibo(JSONObject obj, T weibo) throws JSONException {
		weibo.setId(obj.optString("id"));
		weibo.setName(obj.optString("name"));
		weibo.setIcon(obj.optString("icon"));
		weibo.setDetail(obj.optString("detail"));
		weibo.setPost(obj.optString("post"));
		weibo.setDate(obj.optString("date"));
		JSONArray images = obj.optJSONArray("images");
		for (int i = 0; images != null && i < images.length(); i++) {
			weibo.getImages().add(images.getString(i));
		}
		JSONArray comments = obj.optJSONArray("comments");
		for (int i = 0; comments != null && i < comments.length(); i++) {
			WeiboCommentModel comment = new WeiboCommentModel();
			comment.setName(comments.getJSONObject(i).optString("name"));
			comment.setDetail(comments.getJSONObject(i).optString("detail"));
			weibo.getCommentList().add(comment);
		}
		return weibo;
	}
}
