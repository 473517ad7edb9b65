/*
 * Pages through Enterprise items in a ViewPager, each page showing an asynchronously loaded image,
 * a title and an "n/total" counter. refresh supplies the items and the category name, which is
 * kept for the click handler. Tapping a page reads its Enterprise from the view tag, builds an
 * Exhibition with its id, name, web and comment URLs and the category, and opens ExhibitionDetail
 * with it.
 */
package com.zalrorix.portals_package3808.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.parse.yellow1_2.Enterprise;
import com.zalrorix.portals_package3808.parse.yellow1_2.Exhibition;
import com.zalrorix.portals_package3808.utils.image.AsyncImageLoader;
import com.zalrorix.portals_package3808.views.sonviews.ExhibitionDetail;

import java.util.ArrayList;
import java.util.List;

public class ExhibitionViewPagerAdapter extends PagerAdapter {

	private Activity mContext;
	private List<Enterprise> adListItems = new ArrayList<Enterprise>();
	private AsyncImageLoader imageLoader;
	/**
	 * Null until refresh sets it; the click handler reads it at tap time, so a refresh in between
	 * changes what is sent.
	 */
	private String categoryName = null;

	/** 构造 */
	public ExhibitionViewPagerAdapter(Context context) {
		mContext = (Activity) context;
		imageLoader = new AsyncImageLoader();
	}

	public void refresh(List<Enterprise> l, String categoryName) {
		this.categoryName = categoryName;
		adListItems.clear();
		adListItems.addAll(l);
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return adListItems.size();
	}
	
	
	@Override
	public boolean isViewFromObject(View view, Object o) {
		// instantiateItem returns the page view itself as its key, so the key and the view are the
		// same object.
		return view == o;
	}

	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
	
		Enterprise item = adListItems.get(position);
		View iView = mContext.getLayoutInflater().inflate(R.layout.image, null);
		
		// 图片
		final ImageView newImg = (ImageView) iView.findViewById(R.id.newsimg);
		newImg.setImageResource(R.drawable.companyitembg);
		String picPath = item.getImgUrl();
		newImg.setImageBitmap(null);
		// The callback puts the loaded bitmap on this page's image view, reached through the final
		// local variable.
		imageLoader.loadLoadingDrawable(picPath,
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap mBitmap, String imageUrl) {
						newImg.setImageBitmap(mBitmap);
					}
				});
		// The tag carries the Enterprise to the click handler, which reads it from the clicked
		// view and not from position.
		iView.setTag(item);
		iView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext,ExhibitionDetail.class);
				
				Enterprise enterprise = (Enterprise)v.getTag();
				Exhibition mExhibition = new Exhibition();
				mExhibition.setId(enterprise.getId());
				mExhibition.setTitle(enterprise.getName());
				mExhibition.setContentUrl(enterprise.getWebUrl());
				mExhibition.setCommentUrl(enterprise.getCommentUrl());
				mExhibition.setCategoryName(categoryName);
				
				it.putExtra("mExhibition", mExhibition);
				mContext.startActivity(it);
			}
		});
		// 标题
		final TextView newsTitle = (TextView) iView.findViewById(R.id.newsid);
		newsTitle.setText(item.getTitle());
		
		//位置
		final TextView positionText = (TextView) iView.findViewById(R.id.position);
		// The counter is 1-based: position 0 of 5 items shows "1/5".
		String pstr = (position+1)+"/"+adListItems.size();
		positionText.setText(pstr);
		// The page is added to the container here, and destroyItem later removes the same view
		// object.
		container.addView(iView);
		return iView;
	}
	

	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
