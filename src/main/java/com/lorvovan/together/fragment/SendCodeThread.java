package com.lorvovan.together.fragment;

import com.lorvovan.together.manager.UserService;

/**
 * 发送验证码线程
 *
 */
final class SendCodeThread extends Thread {

	private final SendCodeClickListener clickListener;

	SendCodeThread(SendCodeClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		// Runs off the main thread; the result is posted to the fragment's smsHandler rather
		// than touching views here.
		UserService.getInstance().checkAccount(
				clickListener.signFragment.smsHandler,
				clickListener.signFragment.accountInput.getText().toString());

	}

}
