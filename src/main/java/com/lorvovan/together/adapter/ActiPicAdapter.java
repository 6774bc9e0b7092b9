/*
 * Binds ActiPic items into rows of the acti_pic_item layout. Each row shows the introduction as
 * its title, the comment count as its content text, and a thumbnail loaded through
 * ImageLoaderHelper. Rows are recycled, and the three views looked up in a new row are cached in a
 * holder stored as that row's tag.
 */
package com.lorvovan.together.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.ActiPic;

public final class ActiPicAdapter extends ArrayAdapter<ActiPic> {

	private Context context;

	/**
	 * Resource id 0 is passed because getView inflates its own layout, and the context is kept for
	 * that inflation.
	 */
	public ActiPicAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.acti_pic_item, null);
			viewHolder = new ItemViewHolder(this);
			viewHolder.picView = (ImageView) convertView
					.findViewById(R.id.activ_pic_item);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.activ_msg_title);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.activ_msg_content);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row was built by the branch above, so its tag is the holder; a row built
			// anywhere else would fail this cast.
			viewHolder = (ItemViewHolder) convertView.getTag();
		}
		ActiPic actiPic = getItem(position);
		if (actiPic != null) {

			// Falls back to the placeholder text when the introduction is missing or empty.
			if (actiPic.getIntroduction() == null
					|| "".equals(actiPic.getIntroduction()))
				viewHolder.titleView.setText("无描述");
			else {
				viewHolder.titleView.setText(actiPic.getIntroduction());
			
			}
			// Concatenating with an empty string turns the count into a String, so setText
			// receives text and not a number.
			viewHolder.contentView.setText("" + actiPic.getComNum());

			ImageLoaderHelper.displayActivityThumb(actiPic
					.getActPicture(), viewHolder.picView);

		}

		return convertView;
	}
}
