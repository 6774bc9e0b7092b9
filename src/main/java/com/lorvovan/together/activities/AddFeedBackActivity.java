/*
 * Shows a text box for feedback and submits it on a background thread. Close hides the keyboard
 * and finishes the screen. Either submit button rejects empty text with a toast. Otherwise it
 * hides the keyboard and the input, shows the progress bar and starts a FeedbackThread with this
 * activity. The handler is built from this activity in onCreate.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovan.together.R;
import com.lorvovan.together.utils.android.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class AddFeedBackActivity extends Activity implements OnClickListener {
    
    // 相关控件
    private ImageView closeButton;
    
    EditText feedbackInput;
    
    TextView hintView;
    
    TextView submitButton;
    
    ProgressBar progressBar;
    
    /**
     * Created in onCreate with a reference to this activity.
     */
    Handler handler;
    
    private ImageView sendButton;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_feed_back);
        // Automatic duration tracking is turned off, so onResume and onPause mark the page start
        // and end themselves.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        
        submitButton = (TextView) findViewById(R.id.feedback_submit);
        // 控件初始化
        hintView = (TextView) findViewById(R.id.feedback_hint);
        feedbackInput = (EditText) findViewById(R.id.feedback_input);
        closeButton = (ImageView) findViewById(R.id.feedback_close);
        progressBar = (ProgressBar) findViewById(R.id.feedback_loading);
        // 提交按钮
        sendButton = (ImageView) findViewById(R.id.feedback_imgbutton);
        sendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // 初始化Handler
        handler = new FeedbackHandler(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("信息反馈");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("信息反馈");
        MobclickAgent.onPause(this);
    }
    
    // 提交
    private void submitFeedback() {
        // 获得反馈内容
        if("".equals(feedbackInput.getText().toString()) || feedbackInput.getText() == null){
            // Empty text only triggers a toast; the input stays visible and no thread starts.
            ToastUtil.show(this, "反馈内容不能为空", Toast.LENGTH_SHORT);
        } else if (feedbackInput.getVisibility() == View.VISIBLE) {
            // The box is hidden while a submission runs and after it succeeds, so a second tap
            // on either button sends nothing more.
            // 隐藏键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The input's window token is used to close the keyboard before the field is hidden.
            inputMethodManager.hideSoftInputFromWindow(feedbackInput.getWindowToken(), 0);
            // 隐藏组件
            
            feedbackInput.setVisibility(View.GONE);
            // The progress bar takes the hidden input's place while the thread runs.
            progressBar.setVisibility(View.VISIBLE);
            // 提交信息
            new FeedbackThread(this).start();
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_close:
                // 隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is closed before finish.
                inputMethodManager.hideSoftInputFromWindow(feedbackInput.getWindowToken(), 0);
                finish();
                break;
            case R.id.feedback_submit:
                submitFeedback();
                break;
            // The image button and the text button both call submitFeedback, so the same checks
            // apply to each.
            case R.id.feedback_imgbutton:
                submitFeedback();
                break;
        }
        
    }
    
}
