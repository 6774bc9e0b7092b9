package com.lorvovan.together.utils.android;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * 点击静态表情：把表情（代码和它的图片）插入输入框的光标处
 */
final class StaticItemClickListener implements AdapterView.OnItemClickListener {

	final ExpressionView view;
	private final String[] expressionNames;

	/**
	 * The grid shows expressionData[i], whose code is expressionNames[i]; the click needs only the
	 * code.
	 */
	StaticItemClickListener(ExpressionView view, int[] expressionData,
			String[] expressionNames) {
		this.view = view;
		this.expressionNames = expressionNames;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		insertExpression(view.editText, expressionNames[position], view);
	}

	/**
	 * Inserts the code at the cursor, or at the end when the box has no cursor yet. The code is
	 * covered by its image, so the box shows the image and its text stays the code.
	 */
	static void insertExpression(EditText editText, String code, ExpressionView view) {
		CharSequence expression = EmojiTextUtil.replaceEmoji(view.getContext(), code);
		int cursor = editText.getSelectionStart();
		if (cursor < 0)
			editText.append(expression);
		else
			editText.getText().insert(cursor, expression);
	}
}
