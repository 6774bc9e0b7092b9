package com.lorvovan.together.utils.gifView;

/**
 * GifView的显示方式
 */
public enum GifImageType {
	/**
	 * 先显示第一帧作为封面，再播放动画
	 */
	COVER
}
