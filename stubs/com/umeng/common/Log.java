// Stand-in for Umeng's com.umeng.common.Log: Umeng's log switch (LOG) and its error log (b),
// written to the Android log while LOG is on.
package com.umeng.common;

public class Log {
	public static boolean LOG = false;

	public static void b(String tag, String message) {
		if (LOG)
			android.util.Log.e(tag, message);
	}
}
