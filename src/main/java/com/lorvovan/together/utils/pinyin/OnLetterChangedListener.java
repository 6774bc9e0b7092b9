package com.lorvovan.together.utils.pinyin;

/**
 * 字母条的回调：手指移到了另一个字母上。
 */
public interface OnLetterChangedListener {

	/**
	 * Called with the letter under the finger ("#" or "A" to "Z") each time it changes.
	 */
	void onTouchingLetterChanged(String letter);
}
