/*
 * Shows another user's profile, with follow, block, chat, avatar viewing, and two tabs for
 * dynamics and avatars. onCreate takes the user from the "user" extra, or else from UserManager's
 * local copy by the "id" extra, and posts message 102 to a FriendInfoHandler once a user is
 * available. When no user came with the intent, a FriendLoadThread is also started. The static
 * helpers showUserInfo and showDynamics take the activity as a parameter, so other classes in the
 * package can fill the screen. Follow, unfollow and block actions go through a ConfirmDialog whose
 * listener receives this activity.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.api.db.UserDb;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.fragment.InfoAvaFragment;
import com.lorvovan.together.fragment.InfoDynFragment;
import com.lorvovan.together.manager.UserManager;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.DistanceCalculator;
import com.lorvovan.together.utils.android.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

public class FriendInfoActivity extends FragmentActivity implements View.OnClickListener {

	private Intent intent;
	int userId;
	ProgressBar progressBar;
	LinearLayout contentLayout;
	private ImageView backButton;
	ImageView avatarView;
	TextView nameView;
	ImageView sexIcon;
	TextView zodiacView;
	TextView locationView;
	TextView descriptionView;
	TextView birthdayView;
	TextView followButton;
	TextView blockButton;
	private RelativeLayout chatLayout;

	private ImageView dynTab;
	private ImageView avaTab;
	private InfoDynFragment dynFragment;
	private InfoAvaFragment avatarFragment;
	private FrameLayout dynFrame;
	private FrameLayout avaFrame;

	User user;
	/**
	 * UserDb instance obtained in onCreate from the application context.
	 */
	UserDb userStore;

	final private int STATE_NONE = 0;
	final private int STATE_DYN = 1;
	final private int STATE_AVA = 2;
	final private int STATE_THIRD = 3;
	final private int STATE_FOURTH = 4;

	Handler handler;

	/**
	 * Each fragment is created and attached once, on first selection; later switches only toggle
	 * which frame is visible. Any value other than STATE_DYN selects the avatar tab.
	 */
	final void switchTab(int tab) {
		if (tab == STATE_DYN) {
			if (dynFragment == null) {
				dynFragment = new InfoDynFragment();
				getSupportFragmentManager().beginTransaction().replace(R.id.dynFrame, dynFragment).commit();
			}
			dynFrame.setVisibility(View.VISIBLE);
			avaFrame.setVisibility(View.GONE);
		} else {
			if (avatarFragment == null) {
				// The avatar fragment is built from user.getHead(), so this branch needs a
				// non-null user.
				avatarFragment = new InfoAvaFragment(user.getHead());
				getSupportFragmentManager().beginTransaction().replace(R.id.ava_frame, avatarFragment).commit();
			}
			dynFrame.setVisibility(View.GONE);
			avaFrame.setVisibility(View.VISIBLE);
		}
	}

	// 把用户资料填入界面
	static void showUserInfo(FriendInfoActivity activity) {
		ImageLoaderHelper.displayLargeAvatar(activity.user.getHead(), activity.avatarView);
		activity.nameView.setText(activity.user.getName());
		// Distance runs from the device location in ContextUtil.location to the user's
		// coordinates.
		String distance = DistanceCalculator.getInstance().getDistance(ContextUtil.location.getLatitude(),
				ContextUtil.location.getLongitude(), activity.user.getLatitude(), activity.user.getLongitude());
		activity.locationView.setText(distance);
		if (activity.user.getSex()) {
			activity.sexIcon.setImageResource(R.drawable.icon_male_sm);
		} else {
			activity.sexIcon.setImageResource(R.drawable.icon_female_sm);
		}
		// Age and month label are shown only when the birthday is non-null and non-empty.
		if (activity.user.getBirthday() != null && !"".equals(activity.user.getBirthday())) {
			activity.birthdayView.setText(DateUtils.getAge(activity.user.getBirthday()));
			activity.zodiacView.setText(DateUtils.getMonthLabel(activity.user.getBirthday()));
		}
		StringBuilder builder = new StringBuilder();
		// The text is cleared first, so a null description leaves it blank, while an empty one
		// shows the default slogan.
		activity.descriptionView.setText(builder);
		if (activity.user.getDescription() != null) {
			builder.append(activity.user.getDescription());
			activity.descriptionView.setText(builder);
		}
		if ("".equals(activity.user.getDescription())) {
			activity.descriptionView.setText(builder.append("加一，加一种生活!"));
		}
		// Friendship codes 1 and 3 count as already followed, and the same test in onClick decides
		// between the follow and unfollow dialogs.
		if (activity.user.getFriendship() == 1 || activity.user.getFriendship() == 3) {
			activity.followButton.setText("取消关注");
		}
		// Code 4 marks the user as blacklisted, and the block button is made unclickable.
		if (activity.user.getFriendship() == 4) {
			activity.blockButton.setText("已拉黑");
			activity.blockButton.setClickable(false);
		}
	}

	static void showDynamics(FriendInfoActivity activity) {
		activity.switchTab(activity.STATE_DYN);
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		case R.id.avatar: {
			Intent intent = new Intent();
			// The full-size viewer is opened with the user's head image as "picPath".
			intent.putExtra("picPath", user.getHead());
			intent.setClass(FriendInfoActivity.this, showPicActivities.class);
			startActivity(intent);
			break;
		}
		case R.id.friend_block:
			new ConfirmDialog(this, "你确定要拉黑？", new BlacklistListener(this));
			break;
		case R.id.friend_follow:
			if (user.getFriendship() == 1 || user.getFriendship() == 3) {
				new ConfirmDialog(this, "你确定要取消关注？", new UnfollowListener(this));
			} else {
				new ConfirmDialog(this, "你确定要关注？", new FollowListener(this));
			}
			break;
		case R.id.friend_chat:
			if (user != null) {
				Intent intent = new Intent();
				// Opens the chat with the friend's id, name and head image and closes this
				// profile.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("friendId", user.getId());
				intent.putExtra("friendName", user.getName());
				intent.putExtra("friendHead", user.getHead());
				intent.setClass(this, ChatActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.dyn_tab:
			dynTab.setImageResource(R.drawable.button_dyn_s);
			avaTab.setImageResource(R.drawable.button_ava);
			switchTab(STATE_DYN);
			break;
		case R.id.ava_tab:
			// Guarded because switchTab reads user.getHead() when it first creates the avatar
			// fragment.
			if (user != null) {
				dynTab.setImageResource(R.drawable.button_dyn);
				avaTab.setImageResource(R.drawable.button_ava_s);
				switchTab(STATE_AVA);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_info);
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);

		intent = getIntent();
		// A missing id defaults to 0 and is used only when no "user" extra was passed.
		userId = intent.getIntExtra("id", 0);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		contentLayout = (LinearLayout) findViewById(R.id.content_linear);
		backButton = (ImageView) findViewById(R.id.button_back);
		backButton.setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.avatar);
		avatarView.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.friend_name);
		sexIcon = (ImageView) findViewById(R.id.friend_sex);
		followButton = (TextView) findViewById(R.id.friend_follow);
		followButton.setOnClickListener(this);
		blockButton = (TextView) findViewById(R.id.friend_block);
		blockButton.setOnClickListener(this);
		chatLayout = (RelativeLayout) findViewById(R.id.friend_chat);
		chatLayout.setOnClickListener(this);
		locationView = (TextView) findViewById(R.id.friend_location);
		descriptionView = (TextView) findViewById(R.id.friend_description);
		birthdayView = (TextView) findViewById(R.id.friend_birthday);
		zodiacView = (TextView) findViewById(R.id.friend_zodiac);

		dynTab = (ImageView) findViewById(R.id.dyn_tab);
		avaTab = (ImageView) findViewById(R.id.ava_tab);
		dynTab.setOnClickListener(this);
		avaTab.setOnClickListener(this);
		dynFrame = (FrameLayout) findViewById(R.id.dynFrame);
		avaFrame = (FrameLayout) findViewById(R.id.ava_frame);

		userStore = UserDb.getInstance(getApplicationContext());
		handler = new FriendInfoHandler(this);
		user = (User) getIntent().getSerializableExtra("user");
		// A user passed with the intent is shown at once and no load thread is started.
		if (user != null)
			handler.sendEmptyMessage(102); // 已准备好数据

		if (user == null) {
			// A cached local user is shown right away, and FriendLoadThread starts whether or not
			// one was found.
			user = UserManager.getInstance().getLocalUser(userId);
			if (user != null)
				handler.sendEmptyMessage(102);

			new FriendLoadThread(this).start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("用户信息");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("用户信息");
		MobclickAgent.onResume(this);
	}
}
