package com.lorvovan.together.utils.android;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击动态表情：把它的代码（带图片）插入输入框的光标处。A chat message that is just this
 * code shows as the animated expression.
 */
final class GifItemClickListener implements AdapterView.OnItemClickListener {

	final ExpressionView view;
	private final String[] expressionNames;

	GifItemClickListener(ExpressionView view, String[] expressionNames) {
		this.view = view;
		this.expressionNames = expressionNames;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		StaticItemClickListener.insertExpression(view.editText,
				expressionNames[position], view);
	}
}
