package com.lorvovan.together.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached child views for one comment row.
 */
final class CommentListViewHolder {
	TextView nameView, contentView, timeView;
	ImageView headView;
}
