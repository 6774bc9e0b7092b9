/*
 * Runs a four-step sign-up screen in which the bottom button and one fragment per step move the
 * user through choosing an account source, account entry, password and name, with a shared User
 * collecting the answers. currentStep decides both which container showStep reveals and what
 * onClick validates next, and setRegisterInfo lets step 1 jump ahead. onCreate also starts a
 * periodic location client and creates the app-wide BMapManager if it is missing; the lifecycle
 * methods start, stop and destroy that manager. Network submissions go to worker threads, and a
 * Handler built around this activity is kept in handler.
 */
package com.lorvovan.together.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.lorvovan.together.R;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.fragment.SignFragment1;
import com.lorvovan.together.fragment.SignFragment2;
import com.lorvovan.together.fragment.SignFragment3;
import com.lorvovan.together.fragment.SignFragment4;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.android.ConfirmDialog;
import com.lorvovan.together.utils.android.ToastUtil;
import com.lorvovan.together.xmpp.xmppListener.NetworkChangeReceiver;
import com.umeng.analytics.MobclickAgent;

public class SignActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set in onCreate so other classes can reach the running sign-up screen.
	 */
	public static SignActivity instance = null;

	/**
	 * Starts empty and is filled in as the steps are completed; setUser can replace it entirely.
	 */
	User user = new User();
	/**
	 * Ranges over 1 to 4, and both showStep and the next-button handling in onClick switch on it.
	 */
	public int currentStep = 1;

	public BDLocationListener locationListener = new SignLocationListener(this);
	static LocationData locationData = new LocationData();
	boolean locationPending = true;
	public LocationClient locationClient = null;
	LocationClientOption locationOption;

	double piValue = Math.PI;
	double longitude;
	double latitude;

	SharedPreferences preferences;
	private long lastBackPressTime = 0;

	private TextView nextButton;
	private LinearLayout tipLayout;

	private SignFragment1 fragment1;
	SignFragment2 fragment2;
	private SignFragment3 fragment3;
	private SignFragment4 fragment4;

	private ImageView stepIcon1;
	private ImageView stepIcon2;
	private ImageView stepIcon3;
	private ImageView stepIcon4;

	private FrameLayout container1;
	private FrameLayout container2;
	private FrameLayout container3;
	private FrameLayout container4;

	private final int STATUS_2 = 2;
	private final int STATUS_MINUS_4 = -4;
	private final int STATUS_MINUS_3 = -3;
	private final int STATUS_3 = 3;
	private final int STATUS_4 = 4;
	private final int STATUS_11 = 11;
	private final int STATUS_MINUS_11 = -11;
	private final int STATUS_MINUS_8 = -8;
	private final int STATUS_8 = 8;
	private final int STATUS_0 = 0;
	private final int REQUEST_PICTURE = 10;

	private ImageView stepBackground;

	private boolean thirdStepEnabled = true;

	private String birthDate;

	// 图片Url
	String picUrl;
	String picPath;

	ConfirmDialog progressDialog;

	Handler handler;

	Message message;

	/**
	 * Holds the accountSource last passed to setRegisterInfo; 0 until then.
	 */
	int registerMode = 0;

	// 处理第一步选择的注册方式
	public final void setRegisterInfo(int accountSource, String gender, String openId, String name) {
		// Modes 123 and 124 take the same path and differ only in which id field receives openId;
		// 125 goes to step 2, and any other value leaves the step unchanged and shows a toast.
		registerMode = accountSource;
		if (registerMode == 123 || registerMode == 124) {
			// Gender counts as true only for "男" or "m"; anything else, including null, stores
			// false.
			if ("男".equals(gender) || "m".equals(gender)) {
				user.setSex(true);
			} else {
				user.setSex(false);
			}
			if (registerMode == 123) {
				user.setQqId(openId);
			} else {
				user.setWeiboId(openId);
			}
			user.setName(name);
			// These modes already supply gender and name, so step 2 is skipped and the flow goes
			// straight to the password step.
			currentStep = 3;
			showStep(currentStep);

		} else if (registerMode == 125) {
			currentStep = 2;
			showStep(currentStep);

		} else {
			ToastUtil.show(this, "请选择注册方式！", 2000);
		}

	}

	public final User getSignUser() {// getUser() would clash with Context.getUser() of later platforms
		return this.user;
	}

	public final void setUser(User user) {
		this.user = user;
	}

	public final void showTipLayout() {
		// Only a GONE layout is made visible, so an INVISIBLE one stays as it is.
		if (tipLayout.getVisibility() == View.GONE) {
			tipLayout.setVisibility(View.VISIBLE);
		}
	}

	public final void hideTipLayout() {
		if (tipLayout.getVisibility() == View.VISIBLE) {
			tipLayout.setVisibility(View.GONE);
		}
	}

	public final String getBirthDate() {
		return this.birthDate;
	}

	public final String getPicUrl() {
		return this.picUrl;
	}

	public final String getPicPath() {
		return this.picPath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so the previously stored date or picture is kept.
		if (RESULT_OK == resultCode) {
			// Request code 0 returns a date string, and REQUEST_PICTURE (10) returns both a
			// picture URL and a local path.
			if (requestCode == 0) {
				this.birthDate = data.getStringExtra("dateString");
			} else if (requestCode == REQUEST_PICTURE) {
				picUrl = data.getStringExtra("pic");
				picPath = data.getStringExtra("path");
			}
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_next_button:
			switch (currentStep) {
			case 1:
				// With thirdStepEnabled true, the button on step 1 jumps to the password step, and
				// step 2 is reached only through setRegisterInfo.
				if (thirdStepEnabled) {
					currentStep = 3;
				} else {
					currentStep = 2;
				}
				showStep(currentStep);
				break;
			case 2:
				// currentStep is not advanced here; the fragment submits the account and the rest
				// is handed to SignRequestThread.
				if (fragment2.validateAccount()) {
					progressDialog = new ConfirmDialog(this, "验证中", "正在提交验证，请稍候...");
					progressDialog.setCancelable(true);
					progressDialog.setCanceledOnTouchOutside(false);
					// 收回软键盘
					InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					fragment2.submitAccount();
					new SignRequestThread(this).start();
				}
				break;
			case 3:
				// The keyboard is hidden and the password submitted before moving to step 4, and
				// an invalid password keeps the user on step 3.
				if (fragment3.validatePassword()) {
					// 收回软键盘
					InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					fragment3.submitPassword();
					currentStep = 4;
					showStep(currentStep);
				}
				break;
			case 4:
				// This is the final step: the name is submitted and SignLoginThread is started,
				// with no further step change made here.
				if (fragment4.validateName()) {
					fragment4.submitName();
					progressDialog = new ConfirmDialog(this, "注册中", "正在提交申请，请稍候...");
					progressDialog.setCancelable(true);
					progressDialog.setCanceledOnTouchOutside(false);
					new SignLoginThread(this).start();
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Resets all four icons and containers first, so exactly one step is highlighted and visible
	 * afterwards; a step outside 1 to 4 leaves every container hidden.
	 */
	void showStep(int step) {
		stepIcon1.setImageResource(R.drawable.sign_step1_normal);
		stepIcon2.setImageResource(R.drawable.sign_step2_normal);
		stepIcon3.setImageResource(R.drawable.sign_step3_normal);
		stepIcon4.setImageResource(R.drawable.sign_step4_normal);
		container1.setVisibility(View.GONE);
		container2.setVisibility(View.GONE);
		container3.setVisibility(View.GONE);
		container4.setVisibility(View.GONE);

		nextButton.setText("下一步");

		switch (step) {
		case 1:
			// 第一步
			if (null == fragment1) {
				fragment1 = new SignFragment1();
				getSupportFragmentManager().beginTransaction().replace(R.id.sign_container1, fragment1).commit();
			}
			stepIcon1.setImageResource(R.drawable.sign_step1_hl);
			container1.setVisibility(View.VISIBLE);
			stepBackground.setBackgroundResource(R.drawable.sign_icon1_bg);
			// Step 1 has no next button; the user moves on from there by choosing a registration
			// mode.
			nextButton.setVisibility(View.GONE);
			break;
		case 2:
			// 第二步
			if (null == fragment2) {
				fragment2 = new SignFragment2();
				getSupportFragmentManager().beginTransaction().replace(R.id.sign_container2, fragment2).commit();
			}
			stepIcon2.setImageResource(R.drawable.sign_step2_hl);
			container2.setVisibility(View.VISIBLE);
			stepBackground.setBackgroundResource(R.drawable.sign_icon2_bg);
			nextButton.setVisibility(View.VISIBLE);
			break;
		case 3:
			// 第三步
			if (null == fragment3) {
				fragment3 = new SignFragment3();
				getSupportFragmentManager().beginTransaction().replace(R.id.sign_container3, fragment3).commit();
			}
			stepIcon3.setImageResource(R.drawable.sign_step3_hl);
			container3.setVisibility(View.VISIBLE);
			stepBackground.setBackgroundResource(R.drawable.sign_icon3_bg);
			nextButton.setVisibility(View.VISIBLE);
			break;
		case 4:
			// 第四步
			if (null == fragment4) {
				fragment4 = new SignFragment4();
				getSupportFragmentManager().beginTransaction().replace(R.id.sign_container4, fragment4).commit();
			}
			stepIcon4.setImageResource(R.drawable.sign_step4_hl);
			container4.setVisibility(View.VISIBLE);
			stepBackground.setBackgroundResource(R.drawable.sign_icon4_bg);
			nextButton.setVisibility(View.VISIBLE);
			// The last step relabels the button as confirm, and every call restores the default
			// text above.
			nextButton.setText("确定");
			break;
		default:
			break;
		}

	}

	@Override
	@SuppressLint({ "HandlerLeak", "ShowToast" })
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);

		// The map manager lives in the shared ContextUtil singleton and is created only when
		// absent; onDestroy destroys it and sets it back to null so the next creation makes a new
		// one.
		if (ContextUtil.getInstance().mapManager == null) {
			ContextUtil.getInstance().mapManager = new BMapManager(SignActivity.this);
			ContextUtil.getInstance().mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		}
		setContentView(R.layout.activity_sign);

		SignActivity.instance = this;

		/**
		 * 获取地理位置信息
		 */
		locationClient = new LocationClient(getApplicationContext());
		locationOption = new LocationClientOption();
		locationOption.setAddrType("all");
		locationOption.setCoorType("bd09ll");
		locationOption.setScanSpan(5000);
		locationOption.disableCache(true);

		locationClient.registerLocationListener(locationListener); // 注册监听函数
		locationClient.setLocOption(locationOption);
		locationClient.start();

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		nextButton = (TextView) findViewById(R.id.sign_next_button);
		nextButton.setOnClickListener(this);
		tipLayout = (LinearLayout) findViewById(R.id.sign_network_tip_layout);

		stepIcon1 = (ImageView) findViewById(R.id.sign_step1_icon);
		stepIcon2 = (ImageView) findViewById(R.id.sign_step2_icon);
		stepIcon3 = (ImageView) findViewById(R.id.sign_step3_icon);
		stepIcon4 = (ImageView) findViewById(R.id.sign_step4_icon);

		container1 = (FrameLayout) findViewById(R.id.sign_container1);
		container2 = (FrameLayout) findViewById(R.id.sign_container2);
		container3 = (FrameLayout) findViewById(R.id.sign_container3);
		container4 = (FrameLayout) findViewById(R.id.sign_container4);

		stepBackground = (ImageView) findViewById(R.id.sign_step_background);

		// The network tip appears at start only when there is no network; tapping it goes through
		// OpenSettingsClickListener.
		if (!NetworkChangeReceiver.isNetworkAvailable(this)) {
			tipLayout.setVisibility(View.VISIBLE);
		}
		tipLayout.setOnClickListener(new OpenSettingsClickListener(SignActivity.this));

		// Shows step 1 on creation, because currentStep starts at 1.
		showStep(currentStep);

		handler = new SignHandler(this);

	}

	@Override
	public void onDestroy() {
		// Stops location updates before the shared map manager is torn down.
		locationClient.stop();
		if (ContextUtil.getInstance().mapManager != null) {
			ContextUtil.getInstance().mapManager.destroy();
			ContextUtil.getInstance().mapManager = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two back presses within 2000 ms leave the sign-up. For example, a press at t shows
			// the toast and records t, and a second press at t+1500 opens WelcomeActivity and
			// finishes; a second press at t+2500 only shows the toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtil.show(SignActivity.this, "再按一次退出注册", 2000);
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// 两秒内连续按返回键，返回到欢迎界面
				Intent intent = new Intent();
				intent.setClass(SignActivity.this, WelcomeActivity.class);
				startActivity(intent);
				finish();
			}
			// Back is always consumed here, so the default finish never runs for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// The shared map manager is stopped while paused and restarted in onResume, but only when
		// it exists.
		if (ContextUtil.getInstance().mapManager != null) {
			ContextUtil.getInstance().mapManager.stop();
		}
		super.onPause();
		MobclickAgent.onPageEnd("注册页面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		if (ContextUtil.getInstance().mapManager != null) {
			ContextUtil.getInstance().mapManager.start();
		}
		super.onResume();
		MobclickAgent.onPageStart("注册示页面");
		MobclickAgent.onResume(this);
	}
}
