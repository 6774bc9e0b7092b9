package com.lorvovan.together.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

/**
 * 我的活动列表：mode 1 我举办的, 2 我参加的, 3 我喜欢的, 4 历史活动
 */
@SuppressLint("ValidFragment")
public class MyActFragment extends BaseActFragment {
	public static MyActFragment current;

	public MyActFragment() {
	}

	/**
	 * A fragment recreated through the no-argument constructor keeps the base class's listType and
	 * loadMode.
	 */
	public MyActFragment(int mode) {
		// The mode picks the loader's endpoint and the cache key; the first load shows the empty
		// layout when the user has none.
		this.listType = mode;
		this.loadMode = 0;
		// The detail screen reads this to write changed counts back to this list, not the main one.
		this.intent.putExtra("isFromMain", false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Points to the most recently created list, and is set only once its activity exists.
		MyActFragment.current = this;
	}
}
