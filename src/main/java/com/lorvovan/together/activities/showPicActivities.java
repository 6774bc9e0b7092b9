/*
 * Full-screen activity showing one picture whose path arrives in the "picPath" intent extra. A
 * ShowPicCloseListener is attached to taps on the container.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lorvovan.together.R;

public class showPicActivities extends Activity {

	private LinearLayout container;
	private LinearLayout.LayoutParams layoutParams;
	private ContentFrameLayout picView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws. The fullscreen
		// flag hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_pic);
		container = (LinearLayout) findViewById(R.id.comm_pw_pic_container);
		// FILL_PARENT on both axes makes the picture view take up the whole container.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        String picPath = getIntent().getStringExtra("picPath");
        picView = new ContentFrameLayout(this, picPath);
		container.addView(picView,layoutParams);
		container.setOnClickListener(new ShowPicCloseListener(this));
	}
}
