/*
 * Holds one row's picture, title and content views, together with a reference to an
 * ActiPicAdapter.
 */
package com.lorvovan.together.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder
{

	ImageView picView;
	TextView titleView;
	TextView contentView;
	//引用所属的适配器
	final ActiPicAdapter adapter;

	ItemViewHolder(ActiPicAdapter adapter)
	{
		this.adapter = adapter;
	}
}
