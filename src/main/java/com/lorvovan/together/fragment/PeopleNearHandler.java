/*
 * Applies the outcome of a nearby-users load on this handler's thread. Code 102 means users were
 * fetched and the list is shown. Code 107 means nothing usable came back, and a toast chosen by
 * requestMode and listMode says why.
 */
package com.lorvovan.together.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.utils.android.ToastUtil;

/**
 * 周边的人消息控件
 * 
 * 
 */
final class PeopleNearHandler extends Handler {
    final PeopleNearFragment fragment;

    PeopleNearHandler(PeopleNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 102:
            fragment.listView.onRefreshComplete();
            fragment.showList();
            if (fragment.requestMode == 112 && fragment.soundEnabled) {
                // The sound plays only for a refresh or search (requestMode 112) with sound
                // enabled: full volume on both channels, no loop, at 1.4 times normal rate.
                fragment.soundPool.play(fragment.soundId, 1, 1, 0, 0, 1.4F);
            }
            PeopleNearFragment.onLoadFinished(fragment);
            fragment.footerView.hide();
            fragment.searchLayout.setVisibility(View.GONE);
            break;
        case 107:
            fragment.hideLoading();
            fragment.footerView.hide();
            fragment.listView.onRefreshComplete();
            fragment.searchLayout.setVisibility(View.GONE);
            // Mode 102 reports nobody nearby, and 112 with listMode 2 is a failed search that
            // suggests pulling to refresh. Other 112 requests warn only when fetchedUsers is null,
            // so an empty refresh stays silent. Mode 111 tells a null result (load failed) apart
            // from an empty page (no more).
            if (fragment.requestMode == 102) {
                ToastUtil.show(MainActivity.instance, "万里无人", Toast.LENGTH_SHORT);
            } else if (fragment.requestMode == 112 && fragment.listMode == 2) {
                ToastUtil.show(MainActivity.instance, "查无此人,请下拉刷新", Toast.LENGTH_SHORT);
            } else if (fragment.requestMode == 112) {
                if (fragment.fetchedUsers == null) {
                    ToastUtil.show(MainActivity.instance, "刷新失败，请重试", Toast.LENGTH_SHORT);
                }
            } else if (fragment.requestMode == 111) {
                if (fragment.fetchedUsers == null) {
                    ToastUtil.show(MainActivity.instance, "加载失败，请重试", Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.show(MainActivity.instance, "没有更多了", Toast.LENGTH_SHORT);
                }
            }
            break;
        }
    }
}
