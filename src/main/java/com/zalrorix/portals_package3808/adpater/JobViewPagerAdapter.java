/*
 * Pages through Job items in a ViewPager, each page showing an asynchronously loaded image, the
 * job title and an "n/total" counter. refresh copies in the items. Tapping a page reads its Job
 * from the view tag and opens JobDetailActivity with it as the "job" extra. Each page is created
 * in instantiateItem, added to the container and returned as its own key; isViewFromObject
 * compares by identity and destroyItem removes it.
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
import com.zalrorix.portals_package3808.parse.job.Job;
import com.zalrorix.portals_package3808.utils.image.AsyncImageLoader;
import com.zalrorix.portals_package3808.views.sonviews.JobDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class JobViewPagerAdapter extends PagerAdapter {

	private Activity mContext;
	private List<Job> adListItems = new ArrayList<Job>();
	private AsyncImageLoader imageLoader;

	/** 构造 */
	public JobViewPagerAdapter(Context context) {
		// The context must be an Activity, because instantiateItem uses its layout inflater and
		// starts the detail screen from it.
		mContext = (Activity) context;
		imageLoader = new AsyncImageLoader();
	}

	/** 刷新数据 */
	public void refresh(List<Job> l) {
		adListItems.clear();
		adListItems.addAll(l);
		notifyDataSetChanged();
	}

	/** 数目 */
	@Override
	public int getCount() {
		return adListItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	/** 获得视图 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		Job item = adListItems.get(position);
		View iView = mContext.getLayoutInflater().inflate(R.layout.image, null);

		// 图片
		final ImageView newImg = (ImageView) iView.findViewById(R.id.newsimg);

		newImg.setImageResource(R.drawable.companyitembg);
		String picPath = item.getImg_url();
		newImg.setImageBitmap(null);
		// The image view stays empty until the loader calls back with the bitmap for picPath and
		// the callback sets it on this page's view.
		imageLoader.loadLoadingDrawable(picPath, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap mBitmap, String imageUrl) {

				newImg.setImageBitmap(mBitmap);
			}
		});
		// The tag carries the Job to the click handler, which reads it from the clicked view and
		// not from position.
		iView.setTag(item);
		iView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Job job = (Job) v.getTag();
				Intent it = new Intent(mContext, JobDetailActivity.class);
				it.putExtra("job", job);
				mContext.startActivity(it);
			}
		});
		// 标题
		final TextView newsTitle = (TextView) iView.findViewById(R.id.newsid);
		newsTitle.setText(item.getTitle());

		// 位置
		final TextView positionText = (TextView) iView
				.findViewById(R.id.position);
		// The counter is 1-based: position 2 of 10 jobs shows "3/10".
		String pstr = (position + 1) + "/" + adListItems.size();
		positionText.setText(pstr);
		container.addView(iView);
		return iView;
	}

	/** 销毁数据 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
