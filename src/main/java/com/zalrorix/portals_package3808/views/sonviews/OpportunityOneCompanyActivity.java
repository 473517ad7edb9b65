/*
 * Lists one enterprise's supply and demand entries by title and opens the tapped one in
 * OppertunityDetail. onCreate sets up the screen, then hands a request and a progress dialog to
 * Constants.netWork. The callback swaps in the loaded items and builds the adapter. The click
 * listener reads the same items field, so a row's position indexes the list that produced its
 * title.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.entity.opportunity.Opportunity;
import com.zalrorix.portals_package3808.entity.opportunity.OpportunityItem;
import com.zalrorix.portals_package3808.parse.opportunity.OpportunityParse;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个企业的供求信息（"enterpriseId"），点击打开详情
 */
public class OpportunityOneCompanyActivity extends Activity {

	/**
	 * Empty until the network callback replaces it.
	 */
	private List<OpportunityItem> items = new ArrayList<OpportunityItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_list_activity);
		((TextView) findViewById(R.id.titlestr)).setText(R.string.supply);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final ListView list = (ListView) findViewById(R.id.listView);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OpportunityOneCompanyActivity.this, OppertunityDetail.class);
				// Sent as a Serializable extra, which OppertunityDetail reads back with
				// getSerializableExtra.
				intent.putExtra("opportunity", items.get(position));
				startActivity(intent);
			}
		});
		final MyProgressDialog dialog = new MyProgressDialog(this, getString(R.string.loading));
		Constants.netWork(new NetTaskResultInterface() {
			@Override
			public void netTaskResultInterface(BaseEntity entity) {
				// Closed first so the dialog also goes away when the request failed.
				dialog.closeProgressDialog();
				// A null entity means the request failed: an error text is shown and no adapter is
				// set, so the list stays empty.
				if (entity == null) {
					((TextView) findViewById(R.id.text)).setText(R.string.neterror2);
					return;
				}
				items = ((Opportunity) entity).getmOpportunityList();
				// Titles follow item order, so row n shows items.get(n).
				List<String> titles = new ArrayList<String>();
				for (OpportunityItem item : items) {
					titles.add(item.getTitle());
				}
				list.setAdapter(new ArrayAdapter<String>(OpportunityOneCompanyActivity.this,
						android.R.layout.simple_list_item_1, titles));
			}
		}, new OpportunityParse(Constants.companyId, "3", "20", getIntent().getStringExtra("enterpriseId"), "1"),
				dialog, this);
	}
}
