/*
 * Shows a splash screen with one of five start images chosen at random and a fade animation, then
 * starts loading on a background thread. A "isRelogin" extra adds a dialog saying the account was
 * logged in elsewhere. XmppManager is initialized before the SplashRunnable thread starts.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lorvovan.together.R;
import com.lorvovan.together.utils.android.ConfirmDialog;
import com.lorvovan.together.xmpp.XmppManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class FirstActivity extends Activity {
	private ImageView splashImage;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_start);
		MobclickAgent.updateOnlineConfig(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		splashImage = (ImageView) findViewById(R.id.splash_image);
		splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// Values 0 to 499 fall into five bands of 100, so each image has the same one-in-five
		// chance; for example, 250 selects start_image3.
		int i = new Random().nextInt(500);
		if ((i >= 0) && (i <= 99))
			splashImage.setBackgroundResource(R.drawable.start_image1);
		else if ((100 <= i) && (i <= 199))
			splashImage.setBackgroundResource(R.drawable.start_image2);
		else if ((200 <= i) && (i <= 299))
			splashImage.setBackgroundResource(R.drawable.start_image3);
		else if ((300 <= i) && (i <= 399))
			splashImage.setBackgroundResource(R.drawable.start_image4);
		else
			splashImage.setBackgroundResource(R.drawable.start_image5);

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade);
		splashImage.startAnimation(animation);

		if (getIntent().getBooleanExtra("isRelogin", false)) {
			new ConfirmDialog(this, false).show("你的账户已在别处登录");
		}

		// XMPP setup runs on the main thread before the loader thread starts.
		XmppManager.initialize();
		new Thread(loadTask).start();
	}

	/**
	 * Field initializers run during construction, so loadTask is already set when onCreate starts
	 * the thread.
	 */
	Runnable loadTask = new SplashRunnable(this);
}
