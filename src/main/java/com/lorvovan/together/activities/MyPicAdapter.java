/*
 * Builds rows for the picture list from ActPicItem entries. Each row shows the item's name and one
 * thumbnail per non-empty picture path, up to three, and each shown thumbnail gets a listener that
 * opens that picture on its own screen. Rows passed back by the list are reused, and the child
 * views of the last built row stay in the adapter's fields.
 */
package com.lorvovan.together.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ImageLoaderHelper;

final class MyPicAdapter extends ArrayAdapter<ActPicItem> {
	final MyPicActivity activity;
	public MyPicAdapter(MyPicActivity activity, Context context) {
		super(context, 0);
		this.activity = activity;
	}

	private ImageView picView1;
	private ImageView picView2;
	private ImageView picView3;
	private TextView titleView;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(
					R.layout.list_group_pic, null);
		}
		// 复用的条目视图也要重新查找子视图
		picView1 = (ImageView) convertView
				.findViewById(R.id.activity_group_pic1);
		picView2 = (ImageView) convertView
				.findViewById(R.id.activity_group_pic2);
		picView3 = (ImageView) convertView
				.findViewById(R.id.activity_group_pic3);
		titleView = (TextView) convertView
				.findViewById(R.id.pic_item_title);

		// All three thumbnails are hidden first because a reused row may still show pictures of an
		// earlier item; each one is shown again only if this item has that path.
		picView1.setVisibility(View.GONE);
		picView2.setVisibility(View.GONE);
		picView3.setVisibility(View.GONE);
		final ActPicItem item = getItem(position);
		titleView.setText(item.name);

		// A null or empty path counts as no picture, so an item with only pic1 shows a single
		// thumbnail.
		if (item.pic1 != null && !"".equals(item.pic1)) {
			picView1.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayActivityThumb(item.pic1,
					picView1);
			picView1.setOnClickListener(new PicOneClickListener(this, item));
		}
		if (item.pic2 != null && !"".equals(item.pic2)) {
			picView2.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayActivityThumb(item.pic2,
					picView2);
			picView2.setOnClickListener(new PicTwoClickListener(this, item));
		}
		if (item.pic3 != null && !"".equals(item.pic3)) {
			picView3.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayActivityThumb(item.pic3,
					picView3);
			picView3.setOnClickListener(new PicThreeClickListener(this, item));
		}
		return convertView;
	}
}
