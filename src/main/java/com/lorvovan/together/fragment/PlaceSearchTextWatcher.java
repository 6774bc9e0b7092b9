/*
 * Runs a place-suggestion search on every edit of the address input, using the whole current text
 * as the keyword. The results come back through the search's listener.
 */
package com.lorvovan.together.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PlaceSearchTextWatcher implements TextWatcher {

	final AddActFragment2 addFragment;

	PlaceSearchTextWatcher(AddActFragment2 addFragment) {
		this.addFragment = addFragment;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * The whole field text is read again, instead of using the changed range. A search is sent
	 * even when the text is empty, and an empty keyword then hides the suggestion list.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		addFragment.keyword = addFragment.addressInput.getText().toString();
		addFragment.search.suggestionSearch(addFragment.keyword);
		if ("".equals(addFragment.keyword)) {
			addFragment.suggestionList.setVisibility(View.GONE);
		}

	}

}
