/*
 * Builds the messages pager with two pages, the friend list at index 0 and the tips list at index
 * 1. It opens the page that matches the friend tab's state, then listens for page changes.
 */
package com.lorvovan.together.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

import com.lorvovan.together.adapter.FragmentListPagerAdapter;

final class MsgsPagerInitializer implements Runnable {
    final MsgsFragment fragment;

    MsgsPagerInitializer(MsgsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // 加载碎片页
        ArrayList<Fragment> fraList = new ArrayList<Fragment>();
        fraList.add(fragment.friendFragment);
        fraList.add(fragment.tipsFragment);
        fragment.pager.setAdapter(new FragmentListPagerAdapter(fragment.getActivity()
                .getSupportFragmentManager(), fraList));

        if (fragment.friendTab.isChecked()) {
            fragment.pager.setCurrentItem(0);
        } else {
            fragment.pager.setCurrentItem(1);
        }
        // The listener is attached after setCurrentItem, so the initial page choice does not call
        // back into the fragment.
        fragment.pager.setOnPageChangeListener(fragment);
    }
}
