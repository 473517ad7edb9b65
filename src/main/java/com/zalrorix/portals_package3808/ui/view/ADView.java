/*
 * Starts hidden and requests one section's ads in "qz1.8" mode. If the reply has a nonempty
 * "list", only its first entry is shown, with its title and image. The helper builds the request
 * and parses the reply, and the task's postExecute receives the result.
 */
package com.zalrorix.portals_package3808.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrorix.android.service.helper.DataAsyncTaskPool;
import com.zalrorix.android.service.helper.DataJsonAsyncTask;
import com.zalrorix.android.service.helper.DataServiceHelper;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.net.BaseMenHuJsonHelper;
import com.zalrorix.portals_package3808.utils.image.AsyncImageLoader;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告条：显示某栏目的第一条广告（qz1.8），没有广告时隐藏
 */
public class ADView extends LinearLayout {

	public ADView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ad_view, this, true);
		// The view stays hidden until an ad arrives, so a failed or empty reply leaves no gap in
		// the layout.
		setVisibility(GONE);
	}

	public void updateView(final int section) {
		BaseMenHuJsonHelper helper = new BaseMenHuJsonHelper(getContext()) {
			@Override
			public HashMap<String, String> createReqParams() {
				HashMap<String, String> tmp = new HashMap<String, String>();
				tmp.put("mode", "qz1.8");
				tmp.put("section", "" + section);
				return createReqJson(tmp);
			}

			@Override
			public Object parseJson(String jsonStr) {
				try {
					// A missing "list" or a malformed reply yields null, which postExecute treats
					// as no ad.
					return new JSONObject(jsonStr).getJSONArray("list");
				} catch (JSONException e) {
					return null;
				}
			}
		};
		new DataAsyncTaskPool().execute(new DataJsonAsyncTask("ADView", new DataServiceHelper() {
			@Override
			public void preExecute() {
			}

			@Override
			public Object doInBackground(Object... params) {
				// Nothing is done here; the helper passed along with the task carries the request.
				return null;
			}

			@Override
			public void postExecute(String TAG, Object result, Object... params) {
				JSONArray ads = (JSONArray) result;
				// Expects the JSONArray that parseJson returns. A null or empty array keeps the
				// view hidden.
				if (ads != null && ads.length() > 0) {
					show(ads.optJSONObject(0));
				}
			}
		}, helper));
	}

	private void show(JSONObject ad) {
		setVisibility(VISIBLE);
		((TextView) findViewById(R.id.ad_title)).setText(ad.optString("title"));
		final ImageView image = (ImageView) findViewById(R.id.ad_img);
		new AsyncImageLoader().loadLoadingDrawable(ad.optString("img_url"), new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap bitmap, String imageUrl) {
				// AsyncImageLoader calls this on the main thread and only with a decoded bitmap,
				// so a failed image leaves the view empty.
				image.setImageBitmap(bitmap);
			}
		});
	}
}
