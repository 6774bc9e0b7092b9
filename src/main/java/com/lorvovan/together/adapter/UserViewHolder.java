/*
 * Caches one user row's six views, so UserListAdapter looks them up once per inflated row.
 */
package com.lorvovan.together.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {
	ImageView headView;
	TextView nameView;
	TextView distanceView;
	TextView descView;
	TextView ageView;
	ImageView sexView;
}
