/*
 * Mirrors WebView loading into WebActivity's UI. Progress updates move the bar and hide it at 100,
 * and a received title is shown only when the title view is empty.
 */
package com.lorvovan.together.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView client to handle webView loading.
 */
final class WebProgressChromeClient extends WebChromeClient {
    final WebActivity activity;

    WebProgressChromeClient(WebActivity webActivity) {
        activity = webActivity;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Only exactly 100 hides the bar; WebPageViewClient shows it again when the next page
        // starts.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A title already set is kept. Only a title received while the view holds "", as
        // WebPageViewClient leaves it at page start, is written.
        if ("".equals(activity.titleView.getText()))
            activity.titleView.setText(title);
        super.onReceivedTitle(view, title);
    }
}
