// Stand-in for ShareSDK's one-key share dialog (OnekeyShare, under the obfuscated method names
// that ActDetailActivity calls). ShareSDK's service cannot be had, so nothing is shared: a(String)
// to i(String) set the share's texts, links and picture, a() and b() its settings, and the
// stand-in keeps none of them; a(Context), which shows the dialog, only tells the user that
// sharing is not available.
package com.lorvovan.together.shareSDK;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {

	public void a(String value) {
	}

	public void b(String value) {
	}

	public void c(String value) {
	}

	public void d(String value) {
	}

	public void e(String value) {
	}

	public void f(String value) {
	}

	public void g(String value) {
	}

	public void h(String value) {
	}

	public void i(String value) {
	}

	public void a() {
	}

	public void b() {
	}

	/** Shows the share dialog: here only a notice that sharing is not available. */
	public void a(Context context) {
		Toast.makeText(context, "分享功能暂不可用，未分享", Toast.LENGTH_SHORT).show();
	}
}
