// Stand-in for ShareSDK's ShareSDK. Sharing and third-party sign-in need the ShareSDK service and
// its accounts, which cannot be had: initialising sets nothing up, and each platform has no
// signed-in account.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform();
	}
}
