package com.lorvovan.together.utils.android;

/**
 * 两个选项的对话框的回调。
 */
public interface ModeSelectListener {

	/**
	 * Called with the chosen option: 1 for the positive button of a two-option ConfirmDialog, 2
	 * for the negative one.
	 */
	void onModeSelected(int mode);
}
