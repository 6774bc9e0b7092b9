package com.lorvovan.together.utils.android;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 表情的三页，每页是ExpressionView的一个表格
 */
final class ExpressionPagerAdapter extends PagerAdapter {

	final ExpressionView view;

	ExpressionPagerAdapter(ExpressionView view) {
		this.view = view;
	}

	@Override
	public int getCount() {
		return view.gridViews.size();
	}

	@Override
	public boolean isViewFromObject(View page, Object object) {
		return page == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View grid = view.gridViews.get(position);
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
