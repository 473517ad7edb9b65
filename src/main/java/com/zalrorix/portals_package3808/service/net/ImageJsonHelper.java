/*
 * Uploads local image files one at a time to uploadUrl and joins the returned ids with commas.
 * setUploadUrl must be called before upload.
 */
package com.zalrorix.portals_package3808.service.net;

import com.zalrorix.android.util.LibIOUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;

/**
 * 上传图片到上传地址，应答JSON中的id即图片id
 */
public class ImageJsonHelper {

	private String uploadUrl;

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	/** 依次上传，返回以逗号分隔的图片id；没有图片或失败时为"" */
	public String upload(List<String> paths) {
		StringBuilder ids = new StringBuilder();
		try {
			for (String path : paths) {
				JSONObject reply = new JSONObject(LibIOUtil.upload(uploadUrl, Files.readAllBytes(new File(path).toPath())));
				// Any reply whose result is not 1 ends the whole batch with "" and drops the ids
				// gathered so far. When both replies succeed, ids 7 and 9 give "7,9".
				if (reply.optInt("result") != 1) {
					return "";
				}
				ids.append(ids.length() == 0 ? "" : ",").append(reply.getString("id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return ids.toString();
	}
}
