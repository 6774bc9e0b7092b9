// Stand-in for the Baidu map SDK's MKBusLineResult. No bus line search is made, so the stand-in
// never builds one; the type is only named by the listeners.
package com.baidu.mapapi.search;

public class MKBusLineResult {
	private MKBusLineResult() {
	}
}
