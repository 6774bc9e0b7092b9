/*
 * Shows a list of users in fragment_user_item rows, each with name, age from birthday, distance
 * from the signed-in user, description, a gender icon and an avatar. The list is held by
 * reference, so count and items follow changes made to it, although the view must still be
 * notified before it redraws. Rows are recycled, but their views are looked up again on every
 * bind.
 */
package com.lorvovan.together.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.DistanceCalculator;

import java.util.List;

public final class UserAdapter extends BaseAdapter {
	private Context context;
	private List<User> users;

	public UserAdapter(Context context, List<User> users) {
		this.context = context;
		this.users = users;
	}

	public final int getCount() {
		return users.size();
	}

	public final Object getItem(int position) {
		return users.get(position);
	}

	/**
	 * Ids are positions, so the same user can get a different id after the list changes.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_user_item, null);
		}

		User user = (User) getItem(position);
		TextView nameView = (TextView) convertView
				.findViewById(R.id.fragmet_user_item_name);
		TextView distanceView = (TextView) convertView
				.findViewById(R.id.fragment_user_item_distance);
		TextView descView = (TextView) convertView
				.findViewById(R.id.fragment_user_item_description);

		TextView ageView = (TextView) convertView
				.findViewById(R.id.fragment_user_item_age);
		ImageView headView = (ImageView) convertView
				.findViewById(R.id.fragment_user_item_head_pic);
		ImageView sexView = (ImageView) convertView
				.findViewById(R.id.fragment_user_item_gender);

		if (user.getName() != null)
			nameView.setText(user.getName());
		if (user.getBirthday() != null) {
			String age = DateUtils.getAge(user.getBirthday());
			ageView.setText(age);
		}

		// Distance is measured from ContextUtil.currentUser's coordinates, so that user must be
		// non-null whenever rows are bound; a null result leaves the distance text untouched.
		String distance = DistanceCalculator.getInstance().formatDistance(
				ContextUtil.currentUser.getLatitude(),
				ContextUtil.currentUser.getLongitude(), user.getLatitude(),
				user.getLongitude());

		if (distance != null)
			distanceView.setText(distance);

		if (user.getDescription() != null)
			descView.setText(user.getDescription());

		// true selects the male icon and false the female icon; both branches set an image, so a
		// reused row always shows the gender of the current user.
		if (user.getSex())
			sexView.setImageResource(R.drawable.male);
		else
			sexView.setImageResource(R.drawable.female);

		// The avatar is requested for every row, with no null check on the head path.
		ImageLoaderHelper.displayAvatar(user.getHead(), headView);
		return convertView;
	}
}
