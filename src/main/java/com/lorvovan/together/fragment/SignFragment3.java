/*
 * Third sign-up step: checks the password against its confirmation, then writes it into the User
 * that SignActivity shares across steps.
 */
package com.lorvovan.together.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.SignActivity;
import com.lorvovan.together.utils.android.ToastUtil;

/**
 * 注册第三步：设置密码
 */
public class SignFragment3 extends Fragment {

	private EditText passwordInput;
	private EditText confirmInput;

	/**
	 * Returns false with a toast at the first failed check, in this order: empty, shorter than 6,
	 * different from the confirmation.
	 */
	public final boolean validatePassword() {
		String password = passwordInput.getText().toString();
		if ("".equals(password)) {
			ToastUtil.show(getActivity(), "请输入密码", 2000);
			return false;
		}
		// Six characters or more pass, so "abc12" (5) fails here. The comparison below is exact
		// and does not trim spaces.
		if (password.length() < 6) {
			ToastUtil.show(getActivity(), "密码不能少于6位", 2000);
			return false;
		}
		if (!password.equals(confirmInput.getText().toString())) {
			ToastUtil.show(getActivity(), "两次输入的密码不一致", 2000);
			return false;
		}
		return true;
	}

	/**
	 * 密码存入注册的用户
	 */
	public final void submitPassword() {
		((SignActivity) getActivity()).getSignUser().setPwd(passwordInput.getText().toString());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sign_3, null);
		passwordInput = (EditText) view.findViewById(R.id.et_password);
		confirmInput = (EditText) view.findViewById(R.id.confirm_pwd);
		return view;
	}
}
