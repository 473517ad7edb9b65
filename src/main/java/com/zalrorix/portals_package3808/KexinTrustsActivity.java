/*
 * Extends KexinActivity with two hooks: a flag parsed from a string resource, which is true only
 * when the text is "true" in any case, and a next step that opens PortalsActivity and finishes
 * this activity.
 */
package com.zalrorix.portals_package3808;

import android.content.Intent;

import dns.kexin.sdk.KexinActivity;

public class KexinTrustsActivity extends KexinActivity {

	@Override
	protected boolean isBeginCloseThisAcitivity() {
		return Boolean.parseBoolean(this.getResources().getString(R.string.isbeginclosethisacitivity));
	}

	@Override
	protected void doNext() {
		Intent intent = new Intent(getApplicationContext(),
				PortalsActivity.class);
		startActivity(intent);
		this.finish();
	}

}
