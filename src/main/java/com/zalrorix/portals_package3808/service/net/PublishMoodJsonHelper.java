/*
 * Sends a qz1.2 post with the text and comma-separated image ids that updateData stored, and
 * returns what the inherited parseResult makes of the reply. updateData must run first. With no
 * pictures, imageIds is the empty string that EditerBaseActivity passes on.
 */
package com.zalrorix.portals_package3808.service.net;

import android.content.Context;

import java.util.HashMap;

/**
 * 发表微博（qz1.2）：结果为ResultModel或ErrorModel
 */
public class PublishMoodJsonHelper extends BaseMenHuJsonHelper {

	private String content;
	private String imageIds;

	public PublishMoodJsonHelper(Context context) {
		super(context);
	}

	/** imageIds为上传图片的id，以逗号分隔，""为没有图片 */
	public void updateData(String content, String imageIds) {
		this.content = content;
		this.imageIds = imageIds;
	}

	@Override
	public HashMap<String, String> createReqParams() {
		HashMap<String, String> tmp = new HashMap<String, String>();
		tmp.put("mode", "qz1.2");
		tmp.put("content", content);
		tmp.put("imageIds", imageIds);
		return createReqJson(tmp);
	}

	@Override
	public Object parseJson(String jsonStr) {
		return parseResult(jsonStr);
	}
}
