/*
 * Shows a web page whose URL and title come from the "url" and "title" intent extras. onCreate
 * enables JavaScript, wide viewport and overview mode on the WebView. It then attaches
 * WebPageViewClient and WebProgressChromeClient, each given this activity, plus a close-button
 * listener. The back key steps back through the page history and finishes the screen only when no
 * earlier page remains.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvovan.together.R;

/**
 * 该活动用来显示网页
 */
public class WebActivity extends Activity {

	private WebView webView;
	TextView titleView;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_web);

		String url = this.getIntent().getStringExtra("url");
		String title = this.getIntent().getStringExtra("title");
		
		this.webView = (WebView) findViewById(R.id.webView);
		this.titleView = (TextView) findViewById(R.id.title);
		this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		this.titleView.setText(title);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.loadUrl(url);
		
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		
		this.webView.setWebViewClient(new WebPageViewClient(this));
		this.webView.setWebChromeClient(new WebProgressChromeClient(this));
		
		((ImageView) this.findViewById(R.id.close)).setOnClickListener(new WebCloseListener(this));
	}

	/* 返回键：网页能后退则后退，否则关闭页面 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Keys other than back, such as volume, take their default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		if (this.webView.canGoBack()) {
			this.webView.goBack();
		} else {
			this.finish();
		}
		// Returning true marks the back key as handled, so the default back handling does not also
		// close the screen.
		return true;
	}	
}
