/*
 * Shows one list of the user's activities, chosen by the "mode" intent extra from MyActList. The
 * mode sets the title and is passed to the MyActFragment placed in the container.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.fragment.MyActFragment;

public class MyActivity extends FragmentActivity {

	/**
	 * Set in onCreate to the latest created screen and not cleared in this class.
	 */
	public static MyActivity instance;
	private ImageView backButton;
	private TextView titleText;
	private int mode;
	
	
	private void setTitle(String title) {
		
		this.titleText.setText(title);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myacts);
		
		instance = this;
		Intent intent = getIntent();
		// A missing extra defaults to mode 1, the organized list.
		mode = intent.getIntExtra("mode", 1);
		this.titleText = (TextView) findViewById(R.id.my_act_title);
		this.backButton = (ImageView) findViewById(R.id.my_act_back);
		this.backButton.setOnClickListener(new MyActivityCloseListener(this));
		
		// A mode outside 1 to 4 leaves the title as set by the layout, but the fragment is still
		// built with that mode.
		switch (this.mode) {
			
		case 1:
			setTitle("我举办的活动");
			break;
			
		case 2:
			setTitle("我参加的活动");
			break;
			
		case 3:
			setTitle("我喜欢的活动");
			break;
			
		case 4:
			setTitle("历史活动");
			break;
		}
		
		FragmentTransaction myActTrans;
		// A new fragment replaces the container on every onCreate, including re-creation, with the
		// mode handed to its constructor.
		MyActFragment actFragment = new MyActFragment(this.mode);
		myActTrans = getSupportFragmentManager().beginTransaction();
		myActTrans.replace(R.id.my_act_container, actFragment).commit();
	}
}
