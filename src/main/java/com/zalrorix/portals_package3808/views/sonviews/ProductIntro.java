/*
 * Shows the products from a list passed in the intent one at a time, in a horizontal Gallery of
 * product pictures, with text fields and a row of dot indicators that follow the selection.
 * onCreate runs initView, initData, initGallery, initPoint and initButton in that order. initData
 * supplies the list and count that the adapter and the dot array rely on, and the dots exist
 * before any delayed selection message reaches updatePoint. A picture is loaded from a local file
 * cache, or downloaded when missing, and multiBack then refreshes the adapter. Decoded bitmaps sit
 * in photoCache by position and are trimmed to the selected item's neighbours on each selection.
 * When the intent allows it, tapping the company row fetches the enterprise intro and opens
 * YelloPageActivity with it.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.multi.MultiNetConnection;
import com.zalrorix.framework.multi.MultiNetResultInterface;
import com.zalrorix.framework.multi.NetTask;
import com.zalrorix.framework.multi.NewsImageBack;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.parse.yellow1_7.EnterpriseIntro;
import com.zalrorix.portals_package3808.parse.yellow1_7.YellowParser1_7;
import com.zalrorix.portals_package3808.parse.yellow1_8.Product;
import com.zalrorix.portals_package3808.utils.FileManager;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

	//供应产品详细介绍的界面
public class ProductIntro extends Activity {
	private TextView nameView,priceView,contentView,remarkView,bookbtn;
	private Button btnBack;
	private MyProgressDialog myProgressDialog;
	private LinearLayout pointLayout=null;//点图标的父layout
	private ImageView[] points=null;	  //点的图标
	private int num=0;                    //点的总数
	private Gallery mGallery;
	private MyGalleryAdapter mAdapter;    //Gallery适配器
	private List<Product> mProductList;   //详细数据源
	/**
	 * Starts from the intent's "position" extra and then follows every selection; the book button
	 * reads it to pick which product id to send.
	 */
	private int galleryShowIndex = 0; //展示在第一位置上的item索引	
	private RelativeLayout belongCompanyLayout;
	private TextView belongCompany;
	private ImageView arrow;
	/**
	 * Read from the ENTER_CLICKABLE extra, defaulting to true; decides both the arrow's visibility
	 * and whether the company row reacts to taps.
	 */
	private boolean enterClickable;
	/**
	 * Set when the company row is tapped, because back receives only the parsed entity and has to
	 * stamp the id onto it before passing it on.
	 */
	private String enterpriseId;//企业id
	public final static String ENTER_CLICKABLE = "enter_clickable";//传值
	// bitmap数据的内存存储,通过位置来缓存和释放bitmap
	private Hashtable<Integer, Bitmap> photoCache = new Hashtable<Integer, Bitmap>(3);
	//gallery数据获取成功刷新界面
	private MultiNetResultInterface multiBack = new MultiNetResultInterface() {
		@Override
		public void NetResultSuccessInterface(NetTask successTask) {
			// A finished download makes getView run again; that pass finds the file on disk and
			// decodes it instead of requesting it.
			if (successTask != null && mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
		// Failed tasks are not reported here, so the default picture set before the download stays
		// shown.
		@Override
		public void NetResultOverInterface(List<NetTask> failTask) {

		}
	};
	//缓存url名字图片路径
	private FileManager fileManager=new FileManager("portals_package3808/mh_product");
	/**
	 * 滑动listener
	 */
	private AdapterView.OnItemSelectedListener gallerySelect = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				final int position, long id) {
			// Each selection first trims the bitmap cache around the new position, then refills
			// the text fields from that product, rewires the company row and finally schedules the
			// dot update.
			galleryShowIndex = position;
			releaseBitmap(position);
			if(mProductList != null){
				nameView.setText(mProductList.get(position).getProductName());
				priceView.setText(mProductList.get(position).getProductPrice());
				contentView.setText(mProductList.get(position).getProductIntro());
				remarkView.setText(mProductList.get(position).getProductRemark());
				belongCompany.setText(mProductList.get(position).getEnterpriseName());
				// The arrow shows only when the row is tappable, so the two always agree.
				if(enterClickable){
					arrow.setVisibility(View.VISIBLE);
				}else{
					arrow.setVisibility(View.GONE);
				}
				// With enterClickable false the listener is null and tapping the row does nothing.
				belongCompanyLayout.setOnClickListener(enterClickable ? 
						new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is captured per selection, so the tap requests the
						// enterprise of the product shown when the listener was set.
						enterpriseId = mProductList.get(position).getEnterpriseId();
						YellowParser1_7 baseParse = new 
							YellowParser1_7(Constants.companyId,
									mProductList.get(position).getEnterpriseId());
						Constants.netWork(back,baseParse,myProgressDialog,ProductIntro.this);
					}} : null);
			}
			// After 500 ms the message's what field carries the position, and handler then calls
			// updatePoint on the main thread; e.g. selecting item 3 lights dot 3 half a second
			// later.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					handler.sendMessage(Message.obtain(handler, position));
				}
			}, 500);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	};
	private NetTaskResultInterface back = new NetTaskResultInterface() {
		//解析返回数据
		@Override
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// A null or non-intro result opens nothing and only closes the dialog.
			if (myBaseEntity != null && myBaseEntity instanceof EnterpriseIntro) {
				EnterpriseIntro intro = (EnterpriseIntro)myBaseEntity;
				intro.setEnterpriseId(enterpriseId);
				Intent intent = new Intent(ProductIntro.this, YelloPageActivity.class);
				intent.putExtra("enterpriseIntro", intro);
				startActivity(intent);
			}
			// The dialog is closed on every result, whether or not a page was opened.
			myProgressDialog.closeProgressDialog();
		}
	};
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			updatePoint(msg.what);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellow_product_detail);
		// When the extra is missing the company row is tappable by default.
		enterClickable = getIntent().getBooleanExtra(ENTER_CLICKABLE, true);
		initView();
		initData();
		initGallery();
		initPoint();
		initButton();
	}
	private void initView(){
		nameView = (TextView)findViewById(R.id.name);
		priceView = (TextView)findViewById(R.id.price);
		contentView = (TextView)findViewById(R.id.content);
		remarkView = (TextView)findViewById(R.id.remark);
		bookbtn = (TextView)findViewById(R.id.book);
		belongCompany = (TextView) findViewById(R.id.tv_belong_company);
		belongCompanyLayout = (RelativeLayout) findViewById(R.id.belong_company_layout);
		arrow = (ImageView) findViewById(R.id.belong_company_img);
		myProgressDialog=new MyProgressDialog(ProductIntro.this,getString(R.string.loading));
		// The reserve button appears only when the is_show_reserve string resource is exactly
		// "true".
		if(getString(R.string.is_show_reserve).equals("true")){
			bookbtn.setVisibility(View.VISIBLE);
		}else{
			bookbtn.setVisibility(View.GONE );
		}
	}
	
	/**
	 * Maps a position to the picture url whose download was started for it; getView checks
	 * containsValue, so a url shared by two products is requested only once.
	 */
	private Map<Integer, String> listImgUrl = new HashMap<Integer, String>();
	//数据源
	private void initData(){
		Intent it = getIntent();
		mProductList = it.getParcelableArrayListExtra("productList");
		num = mProductList.size();
		// Applied later by initGallery through setSelection, so the screen opens on the product
		// tapped in the list.
		galleryShowIndex = it.getIntExtra("position", 0);//显示特定的产品
	}
	/**
	 * Gallery(实例化,放到相应位置,配置适配器,滑动listener)
	 */
	private void initGallery(){
		mGallery = new MyGallery(this);
		mGallery.setSpacing(10);
		LinearLayout galleryFrame = (LinearLayout)findViewById(R.id.gallery_frame);
		galleryFrame.addView(mGallery);
		mAdapter = new MyGalleryAdapter();
		mGallery.setAdapter(mAdapter);
		mGallery.setOnItemSelectedListener(gallerySelect);
		// The selection listener fires once the gallery lays out, filling the text fields for this
		// starting item.
		mGallery.setSelection(galleryShowIndex);
	}
	
	private class MyGalleryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns zero when the list is null or empty, so the gallery shows nothing.
			return mProductList != null && mProductList.size() > 0 ? 
					mProductList.size() : 0;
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
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.yellow_prodinfo_galleryitem, null);
			}
			// Three cases follow: a local name whose file is absent starts a download, an empty
			// name shows the default image, and an existing file is decoded and cached by
			// position.
			final ImageView myImageView = (ImageView) convertView.findViewById(R.id.img);
			//打开文件下的picUrl
			String picUrl = fileManager.getFileName(mProductList.get(position).getProductPic());
			//如果文件夹下没有  
			if(picUrl!=null&&!picUrl.equals("")&&!fileManager.isFileExist(picUrl)){
				//如果没有列 在数据删减哈希表中，这个map是用来判断加载哪个picUrl，用一个位置唯一标示
				if (!listImgUrl.containsValue(mProductList.get(position).getProductPic())) {
					listImgUrl.put(position, mProductList.get(position).getProductPic());
					myImageView.setImageResource(R.drawable.defaultdetailimg_info);
					// Each missing picture gets its own MultiNetConnection with a one-task list;
					// NewsImageBack stores the file through fileManager under picUrl, and
					// multiBack reacts to the outcome.
					List<NetTask> netTasks = new ArrayList<NetTask>(1);
					MultiNetConnection multiDown = new MultiNetConnection(multiBack, netTasks, ProductIntro.this);
					NewsImageBack netTask = new NewsImageBack(picUrl, mProductList.get(position).getProductPic(), null, fileManager);
					netTasks.add(netTask);
					// A freshly built AsyncTask is always PENDING, so this check just matches the
					// rule that a task executes once.
					if (multiDown.getStatus().equals(AsyncTask.Status.PENDING)) {
						multiDown.execute("");
					}
				}
			//文件名为空时显示默认图片
			}else if (picUrl.equals("")) {
				myImageView.setImageResource(R.drawable.defaultdetailimg_info);
		    //文件存在的话直接加载bitmap，然后放到缓存里去
			}else if (fileManager.isFileExist(picUrl)) {
				Bitmap b;
				try {
					b = fileManager.loadFile(picUrl, false);
					// A file that does not decode gives null, which the Hashtable cannot hold;
					// releaseBitmap recycles by position.
					if (b != null) {
						photoCache.put(position, b);
						myImageView.setImageBitmap(b);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			return convertView;
		}
		
	}
	/**
	 * Lights the dot at position and resets all others; e.g. with 4 products and position 2, dots
	 * 0, 1 and 3 get point and dot 2 gets pointed.
	 */
	private void updatePoint(int position){
		for (int i = 0; i < points.length; i++) {
			if(i==position){
				points[position].setImageResource(R.drawable.pointed);
			}else{
				points[i].setImageResource(R.drawable.point);
			}
		}
	}
	private void initPoint(){
		pointLayout=(LinearLayout) findViewById(R.id.pointLayout);
		// One dot per product, sized by num from initData.
		points=new ImageView[num];
		for (int i = 0; i < points.length; i++) {
			points[i]=new ImageView(this);
			points[i].setPadding(5, 0, 5, 0);
			points[i].setImageResource(R.drawable.point);
			pointLayout.addView(points[i]);
		}
	}
	private void initButton(){
		btnBack=(Button)findViewById(R.id.back);
		btnBack.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
			ProductIntro.this.finish();
		    }
		});
	bookbtn.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// When the static login flag is off the user goes to LoginActivity, and the selected
		// product is not passed on.
		if (Constants.isLogIn) {
		    Intent it = new Intent(ProductIntro.this,BookActivity.class);
			it.putExtra("productId", mProductList.get(galleryShowIndex).getProductId());
		    startActivity(it);
		} else {
		    Intent it = new Intent(ProductIntro.this,LoginActivity.class);
		    startActivity(it);
		}
	    }
	});
    }
	/**
	 * 根据pos向前缓存1个位置，向后缓存一个位置 根据位置删除多余的bitmap
	 */
	private void releaseBitmap(int pos) {
		// The kept window is the selected position and one on either side; every bitmap outside it
		// is recycled and dropped.
		int start = pos - 1;
		int end = pos + 1;
		// Walks every cached position; with position 5 selected, all keys below 4 and above 6 are
		// recycled.
		for (int i : new ArrayList<Integer>(photoCache.keySet())) {
			if (i < start || i > end) {
				Bitmap delBitmap = photoCache.get(i);
				if (delBitmap != null)
					delBitmap.recycle();
				// The loop walks a copy of the key set, so removing from photoCache inside it does
				// not disturb the iteration.
				photoCache.remove(i);
			}
		}
	}
}
