/*
 * Shows the news items of one special topic whose id arrives as the "newsId" extra. onCreate
 * builds the list with an empty IndustryInfoAdapter, then setData fetches the topic through
 * IndustryNewsParse from the main URL under a progress dialog. back hands the parsed item list to
 * adapter.refresh. Tapping an item opens NewsDetail with that item.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.entity.industrynews.IndustryNews;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;
import com.zalrorix.portals_package3808.parse.industrynews.IndustryNewsParse;
import com.zalrorix.portals_package3808.ui.adapter.IndustryInfoAdapter;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;

import java.util.ArrayList;

public class SpecialActivity extends Activity {

    private String newsId ;//专题id
    private IndustryInfoAdapter adapter;
    private ListView listView;
    private MyProgressDialog myProgressDialog = null;
    protected static String TAG;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.special_activity);
	newsId = getIntent().getStringExtra("newsId");
	initView();
	setData();
    }

    private void initView() {
    	((TextView)findViewById(R.id.titlestr)).setText(getString(R.string.special_str));
	    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {        
		    @Override
		    public void onClick(View v) {
			SpecialActivity.this.finish();
		    }
	    });
		listView = (ListView) findViewById(R.id.listView);
		adapter = new IndustryInfoAdapter(this, TAG,
				new ArrayList<InformationItem>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			    // Subtracting the header count turns a list position into an adapter index; with
			    // no headers the two are the same.
			    InformationItem infomodel = SpecialActivity.this.adapter.getItem(position-SpecialActivity.this.listView.getHeaderViewsCount());
			    Intent intent = new Intent(SpecialActivity.this,NewsDetail.class);
			    intent.putExtra("news", infomodel);
			    SpecialActivity.this.startActivity(intent);
			}
		});
    }
	/**
	 * 设置数据
	 */
	private void setData() {
		IndustryNewsParse  baseParse = new IndustryNewsParse(newsId);
		NetTask task = new NetTask(back, baseParse, this);
		if (myProgressDialog == null) {
			myProgressDialog = new MyProgressDialog(this, getString(R.string.loading));
		}
		// The dialog cannot be cancelled, so the user waits until the topic request returns.
		myProgressDialog.setCancelable(false);
		myProgressDialog.showProgressDialog(task);
		task.execute(UrlControlUtil.getInstance(this).getMainUrl());
	}

	/**
	 * 网络请求结果回调
	 */
    private NetTaskResultInterface back = new NetTaskResultInterface() {

		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (myBaseEntity != null
					&& myBaseEntity instanceof IndustryNews) {
				IndustryNews mNews = (IndustryNews) myBaseEntity;
				Log.e("tag", "mNews.getInfo_list().size() = " + mNews.getInfo_list().size());
				adapter.refresh(mNews.getInfo_list());
			}
			// The dialog is closed whether or not the result parsed as IndustryNews.
			if (myProgressDialog != null) {
				myProgressDialog.closeProgressDialog();
			}
		}
	};
    
}
