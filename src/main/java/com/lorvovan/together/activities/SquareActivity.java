/*
 * Shows one square topic's message feed with a pull-to-refresh list, a composer that takes text,
 * emoji and up to three pictures, and a slide-in menu of recommended activities. Loading, posting
 * and recommendation fetching run on threads built around this activity, while showFetchedMessages
 * merges results into both the messages list and the adapter and saves them under "Square"+tag.
 * The static lastSendTime, pendingCommentCount and pendingLike are shared state: sendMessage
 * enforces a 30-second gap through lastSendTime, and onResume applies the pending comment and like
 * counts to the selected message before clearing them.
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
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovan.together.R;
import com.lorvovan.together.adapter.ActivPicAdapter;
import com.lorvovan.together.adapter.TopicMessageAdapter;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.fragment.BaseActFragment;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.model.TopicMessage;
import com.lorvovan.together.utils.InputValidator;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.android.CommentCache;
import com.lorvovan.together.utils.android.ConfirmDialog;
import com.lorvovan.together.utils.android.ExpressionView;
import com.lorvovan.together.utils.android.LoadMoreFooter;
import com.lorvovan.together.utils.android.MyListView;
import com.lorvovan.together.utils.android.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SquareActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private ImageView recommendButton;
	private ImageView picButton;
	/**
	 * These three previews correspond to the image slots below and are shown as onActivityResult
	 * fills each slot.
	 */
	ImageView imagePreview1;
	ImageView imagePreview2;
	ImageView imagePreview3;

	private ImageView emojiButton;

	private ImageView topicIcon;
	private ListView menuList;

	private TextView titleText;

	private LinearLayout slideMenu;
	private LinearLayout overlay;

	TextView sendButton;
	private TextView backToListButton;
	EditText contentEdit;
	MyListView messageList;
	ActivPicAdapter menuAdapter;
	Handler handler;
	LoadMoreFooter footerView;
	ExpressionView expressionView;

	int itemPosition;
	int likedPosition;
	int selectedPosition;
	/**
	 * Kept in parallel with messageAdapter's items and saved to the cache after every change.
	 */
	List<TopicMessage> messages = new ArrayList<TopicMessage>();
	TopicMessageAdapter messageAdapter;

	/**
	 * The topic id from the intent; it selects the title and icon, the cache keys "Square"+tag and
	 * "recommend"+tag, and the spinner position when going back to the list.
	 */
	int tag = 0;
	private String title;

	boolean firstLoad = true;
	/**
	 * Controls how showFetchedMessages merges: 102 replaces, 112 clears and replaces, 111 appends
	 * without duplicates.
	 */
	int loadMode = 102;
	int sendMode = 5;

	TopicMessage topic;

	/**
	 * Each slot is a name/data pair, and a slot is treated as empty while its data string is null.
	 */
	String image1Name;
	String image1Data;
	String image2Name;
	String image2Data;
	String image3Name;
	String image3Data;

	List<TopicMessage> fetchedMessages;

	List<Activ> activities;

	int loadedCount = 0;

	final void loadMessagesAsync() {
		new SquareLoadThread(SquareActivity.this).start();
	}

	// 按加载方式把新获取的消息合并到列表，并写入缓存
	void showFetchedMessages() {
		firstLoad = false;
		// With 102 and 112, messages becomes the fetched list object itself, so later edits to
		// either change both.
		if (loadMode == 102) {
			messages = fetchedMessages;
		} else if (loadMode == 112) {
			messages.clear();
			messageAdapter.clear();
			messageList.setSelection(0);
			messages = fetchedMessages;
		} else if (loadMode == 111) {
			// Removes from the fetched batch anything already shown, compared by equals. Example:
			// messages [A,B] and fetched [B,C] leave fetched as [C], messages as [A,B,C], and
			// loadedCount grows by 1.
			for (TopicMessage message : messages) {
				if (fetchedMessages.contains(message)) {
					fetchedMessages.remove(message);
				}
			}
			messages.addAll(fetchedMessages);
		}
		// Counts only messages that survive deduplication, so loadedCount matches what was
		// actually added to the adapter.
		loadedCount += fetchedMessages.size();
		for (TopicMessage message : fetchedMessages) {
			messageAdapter.add(message);
		}
		// The cache is written after every merge, so the next onCreate finds "Square"+tag and
		// schedules a refresh.
		CommentCache.save("Square" + tag, messages);
		messageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back:
			finish();
			break;
		case R.id.square_emoji_button: { // 表情按钮
			// Opening the emoji panel hides the soft keyboard first; a second tap only hides the
			// panel.
			if (expressionView.getVisibility() == View.GONE) {
				// 展开表情列表同时隐藏软键盘
				InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
				expressionView.setVisibility(View.VISIBLE);
			} else {
				expressionView.setVisibility(View.GONE);
			}
			break;
		}
		case R.id.square_text_content:
			expressionView.setVisibility(View.GONE);
			break;
		case R.id.square_pic_button: { // 插入图片
			Intent intent = new Intent();
			intent.setClass(SquareActivity.this, PicSrcPickerActivity.class);
			// Request code 0x05 is the one onActivityResult checks to fill an image slot.
			startActivityForResult(intent, 0x05);
			break;
		}
		case R.id.square_send_button: // 发送消息
			// 隐藏输入法
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			// sendMode is reset to 5 on a normal send.
			sendMode = 5;
			sendMessage();
			break;

		case R.id.square_message_show_image1: {
			ConfirmDialog dialog = new ConfirmDialog(this, false);
			dialog.setMessage("确定删除该图片?");
			// The tapped preview view is passed to the callback so the confirmation acts on that
			// particular image.
			dialog.setOnConfirmListener(new SquareHideViewCallback(SquareActivity.this, v));
		}
			break;
		case R.id.square_message_show_image2: {
			ConfirmDialog dialog = new ConfirmDialog(this, false);
			dialog.setMessage("确定删除该图片?");
			dialog.setOnConfirmListener(new SquareHideViewCallback(SquareActivity.this, v));
		}
			break;
		case R.id.square_message_show_image3: {
			ConfirmDialog dialog = new ConfirmDialog(this, false);
			dialog.setMessage("确定删除该图片?");
			dialog.setOnConfirmListener(new SquareHideViewCallback(SquareActivity.this, v));
		}
			break;
		// 展开推荐话题列表
		case R.id.square_recommend_button: {
			// Recommended activities are first read from the JSON cached under "recommend"+tag,
			// then refreshed by SquareRecommendThread after the menu slides in.
			String strActivities = ContextUtil.preferences.getString("recommend" + tag, null);
			if (strActivities != null) {
				activities = JsonUtil.parseList(strActivities, Activ.class);
			}
			if (SquareActivity.activityCache != null) {
				setupMenuList();
			}
			slideMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
			slideMenu.setVisibility(View.VISIBLE);
			overlay.setVisibility(View.VISIBLE);
			new SquareRecommendThread(SquareActivity.this).start();
			break;
		}
		case R.id.square_overlay:
			hideSlideMenu();
			break;
		case R.id.square_back_to_list:
			// Needs MainActivity.instance and BaseActFragment.instance to be set; it switches the
			// main screen to tab 1 with the spinner on this topic's tag, then finishes.
			MainActivity.instance.currentTab = 1;
			MainActivity.instance.showCurrentTab();
			MainActivity.instance.setTitle("活动列表");
			BaseActFragment.instance.typeSpinner.setSelection(tag);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Called from the overlay click and from back, so the menu and its dimming overlay always
	 * close together.
	 */
	private void hideSlideMenu() {
		slideMenu.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
		slideMenu.setVisibility(View.GONE);
		overlay.setVisibility(View.GONE);
	}

	final void setupMenuList() {
		menuAdapter = new ActivPicAdapter(getApplicationContext());
		// A null activities list leaves the menu empty rather than failing.
		if (null != activities) {
			menuAdapter.addAll(activities);
		}
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new SquareItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_square);
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);

		Intent intent = getIntent();
		tag = intent.getIntExtra("tag", 0);
		title = intent.getStringExtra("title");

		handler = new SquareHandler(this);

		backButton = (ImageView) findViewById(R.id.top_bar_back);
		backButton.setOnClickListener(this);
		picButton = (ImageView) findViewById(R.id.square_pic_button);
		picButton.setOnClickListener(this);
		imagePreview1 = (ImageView) findViewById(R.id.square_message_show_image1);
		imagePreview1.setOnClickListener(this);
		imagePreview2 = (ImageView) findViewById(R.id.square_message_show_image2);
		imagePreview2.setOnClickListener(this);
		imagePreview3 = (ImageView) findViewById(R.id.square_message_show_image3);
		imagePreview3.setOnClickListener(this);
		recommendButton = (ImageView) findViewById(R.id.square_recommend_button);
		recommendButton.setOnClickListener(this);
		sendButton = (TextView) findViewById(R.id.square_send_button);
		sendButton.setOnClickListener(this);
		backToListButton = (TextView) findViewById(R.id.square_back_to_list);
		backToListButton.setOnClickListener(this);
		overlay = (LinearLayout) findViewById(R.id.square_overlay);
		overlay.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.square_text_content);
		contentEdit.setOnClickListener(this);
		contentEdit.setOnFocusChangeListener(new SquareFocusListener(this));

		slideMenu = (LinearLayout) findViewById(R.id.square_slide_menu);

		titleText = (TextView) findViewById(R.id.top_action_bar_title);
		topicIcon = (ImageView) findViewById(R.id.square_topic_icon);
		messageList = (MyListView) findViewById(R.id.square_message_list);
		menuList = (ListView) findViewById(R.id.square_menu_list);

		emojiButton = (ImageView) findViewById(R.id.square_emoji_button);
		emojiButton.setOnClickListener(this);

		expressionView = (ExpressionView) findViewById(R.id.square_face_layout);
		expressionView.setEditText(contentEdit);
		expressionView.loadExpressions();

		// Topics 1, 2 and 3 have fixed titles and icons, and only topic 3 adds the long-press send
		// listener. Any other tag uses the intent's title or a generic fallback.
		switch (tag) {
		case 1:
			titleText.setText("吃什么");
			topicIcon.setBackgroundResource(R.drawable.squre_chi_icon);
			break;
		case 2:
			titleText.setText("去哪玩");
			topicIcon.setBackgroundResource(R.drawable.squre_qu_icon);
			break;
		case 3:
			contentEdit.setHint("长按发送可匿名发出");
			sendButton.setOnLongClickListener(new SquareLongClickListener(SquareActivity.this));
			titleText.setText("匿名吧");
			topicIcon.setBackgroundResource(R.drawable.squre_ming_icon);
			break;
		default:
			if (title != null) {
				titleText.setText(title);
			} else {
				titleText.setText("主题活动");
			}
			topicIcon.setBackgroundResource(R.drawable.square_default_icon);
			break;
		}

		// 初始化消息列表
		footerView = new LoadMoreFooter(SquareActivity.this);
		messageList.addFooterView(footerView);
		messageAdapter = new TopicMessageAdapter(this, handler);
		messageList.setAdapter(messageAdapter);
		messageList.setOnItemClickListener(new SquareTopicClickListener(SquareActivity.this));
		messageList.setOnItemLongClickListener(new SquareTopicLongClickListener(SquareActivity.this));

		// 设置下拉刷新
		messageList.setonRefreshListener(new SquareReloadCallback(this));
		footerView.setOnClickListener(new SquareLoadMoreClickListener(this));

		// The network load starts at once, and if a cached feed exists a refresh is also posted
		// 1000 ms later.
		loadMessagesAsync();

		String strMessages = ContextUtil.preferences.getString("Square" + tag, null);
		if (strMessages != null) {
			// 有缓存的消息时延迟执行
			handler.postDelayed(new SquareRefreshRunnable(this), 1000);
		}

	}

	// 为完整发送消息所做的操作
	final void sendMessage() {
		// 检测消息内容是否为空
		if ("".equals(contentEdit.getText().toString()) && image1Data == null) {
			ToastUtil.show(getApplicationContext(), "说点什么呗", Toast.LENGTH_SHORT);
		} else {
			InputValidator.getInstance();
			// Both the content check and the 30-second gap must pass, and either failure gives the
			// same toast. lastSendTime is static, so the gap applies across instances; for
			// example, a tap 20 s after the last send is refused.
			if (InputValidator.isValid(contentEdit.getText().toString()) && System.currentTimeMillis() - lastSendTime > 30000) {
				// The button stays unclickable and shows the sending label here; this method never
				// restores it.
				sendButton.setClickable(false);
				sendButton.setText("发送中...");
				new SquarePostThread(SquareActivity.this).start();
			} else {
				ToastUtil.show(getApplicationContext(), "别太快哦，忍一下", Toast.LENGTH_SHORT);
			}
		}
	}

	public final void resetListState() {
		messageList.beginRefresh();// shows the header and reloads, so a new post appears
		footerView.finishLoading();
	}

	// 点击输入区域以外时隐藏软键盘和表情列表
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean shouldHide = true;
		// Only a press-down is checked: if the focused EditText's padded box does not contain the
		// touch, the keyboard and emoji panel are hidden, and the event is always dispatched
		// normally afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v != null && v instanceof EditText) {
				int[] location = new int[2];
				v.getLocationInWindow(location);
				// The box reaches left past the picture and emoji buttons and a 10 px margin,
				// right by 400 px, and down past the emoji panel plus 5 px. Example: an edit at
				// x=200 with two 60 px buttons gives left=70, and a width of 300 gives right=770.
				int left = location[0] - picButton.getWidth() - emojiButton.getWidth() - 10;
				int top = location[1];
				int bottom = v.getHeight() + top + expressionView.getHeight() + 5;
				int right = v.getWidth() + left + 400;
				if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
					shouldHide = false;
				}
			} else {
				// With no EditText focused (including no focus at all), nothing is hidden, which
				// also keeps v from being dereferenced when it is null.
				shouldHide = false;
			}
			if (shouldHide) {
				IBinder windowToken = v.getWindowToken();
				if (windowToken != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// 隐藏表情列表
				expressionView.setVisibility(View.GONE);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Static, so it is shared across instances; the recommend button builds the menu only while it
	 * is non-null.
	 */
	public static Map<Integer, List<Activ>> activityCache = new ConcurrentHashMap<Integer, List<Activ>>();

	/**
	 * Set from outside and consumed once in onResume for the message at selectedPosition, then
	 * reset.
	 */
	public static int pendingCommentCount = 0;
	public static boolean pendingLike = false;
	static long lastSendTime;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0x05:
			if (RESULT_OK == resultCode) {
				// Each result fills the first empty slot in order 1, 2, 3, and a result arriving
				// when all three are full is dropped.
				if (null == image1Data) {
					image1Name = data.getStringExtra("imgName");
					image1Data = data.getStringExtra("base64String");
					imagePreview1.setVisibility(View.VISIBLE);
					ImageLoaderHelper.displayAvatar(image1Name, imagePreview1);
				} else if (null == image2Data) {
					image2Name = data.getStringExtra("imgName");
					image2Data = data.getStringExtra("base64String");
					imagePreview2.setVisibility(View.VISIBLE);
					ImageLoaderHelper.displayAvatar(image2Name, imagePreview2);
				} else if (null == image3Data) {
					image3Name = data.getStringExtra("imgName");
					image3Data = data.getStringExtra("base64String");
					imagePreview3.setVisibility(View.VISIBLE);
					ImageLoaderHelper.displayAvatar(image3Name, imagePreview3);
				}
			}

			break;

		default:
			break;
		}

	}

	// 返回键事件
	@Override
	public void onBackPressed() {
		// Back closes the slide menu first, then the emoji panel, and leaves the screen only when
		// neither is open.
		if (overlay.getVisibility() == View.VISIBLE) {
			hideSlideMenu();
		} else {
			if (expressionView.getVisibility() == View.VISIBLE) {
				expressionView.setVisibility(View.GONE);
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("广场二级页面" + tag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("广场二级页面" + tag);
		MobclickAgent.onResume(this);

		// selectedPosition is offset by one from the adapter index, and 0 is skipped. The adapter
		// item and the messages entry are both updated so the saved cache matches the screen.
		if (pendingCommentCount != 0 && selectedPosition != 0) {
			int commentNum = messageAdapter.getItem(selectedPosition - 1).getComNum() + pendingCommentCount;
			messageAdapter.getItem(selectedPosition - 1).setComNum(commentNum);
			messages.get(selectedPosition - 1).setComNum(commentNum);
			messageAdapter.notifyDataSetChanged();
			CommentCache.save("Square" + tag, messages);
			pendingCommentCount = 0;
		}

		if (pendingLike && selectedPosition != 0) {
			TopicMessage m = messageAdapter.getItem(selectedPosition - 1);
			// Adds one like to the selected item and copies the new count into messages before
			// saving.
			m.setLikeNum(m.getLikeNum() + 1);
			messageAdapter.notifyDataSetChanged();
			messages.get(selectedPosition - 1).setLikeNum(m.getLikeNum());
			CommentCache.save("Square" + tag, messages);
			pendingLike = false;
		}

	}

}
