/*
 * Downloads and decodes an image on a new thread, caches it in a static map shared by all
 * instances, and calls back on the main thread.
 */
package com.zalrorix.portals_package3808.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zalrorix.android.util.LibIOUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载图片，加载成功后在主线程回调
 */
public class AsyncImageLoader {

	/**
	 * The cache is process-wide; entries are guarded by synchronizing on the map and are never
	 * removed here.
	 */
	private static Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap, String imageUrl);
	}

	public Bitmap loadLoadingDrawable(final String url, final ImageCallback callback) {
		synchronized (cache) {
			if (cache.containsKey(url)) {
				// A cache hit calls back at once on the caller's thread and also returns the
				// bitmap. A miss returns null and calls back later.
				callback.imageLoaded(cache.get(url), url);
				return cache.get(url);
			}
		}
		new Thread() {
			public void run() {
				Bitmap bitmap = null;
				try {
					byte[] data = LibIOUtil.download(url);
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap result = bitmap;
				// A failed download or decode ends silently: there is no callback and nothing is
				// cached, so the next call retries.
				if (result == null) {
					return;
				}
				synchronized (cache) {
					cache.put(url, result);
				}
				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(result, url);
					}
				});
			}
		}.start();
		return null;
	}
}
