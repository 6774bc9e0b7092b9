package com.lorvovan.together.utils.android;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvovan.together.R;

/**
 * 确认/提示/等待对话框。Every constructor shows the dialog at once; the callers then fill in the
 * message, title and callback.
 * <ul>
 * <li>(context, withInput): a notice with an OK button. Setting a confirm callback adds the
 * cancel button and makes it a confirm dialog; withInput adds an input box (getInput).</li>
 * <li>(context, message, callback): a confirm dialog; OK calls the callback.</li>
 * <li>(context, title, message): a waiting dialog with a progress bar and no buttons; the caller
 * dismisses it.</li>
 * <li>(style, context): a dialog of two options, whose buttons the caller names; the choice goes
 * to a ModeSelectListener as 1 (positive) or 2 (negative).</li>
 * </ul>
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	private TextView titleText;
	private ProgressBar progressBar;
	private TextView messageText;
	private EditText inputEdit;
	private Button okButton;
	private Button cancelButton;

	private ActionCallback callback;
	private ModeSelectListener modeListener;

	/**
	 * 提示或确认对话框
	 * 
	 * @param withInput
	 *            是否带输入框
	 */
	public ConfirmDialog(Context context, boolean withInput) {
		// initView has to run before any field is used; show comes last, after the views are set.
		super(context);
		initView();
		// Only the box is shown here; its text is read later with getInput.
		if (withInput)
			inputEdit.setVisibility(View.VISIBLE);
		show();
	}

	/**
	 * 确认对话框，点确定时调用callback
	 */
	public ConfirmDialog(Context context, String message, ActionCallback callback) {
		super(context);
		initView();
		setMessage(message);
		// setCallback also shows the cancel button.
		setCallback(callback);
		show();
	}

	/**
	 * 等待对话框：标题、进度条和提示文字，没有按钮
	 */
	public ConfirmDialog(Context context, String title, String message) {
		super(context);
		initView();
		setTitle(title);
		setMessage(message);
		// The waiting dialog has no buttons: OK is hidden and no callback sets cancel visible, so
		// the caller must dismiss it.
		progressBar.setVisibility(View.VISIBLE);
		okButton.setVisibility(View.GONE);
		show();
	}

	/**
	 * 两个选项的对话框
	 * 
	 * @param style
	 *            the number of option buttons; the callers use 2
	 */
	public ConfirmDialog(int style, Context context) {
		super(context);
		initView();
		// Any other style leaves only the OK button.
		if (style == 2)
			cancelButton.setVisibility(View.VISIBLE);
		show();
	}

	private void initView() {
		// Must come before setContentView; requesting a window feature after the content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirm_dialog);

		titleText = (TextView) findViewById(R.id.confirm_dialog_title);
		progressBar = (ProgressBar) findViewById(R.id.confirm_dialog_progress);
		messageText = (TextView) findViewById(R.id.confirm_dialog_message);
		inputEdit = (EditText) findViewById(R.id.confirm_dialog_input);
		okButton = (Button) findViewById(R.id.confirm_dialog_ok);
		cancelButton = (Button) findViewById(R.id.confirm_dialog_cancel);

		okButton.setOnClickListener(this);
		// Both buttons go to onClick, which tells them apart by id.
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog goes first, so a callback may open another dialog or finish the activity.
		dismiss();
		switch (v.getId()) {
		case R.id.confirm_dialog_ok:
			// modeListener wins: with both set, only onModeSelected(1) runs.
			if (modeListener != null)
				modeListener.onModeSelected(1);
			else if (callback != null)
				callback.onAction();
			break;
		case R.id.confirm_dialog_cancel:
			// Without a modeListener, cancel only closes the dialog.
			if (modeListener != null)
				modeListener.onModeSelected(2);
			break;
		}
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	public void showMessage(String message) {
		setMessage(message);
	}

	/**
	 * 显示提示
	 */
	public void show(String message) {
		setMessage(message);
		// The message changes either way; show runs only when the dialog is hidden.
		if (!isShowing())
			show();
	}

	@Override
	public void setTitle(CharSequence title) {
		// The window has no title bar (FEATURE_NO_TITLE), so the title goes into the layout's own
		// title view and makes it visible.
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void setHint(String hint) {
		inputEdit.setHint(hint);
	}

	/**
	 * 输入框的内容
	 */
	public String getInput() {
		// Gives the box's text even when the box is hidden.
		return inputEdit.getText().toString();
	}

	public String getInputText() {
		return getInput();
	}

	public void setPositiveButton(String text) {
		okButton.setText(text);
	}

	public void setNegativeButton(String text) {
		cancelButton.setText(text);
	}

	/**
	 * 两个选项的回调
	 */
	public void setModeSelectListener(ModeSelectListener listener) {
		modeListener = listener;
	}

	/**
	 * 确定的回调; the dialog becomes a confirm dialog with a cancel button.
	 */
	public void setCallback(ActionCallback callback) {
		this.callback = callback;
		// The cancel button is shown even for a null callback.
		cancelButton.setVisibility(View.VISIBLE);
	}

	public void setOnConfirmListener(ActionCallback callback) {
		setCallback(callback);
	}

	public void setConfirmCallback(ActionCallback callback) {
		setCallback(callback);
	}

	public void setConfirmListener(ActionCallback callback) {
		setCallback(callback);
	}

	public void setOnConfirm(ActionCallback callback) {
		setCallback(callback);
	}
}
