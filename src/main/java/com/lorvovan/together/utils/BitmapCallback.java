/*
 * Callback that receives the Bitmap once an image download finishes.
 */
package com.lorvovan.together.utils;

import android.graphics.Bitmap;

/**
 * 图片下载完成的回调（ImageLoadTask）
 */
public interface BitmapCallback {
	void onBitmap(Bitmap bitmap);
}
