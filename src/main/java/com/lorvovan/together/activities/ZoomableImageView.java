/*
 * Image view that the user drags with one finger and pinch-zooms with two, by moving and resizing
 * its own frame. onTouchEvent keeps a touch mode. Moves re-lay the view, and each pinch step grows
 * or shrinks the frame by 4% of its size per side. When the last finger lifts, the view is pulled
 * back inside the screen size given to the constructor and enlarged to at least 100 pixels per
 * side. A 500 ms translate animation then makes the jump look smooth.
 */
package com.lorvovan.together.activities;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

final class ZoomableImageView extends ImageView {

	/**
	 * lastRaw* is the previous finger position in screen coordinates; touchOffset* is where inside
	 * the view the finger went down.
	 */
	private int screenWidth, screenHeight, lastRawX, lastRawY, touchOffsetX,
			touchOffsetY; // 屏幕大小

	private float startDistance, currentDistance;

	private int touchMode = 0; // 0:nope 1:drag 2:scale

	private float zoomStep = (float) 0.04;

	private TranslateAnimation snapAnimation;

	public ZoomableImageView(Context context, int screenWidth, int screenHeight) {
		super(context);
		setPadding(0, 0, 0, 0);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 缩放
	 * 
	 * @param factor
	 *            每次缩放的比例
	 * @param mode
	 *            3为放大,4为缩小
	 */
	private void zoom(float factor, int mode) {
		if (mode == 3) {
			// Rounded up, so that a small frame still grows by a pixel each step.
			this.setFrame(this.getLeft() - (int) Math.ceil(this.getWidth() * factor),
					this.getTop() - (int) Math.ceil(this.getHeight() * factor),
					this.getRight() + (int) Math.ceil(this.getWidth() * factor),
					this.getBottom() + (int) Math.ceil(this.getHeight() * factor));
		} else if (mode == 4) {
			// Truncated instead of rounded up. Shrinking a 60-pixel frame takes 2 pixels per side
			// (2.4 floored) and leaves 56, whereas growing takes 3 per side and reaches 66.
			this.setFrame(this.getLeft() + (int) (this.getWidth() * factor),
					this.getTop() + (int) (this.getHeight() * factor),
					this.getRight() - (int) (this.getWidth() * factor),
					this.getBottom() - (int) (this.getHeight() * factor));
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		int translateX = 0, translateY = 0;
		switch (event.getAction() & MotionEvent.ACTION_MASK) { // zoom
		case MotionEvent.ACTION_DOWN: // 第一个手指按下
			touchMode = 1;
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();
			touchOffsetX = lastRawX - this.getLeft();
			touchOffsetY = lastRawY - this.getTop();
			if (event.getPointerCount() == 2)
				startDistance = spacing(event);
			break;
		case MotionEvent.ACTION_UP:// 最后一个手指抬起
			/* 回退操作 */
			if (this.getHeight() <= screenHeight) {
				// 原图小
				if (this.getTop() < 0) {
					// 超出上端露出背景,弹回
					translateY = this.getTop();
					// translateY keeps the old offset, for example -50, so the animation starts
					// from where the view was.
					layout(this.getLeft(), 0, this.getRight(),
							0 + this.getHeight());
				} else if (this.getBottom() >= screenHeight) {
					// 超出下端露出背景,弹回
					translateY = this.getHeight() - screenHeight
							+ this.getTop();
					// For example, with height 800, a 1280 screen and top 600, the bottom at 1400
					// crosses the edge. translateY = 800 - 1280 + 600 = 120, and the new top is
					// 480.
					layout(this.getLeft(), screenHeight - this.getHeight(),
							this.getRight(), screenHeight);
				}
			} else {
				// 原图大
				int t = this.getTop();
				// b is negative when a gap shows below a tall image. For example, height 2000,
				// screen 1280 and top -900 give b = -180, so the view is re-laid at top -720 and
				// animates in from -900.
				int b = this.getHeight() - screenHeight + getTop();
				if (t > 0) {
					// 超出上端露出背景,弹回
					translateY = t;
					layout(this.getLeft(), 0, this.getRight(),
							0 + this.getHeight());
				} else if (b < 0) {
					// 超出下端露出背景,弹回
					translateY = b;
					layout(this.getLeft(), screenHeight - this.getHeight(),
							this.getRight(), screenHeight);
				}
			}

			if (this.getWidth() <= screenWidth) {
				// 原图小
				int l = this.getLeft();
				int r = this.getRight();
				if (l < 0) {
					// 超出左边露出背景,弹回
					translateX = this.getLeft();
					layout(0, this.getTop(), 0 + this.getWidth(),
							this.getBottom());
				} else if (r > screenWidth) {
					// 超出右边露出背景,弹回
					translateX = this.getWidth() - screenWidth
							+ this.getLeft();
					layout(screenWidth - this.getWidth(), this.getTop(),
							screenWidth, this.getBottom());
				}
			} else {
				// 原图大 到底了不许拉出背景
				int l = this.getLeft();
				int r = this.getWidth() - screenWidth + this.getLeft();
				if (l > 0) {
					// 超出左边露出背景,弹回
					translateX = l;
					layout(0, this.getTop(), 0 + this.getWidth(),
							this.getBottom());
				} else if (r < 0) {
					// 超出右边露出背景,弹回
					translateX = r;
					layout(screenWidth - this.getWidth(), this.getTop(),
							screenWidth, this.getBottom());
				}
			}
			// 宽或高小于100时放大回来
			while (this.getHeight() < 100 || this.getWidth() < 100) {
				// Each pass grows by at least one pixel per side. For example, a 90-pixel side
				// gains 4 per side to reach 98, then 106.
				zoom(zoomStep, 3);
			}
			// 平滑的弹回
			if (translateX != 0 || translateY != 0) {
				snapAnimation = new TranslateAnimation(translateX, 0,
						translateY, 0);
				snapAnimation.setDuration(500);
				this.startAnimation(snapAnimation);
			}
			touchMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:// 第二个手指按下
			// Pointers closer than 10 pixels are ignored, so a near-zero starting spread never
			// drives zooming.
			if (spacing(event) > 10f) {
				touchMode = 2;
				startDistance = spacing(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:// 移动中... drag 或 pinch zoom
			if (touchMode == 1) {
				// drag
				this.layout(lastRawX - touchOffsetX, lastRawY - touchOffsetY,
						lastRawX + this.getWidth() - touchOffsetX, lastRawY
								- touchOffsetY + this.getHeight());
				// The view is placed from the previous raw point before the new one is stored, so
				// it trails the finger by one event.
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
			} else if (touchMode == 2) {
				// pinch zoom
				if (spacing(event) > 10f) {
					currentDistance = spacing(event);
					float delta = currentDistance - startDistance;
					// A step happens only when the spread changed by more than 5 pixels and the
					// view is wider than 70. startDistance then moves to the current spread, so
					// each step needs another 5-plus pixels of pinch.
					if (delta != 0 && Math.abs(delta) > 5 && this.getWidth() > 70) {
						// 大于5才生效防抖动
						if (delta > 0) {
							zoom(zoomStep, 3);
						} else {
							zoom(zoomStep, 4);
						}
						startDistance = currentDistance;
					}
				}
			}
			break;
		}
		return true;
	}
}
