package com.lorvovan.together.utils.android;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示提示
 */
public class ToastUtil {

	/**
	 * Shows the text in a toast. The duration is handed to Toast as it is; any value other than
	 * Toast.LENGTH_LONG shows the short toast.
	 */
	public static void show(Context context, CharSequence text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
