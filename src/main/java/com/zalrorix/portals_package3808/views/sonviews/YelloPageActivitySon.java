/*
 * Serves as three screens on one list layout, chosen by the integer "what" extra: an intro text, a
 * product list or a category list. Each branch sets the title and fills the shared names list. The
 * two list branches also add a click listener that opens a further screen. One adapter over names
 * is set at the end for every branch.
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

import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.entity.channel.Channel;
import com.zalrorix.portals_package3808.entity.channel.ChannelList;
import com.zalrorix.portals_package3808.parse.yellow1_8.Product;
import com.zalrorix.portals_package3808.parse.yellow1_8.ProductListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业详情的子页面："what" 0 简介，1 产品（打开产品详情），2 产品分类（打开该分类的产品）
 */
public class YelloPageActivitySon extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_list_activity);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.titlestr);
		ListView list = (ListView) findViewById(R.id.listView);
		final List<String> names = new ArrayList<String>();
		// A missing "what" gives 0, the intro; any value other than 0 or 1 falls to the category
		// branch.
		int what = getIntent().getIntExtra("what", 0);
		// The intro goes into the text view and names stays empty, so the list shows no rows.
		if (what == 0) {
			title.setText(R.string.company_intro);
			((TextView) findViewById(R.id.text)).setText(getIntent().getStringExtra("intro"));
		} else if (what == 1) {
			title.setText(R.string.products);
			ProductListEntity entity = (ProductListEntity) getIntent().getSerializableExtra("entity");
			// The products are copied into a new list, so a null product list just means no rows.
			// That same list goes to ProductIntro with the tapped position, which matches the row
			// because names follow product order.
			final ArrayList<Product> products = new ArrayList<Product>();
			if (entity.getProductList() != null) {
				products.addAll(entity.getProductList());
			}
			for (Product product : products) {
				// Row text is the name, two spaces, then the price.
				names.add(product.getProductName() + "  " + product.getProductPrice());
			}
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(YelloPageActivitySon.this, ProductIntro.class);
					intent.putParcelableArrayListExtra("productList", products);
					intent.putExtra("position", position);
					startActivity(intent);
				}
			});
		} else {
			title.setText(R.string.product_categories);
			final List<Channel> channels = ((ChannelList) getIntent().getSerializableExtra("category")).getChannelVec();
			for (Channel channel : channels) {
				names.add(channel.getSectionName());
			}
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(YelloPageActivitySon.this, ProductListActivity.class);
					// The tapped position indexes channels because names were added in channel
					// order.
					intent.putExtra("categoryId", channels.get(position).getSectionId());
					intent.putExtra("categoryName", channels.get(position).getSectionName());
					startActivity(intent);
				}
			});
		}
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
