/*
 * List adapter over Topic items that shows each topic's name in a cateitem row. A row is inflated
 * only when no recycled view is passed in. The name is set on every call, so a recycled row shows
 * the current item rather than the one it last held.
 */
package com.lorvovan.together.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.model.Topic;

final class TopicAdapter extends ArrayAdapter<Topic> {

	final CatepickerActivity activity;
	
	public TopicAdapter(CatepickerActivity activity) {
		super(activity.getApplication(), 0);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(
					R.layout.cateitem, null);
		}

		TextView tvName = (TextView) convertView
				.findViewById(R.id.activityItemName); // 主题名称
		tvName.setText(this.getItem(position).getName());

		return convertView;
	}
}
