/*
 * Shows the Job passed under "job" on the shared detail page. The subtitle is the company and the
 * date, two spaces apart, followed by the job's content and content URL.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.os.Bundle;

import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.parse.job.Job;

/**
 * 一个职位（"job"）
 */
public class JobDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Job job = (Job) getIntent().getSerializableExtra("job");
		OppertunityDetail.showDetail(this, R.string.job_detail, job.getTitle(), job.getCompanyName() + "  " + job.getDate(),
				job.getContent(), job.getContent_url());
	}
}
