/*
 * Draws a news list row with a title, summary text, an optional topic or video badge and one
 * thumbnail. updateView binds an InformationItem and resets the image. It starts a background load
 * only when a URL exists, and hides the image when there is none. The loaded bitmap is applied on
 * the handler's thread only if the view's tag still holds the same URL.
 */
package com.zalrorix.portals_package3808.ui.adapter.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrorix.android.util.AsyncTaskLoaderImage;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;

public class IndustryInfoDefaultElement extends LinearLayout implements ListElement {
	public InformationItem industryInfoModel;
	private TextView title_text;
	private TextView content_text;
	private ImageView content_img;
	private ImageView subject_img;
	private Handler handler = new Handler();
	private Context context;

	public IndustryInfoDefaultElement(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	@Override
	public void initView(Context context) {
     	View convertView = LayoutInflater.from(context).inflate(R.layout.news_item, this, true);
		initViews(convertView);
	}

	public void initViews(View convertView) {
		title_text = (TextView) convertView.findViewById(R.id.newstext_title);
		content_text = (TextView) convertView.findViewById(R.id.newstext_content);
		content_img = (ImageView) convertView.findViewById(R.id.newstext_img);
		subject_img = (ImageView) convertView.findViewById(R.id.subject_img);
	}

	@Override
	public void updateView(Object object, final String TAG) {
		industryInfoModel = (InformationItem)object;
		title_text.setText(industryInfoModel.getTitle());
		content_text.setText(industryInfoModel.getContent());
		// A topic flag wins over a video flag; a null flag counts as no badge.
		if("yes".equals(industryInfoModel.getIsSubject())){
			subject_img.setBackgroundResource(R.drawable.special_topic_icon);
			subject_img.setVisibility(View.VISIBLE);
		}else if("yes".equals(industryInfoModel.getHasVideo())){
			subject_img.setBackgroundResource(R.drawable.video_icon);
			subject_img.setVisibility(View.VISIBLE);
		}else{
		    subject_img.setVisibility(View.GONE);
		}
		String imageUrl = industryInfoModel.getImg_url();
		// Tagged even when empty, so a late result for an older URL on a reused row fails the tag
		// check. The earlier item's picture is cleared, so the placeholder shows until this one loads.
		content_img.setTag(imageUrl);  
		content_img.setImageDrawable(null);
		content_img.setBackgroundResource(R.drawable.default_160_110);				
		// An empty or null URL hides the image entirely instead of leaving the placeholder
		// showing.
		if (!TextUtils.isEmpty(imageUrl)) {
		    content_img.setVisibility(View.VISIBLE);
			AsyncTaskLoaderImage.getInstance(context).
			loadAsync(TAG, imageUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {
				@Override
				public void onImageLoaded(final Bitmap bitmap, final String imageUrl) {
					// The update is posted to the handler because the view must be changed on the
					// thread that created this element.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Drops null or recycled bitmaps and results for a URL other than the
							// one now in the tag.
							if (bitmap != null && !bitmap.isRecycled() && imageUrl.equals(content_img.getTag())) {
								content_img.setImageBitmap(bitmap); 
							}
						}
					});
				}
			});
		}else{
		    content_img.setVisibility(View.GONE);
		}
	}

}
