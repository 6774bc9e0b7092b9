/*
 * Login screen that fills in the last account number from the default preferences and shows a
 * tappable network-error bar when no network is available. The login, forgot-password and settings
 * clicks go to listener classes that receive this activity. Other code reaches the screen through
 * the static instance, which is set in onCreate and cleared in onDestroy, and through
 * sendUiMessage, which posts message 21 to the static handler.
 */
package com.lorvovan.together.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.model.User;
import com.lorvovan.together.xmpp.xmppListener.NetworkChangeReceiver;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity {
	EditText accountEdit, passwordEdit;
	TextView loginView;
	private SharedPreferences prefs;
	private TextView forgetPwdView;
	private String savedAccount;
	ProgressBar progressBar;
	LinearLayout contentLayout;
	/**
	 * Static so that sendUiMessage can reach it without an instance; it holds the LoginHandler of
	 * the most recently created LoginActivity.
	 */
	static Handler handler;
	private LinearLayout networkErrorLayout;
	User user = new User();
	boolean canLogin;
	public static LoginActivity instance = null;
	
    /**
     * Requires onCreate to have run at least once, because handler is null until then.
     */
    public static void sendUiMessage() {
    	handler.sendEmptyMessage(21);
    }

	/**
	 * Hides the progress bar and shows the form and the login button.
	 */
	void showLoginForm() {
		progressBar.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		loginView.setVisibility(View.VISIBLE);
	}

	//账号和密码都不为空时返回true
	boolean checkInput() {
		// Reset first so that a failed check leaves it false; the first empty field gets focus and
		// the keyboard.
		canLogin = false;
		if (accountEdit.getText() == null || "".equals(accountEdit.getText().toString())) {
			accountEdit.requestFocus();
			((InputMethodManager) accountEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(accountEdit, 0);
		} else if (passwordEdit.getText() == null || "".equals(passwordEdit.getText().toString())) {
			passwordEdit.requestFocus();
			((InputMethodManager) passwordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(passwordEdit, 0);
		} else {
			canLogin = true;
		}
		return canLogin;
	}
	
	public final void showNetworkError() {
		// Show and hide change the visibility only when it differs, so repeated calls have no
		// further effect.
		if (networkErrorLayout.getVisibility() == View.GONE) {
			networkErrorLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public final void hideNetworkError() {
		if (networkErrorLayout.getVisibility() == View.VISIBLE) {
			networkErrorLayout.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
		instance = this;
		prefs = PreferenceManager .getDefaultSharedPreferences(this);
		// null when no account has been saved; setText(null) on a TextView shows an empty field.
		savedAccount = prefs.getString("userNum", null);
		accountEdit = (EditText) findViewById(R.id.et_phone);
		accountEdit.setText(savedAccount); //上次登录的账号
		passwordEdit = (EditText) findViewById(R.id.et_password);
		progressBar = (ProgressBar) findViewById(R.id.network_progress);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		networkErrorLayout = (LinearLayout) findViewById(R.id.nonetwork);
		// Checked once at creation; later network changes rely on calls to showNetworkError and
		// hideNetworkError.
		if (!NetworkChangeReceiver.isNetworkAvailable(this)) {
			networkErrorLayout.setVisibility(View.VISIBLE);
		}
		forgetPwdView = (TextView) findViewById(R.id.tv_forget);
		forgetPwdView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		forgetPwdView.setOnClickListener(new ForgetPasswordClickListener(this));
		loginView = (TextView) findViewById(R.id.btn_confirm);
		handler = new LoginHandler(this);
		loginView.setOnClickListener(new LoginClickListener(this));
		networkErrorLayout.setOnClickListener(new SettingsClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Cleared before super.onDestroy so the static field does not keep a reference to a
		// destroyed activity.
		instance = null;
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking ends here and starts in onResume under the same page name.
		MobclickAgent.onPageEnd("登陆页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登陆页面");
		MobclickAgent.onResume(this);
	}
}
