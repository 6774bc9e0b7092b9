/*
 * Runs the app's home screen, which hosts six fragment panes and switches between them by the
 * integer currentTab. showCurrentTab() hides every container, then shows one and creates its
 * fragment on first use; onClick and onKeyDown change currentTab and call it. onCreate restores
 * the session, wires the views, registers one receiver for the new-message broadcasts and starts
 * the background service. When not in visit mode it then starts the session login with uiHandler.
 * Other code reaches this screen through the static instance, which is set in onCreate and cleared
 * in onDestroy, and through the public show/hide, refresh and badge methods.
 */
package com.lorvovan.together.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lorvovan.together.R;
import com.lorvovan.together.api.db.NewMsgDao;
import com.lorvovan.together.api.db.UserDb;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.fragment.ActivityFragment;
import com.lorvovan.together.fragment.MineFragment;
import com.lorvovan.together.fragment.MsgsFragment;
import com.lorvovan.together.fragment.PeopleNearFragment;
import com.lorvovan.together.fragment.SquareFragment;
import com.lorvovan.together.fragment.ThemeFragment;
import com.lorvovan.together.manager.NotificationHelper;
import com.lorvovan.together.manager.SessionManager;
import com.lorvovan.together.manager.SyncFriendsThread;
import com.lorvovan.together.manager.UserManager;
import com.lorvovan.together.utils.DistanceCalculator;
import com.lorvovan.together.utils.android.ToastUtil;
import com.lorvovan.together.xmpp.XmppManager;
import com.lorvovan.together.xmpp.xmppListener.NetworkChangeReceiver;
import com.lorvovan.together.xmpp.xmppListener.TogetherService;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Static handle to the live home screen; it is null before onCreate runs and after onDestroy.
	 */
	public static MainActivity instance = null;
	
	/**
	 * Set from the "isVisit" intent extra in onCreate. While true, onClick only reacts to the
	 * square and activity tabs, and onCreate skips login and friend sync.
	 */
	public static boolean visitMode = false;
	
	private AudioManager audioManager;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint; onKeyDown compares
	 * against it with a 2000 ms window.
	 */
	private long lastBackTime = 0;
	
	/**
	 * Tracks whether the slide menu is shown, so onClick can toggle it and hideSlideMenu can run
	 * only once per opening.
	 */
	private boolean menuOpen;
	

	private FrameLayout actsContainer, squareContainer, nearContainer,
	 msgsContainer, mineContainer, themeContainer;
	private TextView titleText, msgBadge;
	private TextView idText;
	private TextView knownButton;
	private Intent intent;
	private LinearLayout loginPanel;
	private LinearLayout avatarTipPanel;
	private LinearLayout signPanel;
	private LinearLayout slideMenu;
	private RelativeLayout tabActs, tabSquare, tabNearby, tabMsgs, tabMine;
	private ImageView iconActs, iconSquare, iconNearby, iconMsgs, iconMine, leftTopIcon, rightTopIcon;
	/**
	 * Selected pane: 1 activities, 2 square, 3 nearby, 4 messages, 5 mine, 6 theme. Pane 6 is
	 * reached from outside this class and is left through the top-left icon or the back key, both
	 * of which go to 2.
	 */
	public int currentTab = 1;

	private ActivityFragment actsFragment;
	private SquareFragment squareFragment;
	private PeopleNearFragment nearFragment;
	private MsgsFragment msgsFragment;
	MineFragment mineFragment;
	public ThemeFragment themeFragment;
	private HomeReceiver newMsgReceiver;
	LinearLayout menuPanel;

	Handler uiHandler;
	
	String picUrl;
	String picPath;
	private ImageView picPickButton, picPreview;
	private TextView releaseButton;
	private SharedPreferences prefs;
	
	public Platform sinaPlatform, wechatPlatform;
	
	/**
	 * Shows the dimming panel first and then slides the menu in from the left. It looks up the
	 * menu view again each time it opens.
	 */
	private void showSlideMenu() {
		
		menuPanel.setVisibility(View.VISIBLE);
		slideMenu = (LinearLayout) findViewById(R.id.main_home_menu_left);
		slideMenu.setOnClickListener(this);
		slideMenu.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
		slideMenu.setVisibility(View.VISIBLE);
		menuOpen = true;
	}
	
	public final void hideSlideMenu() {
		
		// The guard keeps a second call from replaying the slide-out animation on a menu that is
		// already gone. The onClick branch hides menuPanel itself before calling this method.
		if(menuOpen) {
			
			slideMenu.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
			slideMenu.setVisibility(View.GONE);
			menuOpen = false;
		}
	}
	public final void setTitle(String title) {
		
		titleText.setText(title);
	}
	
	/**
	 * Resets every tab icon to normal and hides all six containers, then turns on only the pane
	 * for currentTab. For example, with currentTab 3 only the nearby container is visible, its
	 * icon is selected and the top-right icon is set to the nearby image. Any value outside 1 to 6
	 * leaves all panes hidden.
	 */
	public final void showCurrentTab() {
		
		iconActs.setBackgroundResource(R.drawable.icon_activity_normal);
	    iconSquare.setBackgroundResource(R.drawable.icon_square_normal);
	    iconNearby.setBackgroundResource(R.drawable.icon_nearby_normal);
	    iconMsgs.setBackgroundResource(R.drawable.icon_messages_normal);
	    iconMine.setBackgroundResource(R.drawable.icon_mine_normal);
		actsContainer.setVisibility(View.GONE);
	    squareContainer.setVisibility(View.GONE);
	    nearContainer.setVisibility(View.GONE);
	    msgsContainer.setVisibility(View.GONE);
	    mineContainer.setVisibility(View.GONE);
	    themeContainer.setVisibility(View.GONE);
		
	    switch (currentTab) {
		    
	    case 1:
	    	
	    	iconActs.setBackgroundResource(R.drawable.icon_activity_selected);
	    	FragmentTransaction actsTrans;
	    	// Each fragment is created and committed into its container only once. Later visits
	    	// only make the container visible again, so the fragment keeps its state across tab
	    	// switches.
	    	if(actsFragment == null) {
	    		
	    		actsFragment = new ActivityFragment();
	    		actsTrans = getSupportFragmentManager().beginTransaction();
	    		actsTrans.replace(R.id.home_act_container, actsFragment).commit();
	    	}
	    	
	    	actsContainer.setVisibility(View.VISIBLE);
	    	leftTopIcon.setVisibility(View.INVISIBLE);
	    	rightTopIcon.setVisibility(View.VISIBLE);
	    	rightTopIcon.setImageResource(R.drawable.icon_publish);
		
	    	break;
	    	
	    case 2:
	    	
	    	iconSquare.setBackgroundResource(R.drawable.icon_square_selected);
	    	FragmentTransaction squareTrans;
	    	if(squareFragment == null) {
	    		
	    		squareFragment = new SquareFragment();
	    		squareTrans = getSupportFragmentManager().beginTransaction();
	    		squareTrans.replace(R.id.home_square_container, squareFragment).commit();
	    	}
	    	squareContainer.setVisibility(View.VISIBLE);
	    	leftTopIcon.setVisibility(View.INVISIBLE);
	    	rightTopIcon.setVisibility(View.VISIBLE);
	    	rightTopIcon.setImageResource(R.drawable.icon_square_my);
	    	
	    	break;
	    	
	    case 3:
	    	
	    	iconNearby.setBackgroundResource(R.drawable.icon_near_selected);
			FragmentTransaction nearTrans;
			if(nearFragment == null) {
				
				nearFragment = new PeopleNearFragment();
				nearTrans = getSupportFragmentManager().beginTransaction();
	    		nearTrans.replace(R.id.home_near_container, nearFragment).commit();
			}
			nearContainer.setVisibility(View.VISIBLE);
	    	leftTopIcon.setVisibility(View.INVISIBLE);
	    	rightTopIcon.setVisibility(View.VISIBLE);
	    	rightTopIcon.setImageResource(R.drawable.icon_near_new);
	
	    	break;
	    	
	    case 4:
	    	
	    	iconMsgs.setBackgroundResource(R.drawable.icon_messages_selected);
		    FragmentTransaction msgsTrans;
		    if(msgsFragment == null) {
		    	
		    	msgsFragment= new MsgsFragment();
				msgsTrans = getSupportFragmentManager().beginTransaction();
				msgsTrans.replace(R.id.home_msgs_container, msgsFragment).commit();
		    }
		    msgsContainer.setVisibility(View.VISIBLE);
		    leftTopIcon.setVisibility(View.INVISIBLE);
		    // The messages and mine panes have no top-right action, so the icon is hidden and
		    // onClick has no branch for those tabs.
		    rightTopIcon.setVisibility(View.INVISIBLE);
		    
		    break;
		    
	    case 5:
	    	
	    	iconMine.setBackgroundResource(R.drawable.icon_mine_selected);
	    	FragmentTransaction mineTrans;
	    	if(mineFragment == null) {
	    		
	    		mineFragment = new MineFragment();
	    		mineTrans = getSupportFragmentManager().beginTransaction();
	    		mineTrans.replace(R.id.home_mine_container, mineFragment).commit();
	    	}
	    	mineContainer.setVisibility(View.VISIBLE);
	    	leftTopIcon.setVisibility(View.INVISIBLE);
	    	rightTopIcon.setVisibility(View.INVISIBLE);
	    	
	    	break;
	    	
	    // The theme pane is shown under the square tab, so it selects the square icon. It is the
	    // only pane that shows the top-left back icon.
	    case 6:
	    	
	    	iconSquare.setBackgroundResource(R.drawable.icon_square_selected);
		    FragmentTransaction themeTrans;
		    if(themeFragment == null) {
		    	
		    	themeFragment = new ThemeFragment();
				themeTrans = getSupportFragmentManager().beginTransaction();
				themeTrans.replace(R.id.home_theme_container, themeFragment).commit();
		    }
		    themeContainer.setVisibility(View.VISIBLE);
    		leftTopIcon.setVisibility(View.VISIBLE);
	    	rightTopIcon.setVisibility(View.VISIBLE);
	    	leftTopIcon.setImageResource(R.drawable.icon_square_back);
	    	rightTopIcon.setImageResource(R.drawable.icon_square_my);
		}
	}
	
	public final void showLoginPanel() {
		if(loginPanel.getVisibility() == View.GONE)
			loginPanel.setVisibility(View.VISIBLE);
	}
	
	public final void hideLoginPanel() {
		if(loginPanel.getVisibility() == View.VISIBLE)
			loginPanel.setVisibility(View.GONE);
	}
	
	public final void showAvatarTip() {
		if(avatarTipPanel.getVisibility() == View.GONE)
			avatarTipPanel.setVisibility(View.VISIBLE);
	}
	
	public final void hideAvatarTip() {
		if(avatarTipPanel.getVisibility() == View.VISIBLE)
			avatarTipPanel.setVisibility(View.GONE);
	}
	
	/**
	 * Can only be called after onCreate has created uiHandler. The handling of message 21 lives in
	 * MainHandler.
	 */
	public final void requestRefresh() {
		uiHandler.sendEmptyMessage(21);
	}
	
	/**
	 * Reads the total unread count from NewMsgDao each time it is called. A count of 0 hides the
	 * badge; any other count shows the text from NotificationHelper.formatCount. The null check
	 * skips the badge view until onCreate has found it.
	 */
	public final void updateUnreadBadge() {
		
		int unreadCount = NewMsgDao.getInstance(getApplicationContext()).getTotalUnreadCount();
		if(msgBadge != null) {
			
			if(unreadCount == 0)
				msgBadge.setVisibility(View.GONE);
			else {
				
				msgBadge.setVisibility(View.VISIBLE);
				msgBadge.setText(NotificationHelper.formatCount(unreadCount));
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request 55 is the picture picker started from the pick and preview buttons. Only a
		// successful result with a non-null "pic" URL swaps the pick button for the loaded
		// preview. picPath is stored even when the URL is null.
		if(resultCode == Activity.RESULT_OK && requestCode == 55) {
			
			picUrl = data.getStringExtra("pic");
			picPath = data.getStringExtra("path");
			if(picUrl != null) {
				
				picPickButton.setVisibility(View.GONE);
				picPreview.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayLargeAvatar(picUrl, picPreview);
			}
		}
		// Request 15 is the add-activity screen started from the top-right icon on tab 1. Message
		// 15 is forwarded to uiHandler whatever the result code is.
		if(requestCode == 15)
			uiHandler.sendEmptyMessage(15);
	}
	
	@Override
	public void onClick(View v) {
		
		// In visit mode, every click except the square and activity tabs is redirected to
		// DistanceCalculator.showLoginPrompt and goes no further.
		if(visitMode 
				&& v.getId() != R.id.home_tab_square 
				&& v.getId() != R.id.home_tab_act) {
			
			DistanceCalculator.showLoginPrompt(this);
			return;
		}
		
		switch(v.getId()) {
		
		case R.id.home_pic_pick:
		case R.id.home_pic_preview: {
			Intent intent = new Intent();
			intent.setClass(this, PicSicPickerInfoActivity.class);
			startActivityForResult(intent, 55);
			break;
		}
			
		case R.id.home_release:
			new UploadAvatarThread(this).start();
			break;
			
		case R.id.home_tab_act:
			// Tab clicks re-render and retitle only when the tab actually changes, so tapping the
			// current tab does nothing.
			if(currentTab != 1) {
				
				currentTab = 1;
				showCurrentTab();
				setTitle("活动列表");
			}
			break;
		
		case R.id.home_tab_square:
			if(currentTab != 2) {
				
				currentTab = 2;
				showCurrentTab();
				setTitle("广场");
			}
			break;
		
		case R.id.home_tab_near:
			if(currentTab != 3) {
				
				currentTab = 3;
				showCurrentTab();
				setTitle("附近的人");
			}
			break;
			
		case R.id.home_tab_msgs:
			if(currentTab != 4) {
				
				currentTab = 4;
				showCurrentTab();
				setTitle("消息");
			}
			break;
			
		case R.id.home_tab_mine:
			if(currentTab != 5) {
				
				currentTab = 5;
				showCurrentTab();
				setTitle("我的");
			}
			break;
			
		case R.id.home_icon_left_top:
			// The top-left icon is only visible on pane 6, and this branch only acts there,
			// returning to the square pane.
			if(currentTab == 6) {
				
				currentTab = 2;
				showCurrentTab();
				setTitle("广场");
			}
			break;
			
		case R.id.home_icon_right_top:
			// The top-right action depends on the pane. Pane 1 opens the add-activity screen for
			// result 15; pane 3 toggles the nearby fragment's search bar; panes 2 and 6 open
			// MySquareActivity.
			if(currentTab == 1) {
				
				Intent intent = new Intent();
				intent.setClass(this, AddActActivity.class);
				this.startActivityForResult(intent, 15);
			}else if(currentTab == 3) {
				
				if(nearFragment.searchLayout.getVisibility() == View.GONE)
					nearFragment.searchLayout.setVisibility(View.VISIBLE);
				else
					nearFragment.searchLayout.setVisibility(View.GONE);
			}else if(currentTab == 2 || currentTab == 6) {
				
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), MySquareActivity.class);
				this.startActivity(intent);
			}
			break;
			
		// The dimming panel and the avatar tip both toggle the slide menu. Closing hides the
		// dimming panel here before the slide-out runs.
		case R.id.main_close_menu:
		case R.id.main_avatar_tip:
			if(!menuOpen)
				showSlideMenu();
			else {
				menuPanel.setVisibility(View.GONE);
				hideSlideMenu();
			}
			break;
			
		// signPanel is only looked up, and this listener only attached, when the activity was
		// started with "fromSign", so this case runs only in that situation.
		case R.id.main_notice_sign_known:
			signPanel.setVisibility(View.GONE);
			break;
			
		// The login tip panel is shown when there is no network, so tapping it opens the system
		// settings screen.
		case R.id.main_login_tip:
			startActivity(new Intent(Settings.ACTION_SETTINGS));
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		ShareSDK.initSDK(this);
		
		this.sinaPlatform = ShareSDK.getPlatform(this, "SinaWeibo");
		this.wechatPlatform = ShareSDK.getPlatform(this, WechatMoments.NAME);
		
		MobclickAgent.openActivityDurationTrack(false);
		intent = getIntent();
		visitMode = intent.getBooleanExtra("isVisit", false);
		// 现恢复session
		prefs = PreferenceManager
			.getDefaultSharedPreferences(this);
		// The saved session is restored only when no user is loaded yet. This has to happen before
		// the avatar tip check and the sign message below, because both read
		// ContextUtil.currentUser.
		if(ContextUtil.currentUser == null) {
			SessionManager.getInstance().restoreUser(
				prefs);
		}
		ContextUtil.shakeEnabled = prefs.getBoolean("isShake",
			true);
		ContextUtil.musicEnabled = prefs.getBoolean("isMusic",
			true);
		instance = this;
		this.msgBadge = (TextView) findViewById(R.id.msgs_unread_calculator);
		newMsgReceiver = new HomeReceiver(this);
		// One receiver object is registered for both the "SysNewMsg" and "ChatNewMsg" actions, and
		// onDestroy unregisters it once.
		registerReceiver(newMsgReceiver, new IntentFilter("SysNewMsg"));
		registerReceiver(newMsgReceiver, new IntentFilter("ChatNewMsg"));
		startService(new Intent(this, TogetherService.class));
		this.titleText = (TextView) findViewById(R.id.home_title);
		menuPanel = (LinearLayout) findViewById(R.id.main_close_menu);
		menuPanel.setOnClickListener(this);
		menuPanel.setVisibility(View.GONE);
		loginPanel = (LinearLayout) findViewById(R.id.main_login_tip);
		loginPanel.setOnClickListener(this);
		avatarTipPanel = (LinearLayout) findViewById(R.id.main_avatar_tip);
		avatarTipPanel.setOnClickListener(this);
		
		// With no network, the login tip replaces the avatar tip.
		if(!NetworkChangeReceiver.isNetworkAvailable(this)) {
			loginPanel.setVisibility(View.VISIBLE);
			avatarTipPanel.setVisibility(View.GONE);
		}
		// With a network, the avatar tip is shown only for a logged-in, non-visit user whose head
		// value is null or empty.
		if(NetworkChangeReceiver.isNetworkAvailable(this)
			&& !visitMode
			&& ContextUtil.currentUser != null
			&& (ContextUtil.currentUser.getHead() == null 
			|| "".equals(ContextUtil.currentUser.getHead()))){
			avatarTipPanel.setVisibility(View.VISIBLE);
		}
		
		boolean fromSign = getIntent().getBooleanExtra("fromSign", false);
		if(fromSign) {
			
			signPanel = (LinearLayout) findViewById(R.id.main_notice_sign);
			idText = (TextView) findViewById(R.id.sign_message_id);
			idText.setText("您的加一ID是：" + ContextUtil.currentUser.getId() + " ,在个人信息可以查看");
			knownButton = (TextView) findViewById(R.id.main_notice_sign_known);
			knownButton.setOnClickListener(this);
			signPanel.setVisibility(View.VISIBLE);
		}
		
		this.slideMenu = (LinearLayout) findViewById(R.id.main_home_menu_left);
		
		this.picPickButton = (ImageView) findViewById(R.id.home_pic_pick);
		this.picPreview = (ImageView) findViewById(R.id.home_pic_preview);
		this.releaseButton = (TextView) findViewById(R.id.home_release);
		this.picPickButton.setOnClickListener(this);
		this.picPreview.setOnClickListener(this);
		this.releaseButton.setOnClickListener(this);
		this.actsContainer = (FrameLayout) findViewById(R.id.home_act_container);
		this.squareContainer= (FrameLayout) findViewById(R.id.home_square_container);
		this.nearContainer = (FrameLayout) findViewById(R.id.home_near_container);
		this.msgsContainer = (FrameLayout) findViewById(R.id.home_msgs_container);
		this.mineContainer = (FrameLayout) findViewById(R.id.home_mine_container);
		this.themeContainer = (FrameLayout) findViewById(R.id.home_theme_container);
		
		this.tabActs = (RelativeLayout) findViewById(R.id.home_tab_act);
		this.tabSquare = (RelativeLayout) findViewById(R.id.home_tab_square);
		this.tabNearby = (RelativeLayout) findViewById(R.id.home_tab_near);
		this.tabMsgs = (RelativeLayout) findViewById(R.id.home_tab_msgs);
		this.tabMine = (RelativeLayout) findViewById(R.id.home_tab_mine);
		this.iconActs = (ImageView) findViewById(R.id.home_act_icon);
	    this.iconSquare = (ImageView) findViewById(R.id.home_square_icon);
	    this.iconNearby = (ImageView) findViewById(R.id.home_near_icon);
	    this.iconMsgs = (ImageView) findViewById(R.id.home_msgs_icon);
	    this.iconMine = (ImageView) findViewById(R.id.home_mine_icon);
	    this.leftTopIcon = (ImageView) findViewById(R.id.home_icon_left_top);
	    this.rightTopIcon = (ImageView) findViewById(R.id.home_icon_right_top);
	    
	    tabActs.setOnClickListener(this);
	    tabSquare.setOnClickListener(this);
	    tabNearby.setOnClickListener(this);
	    tabMsgs.setOnClickListener(this);
	    tabMine.setOnClickListener(this);
	    leftTopIcon.setOnClickListener(this);
	    rightTopIcon.setOnClickListener(this);
	    
	    // msgBadge must already be found, as it is above, for the badge to update here.
	    updateUnreadBadge();
	    
		showCurrentTab();
		
		// uiHandler is created only after the first showCurrentTab. requestRefresh,
		// onActivityResult and the login call below all depend on it.
		uiHandler = new MainHandler(this);
		
		// Visit mode skips both the XMPP login and the background login. The login result is
		// delivered to uiHandler, and the "isLogin" extra is passed through.
		if(!visitMode){
			
			SessionManager.getInstance().startXmppLogin();
			SessionManager.getInstance().loginAsync(intent.getBooleanExtra(
					"isLogin", false), uiHandler);
			
			UserManager userManager = UserManager.getInstance();
			UserDb userDb = UserDb.getInstance(ContextUtil.getInstance());
			// A friend sync thread starts only when the local friend table is empty, i.e. the
			// count is 0 or less.
			if (userDb.countFriends() <= 0) {
				new SyncFriendsThread(userManager).start();
			}
		}
	}


	@Override
	public void onDestroy() {
		
		// The receiver is unregistered before super.onDestroy. instance is cleared last, so code
		// calling back until then still finds this activity.
		if(newMsgReceiver != null)
			unregisterReceiver(newMsgReceiver);
		
		super.onDestroy();
		instance = null;
	}


	@SuppressLint("ShowToast")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		// On pane 6, back returns to the square pane instead of exiting. Otherwise two presses
		// within 2000 ms quit. For example, with lastBackTime 0, a press at 10000 gives 10000 >
		// 2000, so the hint shows and lastBackTime becomes 10000. A press at 11500 gives 1500,
		// which is not above 2000, so the app logs out, cancels notifications and ends the
		// process.
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			
			if(currentTab == 6) {
				
				currentTab = 2;
				showCurrentTab();
				setTitle("广场");
			}else if(System.currentTimeMillis() - lastBackTime > 2000) {
				
				ToastUtil.show(this, "再按一次退出程序", 2000);
				lastBackTime = System.currentTimeMillis();
			}else {
				
				XmppManager.logout();
				NotificationHelper.cancelAll();
				this.finish();
				System.exit(0);
			}
		}else if(KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
			
			 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
	                 AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		}else if(KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
			
	    	audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
	                   AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		}
			
		// Returning true reports every key press as handled, including keys with no branch above.
		return true;
	}
	
	
	/**
	 * Ends the "Main" analytics page before pausing the session. onResume opens the page and
	 * session in the mirrored order.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Main");
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Main");
		MobclickAgent.onResume(this);
	}


}
