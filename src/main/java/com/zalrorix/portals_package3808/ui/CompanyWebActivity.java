/*
 * Shows the web page whose address arrives in the url intent extra inside an in-app WebView, with
 * a progress bar and back-key navigation through page history.
 */
package com.zalrorix.portals_package3808.ui;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zalrorix.portals_package3808.R;

public class CompanyWebActivity extends BaseMenhuLeftRightActivity{

	public static final String URL = "url";

	private String url;
	
	private ProgressBar progressBar;
	private WebView webView;
	
	@Override
	protected void initData() {
		// initData runs before initViews, so url is already set when it is loaded.
		url = getIntent().getStringExtra(URL);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void initViews() {
		setContentView(R.layout.website_activity);
		
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		webView = (WebView) findViewById(R.id.content_webview);
		
		// Set Javascript On
		webView.getSettings().setJavaScriptEnabled(true); 
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// Mobile browser Acting
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same WebView rather than handed to another app.
				view.loadUrl(url);
				return true;
			}
		});
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				progressBar.setProgress(newProgress);
				// At 100 the bar hides after a 500 ms delay; any lower value makes it visible
				// again, so a new page load brings it back.
				if (newProgress == 100) {
					progressBar.postDelayed(new Runnable() {

						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
						}
					}, 500);

				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		});
		
		webView.loadUrl(url);
	}

	@Override
	protected void initWidgetActions() {
		findViewById(R.id.menu_left_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean property = false;
		// Back steps through the WebView's history first, and leaves the screen through the
		// parent's handling only when there is nothing to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			property = true;
		} else {
			property = super.onKeyDown(keyCode, event);
		}

		return property;
	}
}
