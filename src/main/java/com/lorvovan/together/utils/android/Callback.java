package com.lorvovan.together.utils.android;

/**
 * 下拉刷新的回调，由MyListView在松开刷新时调用。
 */
public interface Callback {

	/**
	 * Called when the list enters the refreshing state. The listener loads the data again and
	 * ends the state with MyListView.onRefreshComplete().
	 */
	void onRefresh();
}
