/*
 * Downloads an image, writes the raw bytes to a file named by the tag in FileManager's directory,
 * and keeps the decoded Bitmap as result.
 */
package com.zalrorix.framework.multi;

import android.graphics.BitmapFactory;

import com.zalrorix.android.util.LibIOUtil;
import com.zalrorix.portals_package3808.utils.FileManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 下载图片到FileManager的目录，结果为Bitmap，tag为文件名
 */
public class NewsImageBack extends NetTask {

	private String url;
	private FileManager fileManager;

	public NewsImageBack(String fileName, String url, Object extra, FileManager fileManager) {
		super(fileName);
		this.url = url;
		this.fileManager = fileManager;
	}

	@Override
	public boolean doTask() {
		try {
			byte[] data = LibIOUtil.download(url);
			File file = new File(fileManager.getDirPath(), (String) tag);
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			// The file is written before decoding, so bytes that do not decode still end up on
			// disk while the task reports failure.
			result = BitmapFactory.decodeByteArray(data, 0, data.length);
			return result != null;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
