/*
 * Second sign-up step: the user enters a phone number and an SMS code, and the send button counts
 * down 60 seconds before it can be used again. The User comes from SignActivity, so submitAccount
 * writes into the same object the other steps fill. validateAccount checks the fields,
 * submitAccount copies them, and getCode returns the copied code.
 */
package com.lorvovan.together.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.SignActivity;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.CountdownButton;
import com.lorvovan.together.utils.android.ConfirmDialog;
import com.lorvovan.together.utils.android.ToastUtil;

/**
 * 注册第二步：手机号和短信验证码
 */
public class SignFragment2 extends Fragment {

	EditText accountInput;
	/**
	 * 验证码输入框
	 */
	EditText codeInput;
	private TextView sendButton;

	String verifyCode;
	boolean codeEntered;

	SharedPreferences preferences;
	User user;

	/**
	 * 检查账号和发送验证码的结果
	 */
	Handler smsHandler;
	/**
	 * 60秒后才能重新发送
	 */
	CountDownTimer resendTimer;
	ConfirmDialog loadingDialog;

	final void showVerifyDialog() {
		loadingDialog = new ConfirmDialog(getActivity(), "发送验证码", "正在验证手机号，请稍候...");
	}

	public final boolean validateAccount() {
		String account = accountInput.getText().toString();
		// Checks run in this order and stop at the first failure, with a 2-second toast: empty
		// number, length other than 11, empty code. For example, a 10-character number gets
		// "请输入正确的手机号" even if the code is also empty.
		if ("".equals(account)) {
			ToastUtil.show(getActivity(), "请输入手机号", 2000);
			return false;
		}
		// Only the length is checked here, so any 11 characters pass this method.
		if (account.length() != 11) {
			ToastUtil.show(getActivity(), "请输入正确的手机号", 2000);
			return false;
		}
		if ("".equals(codeInput.getText().toString())) {
			ToastUtil.show(getActivity(), "请输入验证码", 2000);
			return false;
		}
		return true;
	}

	/**
	 * 手机号存入注册的用户
	 */
	public final void submitAccount() {
		user.setAccount(accountInput.getText().toString());
		// Kept for getCode, which returns null until submitAccount has run.
		verifyCode = codeInput.getText().toString();
	}

	public final String getCode() {
		return verifyCode;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sign_2, null);
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		user = ((SignActivity) getActivity()).getSignUser();
		smsHandler = new SmsResultHandler(this);

		accountInput = (EditText) view.findViewById(R.id.et_phone);
		codeInput = (EditText) view.findViewById(R.id.et_code);
		codeInput.setOnFocusChangeListener(new InputSaveFocusListener(this));
		sendButton = (TextView) view.findViewById(R.id.btn_get_code);
		sendButton.setOnClickListener(new SendCodeClickListener(this));
		// Creating the timer does not start it; the button changes only once the countdown is
		// started.
		resendTimer = new CountdownButton(sendButton, "获取验证码");
		view.findViewById(R.id.sign_agreement).setOnClickListener(
				new SignAgreementClickListener(this));
		return view;
	}

	@Override
	public void onDestroy() {
		// Cancelled so that no tick updates the button after the fragment is gone.
		resendTimer.cancel();
		super.onDestroy();
	}
}
