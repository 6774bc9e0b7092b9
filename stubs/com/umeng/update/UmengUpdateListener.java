// Stand-in for Umeng update's UmengUpdateListener. Result 0 is "update", 1 "no update", 2 "no
// wifi", 3 "timeout".
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int result, UpdateResponse response);
}
