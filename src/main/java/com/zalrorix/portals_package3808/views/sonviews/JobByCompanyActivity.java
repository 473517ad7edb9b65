/*
 * Lists the jobs of the enterprise given under "enterId", with a pager of the same jobs as the
 * list header. One request through Constants.netWork with a JobParse fills both adapters from the
 * same info list. Tapping a row opens JobDetailActivity with that row's job.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.adpater.JobAdapter;
import com.zalrorix.portals_package3808.adpater.JobViewPagerAdapter;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.parse.job.JobEntity;
import com.zalrorix.portals_package3808.parse.job.JobParse;

/**
 * 一个企业的招聘（"enterId"）：列表和顶部的职位轮播，点击打开职位详情
 */
public class JobByCompanyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_list_activity);
		((TextView) findViewById(R.id.titlestr)).setText(R.string.jobs);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final ListView list = (ListView) findViewById(R.id.listView);
		View headView = getLayoutInflater().inflate(R.layout.my_viewpager, null, false);
		final JobViewPagerAdapter pagerAdapter = new JobViewPagerAdapter(this);
		((ViewPager) headView.findViewById(R.id.viewpager)).setAdapter(pagerAdapter);
		// The header is added before setAdapter, which ListView requires for headers before API
		// 19.
		list.addHeaderView(headView);
		final JobAdapter adapter = new JobAdapter(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header shifts row positions by one, so the job is taken from the row's
				// ViewHolder tag rather than from position; views without that tag are ignored.
				if (view.getTag() instanceof JobAdapter.ViewHolder) {
					Intent intent = new Intent(JobByCompanyActivity.this, JobDetailActivity.class);
					intent.putExtra("job", ((JobAdapter.ViewHolder) view.getTag()).data);
					startActivity(intent);
				}
			}
		});
		final MyProgressDialog dialog = new MyProgressDialog(this, getString(R.string.loading));
		Constants.netWork(new NetTaskResultInterface() {
			@Override
			public void netTaskResultInterface(BaseEntity entity) {
				dialog.closeProgressDialog();
				if (entity == null) {
					((TextView) findViewById(R.id.text)).setText(R.string.neterror2);
					return;
				}
				adapter.refresh(((JobEntity) entity).getInfo_list());
				pagerAdapter.refresh(((JobEntity) entity).getInfo_list());
			}
		}, new JobParse(Constants.companyId, "8", "20", getIntent().getStringExtra("enterId"), "1", "", ""), dialog, this);
	}
}
