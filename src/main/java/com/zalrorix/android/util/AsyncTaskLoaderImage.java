/*
 * Loads bitmaps by URL on a new thread per request, checking an in-memory map first, then a file
 * in the cache directory, and downloading to that file when it is missing. One instance exists per
 * process, built on the application context; the map is guarded by locking on itself, and the
 * caller's callback runs on the loader thread.
 */
package com.zalrorix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 后台加载图片，缓存在内存和缓存目录；回调在后台线程
 */
public class AsyncTaskLoaderImage {

	private static AsyncTaskLoaderImage instance;

	private File cacheDir;
	private Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public interface BitmapImageCallback {
		void onImageLoaded(Bitmap bitmap, String imageUrl);
	}

	private AsyncTaskLoaderImage(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public static synchronized AsyncTaskLoaderImage getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the singleton does not hold on to an activity.
			instance = new AsyncTaskLoaderImage(context.getApplicationContext());
		}
		return instance;
	}

	/** url的缓存文件 */
	public String getImagePath(String url) {
		// The file name is the hex of url.hashCode(); for example a hash of 255 gives images/ff.
		return new File(cacheDir, Integer.toHexString(url.hashCode())).getPath();
	}

	public void loadAsync(String tag, final String url, final BitmapImageCallback callback) {
		new Thread() {
			public void run() {
				// Runs off the UI thread; callers that touch views must switch to the UI thread
				// themselves.
				callback.onImageLoaded(load(url), url);
			}
		}.start();
	}

	private Bitmap load(String url) {
		// A cached entry, including a stored null from a failed decode, is returned without
		// touching the disk.
		synchronized (bitmaps) {
			if (bitmaps.containsKey(url)) {
				return bitmaps.get(url);
			}
		}
		File file = new File(getImagePath(url));
		try {
			// An existing file is reused as it is; only a missing file triggers a download.
			if (!file.isFile()) {
				byte[] data = LibIOUtil.download(url);
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are not put in the map, so the next call for this URL tries again.
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		synchronized (bitmaps) {
			bitmaps.put(url, bitmap);
		}
		return bitmap;
	}

	/** 不再显示的图片移出内存缓存 */
	public void recycleBitmaps(String tag, Map<String, String> urls) {
		// Only the keys of the map are used; the tag and the values are ignored.
		forget(urls.keySet());
	}

	public void recycleBooleanBitmaps(String tag, Map<String, Boolean> urls) {
		forget(urls.keySet());
	}

	private void forget(Set<String> urls) {
		synchronized (bitmaps) {
			bitmaps.keySet().removeAll(urls);
		}
	}
}
