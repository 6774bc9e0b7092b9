/*
 * Uses the first location fix only. It records latitude, longitude, radius and direction in the
 * shared locationData, and stores both coordinates on the fragment after scaling them by
 * piValue/180. It then stops the location client and starts a LocationReportThread to upload them.
 */
package com.lorvovan.together.fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位监听器
 * 
 */
public final class PeopleNearLocationListener implements BDLocationListener {

    final PeopleNearFragment fragment;

    /**
     * 构造百度定位监听器
     * 
     * @param fragment 父窗口
     */
    public PeopleNearLocationListener(PeopleNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceivePoi(BDLocation poiLocation) {
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // A non-zero longitude means a fix was already taken, so later callbacks and null
        // locations are dropped.
        if (location == null || fragment.longitude != 0) {
            return;
        }
        PeopleNearFragment.locationData.latitude = location.getLatitude();
        PeopleNearFragment.locationData.longitude = location.getLongitude();
        PeopleNearFragment.locationData.direction = 2.0f;
        PeopleNearFragment.locationData.accuracy = location.getRadius();
        PeopleNearFragment.locationData.direction = location.getDerect();
        fragment.longitude =  location.getLongitude() * fragment.piValue / 180;
        fragment.latitude =  location.getLatitude() * fragment.piValue / 180;
        fragment.locationClient.stop();
        new LocationReportThread(this).start();
    }
}
