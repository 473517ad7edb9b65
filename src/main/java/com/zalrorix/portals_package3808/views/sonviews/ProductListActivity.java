/*
 * Lists the products of one category whose id and name come from the intent, fetching pages from
 * the main URL through CategoryProdParse. The first page goes to back, which replaces
 * mCateProduct; each later page goes to backMore, which appends its products and takes over its
 * page flag and number. The adapter drives paging itself: rendering the trailing row while the
 * page flag contains "down" requests the next page, and moreTask stops a second request from
 * starting while one is pending. Tapping a product opens ProductIntro with a copy of every loaded
 * product and the tapped position.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.parse.cate_product.CategoryProdParse;
import com.zalrorix.portals_package3808.parse.cate_product.CategoryProduct;
import com.zalrorix.portals_package3808.parse.yellow1_8.Product;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;

import java.util.ArrayList;
import java.util.List;

/** 
 * 某个类别的产品列表页 
 *
 */

public class ProductListActivity extends Activity {
	/**
	 * Stays null until the first page arrives; the adapter meanwhile shows a single nodata row.
	 */
	private CategoryProduct mCateProduct; // 产品数据 
	private TextView cateview; 
	private ListAdapter mListAdapter ;
	private MyProgressDialog myProgressDialog;
	private NetTask moreTask; // the next-page request on its way; a cancelled one no longer counts
	private String categoryId; 
	private String categoryName=""; 
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.productcate);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});
		categoryId = getIntent().getStringExtra("categoryId"); 
		categoryName=getIntent().getStringExtra("categoryName"); 
		// Without a category id no request is made and the list keeps showing its nodata row.
		if (categoryId != null) { 
			netWork_25(categoryId, "",false); 
		} 
		cateview = (TextView) findViewById(R.id.subcategory);
		cateview.setText(categoryName);
		 ListView listView = (ListView) findViewById(R.id.list_view); 
		 // The adapter is created after the first request starts, which is why back checks
		 // mListAdapter for null before refreshing.
		 mListAdapter = new ListAdapter(); 
		listView.setAdapter(mListAdapter); 
		listView.setOnItemClickListener(clickItem); 
	} 
	/** 
	 * 网络请求方法
	 * @param categoryId 类别id
	 * @param pageNum 请求第几页
	 * @param isMore 是否加载更多
	 */
	private void netWork_25(String categoryId,String pageNum,boolean isMore) { 
		// One dialog is created lazily and reused for the first page and every later page.
		if(myProgressDialog == null){
			myProgressDialog = new MyProgressDialog(this,getString(R.string.loading));
		}
		CategoryProdParse baseParse = new CategoryProdParse(categoryId,pageNum); 
		NetTask task=null;
		if(isMore){
			task=new NetTask(backMore, baseParse, this);
			// Only load-more requests are recorded, because only they are guarded against
			// duplicates.
			moreTask=task;
		}else{
			task = new NetTask(back, baseParse, this); 
		}
		myProgressDialog.showProgressDialog(task);
		String url = UrlControlUtil.getInstance(this).getMainUrl();
		task.execute(url); 
	} 
	/** 
	 * 请求是后解析数据，更新view 
	 */
	private NetTaskResultInterface back = new NetTaskResultInterface() { 
		public void netTaskResultInterface(BaseEntity myBaseEntity) { 
			if (myBaseEntity != null && myBaseEntity instanceof CategoryProduct) { 
				// The first page replaces any earlier data rather than merging with it.
				mCateProduct = (CategoryProduct) myBaseEntity; 
				if (mListAdapter != null) { 
					mListAdapter.notifyDataSetChanged(); 
				} 
			} 
			myProgressDialog.closeProgressDialog();
		} 
	};
	//加载更多完成
	private NetTaskResultInterface backMore = new NetTaskResultInterface() { 
		public void netTaskResultInterface(BaseEntity myBaseEntity) { 
			// Cleared before the result is checked, so even a failed page lets the next render of
			// the trailing row try again.
			moreTask = null;
			if (myBaseEntity != null && myBaseEntity instanceof CategoryProduct) { 
				CategoryProduct newCateProduct = (CategoryProduct) myBaseEntity;
				// Paging state comes from the newest page, so the next request number and the
				// presence of the loading row follow it; e.g. after receiving pageNum "2" the next
				// request asks for page 3.
				mCateProduct.setPageFlag(newCateProduct.getPageFlag());
				mCateProduct.setPageNum(newCateProduct.getPageNum());
				List<Product> productList=newCateProduct.getProductList();
				int len=productList == null ? 0 : productList.size();
				for(int i=0;i<len;i++){
					// mCateProduct is non-null here, since the trailing row that starts a
					// load-more exists only after back has stored a non-empty first page.
					mCateProduct.getProductList().add(productList.get(i));
				}
				if (mListAdapter != null) { 
					mListAdapter.notifyDataSetChanged(); 
				} 
			} 
			myProgressDialog.closeProgressDialog();
		} 
	}; 
	private AdapterView.OnItemClickListener clickItem = new AdapterView.OnItemClickListener() { 
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
			// Guards clicks on the nodata row and on the load-more row, whose position is past the
			// list end.
			if (mCateProduct != null && position < mCateProduct.getProductList().size()) { 
				openProDetail(position); 
			} 
		} 
	}; 
	/** 
	 * 打开详细 
	 *  
	 * @param position 选中的产品位置
	 */ 
	private void openProDetail(int position) { 
		Intent intent = new Intent();
		intent.setClass(this, ProductIntro.class);
		// The products are copied into an ArrayList because putParcelableArrayListExtra accepts
		// only that type.
		ArrayList<Product> newProductList = new ArrayList<Product>();
		List<Product> productList = mCateProduct.getProductList();
		for (int i = 0; i < productList.size(); i++) {
			newProductList.add(productList.get(i));
		}
		intent.putParcelableArrayListExtra("productList", newProductList);
		intent.putExtra("position", position);
		startActivity(intent);
	} 
	/**
	 * 数据源
	 *
	 */
	private class ListAdapter extends BaseAdapter { 
		@Override 
		public int getCount() {
			// Counts the products plus one loading row when the page flag contains "down", or a
			// single row when there are none; e.g. 10 products with "down" give 11, and index 10
			// is the loading row.
			int size=0;
			if (mCateProduct != null && mCateProduct.getProductList() != null && mCateProduct.getProductList().size() > 0) { 
				if(mCateProduct.getPageFlag().indexOf("down")!=-1){
					size++;
				}
				size+=mCateProduct.getProductList().size();
			}else{
				size=1;
			}
			return size;
		} 
		@Override 
		public Object getItem(int position) { 
			return null; 
		} 
		@Override 
		public long getItemId(int position) { 
			return 0; 
		} 
		@Override 
		public View getView(int position, View convertView, ViewGroup parent) { 
			if (mCateProduct == null ||mCateProduct.getProductList() == null ||mCateProduct.getProductList().size() < 1) { 
			    convertView=getLayoutInflater().inflate(R.layout.nodata, null);
			} else { 
				// Rendering the trailing row fires the next-page request, unless one is still on
				// its way, and shows it as a loading row.
				if(position==getCount()-1&&mCateProduct.getPageFlag().indexOf("down")!=-1){//如果有下一页,并且是最后一个,直接网络请求
					// Falls back to page 1 when pageNum does not parse as a number; "3" gives 4.
					int pageNumNew=1;
					try{
						pageNumNew=Integer.parseInt(mCateProduct.getPageNum())+1;
					}catch (Exception e) {
					}
					if (moreTask == null || moreTask.isCancelled()) {
						netWork_25(categoryId, pageNumNew+"",true);
					}
					// The loading row is always inflated fresh from the nodata layout, not taken
					// from the recycled view.
					convertView = getLayoutInflater().inflate(R.layout.nodata, null);
					((TextView) convertView.findViewById(R.id.nodatatext)).setText(R.string.loading);
				}else{
					if (convertView == null) { 
						convertView = getLayoutInflater().inflate(R.layout.prod_list_item, null); 
					} 
					String prodName = mCateProduct.getProductList().get(position).getProductName();
					TextView productText = (TextView) convertView.findViewById(R.id.prod_name);
					// A recycled view may be a nodata layout without prod_name, in which case a
					// fresh item layout replaces it.
					if(productText==null){
						convertView = getLayoutInflater().inflate(R.layout.prod_list_item, null); 
						productText = (TextView) convertView.findViewById(R.id.prod_name);
					}
					
					productText.setText(prodName);
					String companyName = mCateProduct.getProductList().get(position).getEnterpriseName();
					if(companyName!=null){
						TextView cateText = (TextView) convertView.findViewById(R.id.comp_name);
						cateText.setText(companyName);
					}
					// The VIP icon shows only when the flag is exactly "yes"; any other value
					// hides it.
					if (mCateProduct.getProductList().get(position).getIsVip().equals("yes")) {
						((ImageView) convertView.findViewById(R.id.isvipid))
								.setVisibility(View.VISIBLE);
					} else {
						((ImageView) convertView.findViewById(R.id.isvipid))
								.setVisibility(View.GONE);
					}
				}
			} 
			return convertView; 
		} 
	} 
}
