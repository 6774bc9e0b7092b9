/*
 * Starts a route search from the user's position (centerPoint) to targetPoint in the mode the user
 * picked, showing a query dialog first.
 */
package com.lorvovan.together.activities;

import com.baidu.mapapi.search.MKPlanNode;
import com.lorvovan.together.utils.android.ModeSelectListener;

final class NavSearchDispatcher implements ModeSelectListener {

	final NavigatActivity activity;

	NavSearchDispatcher(final NavigatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onModeSelected(final int mode) {
		//发起搜索
		activity.showQueryDialog();
		MKPlanNode startNode = null;
		MKPlanNode endNode = null;
		// 开始点
		startNode = new MKPlanNode();
		startNode.pt = activity.centerPoint;

		// 终点
		endNode = new MKPlanNode();
		endNode.pt = activity.targetPoint;
		// Mode 1 searches driving routes, mode 2 searches transit routes within the fixed city 广州,
		// and mode 3 searches walking routes. Any other mode starts no search.
		switch (mode) {
		case 1:
			activity.search.drivingSearch(null, startNode, null, endNode);
			break;
		case 2:
			activity.search.transitSearch("广州", startNode, endNode);
			break;
		case 3:
			activity.search.walkingSearch("", startNode, "", endNode);
			break;
		default :
			break;
		}
		// NavigatSearchListener posts its result codes to activity.handler, so those codes reach
		// this NavSearchHandler.
		activity.handler = new NavSearchHandler(this);
	}
}
