package com.lorvovan.together.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached child views for one comment row.
 */
final class CommentViewHolder2 {
	TextView nameView, contentView, timeView;
	ImageView headView;
}
