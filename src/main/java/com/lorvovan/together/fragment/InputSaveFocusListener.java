package com.lorvovan.together.fragment;

import android.view.View;

final class InputSaveFocusListener implements View.OnFocusChangeListener{

	private final SignFragment2 signFragment;

	InputSaveFocusListener(SignFragment2 signFragment) {
		this.signFragment = signFragment;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// On losing focus, a non-empty code field is saved as verifyCode and sets codeEntered;
		// an empty one clears codeEntered.
		if (!hasFocus) {
			if (!"".equals(signFragment.codeInput.getText().toString())
					&& signFragment.codeInput.getText() != null) {
				signFragment.verifyCode = signFragment.codeInput.getText().toString();
				signFragment.codeEntered = true;
			} else {
				signFragment.codeEntered = false;
			}

		}

	}
}
