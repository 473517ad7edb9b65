/*
 * Supplies ViewPager pages, each inflated fresh with its own WebView that shows one news item's
 * content URL. instantiateItem builds a Holder, which wires the page's views, settings and
 * JavaScript bridges, then loads the item's URL. The Holder is stored as the page view's tag, and
 * destroyItem reads it back from there to tear down the WebView before removing the page. The
 * page's JavaScript reaches the app through the bridges "showImg" and "showVideo", which open an
 * image viewer or a video screen. The WebViewClient keeps links to the portal host inside the page
 * and sends links to other hosts to an external viewer.
 */
package com.zalrorix.portals_package3808.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.android.model.RichImageModel;
import com.zalrorix.android.util.AsyncTaskLoaderImage;
import com.zalrorix.android.util.LogUtil;
import com.zalrorix.android.util.PhoneUtil;
import com.zalrorix.android.util.ResourceUtil;
import com.zalrorix.android.widget.largerview.activity.ImageViewerFragmentActivity;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;
import com.zalrorix.portals_package3808.views.sonviews.VideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IndustryNewPageAdapter extends PagerAdapter {

	/**
	 * Items are copied out of the caller's list, so changing that list later has no effect on
	 * getCount or on the pages.
	 */
	private List<InformationItem> list = new ArrayList<InformationItem>();
	protected LayoutInflater mInflater;
	/**
	 * resource util
	 */
	protected ResourceUtil resourceUtil;

	protected Context context;

	public IndustryNewPageAdapter(Context context, List<InformationItem> list) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.resourceUtil = ResourceUtil.getInstance(context);
		this.list.addAll(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This identity check works because instantiateItem returns the inflated page view itself
		// as the key object.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		InformationItem model = list.get(position);
		// Pages are never recycled: each call inflates a new layout with a new WebView, and
		// destroyItem disposes of it.
		View convertView = mInflater.inflate(R.layout.industry_webview_fragment, null);
		container.addView(convertView);
		Holder holder = new Holder();
		holder.init(convertView);
		holder.update(model);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// the holder is stored on the page view, not on the container
		if (((View) object).getTag() instanceof Holder) {
			Holder holder = (Holder) ((View) object).getTag();
			holder.webView.destroyDrawingCache();
			holder.webView.freeMemory();
			holder.webView.destroy();
		}
		container.removeView((View)object);
	}
	
	@SuppressLint("JavascriptInterface")
	public class Holder {
		/**
		 * The Handler is bound to the thread that creates the Holder, which is the one running
		 * instantiateItem. Bridge callbacks can post work through it back onto that thread.
		 */
		private Handler mHandler = new Handler();
		/**
		 * 获取数据为空或失败的让用户刷新 的盒子
		 */
		private RelativeLayout failBox;
		/**
		 * 无数据时显示的图标
		 */
		private ImageView failImg;
		/**
		 * 无数据显示的文字
		 */
		private TextView failText;
		/**进度条*/
		private ProgressBar progressBar;
		/**
		 * 内容页
		 */
		protected WebView webView;
		
		protected String reqUrl;
		
		protected long enterId;

		public void init(View view) {
			// Views, drawables and strings are looked up by resource name through resourceUtil, so
			// the layout must contain views with these exact names.
			failBox = (RelativeLayout) view.findViewById(resourceUtil.getViewId("no_data_box"));
			failImg = (ImageView) view.findViewById(resourceUtil.getViewId("no_data_img"));
			failImg.setBackgroundResource(resourceUtil.getDrawableId("view_no_response_img"));
			failText = (TextView) view.findViewById(resourceUtil.getViewId("no_data_text"));
			failText.setText(resourceUtil.getString("cache_load_more"));

			progressBar = (ProgressBar) view.findViewById(resourceUtil.getViewId("progress_bar"));

			webView = (WebView) view.findViewById(resourceUtil.getViewId("content_webview"));
			// JavaScript must stay enabled, or the page cannot call the bridges registered below.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setPluginsEnabled(true);
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.requestFocus(View.FOCUS_BACKWARD);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.setHorizontalScrollBarEnabled(false);
			// Page scripts reach these objects as window.showImg, window.fullScreen and
			// window.showVideo, each calling clickMethod.
			webView.addJavascriptInterface(new ImageClickListener(), "showImg");
			webView.addJavascriptInterface(new FullScreenClickListener(), "fullScreen");
			webView.setWebViewClient(new MyWebViewClient());
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					progressBar.setProgress(newProgress);
					// The bar is hidden 300 ms after progress reaches 100; any lower value makes
					// it visible again, for example when the next page starts loading.
					if (newProgress == 100) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.GONE);
							}
						}, 300);
					} else {
						progressBar.setVisibility(View.VISIBLE);
					}
				}
			});
			
			webView.addJavascriptInterface(new VideoClickListener(), "showVideo");
		}

		public void update(InformationItem model) {
			String url = model.getContent_url();
			// A null or empty content URL becomes "" so the string calls below cannot throw on
			// null.
			if (TextUtils.isEmpty(url)) {
				url = "";
			}
			if (url.indexOf(UrlControlUtil.getInstance(context).getMainUrlDomainName()) != -1) {
				if (url.contains("content://")) {
					reqUrl = url;
				} else {
					// The parameters are joined with '&', so the portal URL is taken to already
					// hold a query string. For example, "…/news?id=5" becomes
					// "…/news?id=5&from=android&fontsize=&p=n&username=…".
					reqUrl = url + "&from=android&fontsize=" + "&p=n&username=" + "12121";
				}
			} else {
				reqUrl = url;
			}
			webView.loadUrl(reqUrl);
		}
		
		final class VideoClickListener {

			@JavascriptInterface
			public void clickMethod(String videoUrl) {
				// The video screen is started only on Honeycomb or later; older devices show a
				// toast instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					Intent videIntent = new Intent();
					videIntent.setClass(context, VideoActivity.class);
					videIntent.setData(Uri.parse(videoUrl));
					context.startActivity(videIntent);
				} else {
					Toast.makeText(context, context.getString(R.string.play_not_enable), Toast.LENGTH_SHORT).show();
				}
			}
		}

		/**
		 * 全屏  暂时没有用到
		 */
		final class FullScreenClickListener {
			public void clickMethod() {
			}
		}

		/**
		 * 查看大图
		 */
		final class ImageClickListener {
			@JavascriptInterface
			public void clickMethod(String url) {
				// The display width is added as maxWidth. This gives the same URL string that is
				// used both as the image-loader key for the file deleted below and as the viewer's
				// image URL. Any exception from the lookup or the delete is ignored, so the viewer
				// still opens.
				final String imgUrl = url + "&maxWidth=" + PhoneUtil.getDisplayWidth(context);
				try {
					File imgFile = new File(AsyncTaskLoaderImage.getInstance(context).getImagePath(imgUrl));
					// 删除文件
					imgFile.delete();
				} catch (Exception e) {

				}
				// The activity start is posted to mHandler, so it runs on the Holder's thread
				// rather than on the thread that calls the bridge.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The viewer receives the URL twice: once as "imageUrl" and once as a
						// one-item "imageList".
						Intent imageIntent = new Intent(context, ImageViewerFragmentActivity.class);
						ArrayList<RichImageModel> list = new ArrayList<>();
						RichImageModel imageModel = new RichImageModel();
						imageModel.setImageUrl(imgUrl);
						list.add(imageModel);
						imageIntent.putExtra("imageUrl", imgUrl);
						imageIntent.putExtra("imageList", list);
						context.startActivity(imageIntent);
					}
				});

			}

		}

		final class MyWebViewClient extends WebViewClient {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the portal's own pages open here, with the bridges; a link to another site
				// opens in the browser.
				if (TextUtils.equals(Uri.parse(url).getHost(),
						Uri.parse(UrlControlUtil.getInstance(context).getMainUrlDomainName()).getHost())) {
					view.loadUrl(url);
				} else {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				// Returning true tells the WebView that both branches have handled the URL, so it
				// does not load the link by itself.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LogUtil.i("url=", "url=" + url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				LogUtil.i("url=", "url=" + url);
				Log.e("", "onPageFinished");

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.e("", "onReceivedError");
				// On a load error the web view is hidden and failBox is shown in its place.
				webView.setVisibility(View.GONE);
				failBox.setVisibility(View.VISIBLE);
			}
		}

	}

}
