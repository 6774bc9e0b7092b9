/*
 * Feeds the welcome page's ViewPager from a prepared list of Views. Each page's key object is the
 * View itself, which is added to the container when instantiated and removed when destroyed.
 */
package com.lorvovan.together.activities;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Adapter for welcome page
 */
final class WelcomePagerAdapter extends PagerAdapter {


    /**
     * Raw list whose elements are cast to View, so it must hold only Views; its size is the page
     * count.
     */
    private final ArrayList pages;
    final WelcomeActivity activity;

    WelcomePagerAdapter(WelcomeActivity welcomeActivity,
                        ArrayList pages) {
        activity = welcomeActivity;
        this.pages = pages;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) pages.get(position));
    }

    public int getCount() {
        return pages.size();
    }

    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so after notifyDataSetChanged the pager keeps
        // its existing pages.
        return super.getItemPosition(object);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView((View) pages.get(position), 0);
        // The same View is returned as the page key, which isViewFromObject then matches by
        // identity.
        return pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
