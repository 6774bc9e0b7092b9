/*
 * Pages a list of fragments: the count and each page come straight from the list passed in, which
 * is held by reference and not copied.
 */
package com.lorvovan.together.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fragmentManager,
			ArrayList<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	public final int getCount() {
		return fragments.size();
	}

	public final Fragment getItem(int position) {
		return fragments.get(position);
	}

	/**
	 * Delegating keeps PagerAdapter's default of reporting every page as unchanged, so
	 * notifyDataSetChanged does not replace fragments that were already created.
	 */
	@Override
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
