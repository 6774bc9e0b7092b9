/*
 * Caches the views of one item_activ row. ActivAdapter.getView fills it once and stores it as the
 * row's tag, so recycled rows skip the findViewById lookups.
 */
package com.lorvovan.together.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ActivViewHolder {
	TextView nameView;
	TextView timeView;
	TextView startView;
	TextView locationView;
	TextView creatorView;
	TextView likeView;
	TextView runView;
	TextView distanceView;
	TextView joinView;
	ImageView picView;
	ImageView topicIcon;
	LinearLayout timeLayout;
    // 引用所属的适配器
	final ActivAdapter adapter;
	ActivViewHolder(ActivAdapter adapter) {
		this.adapter = adapter;
	}
}
