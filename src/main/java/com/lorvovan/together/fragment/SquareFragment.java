/*
 * Square screen: three fixed topic tiles each open SquareActivity with a tag and a title, and a
 * fourth tile switches MainActivity to its theme-activity tab. Page start and end are reported to
 * the analytics service on resume and pause.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.activities.SquareActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 广场：三个固定话题（吃什么、去哪玩、匿名吧）和主题活动入口
 */
public class SquareFragment extends Fragment implements View.OnClickListener {

	/**
	 * Opens the message board of one topic; the tag picks the topic as SquareActivity reads it.
	 */
	private void openSquare(int tag, String title) {
		Intent intent = new Intent();
		intent.putExtra("tag", tag);
		intent.putExtra("title", title);
		// MainActivity.instance is used as the intent's context, so that static must be set while
		// the square is on screen.
		intent.setClass(MainActivity.instance, SquareActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.square1:
			openSquare(1, "吃什么");
			break;
		case R.id.square2:
			openSquare(2, "去哪玩");
			break;
		case R.id.square3:
			openSquare(3, "匿名吧");
			break;
		case R.id.square4:
			// 主题活动页（tab 6），左上角返回广场
			MainActivity.instance.currentTab = 6;
			MainActivity.instance.showCurrentTab();
			MainActivity.instance.setTitle("主题活动");
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_square, null);
		view.findViewById(R.id.square1).setOnClickListener(this);
		view.findViewById(R.id.square2).setOnClickListener(this);
		view.findViewById(R.id.square3).setOnClickListener(this);
		view.findViewById(R.id.square4).setOnClickListener(this);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name matches the one in onResume, so the start and end calls pair up.
		MobclickAgent.onPageEnd("广场");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("广场");
	}
}
