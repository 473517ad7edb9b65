/*
 * Lists the yellow-page category names from PortalsActivity.ycList. Tapping one asks the device's
 * map app, through CompanyMapActivity.showMap, to search for that name.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.portals_package3808.PortalsActivity;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.parse.yellow1_2.YellowCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边：列出黄页分类，选中的分类交给设备的地图在附近搜索
 */
public class AroundMapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_list_activity);
		((TextView) findViewById(R.id.titlestr)).setText(R.string.nearby);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final List<String> names = new ArrayList<String>();
		// ycList is static and must be filled before this page opens. names keeps its order, so
		// the click position indexes it directly.
		for (YellowCategory category : PortalsActivity.ycList) {
			names.add(category.getCategoryName());
		}
		ListView list = (ListView) findViewById(R.id.listView);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Coordinates 0,0 with a q query ask the map app to search near the user;
				// Uri.encode escapes spaces and non-ASCII names.
				CompanyMapActivity.showMap(AroundMapActivity.this, "geo:0,0?q=" + Uri.encode(names.get(position)));
			}
		});
	}
}
