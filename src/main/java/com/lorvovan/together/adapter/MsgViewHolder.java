/*
 * Holds the views of a notice row, which MessageExpandableAdapter.getChildView caches as the row's
 * tag.
 */
package com.lorvovan.together.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MsgViewHolder {
	ImageView headView;
	TextView titleView;
	TextView msgView;
	ImageView iconView;
}
