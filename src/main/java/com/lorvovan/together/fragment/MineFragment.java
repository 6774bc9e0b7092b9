/*
 * Shows my profile card and menu. onCreateView binds the views, sends every menu row to onClick,
 * and fills the card from ContextUtil.currentUser when one is set. It also publishes itself in the
 * static instance field, so the card can be redrawn later through bindUser. onClick maps each row
 * to the screen it opens. Analytics record the page "我的" between onResume and onPause.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.AboutActivity;
import com.lorvovan.together.activities.AddFeedBackActivity;
import com.lorvovan.together.activities.ContactsActivity;
import com.lorvovan.together.activities.MyActList;
import com.lorvovan.together.activities.MyPicActivity;
import com.lorvovan.together.activities.SettingActivity;
import com.lorvovan.together.activities.UserInfoActivity;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.User;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的：个人名片和菜单（我的活动、我的相片、通讯录、设置、意见反馈、关于）
 */
public class MineFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set when the view is created, so the profile screen can refresh the card after an edit.
	 */
	public static MineFragment instance;

	/**
	 * Public, so code outside the fragment can reach the avatar view.
	 */
	public ImageView avatarView;
	private ImageView sexView;
	private TextView nameView;
	private TextView descriptionView;
	private TextView idView;

	/**
	 * 把用户资料填入名片
	 */
	public final void bindUser(User user) {
		// Loads the head picture through the shared loader at the large avatar size.
		ImageLoaderHelper.displayLargeAvatar(user.getHead(), avatarView);
		nameView.setText(user.getName());
		// getSex() true shows the male icon, false the female icon.
		if (user.getSex()) {
			sexView.setImageResource(R.drawable.male_normal);
		} else {
			sexView.setImageResource(R.drawable.female_normal);
		}
		// 签名为空时显示默认签名
		if (user.getDescription() == null || "".equals(user.getDescription())) {
			descriptionView.setText("加一，加一种生活");
		} else {
			descriptionView.setText(user.getDescription());
		}
		// Example: a user id of 1024 shows as "ID:1024".
		idView.setText("ID:" + user.getId());
	}

	@Override
	public void onClick(View v) {
		// An intent is created for every click, but only the listed rows reach startActivity;
		// other views return without launching anything.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.mine_card:
			intent.setClass(getActivity(), UserInfoActivity.class);
			break;
		case R.id.mine_acts:
			intent.setClass(getActivity(), MyActList.class);
			break;
		case R.id.mine_pics:
			intent.setClass(getActivity(), MyPicActivity.class);
			break;
		case R.id.mine_contacts:
			intent.setClass(getActivity(), ContactsActivity.class);
			break;
		case R.id.mine_setting:
			intent.setClass(getActivity(), SettingActivity.class);
			break;
		case R.id.mine_feedback:
			intent.setClass(getActivity(), AddFeedBackActivity.class);
			break;
		case R.id.mine_about:
			intent.setClass(getActivity(), AboutActivity.class);
			break;
		default:
			return;
		}
		startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, null);
		// Reassigned on every view creation, so it always points at the latest fragment.
		instance = this;
		avatarView = (ImageView) view.findViewById(R.id.mine_avatar);
		sexView = (ImageView) view.findViewById(R.id.mine_sex);
		nameView = (TextView) view.findViewById(R.id.mine_name);
		descriptionView = (TextView) view.findViewById(R.id.mine_description);
		idView = (TextView) view.findViewById(R.id.mine_id);

		view.findViewById(R.id.mine_card).setOnClickListener(this);
		view.findViewById(R.id.mine_acts).setOnClickListener(this);
		view.findViewById(R.id.mine_pics).setOnClickListener(this);
		view.findViewById(R.id.mine_contacts).setOnClickListener(this);
		view.findViewById(R.id.mine_setting).setOnClickListener(this);
		view.findViewById(R.id.mine_feedback).setOnClickListener(this);
		view.findViewById(R.id.mine_about).setOnClickListener(this);

		// With no current user the card keeps its layout defaults.
		if (ContextUtil.currentUser != null) {
			bindUser(ContextUtil.currentUser);
		}
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page "我的" started in onResume.
		MobclickAgent.onPageEnd("我的");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的");
	}
}
