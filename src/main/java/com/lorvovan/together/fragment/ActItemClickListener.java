/*
 * Handles taps on items of the activity list. Every tap, whatever its position or id, only calls
 * DistanceCalculator.promptLogin with the fragment's hosting activity.
 */
package com.lorvovan.together.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.utils.DistanceCalculator;

final class ActItemClickListener implements AdapterView.OnItemClickListener {

	final BaseActFragment fragment;

	ActItemClickListener(BaseActFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent,
                                  final View itemView, final int position, final long id) {
		DistanceCalculator.promptLogin(fragment.getActivity());
	}
}
