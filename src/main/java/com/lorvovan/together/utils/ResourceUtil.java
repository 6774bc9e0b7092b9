package com.lorvovan.together.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.lorvovan.together.config.ContextUtil;

/**
 * 资源与图片处理
 */
public final class ResourceUtil {

	private ResourceUtil() {
	}

	/**
	 * 应用的图片资源
	 */
	public static Drawable getDrawable(int resId) {
		// Uses the context held by ContextUtil, so no activity is needed.
		return ContextUtil.getInstance().getResources().getDrawable(resId);
	}

	/**
	 * 圆形图片（头像）：取中间的正方形，切成圆
	 */
	public static Bitmap toRoundedBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Takes the middle square: a 300x200 image gives size 200, left 50, top 0.
		int size = Math.min(width, height);
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		// ARGB_8888 keeps alpha, so the corners outside the circle can be transparent.
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect src = new Rect(left, top, left + size, top + size);
		Rect dst = new Rect(0, 0, size, size);
		// Starts fully transparent.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawOval(new RectF(dst), paint);
		// SRC_IN keeps the image only where the oval was drawn, so the oval has to be drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
}
