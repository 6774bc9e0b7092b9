/*
 * Shows one bitmap scaled to fit and centred through baseMatrix, with a square crop frame kept in
 * bitmap pixels that the user drags. Each draw and each touch maps the frame to view coordinates
 * through the same matrix, so the frame follows any resize. onSizeChanged rebuilds the matrix, and
 * getCropRect hands the rounded pixel rectangle to the cropping code.
 */
package com.lorvovan.together.utils.screenShot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 裁剪图片的视图：把图片缩放到视图中央显示，上面是一个可拖动的正方形裁剪框，框外变暗。
 * <p>
 * The frame is kept in the bitmap's own pixels (cropRect), so what it covers does not depend on
 * the size of the view; its side is four fifths of the bitmap's shorter side, and a drag moves it
 * but never past the edges of the bitmap.
 */
public class CropImageView extends ImageView {

	private Bitmap bitmap;
	/**
	 * 图片到视图的变换：等比缩放到视图内并居中
	 */
	private Matrix baseMatrix = new Matrix();
	/**
	 * 裁剪框，图片坐标
	 */
	private RectF cropRect = new RectF();

	private boolean moving;
	private float lastX;
	private float lastY;

	private Paint framePaint = new Paint();
	private Paint shadePaint = new Paint();

	public CropImageView(Context context) {
		super(context);
		init();
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setScaleType(ScaleType.MATRIX);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
		framePaint.setColor(Color.WHITE);
		shadePaint.setColor(0x88000000);
	}

	/**
	 * 清除图片和裁剪框
	 */
	public void reset() {
		bitmap = null;
		cropRect.setEmpty();
		baseMatrix.reset();
		setImageBitmap(null);
	}

	/**
	 * 显示新图片，并把裁剪框放回图片中央
	 */
	public void setImageBitmapResetBase(Bitmap bitmap) {
		this.bitmap = bitmap;
		setImageBitmap(bitmap);
		// Worked example: a 1000x600 bitmap gives side 480, left 260 and top 60, so the frame
		// spans 260..740 across and 60..540 down.
		float side = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 4 / 5f;
		float left = (bitmap.getWidth() - side) / 2;
		float top = (bitmap.getHeight() - side) / 2;
		cropRect.set(left, top, left + side, top + side);
		updateBaseMatrix();
	}

	/**
	 * 裁剪框在图片中的位置（像素）
	 */
	Rect getCropRect() {
		Rect rect = new Rect();
		cropRect.round(rect);
		return rect;
	}

	private void updateBaseMatrix() {
		baseMatrix.reset();
		// Before layout the view size is zero, so the matrix stays identity until onSizeChanged
		// fills it in; a 1000x600 bitmap in a 480x800 view gets scale 0.48 and a vertical offset
		// of (800-288)/2 = 256.
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			float scale = Math.min((float) getWidth() / bitmap.getWidth(),
					(float) getHeight() / bitmap.getHeight());
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
					(getHeight() - bitmap.getHeight() * scale) / 2);
		}
		setImageMatrix(baseMatrix);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	/**
	 * 裁剪框在视图中的位置
	 */
	private RectF getFrameOnView() {
		RectF frame = new RectF();
		baseMatrix.mapRect(frame, cropRect);
		return frame;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null)
			return;
		RectF frame = getFrameOnView();
		// 框外变暗
		canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
		canvas.drawRect(frame, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag moves the frame only when it begins inside it; lastX and lastY keep the
			// previous point, so each move applies only the new distance.
			moving = getFrameOnView().contains(event.getX(), event.getY());
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (moving) {
				// 视图上的移动换算成图片上的移动
				float scale = getFrameOnView().width() / cropRect.width();
				// The view distance is divided by the matrix scale to get bitmap pixels, e.g. 24
				// px on screen at scale 0.48 moves the frame 50 px.
				moveFrame((event.getX() - lastX) / scale, (event.getY() - lastY)
						/ scale);
				lastX = event.getX();
				lastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moving = false;
			break;
		}
		return true;
	}

	/**
	 * 移动裁剪框，不超出图片
	 */
	private void moveFrame(float dx, float dy) {
		// Clamps the shift so the frame stays on the bitmap: with the right edge at 740 on a 1000
		// px wide bitmap, dx is at most 260 and at least -left.
		dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
		dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
		cropRect.offset(dx, dy);
		invalidate();
	}
}
