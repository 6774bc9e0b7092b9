/*
 * Item click listener that NewsHandler attaches to the news list. It holds that handler only to
 * reach the fragment's newsAdapter and to start ActDetailActivity from the fragment.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.activities.ActDetailActivity;

final class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsHandler handler;

    NewsItemClickListener(NewsHandler handler) {
        this.handler = handler;
    }

    /**
     * The item is read back from the adapter; its target id opens the activity detail screen.
     */
    @Override
    public final void onItemClick(final AdapterView<?> parent,
                                  final View itemView, final int position, final long id) {
        Intent in = new Intent();
        in.putExtra("targetId", handler.fragment.newsAdapter.getItem(position).getTargetId());
        in.setClass(handler.fragment.getActivity(), ActDetailActivity.class);
        handler.fragment.startActivity(in);
    }

}
