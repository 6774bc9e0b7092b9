package com.lorvovan.together.utils.android;

/**
 * 确认对话框的回调：用户点了确定。
 */
public interface ActionCallback {

	/**
	 * Called once the confirm button of a ConfirmDialog is pressed, after the dialog is dismissed.
	 */
	void onAction();
}
