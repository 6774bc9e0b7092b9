/*
 * Click handler that ActListHandler sets on the empty-list text. Visitors get a login prompt.
 * Others start AddActActivity from MainActivity.instance with request code 14, so the result
 * arrives in MainActivity's onActivityResult rather than in the fragment.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.view.View;

import com.lorvovan.together.activities.AddActActivity;
import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.utils.DistanceCalculator;

final class AddActClickListener implements View.OnClickListener {
	final ActListHandler handler;

	AddActClickListener(ActListHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		if (MainActivity.visitMode) {
			DistanceCalculator.promptLogin(handler.fragment.getActivity());
		} else {
			Intent intent = new Intent();
			intent.setClass(MainActivity.instance, AddActActivity.class);
			MainActivity.instance.startActivityForResult(intent, 14);
		}
	}
}
