/*
 * Loads one page of activities for a BaseActFragment on a background thread. listTypes 1 to 4 each
 * use their own ActivityManager endpoint. For other types, a visitor gets nearby activities from
 * the fragment's coordinates, and a signed-in user gets cached JSON on first load or a filtered
 * page from the server. The result goes into fragment.newActivs and reaches the handler as 102
 * with the list, or as 107 when it is null or empty.
 */
package com.lorvovan.together.fragment;

import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.ActivityManager;
import com.lorvovan.together.manager.SessionManager;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.utils.JsonUtil;

import java.util.List;

final class LoadActThread extends Thread {

	final BaseActFragment fragment;

	LoadActThread(BaseActFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		BaseActFragment.beginLoad(fragment);
        List<Activ> newActivs = null;
		if (fragment.listType == 1) {
            newActivs = ActivityManager.getInstance().getActivities("http://203.0.113.10/act/s_l_a_bc.act",
                    fragment.firstLoad, fragment.listType, fragment.loadedCount);

		} else if (fragment.listType == 2) {
            newActivs = ActivityManager.getInstance().getActivities("http://203.0.113.10/act/s_l_a_nb.act",
                    fragment.firstLoad, fragment.listType, fragment.loadedCount);

		} else if (fragment.listType == 3) {
            newActivs = ActivityManager.getInstance().getActivities("http://203.0.113.10/act/s_l_a_bl.act",
                    fragment.firstLoad, fragment.listType, fragment.loadedCount);

		} else if (fragment.listType == 4) {
            newActivs = ActivityManager.getInstance().getActivities("http://203.0.113.10/act/s_l_a_hb.act",
                    fragment.firstLoad, fragment.listType, fragment.loadedCount);

		} else if (MainActivity.visitMode) {
            // set longitude and latitude
            ContextUtil.currentUser.setLongitude(fragment.longitude);
            ContextUtil.currentUser.setLatitude(fragment.latitude);
            // fetch nearby activs
            newActivs = SessionManager.getInstance().getNearbyActivs(
                    fragment.longitude, fragment.latitude);

		} else {
			ActivityManager activityManager = ActivityManager.getInstance();
			// on first load use the cached list, otherwise ask the server
			String json = null;
			if (fragment.firstLoad) {
				// The cache key is ACT plus listType; e.g. listType 5 reads the key ACT5.
				json = ContextUtil.preferences.getString("ACT" + fragment.listType, null);
			}
			// A cached empty JSON array counts as a miss, so a first load with an empty cache
			// still asks the server.
			if (json == null || json.equals("[]")) {
				// Values follow the key order: typeFilter as topicType, areaFilter as timeType,
				// timeFilter as orderType, loadedCount as offset, and a page size of 10.
				json = activityManager.api.post("http://203.0.113.10/act/l_bmc.act",
						new String[]{"topicType", "timeType", "orderType", "offset", "pageSize"},
						new String[]{String.valueOf(fragment.typeFilter),
								String.valueOf(fragment.areaFilter),
								String.valueOf(fragment.timeFilter),
								String.valueOf(fragment.loadedCount), "10"});
			}
			// A null reply from post leaves newActivs null, which ActListHandler turns into a
			// failure toast.
			if (json != null) {
				newActivs = JsonUtil.parseList(json, Activ.class);
			}
		}

        // Written here as well as sent, so ActListHandler's 107 case can tell a null result from
        // an empty one.
        fragment.newActivs = newActivs;

        if (newActivs != null && newActivs.size() > 0) {
            // The list goes with the message: a load started meanwhile clears fragment.newActivs.
            fragment.handler.obtainMessage(102, newActivs).sendToTarget();
        } else
            fragment.handler.sendEmptyMessage(107);

		super.run();
	}

}
