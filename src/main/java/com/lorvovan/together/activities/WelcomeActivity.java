/*
 * Welcome screen with five swipeable full-screen images, five page indicators and a sign-up, login
 * and guest button bar that appears only on the last page. onCreate stores this instance
 * statically, sets up analytics and ShareSDK and shows a notice for the isRelogin or isFrozen
 * flags, then builds the pager. Scroll callbacks move the indicator highlight. When isRelogin or
 * isCancelLoign is set, back exits the whole app, and both flags are forwarded to the login
 * screen.
 */
package com.lorvovan.together.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.BitmapDecoder;
import com.lorvovan.together.utils.android.ConfirmDialog;
import com.lorvovan.together.xmpp.XmppManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 欢迎界面
 */
@SuppressLint("HandlerLeak")
public class WelcomeActivity extends Activity implements ViewPager.OnPageChangeListener,
														 View.OnClickListener {
	/**
	 * Set in onCreate to the most recently created welcome screen and never cleared in this class;
	 * other code can reach the screen through this static field.
	 */
	public static WelcomeActivity instance = null;
	
	private ImageView indicatorOne, indicatorTwo, indicatorThree, indicatorFour, indicatorFive;
	private TextView signButton, loginButton, visitButton;
	private LinearLayout buttonLayout;

	/**
	 * Holds the five indicator views in page order, so pager page i maps to entry i. The list is
	 * filled in onCreate before the first highlight.
	 */
	final ArrayList<View> indicators = new ArrayList<View>();

	/* 高亮当前显示的图片 */
	private void highlightIndicator(int index) {
		// The active indicator is marked by being disabled. For example, index 2 disables the
		// third view and enables the other four, while an index outside 0 to 4 leaves all five
		// enabled.
		for (int i = 0; i < indicators.size(); i++) {
			if (i == index) {
				indicators.get(i).setEnabled(false);
			} else {
				indicators.get(i).setEnabled(true);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// When the screen was opened for a relogin or a cancelled login, back logs out of XMPP,
		// finishes and ends the process with System.exit instead of returning to an earlier
		// screen.
		if (this.getIntent().getBooleanExtra("isRelogin", false) ||
				this.getIntent().getBooleanExtra("isCancelLoign", false)) {
			XmppManager.logout();
			this.finish();
			System.exit(0);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sign-up replaces this screen, because finish follows the launch.
		case R.id.sign_btn:
			Intent signIntent = new Intent();
			signIntent.setClass(this, SignActivity.class);
			startActivity(signIntent);
			finish();
			break;
		case R.id.login_btn:
			Intent loginIntent = new Intent();
			// Login forwards both flags unchanged. Unlike the other two buttons, it leaves this
			// screen in the back stack.
			loginIntent.putExtra("isRelogin", this.getIntent().getBooleanExtra("isRelogin", false));
			loginIntent.putExtra("isCancelLoign", this.getIntent().getBooleanExtra("isCancelLoign", false));
			loginIntent.setClass(this, LoginActivity.class);
			startActivity(loginIntent);
			break;
		case R.id.visit_btn:
			Intent visitIntent = new Intent();
			// Guest mode marks the main screen with isVisit and resets the current user to an
			// empty User with an empty id before launching it.
			visitIntent.putExtra("isVisit", true);
			
			// 清空当前用户
			ContextUtil.currentUser = new User();
			ContextUtil.currentUserId = "";
			
			visitIntent.setClass(this, MainActivity.class);
			startActivity(visitIntent);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		// Automatic activity duration tracking is switched off; onResume and onPause instead
		// report this page by name through onPageStart and onPageEnd.
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);

		WelcomeActivity.instance = this;

		ShareSDK.initSDK(this);

		// The two flags are checked independently, so an intent carrying both shows two dialogs.
		if (this.getIntent().getBooleanExtra("isRelogin", false)) {
			ConfirmDialog dialog = new ConfirmDialog(WelcomeActivity.this, false);
			dialog.showMessage("\u4f60\u7684\u8d26\u6237\u5df2\u5728\u522b\u5904\u767b\u5f55");
		}
		
		if (this.getIntent().getBooleanExtra("isFrozen", false)) {
			ConfirmDialog dialog = new ConfirmDialog(WelcomeActivity.this, false);
			dialog.showMessage("\u4f60\u7684\u8d26\u6237\u5df2\u88ab\u51bb\u7ed3\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
		}

		buttonLayout = (LinearLayout) findViewById(R.id.layout_page_button);
		signButton = (TextView) findViewById(R.id.sign_btn);
		loginButton = (TextView) findViewById(R.id.login_btn);
		visitButton = (TextView) findViewById(R.id.visit_btn);

		signButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		visitButton.setOnClickListener(this);

		ImageView pageImage1 = new ImageView(this);
		ImageView pageImage2 = new ImageView(this);
		ImageView pageImage3 = new ImageView(this);
		ImageView pageImage4 = new ImageView(this);
		ImageView pageImage5 = new ImageView(this);
		
		pageImage1.setScaleType(ImageView.ScaleType.FIT_XY);
		pageImage2.setScaleType(ImageView.ScaleType.FIT_XY);
		pageImage3.setScaleType(ImageView.ScaleType.FIT_XY);
		pageImage4.setScaleType(ImageView.ScaleType.FIT_XY);
		pageImage5.setScaleType(ImageView.ScaleType.FIT_XY);

		pageImage1.setImageBitmap(BitmapDecoder.decode(this, R.drawable.welcome01));
		pageImage2.setImageBitmap(BitmapDecoder.decode(this, R.drawable.welcome02));
		pageImage3.setImageBitmap(BitmapDecoder.decode(this, R.drawable.welcome03));
		pageImage4.setImageBitmap(BitmapDecoder.decode(this, R.drawable.welcome04));
		pageImage5.setImageBitmap(BitmapDecoder.decode(this, R.drawable.welcome05));
        
		ArrayList<View> pageList = new ArrayList<View>();
		pageList.add(pageImage1);
		pageList.add(pageImage2);
		pageList.add(pageImage3);
		pageList.add(pageImage4);
		pageList.add(pageImage5);

		indicatorOne = (ImageView) findViewById(R.id.page_indicator_view1);
		indicatorTwo = (ImageView) findViewById(R.id.page_indicator_view2);
		indicatorThree = (ImageView) findViewById(R.id.page_indicator_view3);
		indicatorFour = (ImageView) findViewById(R.id.page_indicator_view4);
		indicatorFive = (ImageView) findViewById(R.id.page_indicator_view5);

		// The indicators are added in the same order as pageList, so pager position i highlights
		// indicators.get(i).
		indicators.add(indicatorOne);
		indicators.add(indicatorTwo);
		indicators.add(indicatorThree);
		indicators.add(indicatorFour);
		indicators.add(indicatorFive);

		// The first indicator is highlighted up front, so it is already correct before any scroll
		// callback arrives.
		highlightIndicator(0);

		ViewPager viewpager = (ViewPager) findViewById(R.id.page_viewpager);
		WelcomePagerAdapter pageViewPagerAdapter = new WelcomePagerAdapter(this, pageList);
		viewpager.setAdapter(pageViewPagerAdapter);
		viewpager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the page at the left edge while scrolling, so the highlight changes before
		// the swipe settles.
		highlightIndicator(position);
		// The button layout is shown only on the fifth and last page (index 4).
		if (position == 4) {
			buttonLayout.setVisibility(View.VISIBLE);
		} else {
			buttonLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name here must match the one given in onResume, so that each start pairs with
		// its end.
		MobclickAgent.onPageEnd("图片展示页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("图片展示页面");
		MobclickAgent.onResume(this);
	}
}
