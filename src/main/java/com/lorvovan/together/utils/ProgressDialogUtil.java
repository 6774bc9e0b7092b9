package com.lorvovan.together.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框
 */
public final class ProgressDialogUtil {

	private static ProgressDialog dialog;

	private ProgressDialogUtil() {
	}

	/**
	 * 关闭正在显示的等待对话框
	 */
	public static synchronized void dismiss(Context context) {
		// The field is cleared even when the dialog is not showing, so a second call does nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
