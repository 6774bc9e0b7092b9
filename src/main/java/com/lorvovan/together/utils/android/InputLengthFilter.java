package com.lorvovan.together.utils.android;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 限制输入框的字符数，中文（非ASCII字符）算两个字符。Input past the limit is cut off and a toast
 * tells the user. For example, with a limit of 12 the box takes 12 letters or 6 Chinese
 * characters.
 */
public class InputLengthFilter implements InputFilter {

	private Context context;
	private int maxLength;

	public InputLengthFilter(Context context, int maxLength) {
		this.context = context;
		this.maxLength = maxLength;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// The text that stays: dest without the part being replaced.
		int length = countLength(dest, 0, dstart)
				+ countLength(dest, dend, dest.length());
		int keep = start;
		while (keep < end) {
			length += charLength(source.charAt(keep));
			if (length > maxLength)
				break;
			keep++;
		}
		// null keeps the input as it is
		if (keep == end)
			return null;
		ToastUtil.show(context, "超出字数限制", Toast.LENGTH_SHORT);
		return source.subSequence(start, keep);
	}

	private static int countLength(CharSequence text, int start, int end) {
		int length = 0;
		for (int i = start; i < end; i++) {
			length += charLength(text.charAt(i));
		}
		return length;
	}

	private static int charLength(char c) {
		return c < 128 ? 1 : 2;
	}
}
