/*
 * First sign-up step. Choosing QQ or Sina Weibo asks ShareSDK for that account's user data, and
 * choosing phone goes straight to SignActivity. selectedType is set before any callback arrives.
 * The platform callbacks post a code to resultHandler (100 done, 101 error, 106 cancelled), and
 * the success callback stores userInfo first.
 */
package com.lorvovan.together.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.SignActivity;

import java.util.HashMap;

/**
 * 注册第一步：选择注册方式。123 QQ, 124 新浪微博, 125 手机号
 */
public class SignFragment1 extends Fragment implements View.OnClickListener,
		PlatformActionListener {

	int selectedType;
	Platform platform;
	/**
	 * 第三方平台返回的用户资料
	 */
	HashMap<String, Object> userInfo;
	/**
	 * 第三方平台的用户id
	 */
	String pendingName;
	Handler resultHandler;

	/**
	 * 用第三方账号授权并取得用户资料，结果回到 onComplete/onError/onCancel
	 */
	private void authorize(String platformName) {
		platform = ShareSDK.getPlatform(getActivity(), platformName);
		platform.setPlatformActionListener(this);
		// With a null account, showUser fetches the user's own profile, authorizing the platform
		// first when that is needed.
		platform.showUser(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qq:
			selectedType = 123;
			authorize("QQ");
			break;
		case R.id.btn_weibo:
			selectedType = 124;
			authorize("SinaWeibo");
			break;
		case R.id.btn_phone:
			// The phone route has no third-party data, so the other three values are null.
			selectedType = 125;
			((SignActivity) getActivity()).setRegisterInfo(selectedType, null, null, null);
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		userInfo = res;
		// userInfo is set before the message is sent, so it is already in place when the handler
		// runs.
		resultHandler.sendEmptyMessage(100);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		resultHandler.sendEmptyMessage(101);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		resultHandler.sendEmptyMessage(106);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sign_1, null);
		// ShareSDK must be initialized before authorize calls getPlatform. That call only happens
		// after a click on one of the buttons wired below.
		ShareSDK.initSDK(getActivity());
		resultHandler = new SignHandler(this);
		view.findViewById(R.id.btn_qq).setOnClickListener(this);
		view.findViewById(R.id.btn_weibo).setOnClickListener(this);
		view.findViewById(R.id.btn_phone).setOnClickListener(this);
		return view;
	}
}
