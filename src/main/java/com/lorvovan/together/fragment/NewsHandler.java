/*
 * Handles NewsLoadThread's result. Message 1 adds each loaded item to newsAdapter, attaches the
 * adapter and an item-click listener, hides the header text and shows loadingLayout. Message 0
 * sets the header to a no-news text.
 */
package com.lorvovan.together.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class NewsHandler extends Handler {

    final InfoDynFragment fragment;

    NewsHandler(final InfoDynFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // NewsLoadThread sends 1 only for a non-empty list, so this check passes whenever
                // that message arrives from there.
                if (fragment.news != null && fragment.news.size() > 0) {
                    for (int i = 0; i < fragment.news.size(); i++) {
                        fragment.newsAdapter.add(fragment.news.get(i));
                    }
                }
                fragment.newsListView.setAdapter(fragment.newsAdapter);
                fragment.newsListView
                        .setOnItemClickListener(new NewsItemClickListener(this));

                fragment.headerText.setVisibility(View.GONE);
                fragment.loadingLayout.setVisibility(View.VISIBLE);
                break;
            case 0:
                fragment.headerText.setText("暂无动态=。=");
                break;
        }
    }
}
