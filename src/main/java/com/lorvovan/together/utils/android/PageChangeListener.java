package com.lorvovan.together.utils.android;

import android.support.v4.view.ViewPager;

/**
 * 翻到一页时填充这一页的表格，并点亮它的小点
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ExpressionView view;

	PageChangeListener(ExpressionView view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(int position) {
		view.loadPage(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
