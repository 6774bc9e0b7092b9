/*
 * Holds the views of a topic message row; LikeClickListener animates its layout when the like icon
 * is tapped.
 */
package com.lorvovan.together.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TopicViewHolder {

	TextView nameView;

	TextView contentView;

	TextView timeView;

	TextView heartView;

	TextView joinView;

	ImageView headPicView;

	ImageView picIcon2;

	ImageView picIcon1;

	ImageView picIcon3;

	LinearLayout layout;

}
