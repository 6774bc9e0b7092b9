/*
 * Pull-to-refresh callback for a BaseActFragment. In visit mode it only prompts a login; otherwise
 * it resets the loading state and starts fetchActivs.
 */
package com.lorvovan.together.fragment;

import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.utils.DistanceCalculator;
import com.lorvovan.together.utils.android.Callback;

final class ActRefreshCallback implements Callback {
	final BaseActFragment fragment;

	ActRefreshCallback(BaseActFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		if (MainActivity.visitMode) {
			DistanceCalculator.promptLogin(fragment.getActivity());
		} else {
			// soundEnabled takes the sound setting, which decides whether the refresh sound plays on
			// message 102.
			fragment.soundEnabled = ContextUtil.soundEnabled;
			// Mode 12 is what ActListHandler checks to play the sound and to pick the refresh
			// toasts.
			fragment.loadMode = 12;
			BaseActFragment.resetLoading(fragment);
			fragment.fetchActivs();
		}
	}
}
