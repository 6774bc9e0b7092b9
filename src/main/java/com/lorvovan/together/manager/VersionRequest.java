/*
 * Singleton that asks the server whether the fixed version code 9 is current.
 */
package com.lorvovan.together.manager;

import com.lorvovan.together.api.FriendApi;

public final class VersionRequest {
	private static VersionRequest instance;
	private FriendApi api = new FriendApi();

	public static synchronized VersionRequest getInstance() {
		if (instance == null) {
			instance = new VersionRequest();
		}
		return instance;
	}

	public boolean isLatestVersion() {
		String result = api.postRaw("http://203.0.113.1/common/getLatestVersion.act",
				new String[] { "versionCode" }, new String[] { "9" });
		// True only when the response text equals "702" exactly; any other text means it is not
		// the latest.
		return result.equals("702");
	}
}
