/*
 * Maps image URLs to file names in a directory under the JVM temp dir and decodes those files into
 * bitmaps.
 */
package com.zalrorix.portals_package3808.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 图片缓存目录（临时目录下的相对路径）
 */
public class FileManager {

	private File dir;

	public FileManager(String relDir) {
		dir = new File(System.getProperty("java.io.tmpdir"), relDir);
		dir.mkdirs();
	}

	/** url对应的文件名 */
	public String getFileName(String url) {
		if (url == null || url.length() == 0) {
			return "";
		}
		// The hex of the URL's hashCode separates URLs that share a last segment. The segment
		// keeps only letters, digits, dot, underscore and dash, so ".../my pic.png" ends in
		// "_mypic.png".
		return Integer.toHexString(url.hashCode()) + "_" + url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "");
	}

	public boolean isFileExist(String fileName) {
		return fileName != null && fileName.length() > 0 && new File(dir, fileName).isFile();
	}

	public String getDirPath() {
		return dir.getAbsolutePath();
	}

	public Bitmap loadFile(String fileName, boolean delete) throws FileNotFoundException {
		File file = new File(dir, fileName);
		// A missing file fails at once, with its path in the exception.
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		// The file is deleted after decoding, even if decoding returned null.
		if (delete) {
			file.delete();
		}
		return bitmap;
	}
}
