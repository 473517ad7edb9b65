/*
 * Lists Job items using a ViewHolder stored in each row's tag, so recycled rows skip the
 * findViewById lookups. getView takes the Job at the position and hands it to the holder's
 * updateView, which fills the title, the company name and a membership badge chosen from the job's
 * isVip code. refresh replaces the adapter's own list, addData appends to it, and both notify the
 * view.
 */
package com.zalrorix.portals_package3808.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.parse.job.Job;
import com.zalrorix.portals_package3808.ui.constant.Menhu3Constant;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter extends BaseAdapter implements Menhu3Constant{

	private Activity mContext;
	private List<Job> list = new ArrayList<Job>();
	
	/**
	 * 构造
	 * 
	 */
	public JobAdapter(Context context ) {
		// The context must be an Activity, because getView uses its layout inflater.
		mContext = (Activity) context;
	}

	/**
	 * 数目
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * 获得项
	 */
	@Override
	public Object getItem(int position) {
		return	list.get(position);
	}

	/**
	 * 获得项id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获得视图
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		

		Job job=list.get(position);
		ViewHolder holder;
		// A new row gets a holder stored as its tag; a recycled row was made here earlier, so its
		// tag casts back to ViewHolder.
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.job_item ,null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.updateView(job);
		return convertView;
	}


	public void refresh(List<Job> l) {
		list.clear();
		list.addAll(l);
		notifyDataSetChanged();
	}
	public void addData(List<Job> l) {
		list.addAll(l);
		notifyDataSetChanged();
	}
	
	/**
	 * Holds the three views of a job_item row and the Job last bound to them.
	 */
	public class ViewHolder {
		private TextView company_name;
		
		private TextView content;
		private ImageView isvipid;
       public Job data;
		public ViewHolder(View view) {
			company_name = (TextView) view.findViewById(R.id.company_name);
			content = (TextView) view.findViewById(R.id.content); // 内容
			isvipid = (ImageView)view.findViewById(R.id.isvipid);
	}
		public void updateView(Job job){
			data = job;
			// The company_name view shows the job title, and the content view shows the company
			// name.
			company_name.setText(job.getTitle());
			content.setText(job.getCompanyName());
			
			// isVip codes: "1" hides the badge; "2" to "7" show the vip, bronze, silver, gold,
			// diamond and crown icons in that order; any other value also hides it. Every branch
			// sets visibility, because the row may be recycled from a job with another code.
			if (job.getIsVip().equals("1")) {
				isvipid.setVisibility(View.GONE);
			} else if (job.getIsVip().equals("2")) // vip
			{
				isvipid.setVisibility(View.VISIBLE);
				isvipid.setImageResource(R.drawable.icon_vip_member);
			}else if (job.getIsVip().equals("3")) // vip
			{
				isvipid.setVisibility(View.VISIBLE);
				isvipid.setImageResource(R.drawable.icon_bronze_member);
			}else if (job.getIsVip().equals("4")) // vip
			{
				isvipid.setVisibility(View.VISIBLE);
				isvipid.setImageResource(R.drawable.icon_silver_member);
			}else if (job.getIsVip().equals("5")) // vip
			{
				isvipid.setVisibility(View.VISIBLE);
				isvipid.setImageResource(R.drawable.icon_gold_member);
			}else if (job.getIsVip().equals("6")) // vip
			{
				isvipid.setVisibility(View.VISIBLE);
				isvipid.setImageResource(R.drawable.icon_diamond_member);
			}else if (job.getIsVip().equals("7")) // vip
			{
				isvipid.setVisibility(View.VISIBLE);
				isvipid.setImageResource(R.drawable.icon_crown_member);
			} else {
				isvipid.setVisibility(View.GONE);
			}
		}
	}
	
}
