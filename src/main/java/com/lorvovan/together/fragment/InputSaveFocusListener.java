package com.lorvovan.together.fragment;

import android.view.View;

final class InputSaveFocusListener implements View.OnFocusChangeListener{

	private final SignFragment2 signFragment;

	InputSaveFocusListener(SignFragment2 signFragment) {
		this.signFragment = signFragment;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// On losing focus, a non-empty confirm field is saved as verifyCode and sets isRegister;
		// an empty one clears isRegister.
		if (!hasFocus) {
			if (!"".equals(signFragment.confirmInput.getText().toString())
					&& signFragment.confirmInput.getText() != null) {
				signFragment.verifyCode = signFragment.confirmInput.getText().toString();
				signFragment.isRegister = true;
			} else {
				signFragment.isRegister = false;
			}

		}

	}
}
