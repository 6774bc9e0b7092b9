// Stand-in for Umeng analytics' obfuscated com.umeng.analytics.a.n, the base of the first
// commit's d.java: a record stamped with a date and a time, valid once both are set.
package com.umeng.analytics.a;

import com.umeng.common.Log;

public abstract class n {
	/** date */
	public String g;
	/** time */
	public String h;

	public boolean a() {
		if (g == null || h == null) {
			Log.b("MobclickAgent", "Date or Time is not initialized");
			return false;
		}
		return true;
	}
}
