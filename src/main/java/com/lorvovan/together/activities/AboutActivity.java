/*
 * Shows the about screen: inflates its layout, writes a fixed version label into the version text,
 * and gives the back image a click listener built around this screen.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;

public class AboutActivity extends Activity {//关于界面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		TextView textVersion = (TextView) findViewById(R.id.text_version);
		textVersion.setText("V 2.0");

		ImageView backButton = (ImageView) findViewById(R.id.lift_image);
		backButton.setOnClickListener(new AboutFinishListener(this));
	}
}
