package com.lorvovan.together.utils.gifView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * 显示动态表情（gif）。The gif resource is decoded as a Movie and drawn frame by frame, over and
 * over; the first frame is the cover until the animation starts. A resource that does not decode
 * as a gif is shown as a still image.
 */
public class GifView extends ImageView {

	private Movie movie;
	private long movieStart;
	private GifImageType imageType = GifImageType.COVER;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置显示方式. The Movie decodes the whole gif at once, so COVER, the only way, needs no
	 * waiting: the cover is the frame drawn first.
	 */
	public void setGifImageType(GifImageType type) {
		imageType = type;
	}

	/**
	 * 设置要显示的gif资源
	 */
	public void setGifImage(int resId) {
		InputStream is = getResources().openRawResource(resId);
		movie = Movie.decodeStream(is);
		try {
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		movieStart = 0;
		if (movie == null) {
			setImageResource(resId);
		} else {
			// The Movie draws itself in onDraw; it must not be drawn twice.
			setImageDrawable(null);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
				resolveSize(movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		// The first call draws frame 0, the cover, and starts the clock of the animation.
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		int time = duration > 0 ? (int) ((now - movieStart) % duration) : 0;
		movie.setTime(time);
		movie.draw(canvas, getPaddingLeft(), getPaddingTop());
		if (duration > 0)
			invalidate();
	}
}
