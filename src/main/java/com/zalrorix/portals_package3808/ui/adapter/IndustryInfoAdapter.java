/*
 * Backs a news list in which each row shows either a three-image layout or a default layout,
 * chosen by the item's type field. getView creates or reuses the row's element and lets it render
 * the item under the adapter's TAG. While binding, it records every non-empty image URL it shows
 * in a shared map. recycleBitmaps later hands that map and the TAG to the shared image loader, so
 * bitmaps are released only for URLs that this adapter actually displayed.
 */
package com.zalrorix.portals_package3808.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrorix.android.util.AsyncTaskLoaderImage;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;
import com.zalrorix.portals_package3808.ui.adapter.element.IndustryInfo3ImageElement;
import com.zalrorix.portals_package3808.ui.adapter.element.IndustryInfoDefaultElement;
import com.zalrorix.portals_package3808.ui.adapter.element.ListElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndustryInfoAdapter extends BaseMenhuAdapter{
	
	/**
	 * These two values must stay 0 and 1, because ListView expects view types to run from 0 to
	 * getViewTypeCount() - 1, which is 2 here.
	 */
	private static final int TYPE_ITEM = 0x00;
	private static final int TYPE_3_IMAGE = 0x01;
	
	/**
	 * 需要保存的url
	 */
	private Map<String, String> urls;
	
	private String TAG;

	private List<InformationItem> industryInfoModels;

	public IndustryInfoAdapter(Context context, String TAG, List<InformationItem> industryInfoModels) {
		super(context);
		this.industryInfoModels = industryInfoModels;
		this.TAG = TAG;
		urls = new HashMap<String, String>();
	}

	@Override
	public int getCount() {
		return industryInfoModels.size();
	}

	@Override
	public InformationItem getItem(int position) {
		return industryInfoModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		InformationItem model = industryInfoModels.get(position);
		
		// Only a type of exactly 1 selects the three-image row; 0, or any other code, falls back
		// to the default row.
		if(model.getType() == 1) {
			return TYPE_3_IMAGE;
		} else {
			return TYPE_ITEM;
		} 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InformationItem industryInfoModel = industryInfoModels.get(position);
		ListElement listElement = null;
		
		if(convertView == null) {
			if(getItemViewType(position) == TYPE_3_IMAGE) {
				listElement = new IndustryInfo3ImageElement(context);
			}else {
				listElement = new IndustryInfoDefaultElement(context);
			}
			// Every element class must be a LinearLayout for this cast to hold. The element is
			// kept as the tag so a recycled view gives back the same element, and ListView
			// recycles only within one view type, so the element's kind matches this row.
			convertView = (LinearLayout) listElement;
			convertView.setTag(listElement);
		} else {
			listElement = (ListElement) convertView.getTag();
		}
		
		// Only the key set of urls matters, since each value is null; putting a URL a second time
		// leaves one entry. For example, a three-image item binds up to three keys, while a
		// default item binds at most one.
		if(getItemViewType(position) == TYPE_3_IMAGE) {
			if(!TextUtils.isEmpty(industryInfoModel.getImg_url())) {
				urls.put(industryInfoModel.getImg_url(), null);
			}
			if(!TextUtils.isEmpty(industryInfoModel.getImgUrl1())) {
				urls.put(industryInfoModel.getImgUrl1(), null);
			}
			if(!TextUtils.isEmpty(industryInfoModel.getImgUrl2())) {
				urls.put(industryInfoModel.getImgUrl2(), null);
			}
		} else {
			if(!TextUtils.isEmpty(industryInfoModel.getImg_url())) {
				urls.put(industryInfoModel.getImg_url(), null);
			}
		}
		
		listElement.updateView(industryInfoModel, TAG);

		return convertView;
	}

	public List<InformationItem> getIndustryInfoModels() {
		return industryInfoModels;
	}

	public void setIndustryInfoModels(List<InformationItem> industryInfoModels) {
		this.industryInfoModels = industryInfoModels;
	}

	public void recycleBitmaps() {
		// Uses the URLs gathered by getView and the same TAG that rows pass to updateView.
		AsyncTaskLoaderImage.getInstance(context).recycleBitmaps(TAG, urls);
	}
	
	public void refresh(List<InformationItem> L) {
		// The list is cleared and refilled in place, so the List object given to the constructor
		// or to setIndustryInfoModels changes as well.
		industryInfoModels.clear();
		industryInfoModels.addAll(L);
		notifyDataSetChanged();
	}

	public void addData(List<InformationItem> L) {
		industryInfoModels.addAll(L);
		notifyDataSetChanged();
	}
}
