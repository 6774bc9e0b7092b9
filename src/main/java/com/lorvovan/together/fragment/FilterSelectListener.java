/*
 * Reacts to a selection in one of the filter spinners. In visit mode it only prompts a login.
 * Otherwise it stores the chosen position as the fragment's type, area or time filter, chosen by
 * spinner id, then calls finishRefresh.
 */
package com.lorvovan.together.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.utils.DistanceCalculator;

final class FilterSelectListener implements AdapterView.OnItemSelectedListener {
	final BaseActFragment fragment;

	FilterSelectListener(BaseActFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (MainActivity.visitMode) {
			DistanceCalculator.promptLogin(fragment.getActivity());
		} else {
			// A spinner with any other id changes no filter, but finishRefresh still runs.
			switch (parent.getId()) {
			case R.id.spinner_category:
				fragment.typeFilter = position;
				break;

			case R.id.spinner_area:
				fragment.areaFilter = position;
				break;

			case R.id.spinner_time:
				fragment.timeFilter = position;
				break;

			default:
				break;
			}
            fragment.finishRefresh();
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}
}
