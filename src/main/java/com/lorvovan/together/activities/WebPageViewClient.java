/*
 * Keeps link navigation inside the page's WebView. At the start of each load it shows the progress
 * bar and clears the title.
 */
package com.lorvovan.together.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client for webpage progress
 */
final class WebPageViewClient extends WebViewClient {
    final WebActivity activity;

    WebPageViewClient(WebActivity webActivity) {
        activity = webActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // Clearing the title lets WebProgressChromeClient write the new page's title, since it
        // writes only when the title view is empty.
        activity.titleView.setText("");
        super.onPageStarted(view, url, favicon);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in the same view and returning true stops the link being handed to
        // another app.
        view.loadUrl(url);
        return true;
    }
}
