/*
 * Password recovery form: the user enters a phone number, a verification code and a new password
 * twice, and thread classes given this activity do the background work. The FORGET intent extra,
 * kept in forgetMode, picks the path. With 1, requesting a code builds the progress dialog and
 * starts SendCodeRequestThread, and a valid form starts ResetPasswordThread. With any other value,
 * requesting a code starts the countdown button and VerifyCodeIntervalThread, and a valid form
 * starts VerifyResetCodeThread. onCreate must run before any click, since it binds the views,
 * preferences, countdown and handler that the other methods use.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.utils.CountdownButton;
import com.lorvovan.together.utils.DistanceCalculator;
import com.lorvovan.together.utils.android.ConfirmDialog;
import com.lorvovan.together.utils.android.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class GetPWDBackActivity extends Activity implements OnClickListener{
	boolean submitting = false;
	SharedPreferences prefs;
	private TextView getCodeView, confirmView;
	/**
	 * Copied from the FORGET extra in onCreate, and 0 when the extra is absent; only the value 1
	 * selects the reset path in onClick and validateAndSubmit.
	 */
	private int forgetMode;
	/**
	 * Set only after every check in validateAndSubmit passes, just before the submit thread
	 * starts.
	 */
	private String newPassword;
	private TextView sendCodeButton;
	EditText phoneEdit, codeEdit, newPwdEdit, confirmPwdEdit;
	CountdownButton countdownButton;
	private ImageView nextButton, closeButton;
	ConfirmDialog progressDialog;
	Handler handler;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Password stored under the userpwd preference key when the screen opened, or an empty string
	 * if none is stored.
	 */
	String savedPassword;

	@Override
	public void onClick(View v) {
		InputMethodManager imm;
		boolean isPhoneValid = false;
		switch (v.getId()) {
		case R.id.btn_get_code:
			imm = (InputMethodManager) phoneEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// An empty phone field only gets focus and the keyboard; isPhoneValid stays false, so
			// no code request is made.
			if (phoneEdit.getText() == null || "".equals(phoneEdit.getText().toString())) {
				phoneEdit.requestFocus();
				imm.showSoftInput(phoneEdit, 0);
			} else {
				// init() is called before each isPhoneNumber check, here and in validateAndSubmit.
				DistanceCalculator.init();
				if (!DistanceCalculator.isPhoneNumber(phoneEdit.getText().toString())) {
					// A rejected number is cleared so the user retypes it from the start.
					phoneEdit.setText("");
					phoneEdit.requestFocus();
					imm.showSoftInput(phoneEdit, 0);
					ToastUtil.show(this, "你输入的手机号码格式错误", 2000);
				} else
					isPhoneValid = true;
			}
			// Only a non-empty number that passes isPhoneNumber reaches the request step.
			if (isPhoneValid) {
				if (forgetMode == 1) {
					// As on the submit path, progressDialog is assigned before the thread starts.
					showProgressDialog();
					new SendCodeRequestThread(this).start();
				} else {
					countdownButton.start();
					new VerifyCodeIntervalThread(this).start();
				}
			}
			break;
		case R.id.btn_done:
			validateAndSubmit();
			break;
		case R.id.btn_close:
			finish();
			break;
		case R.id.btn_confirm:
			validateAndSubmit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		// Defaults to 0 when the extra is missing, which selects the non-reset path.
		forgetMode = this.getIntent().getIntExtra("FORGET", 0);
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		phoneEdit = (EditText) findViewById(R.id.et_mobile);
		codeEdit = (EditText) findViewById(R.id.et_code);
		newPwdEdit = (EditText) findViewById(R.id.et_new_password);
		confirmPwdEdit = (EditText) findViewById(R.id.et_new_password_again);
		getCodeView = (TextView) findViewById(R.id.get_code_sms);
		getCodeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		sendCodeButton = (TextView) findViewById(R.id.btn_get_code);
		confirmView = (TextView) findViewById(R.id.btn_confirm);
		closeButton = (ImageView) findViewById(R.id.btn_close);
		getCodeView.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		nextButton = (ImageView) findViewById(R.id.btn_done);
		nextButton.setOnClickListener(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The editor is created once here and kept in prefsEditor for later writes.
		prefsEditor = prefs.edit();
		savedPassword = prefs.getString("userpwd", "");
		// The countdown is bound to the send-code view, together with its label text.
		countdownButton = new CountdownButton(sendCodeButton, "发送");
		// The handler is created last, after every view it may touch has been bound.
		handler = new PwdBackHandler(this);
	}

	/*
	 * 校验输入，全部通过后显示进度框并启动提交线程
	 */
	private void validateAndSubmit() {
		// Checks run as a chain: phone present, phone accepted by isPhoneNumber, code present, new
		// password present and strong enough, confirmation present and equal. Each failure focuses
		// that field and raises the keyboard, and nothing after it is checked.
		InputMethodManager imm;
		boolean isFinished = false;
		//验证手机号码
		if (phoneEdit.getText() == null || "".equals(phoneEdit.getText().toString())) {
			phoneEdit.requestFocus();
			imm = (InputMethodManager) phoneEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(phoneEdit, 0);
		} else {
			DistanceCalculator.init();
			if (!DistanceCalculator.isPhoneNumber(phoneEdit.getText().toString())) {
				phoneEdit.setText("");
				phoneEdit.requestFocus();
				imm = (InputMethodManager) phoneEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(phoneEdit, 0);
				ToastUtil.show(this, "你输入的手机号码格式错误", 2000);
			} else {
				//判断验证码
				if (codeEdit.getText() == null || "".equals(codeEdit.getText().toString())) {
					codeEdit.requestFocus();
					imm = (InputMethodManager) codeEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(codeEdit, 0);
				} else {
					//判断第1次输入的新密码
					if (newPwdEdit.getText() == null || "".equals(newPwdEdit.getText().toString())) {
						newPwdEdit.requestFocus();
						imm = (InputMethodManager) newPwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(newPwdEdit, 0);
					} else {
						DistanceCalculator.init();
						// The password is refused if any of the three DistanceCalculator checks is
						// true or it has fewer than 6 characters; for example, the 5-character
						// abc12 is refused on length alone. Both password fields are then cleared,
						// so the pair has to be entered again.
						if (DistanceCalculator.isWeakPassword(newPwdEdit.getText().toString())
								|| DistanceCalculator.isCommonPassword(newPwdEdit.getText().toString())
								|| DistanceCalculator.isSimplePassword(newPwdEdit.getText().toString())
								|| newPwdEdit.getText().toString().length() < 6) {
							newPwdEdit.setText("");
							confirmPwdEdit.setText("");
							newPwdEdit.requestFocus();
							ToastUtil.show(this, "密码过于简单", 2000);
							imm = (InputMethodManager) newPwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(newPwdEdit, 0);
						} else {
							//判断第2次输入的新密码.暂不判断密码强度
							if (confirmPwdEdit.getText() == null || "".equals(confirmPwdEdit.getText().toString())) {
								confirmPwdEdit.requestFocus();
								imm = (InputMethodManager) confirmPwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.showSoftInput(confirmPwdEdit, 0);
							} else if (!newPwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())) {
								confirmPwdEdit.setText("");
								confirmPwdEdit.requestFocus();
								ToastUtil.show(this, "两次输入的密码不相同", 2000);
								imm = (InputMethodManager) confirmPwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.showSoftInput(confirmPwdEdit, 0);
							} else {
								isFinished = true;
								// Read from the confirm field, which equals the first entry at
								// this point.
								this.newPassword = confirmPwdEdit.getText().toString();
							}
						}
					}
				}
			}
		}
		// The progress dialog is shown before the thread starts, so the thread can dismiss it
		// through progressDialog. A FORGET of 1 resets the password; any other value runs
		// VerifyResetCodeThread.
		if (isFinished) {
			showProgressDialog();
			if (forgetMode == 1) {
				new ResetPasswordThread(this).start();
			} else {
				new VerifyResetCodeThread(this).start();
			}
		}
	}

	/**
	 * Builds a fresh ConfirmDialog on each call and stores it in progressDialog, replacing any
	 * earlier one; it can be cancelled, but not by a touch outside it.
	 */
	private void showProgressDialog() {
		progressDialog = new ConfirmDialog(this, "验证中", "正在提交验证，请稍候...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking ends here and starts in onResume under the same page name, so the two
		// names must match.
		MobclickAgent.onPageEnd("取回密码");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("取回密码");
		MobclickAgent.onResume(this);
	}
}
