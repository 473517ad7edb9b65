/*
 * Books the product given under "productId" by sending a "portal2.12" XML request. The request
 * carries the company id, the logged-in mobile number, and the name, count and note the user
 * typed. A reply is parsed into a LoginResult whose message is shown, and a "yes" result closes
 * the page.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.login.LoginResult;
import com.zalrorix.portals_package3808.parse.subscription.SubscriptionParse;

import org.xmlpull.v1.XmlPullParser;

/**
 * 预订产品（"productId"，portal2.12），以登录的手机号预订
 */
public class BookActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_activity);
		((TextView) findViewById(R.id.titlestr)).setText(R.string.book);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.book_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are read and trimmed at click time, so each tap sends the current input.
				book(text(R.id.book_name), text(R.id.book_count), text(R.id.book_content));
			}
		});
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	private void book(final String name, final String count, final String content) {
		// Read from the launching intent on each booking.
		final String productId = getIntent().getStringExtra("productId");
		AbstractBaseParser parser = new AbstractBaseParser() {
			@Override
			public String getBackTestXML() {
				return null;
			}

			@Override
			public String getSendXML() {
				// The mobile number is the one LoginActivity stores in Constants.mobileNumber
				// after a successful login; name, count and content pass through xmlText before
				// insertion.
				return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>portal2.12</mode>"
						+ "<portal_id>" + Constants.companyId + "</portal_id><product_id>" + productId
						+ "</product_id><mobile>" + Constants.mobileNumber + "</mobile><name>" + xmlText(name)
						+ "</name><count>" + xmlText(count) + "</count><content>" + xmlText(content)
						+ "</content><from>android</from></dns>";
			}

			@Override
			public BaseEntity myParser(XmlPullParser xmlPullParser) {
				return SubscriptionParse.parseResult(xmlPullParser);
			}
		};
		final MyProgressDialog dialog = new MyProgressDialog(this, getString(R.string.loading));
		Constants.netWork(new NetTaskResultInterface() {
			@Override
			public void netTaskResultInterface(BaseEntity entity) {
				dialog.closeProgressDialog();
				if (entity == null) {
					// Null means the request failed: a failure toast is shown and the page stays
					// open.
					Toast.makeText(BookActivity.this, R.string.net_failure, Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(BookActivity.this, ((LoginResult) entity).getMsg(), Toast.LENGTH_SHORT).show();
				// Any result other than "yes" keeps the form open so the user can correct it and
				// retry.
				if ("yes".equals(((LoginResult) entity).getResult())) {
					finish();
				}
			}
		}, parser, dialog, this);
	}
}
