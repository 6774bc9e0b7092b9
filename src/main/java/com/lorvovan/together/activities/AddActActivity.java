/*
 * Runs a four-step wizard that creates a new activity or, when the intent carries the isUpdate
 * flag, edits an existing one. Each step lives in its own container, and `step` records which one
 * is showing. The next button asks the current step's fragment to validate before moving on.
 * Leaving step 3 copies the inputs into an Activ and shows a confirmation fragment, and pressing
 * next on that screen shows a loading fragment and starts either a create or an update thread.
 * Dates and topic picked on other screens come back through onActivityResult into fields that the
 * getters expose.
 */
package com.lorvovan.together.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.fragment.AddActFragment1;
import com.lorvovan.together.fragment.AddActFragment2;
import com.lorvovan.together.fragment.AddActFragment3;
import com.lorvovan.together.fragment.AddActFragment4;
import com.lorvovan.together.fragment.LoadFragment;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.utils.android.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

public class AddActActivity extends FragmentActivity implements OnClickListener {
    
    ImageView backButton;
    
    TextView nextButton;
    
    ImageView nextImageButton;
    
    private TextView titleView;
    
    private Intent intent;
    
    private FrameLayout step1Container;
    
    private FrameLayout step2Container;
    
    private FrameLayout step3Container;
    
    FrameLayout step4Container;
    
    FrameLayout loadingContainer;
    
    private AddActFragment1 step1Fragment;
    
    private AddActFragment2 step2Fragment;
    
    private AddActFragment3 step3Fragment;
    
    /**
     * Current wizard position, from 1 to 4. onClick, the back branch and showStep change it. At 4
     * the confirmation is showing, and the next press submits instead of advancing.
     */
    private int step = 1;
    
    /**
     * Steps 2 and 3 are attached only on their first visit. Later visits only toggle container
     * visibility, so replace is never called again with the same fragment instance.
     */
    private boolean step2Added = false;
    
    private boolean step3Added = false;
    
    /**
     * Stays null until step 3 validates. It is then copied from step3Fragment.photo, so getBitmap
     * returns that picture from then on.
     */
    private Bitmap bitmap;
    
    /**
     * Filled when a picker returns with request code 0 (startDate) or 1 (endDate), or through
     * setStartTime and setEndTime.
     */
    String startDate;
    
    String endDate;
    
    public String topicName;
    
    /**
     * Handler
     */
    Handler handler;
    
    /**
     * A fresh Activ is created in onCreate. Its fields are set only when step 3 passes validation,
     * and setActiv can swap in another object.
     */
    Activ activity;
    
    /**
     * Read once from the intent. It picks the titles, the button labels, and whether the create
     * thread or the update thread runs.
     */
    boolean isUpdate;
    
    /**
     * Set only in update mode, so it stays null when creating.
     */
    String[] data;
    
    /**
     * Stays 0 until a result with request code 2 arrives. It also falls back to 0 when that result
     * has no "id" extra.
     */
    public int topicId = 0;
    
    String response;
    
    public final String getStartDate() {
        return startDate;
    }
    
    public final void setStartTime(String time) {
        startDate = time;
    }
    
    public final int getTopicId() {
        return topicId;
    }
    
    public final void setEndTime(String time) {
        endDate = time;
    }
    
    public final String getEndDate() {
        return endDate;
    }
    
    public final Activ getActiv() {
        return activity;
    }
    
    public final Bitmap getBitmap() {
        return bitmap;
    }
    
    public final String[] getData() {
        return data;
    }
    
    
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activ_add);
        // Automatic duration tracking is turned off, so the onPageStart and onPageEnd calls in
        // onResume and onPause do the page timing.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        
        activity = new Activ();
        
        titleView = (TextView) findViewById(R.id.addact_title);
        backButton = (ImageView) findViewById(R.id.backbutton);
        backButton.setOnClickListener(this);
        // Hidden on step 1 because there is no earlier step; it becomes visible when step 2 opens.
        backButton.setVisibility(View.GONE);
        
        nextImageButton = (ImageView) findViewById(R.id.nextbutton);
        nextImageButton.setOnClickListener(this);
        nextButton = (TextView) findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);
        step1Container = (FrameLayout) findViewById(R.id.addact_step1container);
        step2Container = (FrameLayout) findViewById(R.id.addact_step2container);
        step3Container = (FrameLayout) findViewById(R.id.addact_step3container);
        step4Container = (FrameLayout) findViewById(R.id.addact_step4container);
        loadingContainer = (FrameLayout) findViewById(R.id.addact_loadingcontainer);
        
        intent = this.getIntent();
        isUpdate = intent.getBooleanExtra("isUpdate", false);
        if (isUpdate) {
            data = intent.getStringArrayExtra("data");
            titleView.setText("修改活动");
        } else {
            titleView.setText("创建活动");
        }
        
        // All three fragments are built now with the same mode flag, but only step 1 is attached
        // here. Steps 2 and 3 are attached lazily in onClick.
        step1Fragment = new AddActFragment1(isUpdate);
        step2Fragment = new AddActFragment2(isUpdate);
        step3Fragment = new AddActFragment3(isUpdate);
        
        getSupportFragmentManager().beginTransaction().replace(R.id.addact_step1container, step1Fragment)
                .commit();
        // The handler is built with a reference to this activity.
        handler = new AddActHandler(this);
    }
    
    /**
     * Makes the container for index visible and sets step to match. It always hides the
     * confirmation container and restores the step title and "next" label that step 3 changed.
     * With an index outside 1 to 3, it only hides step 4 and leaves step unchanged.
     */
    public final void showStep(int index) {
        step4Container.setVisibility(View.GONE);
        switch (index) {
            case 1:
                step1Container.setVisibility(View.VISIBLE);
                step = 1;
                break;
            case 2:
                step2Container.setVisibility(View.VISIBLE);
                step = 2;
                break;
            case 3:
                step3Container.setVisibility(View.VISIBLE);
                step = 3;
                break;
        }
        if (isUpdate) {
            titleView.setText("修改活动");
        } else {
            titleView.setText("创建活动");
        }
        
        nextButton.setText("下一步");
    }
    
    /**
     * 点击事件
     * 
     * @param v
     *            点击的视图
     * @see OnClickListener#onClick(View)
     */
	@Override
	public void onClick(View v) {
		// Both the text button and the image button lead into the same next logic.
		switch (v.getId()) {
            case R.id.nextButton:
            case R.id.nextbutton:
                switch (step) {
                    case 1:
                        // Each step moves forward only when its fragment's check returns true;
                        // otherwise step and the visible container stay as they are.
                        if (step1Fragment.validateInput(this)) {
                            backButton.setVisibility(View.VISIBLE);
                            step1Container.setVisibility(View.GONE);
                            step2Container.setVisibility(View.VISIBLE);
                            step = 2;
                            if (!step2Added) {
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.addact_step2container, step2Fragment).commit();
                                step2Added = true;
                            }
                        }
                        break;
                    
                    case 2:
                        if (step2Fragment.validateAddress(this)) {
                            // Runs only after the address passes validation, before step 2 is
                            // hidden.
                            step2Fragment.saveMapCenter();// 记住坐标和地址
                            step2Container.setVisibility(View.GONE);
                            step3Container.setVisibility(View.VISIBLE);
                            step = 3;
                            if (!step3Added) {
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.addact_step3container, step3Fragment).commit();
                                step3Added = true;
                            }
                        }
                        break;
                    case 3:
                        if (step3Fragment.validateDescription(getApplicationContext())) {
                            step3Container.setVisibility(View.GONE);
                            step4Container.setVisibility(View.VISIBLE);
                            // The photo and the Activ fields are copied at the moment of leaving
                            // step 3. Edits made after going back take effect only when step 3 is
                            // passed again.
                            bitmap = step3Fragment.photo;
                            titleView.setText("活动信息确认");
                            if (!isUpdate) {
                                nextButton.setText("确 定");
                            } else {
                                nextButton.setText("修改");
                            }
                            step = 4;
                            activity.setName(step1Fragment.nameInput.getText().toString());
                            activity.setStartTime(step1Fragment.startTimeInput.getText().toString()); // 活动开始时间
                            activity.setRunTime(step1Fragment.endTimeInput.getText().toString());
                            activity.setJoinMax(Integer.parseInt(step1Fragment.countInput.getText().toString()));
                            
                            activity.setDescription(step3Fragment.descriptionInput.getText().toString());
                            activity.setLocation(step2Fragment.addressInput.getText().toString());
                            // A new AddActFragment4 is created each time. Returning to step 4
                            // after going back builds the confirmation again from the current
                            // values.
                            getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.addact_step4container, new AddActFragment4(isUpdate))
                            .commit();         
                        }
                        
                        break;
                    // Hides back, both next buttons and the confirmation, so these controls cannot
                    // start a second submission. Only the loading fragment stays on screen.
                    case 4:
                        backButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                        nextImageButton.setVisibility(View.GONE);
                        step4Container.setVisibility(View.GONE);
                        loadingContainer.setVisibility(View.VISIBLE);
                        this.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.addact_loadingcontainer, new LoadFragment("正在提交..."))
                        .commit();
                        // Both threads receive this activity; isUpdate alone decides which one
                        // starts.
                        if (isUpdate) {
                            new ActUpdateThread(this).start();
                        } else {
                            new ActCreateThread(this).start();
                        }
                        break;
                }
                break;
            // Step 1 has no case because the back button is hidden there. Step 4 also undoes the
            // title and label that step 3 set.
            case R.id.backbutton:
                switch (step) {
                    case 2:
                        step2Container.setVisibility(View.GONE);
                        step1Container.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.GONE);
                        step = 1;
                        break;
                    case 3:
                        step3Container.setVisibility(View.GONE);
                        step2Container.setVisibility(View.VISIBLE);
                        step = 2;
                        break;
                    case 4:
                        step4Container.setVisibility(View.GONE);
                        step3Container.setVisibility(View.VISIBLE);
                        if (isUpdate) {
                            titleView.setText("修改活动");
                        } else {
                            titleView.setText("创建活动");
                        }
                        nextButton.setText("下一步");
                        step = 3;
                        break;
                }
                break;
        }
    }
    
    /**
     * 点击返回键
     */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only asks; the screen closes when the user confirms.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Returning true consumes the back key, so the default back handling does not run. The
			// dialog's callback gets this activity.
			new ConfirmDialog(this, "确定放弃本次操作？",
					new AddActFinishCallback(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the stored date or topic
        // unchanged. Request code 0 sets the start date, 1 the end date, and 2 the topic id and
        // name.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 0:
                        startDate = data.getStringExtra("dateString");
                        break;
                    case 1:
                        endDate = data.getStringExtra("dateString");
                        break;
                    case 2:
                        topicId = data.getIntExtra("id", 0);
                        topicName = data.getStringExtra("topicName");
                        break;
                }
                break;
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used in onPause, so each start pairs with an end whichever mode is
        // running.
        MobclickAgent.onPageStart("创建活动");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("创建活动");
        MobclickAgent.onPause(this);
    }

	/**
	 * Replaces the object that step 3 fills and that getActiv returns. Any values set on the
	 * previous object are no longer reachable through this activity.
	 */
	public final void setActiv(Activ activ) {
		this.activity = activ;		
	}
}
