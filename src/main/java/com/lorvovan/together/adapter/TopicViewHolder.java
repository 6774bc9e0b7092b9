package com.lorvovan.together.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the row's child views so a recycled row skips findViewById.
 */
final class TopicViewHolder {

	TextView titleView;

	TextView timeView;

	TextView countView;

	TextView commentView;

	TextView joinView;

	ImageView picView;

	ImageView topicIcon;

	ImageView likeIcon;

	ImageView headIcon;

	/**
	 * This is the layout animated when the like icon is clicked.
	 */
	LinearLayout layout;

}
