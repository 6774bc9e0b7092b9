// Stand-in for ShareSDK's Platform: a sharing and sign-in platform. ShareSDK's service and the
// platforms' accounts cannot be had, so nobody can sign in: asking for the user's profile ends in
// the listener's onError (on the main thread), and the account store stays empty.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
	/** The action code of showUser. */
	private static final int ACTION_USER_INFOR = 8;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Signs in if need be and fetches the profile of the user (null: the signed-in one). */
	public void showUser(String account) {
		final PlatformActionListener told = listener;
		if (told != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					told.onError(Platform.this, ACTION_USER_INFOR,
							new Throwable("ShareSDK sign-in is not available"));
				}
			});
		}
	}

	/** Forgets the signed-in account. */
	public void removeAccount() {
		db.token = null;
		db.userId = null;
	}
}
