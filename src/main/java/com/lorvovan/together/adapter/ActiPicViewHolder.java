/*
 * Plain holder for one row's image view and four text views; it has no behavior of its own.
 */
package com.lorvovan.together.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ActiPicViewHolder {
	ImageView image;
	TextView titleView;
	TextView contentView;
	TextView timeView;
	TextView countView;
}
