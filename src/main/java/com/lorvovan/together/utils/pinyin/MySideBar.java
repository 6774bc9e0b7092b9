/*
 * Draws the 27 index entries as equal horizontal bands, top to bottom, and maps the height of a
 * touch to one band. The chosen field links touch and drawing: a touch sets it and repaints, so
 * onDraw colours that band. Lifting or cancelling resets it to -1 and clears the darkened
 * background.
 */
package com.lorvovan.together.utils.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人列表右侧的字母条。Touching or sliding over it reports the letter under the finger to
 * the listener each time it changes; the letter being touched is drawn highlighted.
 */
public class MySideBar extends View {

	private static final String[] letters = { "#", "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };

	private OnLetterChangedListener listener;
	// 当前按下的字母，-1为没有
	private int chosen = -1;
	private Paint paint = new Paint();

	public MySideBar(Context context) {
		super(context);
	}

	public MySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// The band height is an int, e.g. a 540 px bar gives 20 px per letter; the text is then 14
		// px and the baseline of letter i sits at 20*(i+1)-4.
		int letterHeight = getHeight() / letters.length;
		paint.setAntiAlias(true);
		paint.setTextSize(letterHeight * 0.7f);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == chosen ? Color.BLUE : Color.GRAY);
			paint.setFakeBoldText(i == chosen);
			float x = (width - paint.measureText(letters[i])) / 2;
			float y = letterHeight * (i + 1) - letterHeight * 0.2f;
			canvas.drawText(letters[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 按手指的位置算出字母
		int index = (int) (event.getY() / getHeight() * letters.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setBackgroundColor(0x20000000);
			// The letter is reported only when its index changes and lies inside the array, so
			// sliding within one band calls the listener once; e.g. y 105 on a 540 px bar gives
			// 105/540*27 = 5.25, which is index 5, "E".
			if (index != chosen && index >= 0 && index < letters.length) {
				chosen = index;
				if (listener != null)
					listener.onTouchingLetterChanged(letters[index]);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			chosen = -1;
			invalidate();
			break;
		}
		return true;
	}
}
