/*
 * Feeds a pager with one inflated page per advertisement. refresh replaces the whole list and
 * tells the pager to re-read it. instantiateItem builds a page, shows a placeholder image, starts
 * an asynchronous load that swaps in the real bitmap, and adds the page to the container.
 * destroyItem removes that same view again.
 */
package com.zalrorix.portals_package3808.adpater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.entity.industrynews.AdvisementItem;
import com.zalrorix.portals_package3808.utils.image.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯顶部的广告轮播
 */
public class ViewPagerAdapter extends PagerAdapter {

	private Activity mContext;
	/**
	 * refresh copies the caller's elements into this list, so later changes to the caller's list
	 * do not affect the pages until refresh is called again.
	 */
	private List<AdvisementItem> adListItems = new ArrayList<AdvisementItem>();
	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	public ViewPagerAdapter(Activity context) {
		mContext = context;
	}

	public void refresh(List<AdvisementItem> l) {
		adListItems.clear();
		adListItems.addAll(l);
		// Without this call the pager keeps the old getCount and would show stale or out-of-range
		// pages.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return adListItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// Identity comparison works because instantiateItem returns the very view it adds to the
		// container, and destroyItem receives that view back.
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		AdvisementItem item = adListItems.get(position);
		View iView = mContext.getLayoutInflater().inflate(R.layout.image, null);
		final ImageView newImg = (ImageView) iView.findViewById(R.id.newsimg);
		// The placeholder stays visible until the loader's callback delivers a bitmap; newImg is
		// final so the anonymous callback can capture it.
		newImg.setImageResource(R.drawable.companyitembg);
		imageLoader.loadLoadingDrawable(item.getImg_url(), new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap mBitmap, String imageUrl) {
				newImg.setImageBitmap(mBitmap);
			}
		});
		((TextView) iView.findViewById(R.id.newsid)).setText(item.getTitle());
		((TextView) iView.findViewById(R.id.position)).setText((position + 1) + "/" + adListItems.size());
		container.addView(iView);
		return iView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
