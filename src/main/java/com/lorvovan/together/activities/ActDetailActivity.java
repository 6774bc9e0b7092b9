/*
 * Shows one activity's details and lets the viewer join, quit, like, share, comment on, or, as
 * host, edit, notify about or cancel it. onCreate takes the activity from the launching intent or
 * from a cached JSON string in preferences, and then calls bindActivity, which fills the views and
 * picks host or member actions; with neither source it starts a fetch thread instead. onClick
 * either opens confirm dialogs or starts worker threads that are handed this screen, and the
 * handler built in onCreate goes to one of them. The static helpers showJoinerHeads and
 * showComments read the joiners and comments lists from the screen they are given. Edits come back
 * through onActivityResult, and onDestroy pushes the join count and added likes to whichever list
 * fragment opened the screen.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovan.together.R;
import com.lorvovan.together.adapter.CommentListAdapter;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.config.ServerConfig;
import com.lorvovan.together.fragment.ActivityFragment;
import com.lorvovan.together.fragment.MyActFragment;
import com.lorvovan.together.manager.ActivityManager;
import com.lorvovan.together.manager.CancelJoinThread;
import com.lorvovan.together.manager.SessionManager;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.model.Comment;
import com.lorvovan.together.model.User;
import com.lorvovan.together.shareSDK.OnekeyShare;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.DistanceCalculator;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.android.ConfirmDialog;
import com.lorvovan.together.utils.android.ToastUtil;
import com.lorvovan.together.xmpp.xmppListener.NetworkChangeReceiver;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * Views found in onCreate; each arrow shows whether its matching collapsible section is open,
	 * and the five joiner heads are also gathered into joinerHeads.
	 */
	private ImageView backButton, posterImage, topicIcon, descArrow,
			joinersArrow, commentsArrow, joinerHead1, joinerHead2, joinerHead3,
			joinerHead4, joinerHead5;
	private TextView titleText, distanceText, durationText, hostNameText,
			noticeButton, editButton, cancelButton, locationText,
			startTimeText, runTimeText, descriptionText;
	private LinearLayout memberActions, ownerActions, mapLayout, descToggle,
			descPanel, joinersToggle, joinersPanel, picturesLayout,
			commentsToggle, commentsPanel;
	TextView commentButton;
	TextView joinButton;
	TextView joinCountText;
	LinearLayout refreshLayout;
	TextView sendButton;// 发表
	ListView commentsList;
	EditText commentInput;

	/**
	 * The activity on display, taken from the intent extra or the cached JSON; otherwise it is
	 * still null when onCreate returns and a FetchActivityThread has been started.
	 * onActivityResult edits it in place.
	 */
	Activ activity;
	private ImageView shareButton;
	List<User> joiners, users;
	List<Comment> comments;
	CommentListAdapter commentAdapter;
	Handler handler;
	/**
	 * The five joiner head views in layout order; showJoinerHeads fills them by index from
	 * joiners.
	 */
	List<ImageView> joinerHeads;
	Comment pendingComment;
	List<User> mentionList = new ArrayList<User>();// 评论中@到的人，发表后清空
	/**
	 * Whether the current user has joined, read from the preference key "isJoin" plus the activity
	 * id; bindActivity uses it to pick the join button label, and it is passed on to the pictures
	 * screen.
	 */
	boolean joined;
	String defaultText = "";
	/**
	 * Intent flag, true when absent; chooses which list fragment receives the join count and added
	 * likes in onDestroy.
	 */
	boolean fromMain;
	private final int codeA = 0, codeB = 1, codeC = 2, codeD = 3, codeE = 4,
			codeF = 5;
	/**
	 * Starts as the "targetId" extra, 0 when absent, and is replaced by the passed activity's id
	 * when one is given.
	 */
	int targetId; // 活动ID
	/**
	 * Row of the launching list, 0 when absent; onDestroy uses it to address that row.
	 */
	int position;
	/**
	 * Like delta handed to the list row in onDestroy.
	 */
	int addedLikes;
	/**
	 * Copied from the activity in bindActivity and written back to the list row in onDestroy.
	 */
	int joinCount;
	/**
	 * listHeight is a running sum used inside showComments and reset to 0 after each use.
	 */
	int listHeight, pendingAction;
	boolean joinersNeedLoad = true;
	boolean commentsNeedLoad = true;
	boolean commentSending = false;

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each case handles its own guards and returns early. For join and the host actions, a
		// cancelled activity is reported before an expired one, so an activity that is both shows
		// the cancelled toast.
		switch (v.getId()) {
		case R.id.reply_action:// 通知参与者
			if (activity.isClosed()) {
				ToastUtil.show(getApplicationContext(), "活动已取消", Toast.LENGTH_SHORT);
				return;
			}
			if (ActivityManager.getInstance()
					.isExpired(activity.getRunTime())) {
				ToastUtil.show(getApplicationContext(), "活动已结束", Toast.LENGTH_SHORT);
				return;
			}
			ConfirmDialog d = new ConfirmDialog(this, true);
			d.setTitleText("通知参与着");
			d.setConfirmListener(new NotifyAllListener(this, d));
			break;
		case R.id.back_button:
			finish();
			break;
		case R.id.share_button:
			showShare();
			break;
		case R.id.refresh_layout:
			// The pop animation plays at once while LikeThread runs in the background with this
			// screen.
			refreshLayout.startAnimation(AnimationUtils.loadAnimation(
					ActDetailActivity.this, R.anim.star_pop));
			new LikeThread(ActDetailActivity.this).start();
			break;
		case R.id.join_button:
			if (activity.isClosed()) {
				ToastUtil.show(getApplicationContext(), "活动已取消", Toast.LENGTH_SHORT);
				return;
			}
			if (ActivityManager.getInstance()
					.isExpired(activity.getRunTime())) {
				ToastUtil.show(getApplicationContext(), "活动已结束", Toast.LENGTH_SHORT);
				return;
			}

			// The button's label carries the state: "我要参加" opens a join confirmation, "退出活动" a
			// quit confirmation, and any other label does nothing. bindActivity sets the quit
			// label when joined is true.
			if (joinButton.getText().toString().equals("我要参加")) {
				new ConfirmDialog(this, "确定参加该活动？", new JoinActivityListener(this));
			} else if (joinButton.getText().toString().equals("退出活动")) {
				new ConfirmDialog(this, "确定退出活动？", new QuitActivityListener(
						this));
			}
			break;
		case R.id.edit_button:
			if (activity.isClosed()) {
				ToastUtil.show(getApplicationContext(), "活动已取消", Toast.LENGTH_SHORT);
				return;
			}
			if (ActivityManager.getInstance()
					.isExpired(activity.getRunTime())) {
				ToastUtil.show(getApplicationContext(), "活动已结束", Toast.LENGTH_SHORT);
				return;
			}
			// Twelve fields in a fixed order: id, name, topic name, run time, join max,
			// description, picture, location, longitude, latitude, start time and topic id.
			String[] array = { activity.getId() + "", activity.getName(),
					activity.getTopic().getName(), activity.getRunTime(),
					activity.getJoinMax() + "", activity.getDescription(),
					activity.getPicture(), activity.getLocation(),
					activity.getLongitude() + "", activity.getLatitude() + "",
					activity.getStartTime(), activity.getTopic().getId() + "" };
			intent = new Intent();
			intent.putExtra("isUpdate", true);
			intent.putExtra("data", array);
			intent.setClass(this, AddActActivity.class);
			// Request code 1 is the code onActivityResult matches before it applies the edited
			// fields.
			startActivityForResult(intent, 1);
			break;
		case R.id.cancel_button:
			if (activity.isClosed()) {
				ToastUtil.show(getApplicationContext(), "活动已取消", Toast.LENGTH_SHORT);
				return;
			}
			if (ActivityManager.getInstance()
					.isExpired(activity.getRunTime())) {
				ToastUtil.show(getApplicationContext(), "活动已结束", Toast.LENGTH_SHORT);
				return;
			}
			ConfirmDialog dialog = new ConfirmDialog(this, "确定取消该活动？",
					new NotifyParticipantsListener(this));
			dialog.setTitleText("慎重操作");
			break;
		case R.id.map_layout:
			// The map screen is not opened without a network connection.
			if (!NetworkChangeReceiver.isNetworkAvailable(this)) {
				ToastUtil.show(getApplicationContext(), "网络连接异常", Toast.LENGTH_SHORT);
				return;
			}
			intent = new Intent();
			intent.setClass(this, NavigatActivity.class);
			intent.putExtra("longitude", activity.getLongitude());
			intent.putExtra("latitude", activity.getLatitude());
			intent.putExtra("address", activity.getLocation());
			startActivity(intent);
			break;
		case R.id.title_desc_toggle:
			toggleSection(descPanel, descArrow);
			break;
		case R.id.title_joiners_toggle:
			toggleSection(joinersPanel, joinersArrow);
			// The joiner load starts on every tap, whether the section is being opened or closed.
			new ActDetailLoadThread(this).start();
			break;
		case R.id.title_comment_toggle:
			toggleSection(commentsPanel, commentsArrow);
			// Comments likewise reload on each tap, including a collapse.
			loadComments();
			break;
		case R.id.joiners_section:
			intent = new Intent();
			intent.putExtra("actId", activity.getId());
			intent.setClass(this, ShowActorsActivities.class);
			startActivity(intent);
			break;
		case R.id.pictures_section:
			intent = new Intent();
			intent.putExtra("isJoin", joined);
			intent.putExtra("activ", activity);
			intent.setClass(this, ApicActivity.class);
			startActivity(intent);
			break;
		case R.id.comment_button:
			intent = new Intent();
			intent.putExtra("actId", activity.getId());
			intent.putExtra("hostId", activity.getUser().getId());
			intent.putExtra("title", activity.getName());
			intent.setClass(this, CommentActivity.class);
			startActivity(intent);
			break;
		case R.id.comment:// 此处为发表按钮的按下处理事件
			// Only the exact empty string is rejected; input made only of spaces passes.
			if ("".equals(commentInput.getText().toString())) {
				ToastUtil.show(getApplicationContext(), "说点什么呗", Toast.LENGTH_SHORT);
				return;
			}
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);// 点击发表按钮后隐藏软键盘
			// Turning off clicks and changing the label before the thread starts keeps a second
			// tap from posting the same text again until something turns the button back on.
			sendButton.setClickable(false);
			sendButton.setText("发送中...");

			new PostCommentThread2(this).start();

			break;
		case R.id.actPic:
			intent = new Intent();
			intent.putExtra("picPath", activity.getPicture());
			intent.setClass(getApplicationContext(), showPicActivities.class);
			startActivity(intent);
			break;
		case R.id.host_name:
			// The host's name opens a profile screen only when the host is not the current user.
			if (activity.getUser().getId() != ContextUtil.currentUser.getId()) {
				intent = new Intent();
				intent.putExtra("id", activity.getUser().getId());
				intent.setClass(ActDetailActivity.this, FriendInfoActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		// When the launcher omits them, targetId and position default to 0 and fromMain to true.
		targetId = this.getIntent().getIntExtra("targetId", 0);
		position = this.getIntent().getIntExtra("position", 0);
		activity = (Activ) this.getIntent().getSerializableExtra("activ");
		fromMain = this.getIntent().getBooleanExtra("isFromMain", true);
		// The handler must exist before bindActivity runs, because bindActivity may pass it to a
		// CancelJoinThread.
		handler = new ActDetailHandler(this);

		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		shareButton = (ImageView) findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);
		topicIcon = (ImageView) findViewById(R.id.topic_icon);
		posterImage = (ImageView) findViewById(R.id.actPic);
		posterImage.setOnClickListener(this);
		descArrow = (ImageView) findViewById(R.id.desc_arrow);
		joinersArrow = (ImageView) findViewById(R.id.joiners_arrow);
		commentsArrow = (ImageView) findViewById(R.id.comments_arrow);

		joinerHead1 = (ImageView) findViewById(R.id.joiner1);
		joinerHead2 = (ImageView) findViewById(R.id.joiner2);
		joinerHead3 = (ImageView) findViewById(R.id.joiner3);
		joinerHead4 = (ImageView) findViewById(R.id.joiner4);
		joinerHead5 = (ImageView) findViewById(R.id.joiner5);

		joinerHeads = new ArrayList<ImageView>();
		joinerHeads.add(joinerHead1);
		joinerHeads.add(joinerHead2);
		joinerHeads.add(joinerHead3);
		joinerHeads.add(joinerHead4);
		joinerHeads.add(joinerHead5);

		titleText = (TextView) findViewById(R.id.title);
		distanceText = (TextView) findViewById(R.id.distance);
		durationText = (TextView) findViewById(R.id.duration);
		hostNameText = (TextView) findViewById(R.id.host_name);
		hostNameText.setOnClickListener(this);
		joinButton = (TextView) findViewById(R.id.join_button);
		joinButton.setOnClickListener(this);
		noticeButton = (TextView) findViewById(R.id.reply_action);
		noticeButton.setOnClickListener(this);
		editButton = (TextView) findViewById(R.id.edit_button);
		editButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
		locationText = (TextView) findViewById(R.id.address);
		startTimeText = (TextView) findViewById(R.id.activ_he_ke);
		runTimeText = (TextView) findViewById(R.id.record_time);
		descriptionText = (TextView) findViewById(R.id.description);
		joinCountText = (TextView) findViewById(R.id.member_count);

		sendButton = (TextView) findViewById(R.id.comment);// 发表按钮
		sendButton.setOnClickListener(this);// 发表按钮的按下事件注册
		commentButton = (TextView) findViewById(R.id.comment_button);
		commentButton.setOnClickListener(this);

		memberActions = (LinearLayout) findViewById(R.id.member_act);
		ownerActions = (LinearLayout) findViewById(R.id.owner_act);
		refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setOnClickListener(this);
		mapLayout = (LinearLayout) findViewById(R.id.map_layout);
		mapLayout.setOnClickListener(this);
		descToggle = (LinearLayout) findViewById(R.id.title_desc_toggle);
		descToggle.setOnClickListener(this);
		descPanel = (LinearLayout) findViewById(R.id.desc_section);
		joinersToggle = (LinearLayout) findViewById(R.id.title_joiners_toggle);
		joinersToggle.setOnClickListener(this);
		joinersPanel = (LinearLayout) findViewById(R.id.joiners_section);
		joinersPanel.setOnClickListener(this);
		picturesLayout = (LinearLayout) findViewById(R.id.pictures_section);
		picturesLayout.setOnClickListener(this);
		commentsToggle = (LinearLayout) findViewById(R.id.title_comment_toggle);
		commentsToggle.setOnClickListener(this);
		commentsPanel = (LinearLayout) findViewById(R.id.comments_section);

		commentsList = (ListView) findViewById(R.id.comment_list);// 评论列表
		commentAdapter = new CommentListAdapter(this.getApplicationContext());// 实例化评论适配器
		commentsList.setAdapter(commentAdapter);// 给评论列表设置适配器
		commentInput = (EditText) findViewById(R.id.comment_text);// 获取评论编辑文本框
		commentsList.setOnItemClickListener(new ActDetailCommentClickListener(this));// 给评论列表设置点击事件

		// The activity comes from one of three sources: the serialized extra, then the cached JSON
		// under "actInfo" plus the id, then a FetchActivityThread. Only the first two call
		// bindActivity here.
		if (null != activity) {
			targetId = activity.getId();

			// With an extra, the preference key uses the activity's own id rather than the
			// targetId extra.
			joined = ContextUtil.preferences.getBoolean("isJoin" + targetId,
					false);

			bindActivity();
		} else {
			joined = ContextUtil.preferences.getBoolean("isJoin" + targetId,
					false);
			
			String json = ContextUtil.preferences.getString("actInfo" + targetId,
					null);
			// A missing cache and the text "[]" both count as nothing cached.
			if (null == json || "[]".equals(json)) {
				new FetchActivityThread(this).start();
			} else {
				activity = JsonUtil.parseObject(json, Activ.class);
				bindActivity();
			}
		}
	}

	/**
	 * Fills every detail view from activity and chooses the action bar. It runs again after an
	 * edit returns, so each step overwrites what an earlier call set.
	 */
	final void bindActivity() {
		// Expiry is tested before cancellation, so an activity that is both gets the ended suffix.
		if (ActivityManager.getInstance().isExpired(activity.getRunTime())) {
			titleText.setText(activity.getName() + "(已结束)");
		} else if (activity.isClosed()) {
			titleText.setText(activity.getName() + "(已取消)");
		} else {
			titleText.setText(activity.getName());
		}

		// The current user's position is read just below, so SessionManager.restoreUserId is
		// called first when no current user is set.
		if (null == ContextUtil.currentUser) {
			SessionManager.getInstance().restoreUserId();
		}
		String distance = DistanceCalculator.getInstance().getDistance(
				activity.getLatitude(), activity.getLongitude(),
				ContextUtil.currentUser.getLatitude(),
				ContextUtil.currentUser.getLongitude());

		// A non-empty location shows the computed distance and an empty one is labelled as an
		// online activity; a null location leaves the distance text as it was.
		if (!"".equals(activity.getLocation())
				&& activity.getLocation() != null) {
			this.distanceText.setText(distance);
		} else if ("".equals(activity.getLocation())) {
			this.distanceText.setText("线上活动");
		}

		durationText.setText(DateUtils.checkDateRange(activity.getStartTime(),
				activity.getRunTime()));
		this.locationText.setText(activity.getLocation());
		this.startTimeText
				.setText(DateUtils.formatTimeAgo(activity.getStartTime()));
		this.runTimeText
				.setText(DateUtils.formatTimeAgo(activity.getRunTime()));
		hostNameText.setText(activity.getUser().getName());
		ImageLoaderHelper.displayActivityThumb(activity.getPicture(),
				posterImage);
		joinCountText.setText(activity.getJoinNum() + "人");
		this.joinCount = activity.getJoinNum();

		// The host gets the owner actions, and the member actions are hidden. A member who has
		// joined gets the quit label. For anyone else a CancelJoinThread is started with the
		// activity id and this screen's handler.
		if (activity.getUser().getId() == ContextUtil.currentUser.getId()) {
			ownerActions.setVisibility(View.VISIBLE);
			memberActions.setVisibility(View.GONE);
		} else if (joined) {
			joinButton.setText("退出活动");
		} else {
			ActivityManager manager = ActivityManager.getInstance();
			new CancelJoinThread(manager, activity.getId(), this.handler)
					.start();
		}

		descriptionText.setText(activity.getDescription());
		// Topic ids 1, 2 and 3 pick the food, play and chat tags; a null topic or any other id
		// gets the generic tag.
		if (activity.getTopic() != null
				&& activity.getTopic().getId() == 1) {
			topicIcon.setBackgroundResource(R.drawable.tag_food);
		} else if (activity.getTopic() != null
				&& activity.getTopic().getId() == 2) {
			topicIcon.setBackgroundResource(R.drawable.tag_play);
		} else if (activity.getTopic() != null
				&& activity.getTopic().getId() == 3) {
			topicIcon.setBackgroundResource(R.drawable.tag_chat);
		} else {
			topicIcon.setBackgroundResource(R.drawable.tag_any);
		}
	}

	/**
	 * Flips a section between visible and gone, pointing the arrow down when closing and up when
	 * opening.
	 */
	private static void toggleSection(View section, ImageView arrow) {
		if (section.getVisibility() == View.VISIBLE) {
			arrow.setImageResource(R.drawable.arrow_down);
			section.setVisibility(View.GONE);
		} else {
			arrow.setImageResource(R.drawable.arrow_up);
			section.setVisibility(View.VISIBLE);
		}
	}

	final void loadComments() {
		new CommentLoadThread(this).start();
	}

	/**
	 * Hides all five heads first, so heads left from an earlier, longer joiner list do not stay
	 * visible. It then shows and loads one head per joiner, matched by index.
	 */
	static void showJoinerHeads(ActDetailActivity detail) {
		for (ImageView head : detail.joinerHeads) {
			head.setVisibility(View.GONE);
		}
		for (int i = 0; i < detail.joiners.size(); i++) {
			ImageView head = detail.joinerHeads.get(i);
			head.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayHead(detail.joiners.get(i).getHead(), head);
		}
	}

	/**
	 * Rebuilds the adapter contents from detail.comments before measuring the rows.
	 */
	static void showComments(ActDetailActivity detail) {
		detail.commentAdapter.clear();
		for (Comment comment : detail.comments) {
			detail.commentAdapter.add(comment);
		}
		// 按各项测量的高度设置列表高度，使所有评论完整显示
		for (int i = 0; i < detail.commentAdapter.getCount(); i++) {
			View item = detail.commentAdapter.getView(i, null,
					detail.commentsList);
			// measure(0, 0) passes an unspecified spec of size 0 in both directions, so each row
			// reports the height its content wants.
			item.measure(0, 0);
			detail.listHeight = item.getMeasuredHeight() + detail.listHeight;
		}
		ViewGroup.LayoutParams params = detail.commentsList.getLayoutParams();
		// Total height is the rows plus one divider between each pair, e.g. three rows of 60 with
		// a divider of 2 gives 180 + 2*2 = 184; with no comments this is 0.
		params.height = detail.listHeight
				+ detail.commentsList.getDividerHeight()
				* Math.max(0, detail.commentAdapter.getCount() - 1);
		detail.commentsList.setLayoutParams(params);
		// listHeight is a field, so it is cleared for the next call; without this the height would
		// grow with every refresh.
		detail.listHeight = 0;
		detail.commentAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN can hide the keyboard; every event still reaches
		// super.dispatchTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			boolean hideInputMethod = false;
			// The check applies only when an EditText has focus; otherwise hideInputMethod stays
			// false, which also keeps v non-null at the hide step.
			if (v != null && v instanceof EditText) {
				int[] location = new int[2];
				v.getLocationInWindow(location);

				// 获取输入框当前的location位置
				int top = location[1];
				// The accepted box reaches 10 pixels left of the field, 400 pixels past its right
				// edge and 5 below it. A field at x 20, y 800 sized 300 by 50 accepts x strictly
				// between 10 and 710 and y strictly between 800 and 855, so a press at y 900 hides
				// the keyboard.
				int bottom = top + v.getHeight() + 5;
				int left = location[0] - 10;
				int right = left + v.getWidth() + 400;

				if (ev.getX() > left && ev.getX() < right
						&& ev.getY() > top
						&& ev.getY() < bottom) {// 判断点击范围是否在编辑框内
					hideInputMethod = false;// 点击编辑框范围内不隐藏软键盘
				} else {
					hideInputMethod = true;// 点击编辑框范围外时隐藏软键盘
				}
			}

			// 隐藏输入法
			if (hideInputMethod) {
				IBinder token = v.getWindowToken();
				if (token != null) {
					((InputMethodManager) this
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(token,
									InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 1, the edit started from onClick, is applied.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// The returned array is read by position: join max, description, longitude,
				// latitude, location, start time, run time. Name, topic and picture are not taken
				// from it. A non-numeric entry at index 0, 2 or 3 makes the parse throw
				// NumberFormatException.
				String[] updateData = data.getStringArrayExtra("updateData");
				activity.setJoinMax(Integer.parseInt(updateData[0]));
				activity.setDescription(updateData[1]);
				activity.setLongitude(Double
						.parseDouble(updateData[2]));
				activity.setLatitude(Double.parseDouble(updateData[3]));
				activity.setLocation(updateData[4]);
				activity.setStartTime(updateData[5]);
				activity.setRunTime(updateData[6]);
				bindActivity();

				// The change-notice thread starts only while users is still null.
				if (null == this.users) {
					new ActChangeNoticeThread(this).start();
				}
			}
		}
	}

	/**
	 * The share sheet gets the app name and the default and custom texts in every case. The
	 * activity's title, link and picture are added only when activity is non-null and its picture
	 * is not the empty string.
	 */
	private void showShare() {
		OnekeyShare oks = new OnekeyShare();
		oks.a(getString(R.string.app_name));
		oks.b(getString(R.string.share_text_default));

		if (null != activity && !"".equals(activity.getPicture())) {
			// The link ends with the activity id, and the message names the current user.
			String shareUrl = "http://share.example/weshare/"
					+ activity.getId();
			String siteText = activity.getName()
					+ ",介绍给大家,来加一APP发现更多有趣,加入后关注我："
					+ ContextUtil.currentUser.getName()
					+ "。详情见官网http://app.example/index2.html";
			String shareTitle = "我发现了有趣的活动-" + siteText;

			// Topic ids 1, 2 and 3 replace the generic title prefix with their own phrasing; any
			// other topic keeps the generic one.
			if (activity.getTopic() != null && activity.getTopic().getId() == 1) {
				shareTitle = "我发现了美味的东西-" + siteText;
			} else if (activity.getTopic() != null
					&& activity.getTopic().getId() == 2) {
				shareTitle = "我发现了好玩的地方-" + siteText;
			} else if (activity.getTopic() != null
					&& activity.getTopic().getId() == 3) {
				shareTitle = "我发现了有趣的话题-" + siteText;
			}

			oks.d(shareTitle);
			oks.c(shareUrl);
			// The picture link joins the server base URL and the activity's picture path with a
			// slash.
			oks.e(ServerConfig.serverUrl + "/" + activity.getPicture());
			oks.f(shareUrl);
		}

		oks.g(getString(R.string.share_text_custom));
		oks.h(getString(R.string.app_name));
		oks.i("http://app.example/");
		oks.a();
		oks.b();
		oks.a(ActDetailActivity.this);
	}

	@Override
	protected void onDestroy() {
		// Position 0 means that no list opened this screen (row 0 of a list is its header).
		if (position != 0) {
			// fromMain picks the list screen through its static current reference; either one
			// receives the same row, count and like delta.
			if (fromMain) {
				ActivityFragment.current.updateJoinCount(position, joinCount);
				ActivityFragment.current.addLikes(position, addedLikes);
			} else {
				MyActFragment.current.updateJoinCount(position, joinCount);
				MyActFragment.current.addLikes(position, addedLikes);
			}
		}

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Only defers to the default back handling, which finishes the screen.
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name matches the one started in onResume, so each visible period is timed as
		// one page.
		MobclickAgent.onPageEnd("活动信息");
		MobclickAgent.onPause(ActDetailActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the page timing that onPause closes under the same name.
		MobclickAgent.onPageStart("活动信息");
		MobclickAgent.onResume(ActDetailActivity.this);
	}

}
