/*
 * Same user row as UserAdapter, but backed by ArrayAdapter's own item list, and rows are recycled
 * with a UserViewHolder stored as the tag so that each bind skips the view lookups. Each row shows
 * name, distance from the signed-in user, age, description, a gender icon and an avatar.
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
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.DistanceCalculator;

public final class UserListAdapter extends ArrayAdapter<User> {

	Context context;

	public UserListAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		UserViewHolder viewHolder = null;

		// Views are looked up only when a row is first inflated, so a recycled row's tag is always
		// the holder set here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_user_item, null);
			viewHolder = new UserViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.fragmet_user_item_name);
			viewHolder.distanceView = (TextView) convertView
					.findViewById(R.id.fragment_user_item_distance);
			viewHolder.descView = (TextView) convertView
					.findViewById(R.id.fragment_user_item_description);
			viewHolder.ageView = (TextView) convertView
					.findViewById(R.id.fragment_user_item_age);

			viewHolder.headView = (ImageView) convertView
					.findViewById(R.id.fragment_user_item_head_pic);
			viewHolder.sexView = (ImageView) convertView
					.findViewById(R.id.fragment_user_item_gender);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UserViewHolder) convertView.getTag();
		}

		User user = getItem(position);

		if (user.getName() != null)
			viewHolder.nameView.setText(user.getName());

		// ContextUtil.currentUser must be non-null, because its coordinates are the origin for
		// every row's distance.
		String distance = DistanceCalculator.getInstance().formatDistance(
				ContextUtil.currentUser.getLatitude(),
				ContextUtil.currentUser.getLongitude(), user.getLatitude(),
				user.getLongitude());

		if (distance != null)
			viewHolder.distanceView.setText(distance);

		// Unlike UserAdapter, an empty birthday string is skipped as well as null, so
		// DateUtils.getAge only receives non-empty values.
		if (user.getBirthday() != null && !"".equals(user.getBirthday())) {
			String age = DateUtils.getAge(user.getBirthday());
			viewHolder.ageView.setText(age);
		}
		if (user.getDescription() != null)
			viewHolder.descView.setText(user.getDescription());
		// true selects the male icon and false the female one.
		if (user.getSex())
			viewHolder.sexView.setImageResource(R.drawable.male);
		else
			viewHolder.sexView.setImageResource(R.drawable.female);
		ImageLoaderHelper.displayAvatar(user.getHead(),
				viewHolder.headView);
		return convertView;
	}

}
