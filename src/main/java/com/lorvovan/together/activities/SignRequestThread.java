/*
 * Sends the entered account and the code typed into the second form fragment for verification off
 * the main thread, and passes SignActivity's handler to receive the result.
 */
package com.lorvovan.together.activities;

import com.lorvovan.together.manager.VerifyCodeRequest;

final class SignRequestThread extends Thread {
	final SignActivity activity;
	SignRequestThread(SignActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		VerifyCodeRequest.getInstance().verifyCode(activity.handler,
				activity.user.getAccount(), activity.fragment2.getCode());
	}
}
