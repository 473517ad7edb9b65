/*
 * Opens the device's map app at an EnterpriseIntro's coordinates, labelled with its address, then
 * closes itself at once; showMap is shared with AroundMapActivity.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.parse.yellow1_7.EnterpriseIntro;

/**
 * 把企业的位置和地址交给设备的地图（geo:）
 */
public class CompanyMapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EnterpriseIntro intro = (EnterpriseIntro) getIntent().getSerializableExtra("enterpriseIntro");
		String position = intro.getLat() + "," + intro.getLng();
		// For lat 30.1, lng 120.2 and address X this gives geo:30.1,120.2?q=30.1%2C120.2(X), since
		// Uri.encode escapes the comma but keeps the parentheses.
		showMap(this, "geo:" + position + "?q=" + Uri.encode(position + "(" + intro.getAddress() + ")"));
		// The activity has no layout of its own, so it finishes right after handing off.
		finish();
	}

	/** 打开设备的地图，没有地图应用时提示 */
	static void showMap(Activity activity, String geoUri) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.no_map, Toast.LENGTH_SHORT).show();
		}
	}
}
