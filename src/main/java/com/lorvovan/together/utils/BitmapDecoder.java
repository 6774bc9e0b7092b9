/*
 * Decodes bitmaps from resources or from files, and shrinks file images by powers of two to fit a
 * pixel budget.
 */
package com.lorvovan.together.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片解码，按需缩小以免占用太多内存
 */
public final class BitmapDecoder {

	private BitmapDecoder() {
	}

	/**
	 * 解码图片资源，按 RGB_565 读取
	 */
	public static Bitmap decode(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
	}

	/**
	 * 解码图片文件，缩小到像素数不超过 maxPixels（按 2 的倍数缩小）；文件不存在或不是图片时为 null
	 */
	public static Bitmap decodeFile(String path, int maxPixels) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A file that is missing or is not an image leaves a non-positive size after the
		// bounds-only pass, so null is returned.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		if (maxPixels > 0) {
			// Halves both sides until the pixel count fits, using long to avoid overflow. For
			// example, 4000×3000 with a limit of 1000000 gives 2000×1500 (3000000), then 1000×750
			// (750000), so sampleSize is 4.
			while ((long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > maxPixels) {
				sampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeSampled(String path, int maxPixels) {
		return decodeFile(path, maxPixels);
	}
}
