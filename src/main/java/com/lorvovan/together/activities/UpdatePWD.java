/*
 * Changes the signed-in user's password. submitPasswordChange checks the old, new and confirm
 * fields in that order and stops at the first problem, focusing that field and raising the
 * keyboard, with a toast for a mismatch or a weak password. Only when every check passes does it
 * store the passwords, open a progress dialog and start ChangePwdThread; UpdatePwdHandler is
 * created in onCreate. A forgot-password link to GetPWDBackActivity appears only for users who
 * have an account name.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.DistanceCalculator;
import com.lorvovan.together.utils.android.ConfirmDialog;
import com.lorvovan.together.utils.android.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 该类负责在登录之后对用户的密码进行修改。
 */
public class UpdatePWD extends Activity implements View.OnClickListener {

    private TextView submitView;
    private ImageView closeButton;
    private ImageView confirmButton;
    private SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ConfirmDialog progressDialog;
    // 旧密码输入框
    EditText oldPwdEdit;
    // 新密码输入框
    EditText newPwdEdit;
    // 确认密码输入框
    EditText confirmPwdEdit;
    private TextView forgetPwdView;
    String oldPassword;
    String newPassword;

    Handler handler;

    User user;

    /**
     * isClear starts true and is cleared by the first failing check. The else-if chain means at
     * most one field is flagged per tap.
     */
    private void submitPasswordChange() {
        // 检测新密码的合法性
        boolean isClear = true;

        // A null or empty old password stops the submit silently; only the focus and keyboard show
        // where the problem is.
        if (oldPwdEdit.getText() == null
                || "".equals(oldPwdEdit.getText().toString())) {
            isClear = false;
            oldPwdEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) oldPwdEdit
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(oldPwdEdit, 0);
        } else if (newPwdEdit.getText() == null
                || "".equals(newPwdEdit.getText().toString())) {
            isClear = false;
            newPwdEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) newPwdEdit
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(newPwdEdit, 0);

        } else if (confirmPwdEdit.getText() == null
                || "".equals(confirmPwdEdit.getText().toString())) {
            isClear = false;
            confirmPwdEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) confirmPwdEdit
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(confirmPwdEdit, 0);

        } else if (!newPwdEdit.getText().toString().equals(
                confirmPwdEdit.getText().toString())) {
            // On a mismatch only the confirm field is cleared, so the user retypes it against the
            // new password that was kept.
            isClear = false;
            confirmPwdEdit.setText("");
            confirmPwdEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) confirmPwdEdit
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(confirmPwdEdit, 0);
            ToastUtil.show(UpdatePWD.this, "两次输入的密码不相同", 2000);
        } else if (isTooSimple(newPwdEdit.getText().toString())) {
            // A weak password clears both the new and confirm fields so they are entered again
            // together.
            isClear = false;
            newPwdEdit.setText("");
            confirmPwdEdit.setText("");
            newPwdEdit.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) newPwdEdit
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(newPwdEdit, 0);
            ToastUtil.show(UpdatePWD.this, "密码过于简单", 2000);
        }

        if (isClear) {
            oldPassword = oldPwdEdit.getText().toString();
            // Taken from the confirm field, which equals the new field once the checks above have
            // passed.
            newPassword = confirmPwdEdit.getText().toString();

            // The back key can cancel this dialog, but a touch outside cannot.
            progressDialog = new ConfirmDialog(UpdatePWD.this,
                    "修改密码", "正在提交申请，请稍候...");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);

            try {
                // The thread is started only after oldPassword, newPassword and progressDialog
                // have been assigned above.
                new ChangePwdThread(this).start();
            } catch (
                    Exception e
                    )

            {
                e.printStackTrace();
            }

        }
    }

    /**
     * 密码是否过于简单
     */
    private static boolean isTooSimple(String password) {
        // A password is too simple when it is digits only, letters only, judged sequential by
        // DistanceCalculator, or shorter than 6 characters; reset() is called before each test.
        // Example: "12345678" fails as digits only, and "a1b2" fails on length whatever the other
        // tests return.
        DistanceCalculator.reset();
        if (DistanceCalculator.isDigitsOnly(password)) {
            return true;
        }
        DistanceCalculator.reset();
        if (DistanceCalculator.isLettersOnly(password)) {
            return true;
        }
        DistanceCalculator.reset();
        return DistanceCalculator.isSequential(password) || password.length() < 6;
    }

    @Override
    public void onClick(View v) {
        // The submit text and the submit image both start the same validation.
        switch (v.getId()) {
            case R.id.cancel_changepassword:
                // 隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden from all three fields before the screen closes.
                inputMethodManager.hideSoftInputFromWindow(oldPwdEdit.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(newPwdEdit.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(confirmPwdEdit.getWindowToken(), 0);
                finish();
                break;
            case R.id.submit_layout:
                submitPasswordChange();
                break;
            case R.id.submit_changepassword:
                submitPasswordChange();
                break;
            case R.id.forget_PWD:
                // forget_PWD opens GetPWDBackActivity and then falls through to default, which
                // only breaks.
                Intent intent = new Intent();
                intent.setClass(UpdatePWD.this, GetPWDBackActivity.class);
                startActivity(intent);
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);

        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);

        user = ContextUtil.currentUser;

        // The link is underlined, shown and made clickable only when the account is neither null
        // nor empty. Otherwise it keeps its layout visibility and gets no listener.
        if (null != ContextUtil.currentUser.getAccount() && !"".equals(ContextUtil.currentUser.getAccount())) {
            forgetPwdView = (TextView) findViewById(R.id.forget_PWD);
            forgetPwdView.getPaint().setFlags(
                    Paint.UNDERLINE_TEXT_FLAG);
            forgetPwdView.setVisibility(View.VISIBLE);
            forgetPwdView.setOnClickListener(this);
        }

        submitView = (TextView) findViewById(R.id.submit_changepassword);
        submitView.setOnClickListener(this);

        confirmButton = (ImageView) findViewById(R.id.submit_layout);
        confirmButton.setOnClickListener(this);

        oldPwdEdit = (EditText) findViewById(R.id.old_pwd);

        newPwdEdit = (EditText) findViewById(R.id.new_pwd);

        confirmPwdEdit = (EditText) findViewById(R.id.confirm_pwd);

        closeButton = (ImageView) findViewById(R.id.cancel_changepassword);
        closeButton.setOnClickListener(this);

        // 获取程序客户端缓存
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        // Created last, after every view and the preferences editor are set up.
        handler = new UpdatePwdHandler(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改密码");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("修改密码");
        MobclickAgent.onResume(this);
    }

}
