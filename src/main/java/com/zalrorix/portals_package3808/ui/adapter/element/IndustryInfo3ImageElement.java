/*
 * Draws a news list row with a title, an optional topic or video badge, and three thumbnails sized
 * to share the available width. The constructor computes that width once: display width minus
 * 40dp. Each image then gets a one-shot layout listener that sets its size from that width.
 * updateView tags each image with its URL, puts in a placeholder background and asks the shared
 * loader for the bitmap. The loader callback is posted to the handler, and the picture fades in as
 * the background only if the image's tag still matches.
 */
package com.zalrorix.portals_package3808.ui.adapter.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrorix.android.util.AsyncTaskLoaderImage;
import com.zalrorix.android.util.PhoneUtil;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;

public class IndustryInfo3ImageElement extends LinearLayout implements ListElement {
	public InformationItem industryInfoModel;
	private TextView title_text;
	private ImageView content_img;
	private ImageView subject_img;
	private ImageView content_img1;
	private ImageView content_img2;
	
	
	private String TAG;
	private Handler handler = new Handler();
	
	/**
	 * Usable row width in pixels. Example: a 1080px display at density 3 gives 40dp = 120px, so
	 * the width is 960 and each image is 320 wide.
	 */
	private int totalWidth = 0;
	private Context context;

	public IndustryInfo3ImageElement(Context context) {
		super(context);
		totalWidth = PhoneUtil.getDisplayWidth(context);
		totalWidth -= PhoneUtil.dip2px(context, 40.0F);
		this.context = context;
		// totalWidth and context are set before initView; the resize listeners and the image loads
		// read them later.
		initView(context);
	}

	@Override
	public void initView(Context context) {
     	View convertView = LayoutInflater.from(context).inflate(R.layout.industry_info_3image_item, this, true);
		initViews(convertView);
	}

	public void initViews(View convertView) {
		title_text = (TextView) convertView.findViewById(R.id.title_text);
		content_img = (ImageView) convertView.findViewById(R.id.content_img);
		subject_img = (ImageView) convertView.findViewById(R.id.subject_img);
		content_img1 = (ImageView) convertView.findViewById(R.id.content_img1);
		content_img2 = (ImageView) convertView.findViewById(R.id.content_img2);
		
		resizeImageView(content_img);//动态去调ImageView的宽度和高度。
		resizeImageView(content_img1);
		resizeImageView(content_img2);
	}

	@Override
	public void updateView(Object object, final String TAG) {
		industryInfoModel = (InformationItem)object;
		this.TAG = TAG;
		title_text.setText(industryInfoModel.getTitle());
		// The topic badge takes precedence over the video badge; "yes".equals(...) is false for
		// null, so a missing flag counts as no.
		if("yes".equals(industryInfoModel.getIsSubject())){
			subject_img.setBackgroundResource(R.drawable.special_topic_icon);
			subject_img.setVisibility(View.VISIBLE);
		}else if("yes".equals(industryInfoModel.getHasVideo())){
			subject_img.setBackgroundResource(R.drawable.video_icon);
			subject_img.setVisibility(View.VISIBLE);
		}else{
		    subject_img.setVisibility(View.GONE);
		}
		
		//第一张图片
		String imageUrl = industryInfoModel.getImg_url();
		// The tag is set even for an empty URL, so a pending callback for this row's previous URL
		// fails the tag check. The placeholder background replaces any faded-in picture left from
		// before.
		content_img.setTag(imageUrl);
		content_img.setBackgroundResource(R.drawable.default_160_110);
		if (!TextUtils.isEmpty(imageUrl)) {
			updateImage(imageUrl, content_img);
		}
		
		//第二张图片
        String imageUrl1 = industryInfoModel.getImgUrl1();
        content_img1.setTag(imageUrl1);
        content_img1.setBackgroundResource(R.drawable.default_160_110);
        if (!TextUtils.isEmpty(imageUrl1)) {
            updateImage(imageUrl1, content_img1);
        }
		
		//第三张图片
        String imageUrl2 = industryInfoModel.getImgUrl2();
        content_img2.setTag(imageUrl2);
        content_img2.setBackgroundResource(R.drawable.default_160_110);
        if (!TextUtils.isEmpty(imageUrl2)) {
            updateImage(imageUrl2, content_img2);
        }
	}

	/**
	 * Waits for a layout pass and then sets a fixed size. Example with totalWidth 960: width 960/3
	 * = 320, height 320*135/180 = 240, all in integer division.
	 */
	private void resizeImageView(final ImageView imageView) {
		ViewTreeObserver observer = imageView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// LayoutParams here resolves to LinearLayout.LayoutParams, so the image's parent
				// in the layout must be a LinearLayout or the cast fails.
				LayoutParams params = (LayoutParams) imageView.getLayoutParams();
				int temWidth = totalWidth/3;
				params.width = temWidth;
				params.height = temWidth*135/180;
				imageView.setLayoutParams(params);
				// The listener removes itself; otherwise setLayoutParams would trigger another
				// layout and call it again on every pass.
				imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	private void updateImage(String imageUrl , final ImageView content_img) {
		AsyncTaskLoaderImage.getInstance(context).loadAsync(TAG, imageUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {
			@Override
			public void onImageLoaded(final Bitmap bitmap, final String imageUrl) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Skips bitmaps that are null or already recycled, and results whose URL
						// no longer matches the view's tag because the row has since been rebound.
						if (bitmap != null && !bitmap.isRecycled() && imageUrl.equals(content_img.getTag())) {
			                // Fades from transparent to the bitmap over 150 ms. It is set as the
			                // background, the same slot that holds the placeholder.
			                TransitionDrawable td = new TransitionDrawable(new Drawable[] {
			                        new ColorDrawable(Color.TRANSPARENT),
			                        new BitmapDrawable(context.getResources(), bitmap)
			                });
			                content_img.setBackgroundDrawable(td);
			                td.startTransition(150);
						}
					}
				});
			}
		});
	}

}
