/*
 * Holds the four views of a comment row, which CommentAdapter caches as the row's tag.
 */
package com.lorvovan.together.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
	TextView nameView;
	TextView timeView;
	TextView contentView;
	ImageView headView;
}
