// Stand-in for Umeng update's UmengUpdateAgent. There is no update server: a check always tells
// its listener "no update" (1), on the main thread as Umeng does, and so no dialog is shown.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	/** UpdateStatus.No */
	private static final int NO_UPDATE = 1;
	private static UmengUpdateListener listener;

	/**
	 * Ignored; in Umeng, true limits update checks to Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void forceUpdate(Context context) {
		final UmengUpdateListener checked = listener;
		if (checked != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					checked.onUpdateReturned(NO_UPDATE, null);
				}
			});
		}
	}

	/** Shows the dialog for an available update; there never is one. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
