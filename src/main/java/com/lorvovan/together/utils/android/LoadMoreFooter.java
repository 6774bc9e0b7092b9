package com.lorvovan.together.utils.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvovan.together.R;

/**
 * 列表底部的“加载更多”。It has two states: load more (the text, to be clicked) and loading (a
 * progress bar). The owner sets the click listener and switches the states.
 */
public class LoadMoreFooter extends LinearLayout {

	private ProgressBar progressBar;
	private TextView tipText;

	public LoadMoreFooter(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.morefooter, this);
		progressBar = (ProgressBar) findViewById(R.id.load_more_progress);
		tipText = (TextView) findViewById(R.id.load_more_text);

		hideLoading();
	}

	/**
	 * 正在加载
	 */
	public void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		tipText.setText("正在加载...");
	}

	/**
	 * 加载完成，回到“加载更多”
	 */
	public void hideLoading() {
		progressBar.setVisibility(View.GONE);
		tipText.setText("加载更多");
	}

	public void onLoading() {
		showLoading();
	}

	public void show() {
		showLoading();
	}

	public void onLoadComplete() {
		hideLoading();
	}

	public void finishLoading() {
		hideLoading();
	}

	public void hide() {
		hideLoading();
	}

	public void reset() {
		hideLoading();
	}
}
