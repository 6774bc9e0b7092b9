/*
 * Singleton that checks and requests verification codes with raw POSTs, deciding the outcome by
 * comparing the response with fixed status strings.
 */
package com.lorvovan.together.manager;

import android.os.Handler;

import com.lorvovan.together.api.CommentApi;

public final class VerifyCodeRequest {
	private static VerifyCodeRequest instance;
	public CommentApi api = new CommentApi();

	public static synchronized VerifyCodeRequest getInstance() {
		if (instance == null) {
			instance = new VerifyCodeRequest();
		}
		return instance;
	}

	public boolean verifyCode(Handler handler, String identifier, String code) {
		String result = CommentApi.postRaw("http://203.0.113.1/common/validateVC.act", new String[] {
				"verifyCode.rand_code", "verifyCode.identifier" }, new String[] {
				code, identifier });
		// Only the exact text "600" is a failure and sends -8. Since the response is compared
		// without trimming, any other text sends 8 and returns true.
		if (result.equals("600")) {// 验证失败
			handler.sendEmptyMessage(-8);
			return false;
		}
		handler.sendEmptyMessage(8);
		return true;
	}

	public boolean requestVerifyCode(String identifier) {
		String result = CommentApi.postRaw("http://203.0.113.1/common/generateVC.act", new String[] { "identifier" },
				new String[] { identifier });
		// Only the exact text "610" returns false; every other response counts as success.
		return !result.equals("610");
	}
}
