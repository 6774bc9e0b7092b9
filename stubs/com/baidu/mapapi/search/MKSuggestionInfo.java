// Stand-in for the Baidu map SDK's MKSuggestionInfo: one suggested place name (key) and its city.
package com.baidu.mapapi.search;

public class MKSuggestionInfo {
	public String key;
	public String city;
}
