/*
 * Handles the send-code button. An empty account sends nothing; a filled one opens the verify
 * dialog and checks the account in the background.
 */
package com.lorvovan.together.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 发送验证码按钮事件监听
 *
 */
final class SendCodeClickListener implements View.OnClickListener {

	final SignFragment2 signFragment;

	SendCodeClickListener(SignFragment2 signFragment) {
		this.signFragment = signFragment;
	}

	@Override
	public void onClick(View v) {
		// With a null or empty account, focus moves to the account field and the soft keyboard
		// opens there, so the user can type it.
		if (signFragment.accountInput.getText() == null
				|| "".equals(signFragment.accountInput.getText().toString())) {
			InputMethodManager imm = (InputMethodManager) signFragment.accountInput
					.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			signFragment.accountInput.requestFocus();
			imm.showSoftInput(signFragment.accountInput, 0);
		} else {
			// 显示对话框
			signFragment.showVerifyDialog();
			// 检查账号
			new SendCodeThread(this).start();
		}

	}

}
