/*
 * Shows one enterprise's yellow-page card, taken from a serialized EnterpriseIntro extra, and
 * sends the user on to its intro, products, supply and demand, jobs, map, website, app download,
 * share and subscription. onCreate finds the views, checks the local favourites store to label the
 * collect button, wires the listeners, then fills the fields from the entity. That order matters
 * because initData writes into layouts that only initButton looks up. The logo is read from a
 * FileManager cache or downloaded through a one-task MultiNetConnection. Product and subscribe
 * requests share one progress dialog, which their callbacks close, and both favourites and
 * subscription depend on the global login flag in Constants.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.db.DbProvider;
import com.zalrorix.framework.dialog.MyProgressDialog;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.multi.MultiNetConnection;
import com.zalrorix.framework.multi.MultiNetResultInterface;
import com.zalrorix.framework.multi.NetTask;
import com.zalrorix.framework.multi.NewsImageBack;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.entity.channel.ChannelList;
import com.zalrorix.portals_package3808.login.LoginResult;
import com.zalrorix.portals_package3808.parse.subscription.SubscriptionParse;
import com.zalrorix.portals_package3808.parse.yellow1_7.EnterpriseIntro;
import com.zalrorix.portals_package3808.parse.yellow1_7.YellowParser2_10;
import com.zalrorix.portals_package3808.parse.yellow1_8.ProductListEntity;
import com.zalrorix.portals_package3808.parse.yellow1_8.YellowParse1_8;
import com.zalrorix.portals_package3808.ui.CompanyWebActivity;
import com.zalrorix.portals_package3808.utils.FileManager;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;
import com.zalrorix.portals_package3808.views.BaseActivity;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新--拓展版--黄页个人信息界面
 */
@SuppressLint("NewApi")
public class NewSpreadYelloPageActivity extends BaseActivity {
	private TextView companyName;// 公司名称
	private ImageView enterImg; //logo图片
	private TextView categroyView;// 公司类别名称
	private TextView addressView;// 公司地址
	private TextView telView;// 公司电话
	/**
	 * Provider over locally stored EnterpriseIntro rows; it is created in onCreate and closed in
	 * collectToDB and onDestroy.
	 */
	private DbProvider<EnterpriseIntro> db;// 收藏的DB
	private EnterpriseIntro mEnterpriseIntro;// 详情传来的企业信息数据
	/**
	 * Filled from the entity's content in initData and passed as is to the intro screen.
	 */
	private String yellowIntroStr ;           //公司简介内容；
	private String enterpriseId;                // 企业ID
	private Button btnBack;
	private Button btnCollection;              // 收藏按钮
	/**
	 * Request code for the login screen opened by doSubscripte; onActivityResult matches it to
	 * retry the subscription.
	 */
	private final int SUBSCRIBE_SET = 11;
	/**
	 * Picks the collect button label; it is set by judgeCollect at start and flipped after a store
	 * or a confirmed delete.
	 */
	private Boolean isCollection = false; //判断是不是收藏
	private MyProgressDialog myProgressDialog;
	/**
	 * pageNum and count are passed unchanged to netWork1_8 and never reassigned, so the product
	 * request always asks for page "1" with an empty count.
	 */
	private String pageNum = "1";             //页码
	private String count = "";               //数量
	/**
	 * Logo cache directory; getFileName maps a URL to the file name used both to test for the file
	 * and to load it.
	 */
	private FileManager fileManager = new FileManager("portals_package3808/enterprise");

	private ViewGroup websiteLayout;
	private TextView enterWebsite;

	private ViewGroup downloadAppLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_spread_yellowpage_detail);
		// Null when the extra is absent, in which case judgeCollect, initData, showShareDialog and
		// collectToDB skip their work.
		mEnterpriseIntro = (EnterpriseIntro) getIntent().getSerializableExtra("enterpriseIntro");

		// On SDK levels above Gingerbread the UI thread is allowed every operation, so StrictMode
		// flags no blocking work done there.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
					.build();
			StrictMode.setThreadPolicy(policy);
		}
		myProgressDialog = new MyProgressDialog(this,
				getString(R.string.loading));
		// db has to exist before judgeCollect queries it a few lines below.
		if (null == db) {
			db = new DbProvider<EnterpriseIntro>(this, EnterpriseIntro.class);
		}
		initTopView();
		// Must run before initButton, because initCollection reads isCollection to choose the
		// button label.
		isCollection = judgeCollect(); //判断此企业id已经被收藏
		initButton();
		// Runs after initButton because it sets the visibility of websiteLayout and
		// downloadAppLayout, which only initButton looks up.
		initData();
	}
	
	/**
	 * 判断该企业是否被收藏
	 */
	private boolean judgeCollect(){
		// An exact example match counts as collected. Failing that, every stored row is scanned
		// for the same enterprise id, so an entry saved earlier with a different collectionDate
		// still counts. The result is false when no entity was passed in.
		boolean isCollect = false;
		if (mEnterpriseIntro != null) {
			int size = db.findAllByExample(mEnterpriseIntro).size();
			if (0 == size) {
				List<EnterpriseIntro> list = new ArrayList<EnterpriseIntro>(db.findAll());
				boolean isHasCollect = false;
				for (EnterpriseIntro enterpriseIntro : list) {
					String enterId = enterpriseIntro.getEnterpriseId();
					if (enterId.equals(mEnterpriseIntro.getEnterpriseId())) {
						isHasCollect = true;
						break;
					}
				}
				if (isHasCollect) {
					isCollect = true;
				}
			}else{
				isCollect = true;
			}
		}
		return isCollect;
	}

	/***
	 * 上部分数据初始化
	 */
	private void initTopView() {
		companyName = (TextView) findViewById(R.id.companyName);
		enterImg = (ImageView) findViewById(R.id.img);
		categroyView = (TextView) findViewById(R.id.categroy);
		telView = (TextView) findViewById(R.id.tel);
		addressView = (TextView) findViewById(R.id.address);
	}
	/**
	 * 上部分数据初始化
	 */
	private void initData() {
		try {
			// An exception anywhere below is caught and printed, and the fields after the failing
			// step are left unfilled.
			if (null != mEnterpriseIntro) {
				companyName.setText(mEnterpriseIntro.getEnterpriseName());
				categroyView.setText(mEnterpriseIntro.getCategory());
				addressView.setText(mEnterpriseIntro.getAddress());
				addressView.setOnClickListener(clickAdd);
				yellowIntroStr = mEnterpriseIntro.getContent();
				telView.setText(mEnterpriseIntro.getTelephone());
				telView.setOnClickListener(clickTel);
				// An empty image URL skips the logo request entirely.
				if (!mEnterpriseIntro.getImgUrl().equals("")){
					netWork_downImg(mEnterpriseIntro.getImgUrl());
				}
				enterpriseId = mEnterpriseIntro.getEnterpriseId();

				String webSite = mEnterpriseIntro.getWebSite();
				// The website row is hidden for a null or empty site and otherwise shows the text;
				// tapping it is handled in clickBottom.
				if( TextUtils.isEmpty(webSite) ){
					websiteLayout.setVisibility(View.GONE);
				}else{
					websiteLayout.setVisibility(View.VISIBLE);
					enterWebsite.setText( webSite );

				}

				String downloadUrl = mEnterpriseIntro.getAndroid_downloadUrl();
				// The download row shows only when the entity carries an Android download URL.
				downloadAppLayout.setVisibility(TextUtils.isEmpty(downloadUrl)? View.GONE : View.VISIBLE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	private View.OnClickListener clickTel = new View.OnClickListener() {
		public void onClick(View v) {
			if (null != telView) {
				// Uses the trimmed text of the phone view; empty text opens nothing, and
				// ACTION_DIAL only fills the dialer without placing the call.
				String telNum = telView.getText().toString().trim();
				if (null != telNum && !"".equals(telNum)) {
					Uri uri = Uri.parse("tel:" + telNum);
					Intent it = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(it);
				}
			}
		}
	};
	private View.OnClickListener clickAdd = new View.OnClickListener() {
		public void onClick(View v) {
			// The whole entity is handed to the map screen under the same extra key this screen
			// reads.
			Intent intent = new Intent(NewSpreadYelloPageActivity.this, CompanyMapActivity.class);
			intent.putExtra("enterpriseIntro", mEnterpriseIntro);
			startActivity(intent);
		}
	};
	private View.OnClickListener clickDownload = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String downloadUrl = mEnterpriseIntro.getAndroid_downloadUrl();
				// Any failure to open the URL with a viewer, such as no app able to handle it,
				// ends in a toast instead of leaving the activity.
				try{
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(downloadUrl));
					startActivity(intent);
				}catch (Exception e){
					Toast.makeText(getApplicationContext(), "无法下载客户端安装包！", Toast.LENGTH_SHORT).show();
				}
		}
	};

	/**
	 * 网络加载协议头部logo图片
	 */
	private void netWork_downImg(String url) {
		// Three cases follow. A non-empty URL with no cached file starts a download, a cached file
		// is loaded directly, and an empty URL with no cached file does nothing.
		String fileName = fileManager.getFileName(url);
		if (url != null && !url.equals("") && !fileManager.isFileExist(fileName)){
			// The list holds a single NewsImageBack task that is given the cache file name and the
			// manager; its result arrives in multiBack.
			List<NetTask> netTasks = new ArrayList<NetTask>(1);
			MultiNetConnection multiDown = new MultiNetConnection(multiBack,netTasks, this);
			NewsImageBack netTask = new NewsImageBack(fileName, url, null, fileManager);
			netTasks.add(netTask);
			multiDown.execute("");
		}else if (fileManager.isFileExist(fileName)){
			try {
				Bitmap bm = fileManager.loadFile(fileName, false);
				if(enterImg != null && bm != null)
					enterImg.setImageBitmap(bm);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	private MultiNetResultInterface multiBack = new MultiNetResultInterface() {
		// Shows the downloaded bitmap when both the view and the result exist. Failed tasks go to
		// NetResultOverInterface, which does nothing, so the logo stays empty.
		public void NetResultSuccessInterface(NetTask successTask) {
			if (null != successTask) {
				Bitmap bm = (Bitmap) successTask.getResult();
				if (enterImg != null && bm != null)
					enterImg.setImageBitmap(bm);
			}
		}

		public void NetResultOverInterface(List<NetTask> failTask) {
		}
	};

	/**
	 * 界面点击监听事件。
	 */
	private void initButton() {
		// Every bottom tab shares clickBottom, which dispatches on the view id.
		findViewById(R.id.tv_sparead_company).setOnClickListener(clickBottom);
		findViewById(R.id.tv_sparead_product).setOnClickListener(clickBottom);
		findViewById(R.id.tv_sparead_share).setOnClickListener(clickBottom);
		btnBack = (Button) findViewById(R.id.back);
		btnBack.setOnClickListener(clickBottom);
		findViewById(R.id.tv_sparead_supply).setOnClickListener(clickBottom);
		findViewById(R.id.tv_sparead_invite).setOnClickListener(clickBottom);
		findViewById(R.id.tv_sparead_subscribe).setOnClickListener(clickBottom);

		websiteLayout = (ViewGroup)findViewById( R.id.rl_yellow_detail_website_content );
		enterWebsite = (TextView)findViewById( R.id.enter_website_content_text );

		downloadAppLayout = (ViewGroup) findViewById(R.id.rl_yellow_detail_download_content);

		// The website row also goes through clickBottom and is matched there by its layout id.
		websiteLayout.setOnClickListener( clickBottom );
		downloadAppLayout.setOnClickListener(clickDownload);

		initCollection();
	}
	/**
	 * 收藏初始化
	 */
	private void initCollection(){
		btnCollection = (Button) findViewById(R.id.collection);
		btnCollection.setOnClickListener(clickBottom);
		//收藏手否变换
		Log.e("tag", "isCollection = " + isCollection);
		// collectionedstr marks an enterprise already collected, and collectionstr offers to
		// collect it.
		btnCollection.setText(isCollection ? R.string.collectionedstr : R.string.collectionstr);
	}
	private View.OnClickListener clickBottom = new View.OnClickListener() {// 底部点击事件
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.collection:
				collectToDB();
				break;
			case R.id.tv_sparead_company:
				switchToIntroView();
				break;
			case R.id.tv_sparead_product:
				// Companies whose is_cate is "yes" load product categories through
				// YellowParser2_10, which come back as a ChannelList. Other companies load a
				// product page through netWork1_8, which comes back as a ProductListEntity. Both
				// results arrive in back.
				if(mEnterpriseIntro.getIs_cate().equals("yes")){
					YellowParser2_10 parser2_10=new YellowParser2_10(Constants.companyId,enterpriseId);
					Constants.netWork(back, parser2_10, myProgressDialog, NewSpreadYelloPageActivity.this);
				}
				else {
				netWork1_8(Constants.companyId,enterpriseId,pageNum,count);
				}
				break;
			case R.id.tv_sparead_supply:
				switchToOpportunityView();
				break;
			case R.id.tv_sparead_invite:
				Intent intent = new Intent();
				intent.setClass(NewSpreadYelloPageActivity.this, JobByCompanyActivity.class);
				// The jobs screen receives the enterprise id and doNotShowCommpany set to true;
				// switchToOpportunityView passes the same pair.
				intent.putExtra("enterId", enterpriseId);
				intent.putExtra("doNotShowCommpany", true);
				startActivity(intent);
				break;
			case R.id.tv_sparead_share:
				showShareDialog();
				break;
			case R.id.tv_sparead_subscribe:
				doSubscripte();
				break;
			case R.id.rl_yellow_detail_website_content:
				String webSite = mEnterpriseIntro.getWebSite();
				Intent i = new Intent( NewSpreadYelloPageActivity.this , CompanyWebActivity.class );
				i.putExtra("url", webSite);
				startActivity(i);
				break;
			default:
				break;
			}
		}
	};
	private NetTaskResultInterface back = new NetTaskResultInterface() {
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			// A product list opens the son screen in mode 1 and a category list opens it in mode
			// 2. A null result opens nothing, and the dialog is closed in every case.
			if (null != myBaseEntity) {
				if (myBaseEntity instanceof ProductListEntity) {
					ProductListEntity entity = (ProductListEntity) myBaseEntity;
					switchToProdView(entity);
				} else if (myBaseEntity instanceof ChannelList) {
					ChannelList channelList=(ChannelList)myBaseEntity;
					Intent it = new Intent(NewSpreadYelloPageActivity.this, YelloPageActivitySon.class);
					it.putExtra("what", 2);
					it.putExtra("category",channelList);
					it.putExtra("enterpriseId",enterpriseId);
					startActivity(it);
				}
			}
			myProgressDialog.closeProgressDialog();
		}
	};
	/**
	 * 跳转到公司简介视图
	 */
	private void switchToIntroView() {
		Intent it = new Intent(this, YelloPageActivitySon.class);
		// YelloPageActivitySon is opened here with "what" 0 for the intro text, 1 for the product
		// list and 2 for the category list.
		it.putExtra("what", 0);
		it.putExtra("intro", yellowIntroStr);
		startActivity(it);
	}
	/**
	 * 跳转到产品视图
	 */
	private void switchToProdView(ProductListEntity entity) {
		Intent it = new Intent(this, YelloPageActivitySon.class);
		it.putExtra("what", 1);
		it.putExtra("enterpriseId", enterpriseId);
		it.putExtra("entity", entity);
		startActivity(it);
	}
	/**
	 * 供求
	 */
	private void switchToOpportunityView() {
		Intent it = new Intent(this, OpportunityOneCompanyActivity.class);
		it.putExtra("enterpriseId", enterpriseId);
		it.putExtra("doNotShowCommpany", true);
		startActivity(it);
	}
	/**
	 * 请求产品分类数据
	 */
	private void netWork1_8(String portalId,String enterpriseId,String pageNum,String count){
		// The task is registered with the progress dialog before it runs, and back closes that
		// dialog when the result comes in.
		YellowParse1_8 baseParse = new YellowParse1_8(portalId,enterpriseId ,"",pageNum,count);
		com.zalrorix.framework.net.NetTask task = new com.zalrorix.framework.net.NetTask(back, baseParse, this);
		myProgressDialog.showProgressDialog(task);
		String url = UrlControlUtil.getInstance(this).getMainUrl();
		task.execute(url);
	}
	/**
	 * 数据持久化
	 */
	private void collectToDB() {
		// A logged-out user gets the password dialog and nothing is stored.
		if (!Constants.isLogIn) {
			showInputPassWordDialog();
		}else{
			if (mEnterpriseIntro != null ) {
				if (isCollection) {
					// DeleteCollectionDialog receives db and the entity and asks for confirmation;
					// only its success callback resets the flag and the label.
					DeleteCollectionDialog.showDeleteDialog(NewSpreadYelloPageActivity.this, mEnterpriseIntro.getEnterpriseName(), "2", mEnterpriseIntro, db, new DeleteCollectionDialog.Result() {
						
						@Override
						public void success(boolean result) {
							NewSpreadYelloPageActivity.this.isCollection = false;
							btnCollection.setText(isCollection ? R.string.collectionedstr : R.string.collectionstr);
						}
					});
				}else{
					// Stamps the current time as Date.toString before storing, so the stored row
					// differs from the incoming entity in collectionDate, a case judgeCollect's id
					// scan covers.
					String collectionDate = new Date().toString();
					mEnterpriseIntro.setCollectionDate(collectionDate);
					db.store(mEnterpriseIntro);
					Toast.makeText(this, R.string.collection_success, Toast.LENGTH_SHORT).show();
					isCollection = true;
					btnCollection.setText(isCollection ? R.string.collectionedstr : R.string.collectionstr);
				}
				db.close();
			}
		}
	}

	/**
	 * 显示分享对话框
	 */
	private void showShareDialog() {
		if (null != mEnterpriseIntro) {
			if (null != mEnterpriseIntro.getEnterpriseName()) {
				// share_company is formatted with the app name, the enterprise name and the
				// download link string, in that order.
				String sharecontent = String.format(getString(R.string.share_company), getString(R.string.app_name), mEnterpriseIntro.getEnterpriseName(), getString(R.string.soft_download_ur));
				Intent it = new Intent(Intent.ACTION_SEND);
				it.putExtra(Intent.EXTRA_TEXT, sharecontent);
				it.putExtra(Intent.EXTRA_SUBJECT, "标题");
				it.setType("text/plain");
				startActivity(Intent.createChooser(it, getString(R.string.share_select)));
			}
		}

	}

	/**
	 * 企业订阅
	 */
	private void doSubscripte() {
		// A logged-out user is sent to LoginActivity first, and onActivityResult calls this method
		// again once login succeeds.
		if (Constants.isLogIn) {
			SubscriptionParse baseParse = new SubscriptionParse(enterpriseId);
			com.zalrorix.framework.net.NetTask task = new com.zalrorix.framework.net.NetTask(subscribeBack, baseParse, this);
			myProgressDialog.showProgressDialog(task);
			String url = UrlControlUtil.getInstance(this).getMainUrl();
			task.execute(url);
		} else {
			Intent it = new Intent(NewSpreadYelloPageActivity.this, LoginActivity.class);
			startActivityForResult(it, SUBSCRIBE_SET);
		}
	}

	private NetTaskResultInterface subscribeBack = new NetTaskResultInterface() {
		public void netTaskResultInterface(BaseEntity myBaseEntity) {
			if (null != myBaseEntity) {
				// The reply is parsed as a LoginResult and its message is shown as is; a null
				// reply is reported as a network failure.
				if (myBaseEntity instanceof LoginResult) {
					LoginResult entity = (LoginResult) myBaseEntity;
					String message = entity.getMsg();
					Toast.makeText(NewSpreadYelloPageActivity.this, message, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(NewSpreadYelloPageActivity.this, getString(R.string.net_failure), Toast.LENGTH_SHORT).show();
			}
			myProgressDialog.closeProgressDialog();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login is judged from the global Constants state rather than from resultCode, and the
		// subscription is retried only when a mobile number is also set.
		if (Constants.isLogIn && !Constants.mobileNumber.equals("")) {
			// 登陆状态处理
			switch (requestCode) {
			case SUBSCRIBE_SET:// 企业订阅，未登录成功，登录后直接订阅该企业
				Log.e("tag", "~~~~~~~~~~~~~~");
				doSubscripte();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the favourites provider opened in onCreate.
		db.close();
	}
}
