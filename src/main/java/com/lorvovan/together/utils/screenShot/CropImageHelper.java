package com.lorvovan.together.utils.screenShot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪的操作：旋转图片、取出裁剪框里的图片、保存。The owner's handler gets message 2000 when a
 * rotation starts (show the progress bar) and 2001 when it is done (hide it).
 */
public class CropImageHelper {

	private CropImageView cropImageView;
	private Handler handler;
	private Bitmap bitmap;

	/**
	 * @param context
	 *            the crop screen; the work needs only its view and handler
	 */
	public CropImageHelper(Context context, CropImageView cropImageView,
			Handler handler) {
		this.cropImageView = cropImageView;
		this.handler = handler;
	}

	/**
	 * 要裁剪的图片，即CropImageView显示的图片
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * 顺时针旋转图片；90为向右转，270为向左转。The view shows the turned picture with the frame back
	 * in its middle.
	 */
	public void rotate(float degrees) {
		handler.sendEmptyMessage(2000);
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		cropImageView.setImageBitmapResetBase(bitmap);
		handler.sendEmptyMessage(2001);
	}

	/**
	 * 裁剪框里的图片，大小为框在图片上的像素大小
	 */
	public Bitmap getCroppedBitmap() {
		Rect rect = cropImageView.getCropRect();
		return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(),
				rect.height());
	}

	/**
	 * 把图片存为JPEG文件
	 * 
	 * @return 文件路径；保存失败时为null
	 */
	public static String saveCrop(Bitmap bitmap, String path) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
