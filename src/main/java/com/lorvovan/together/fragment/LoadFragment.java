/*
 * Shows a loading page whose text is the message given to the constructor.
 */
package com.lorvovan.together.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvovan.together.R;

/**
 * 提交时显示的加载页
 */
@SuppressLint("ValidFragment")
public class LoadFragment extends Fragment {
	private String message;
	private TextView messageView;

	public LoadFragment() {
	}

	/**
	 * A fragment rebuilt by the system through the empty constructor has no message.
	 */
	public LoadFragment(String message) {
		this.message = message;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_loading, null);
		messageView = (TextView) view.findViewById(R.id.loading_text);
		// setText receives null when no message was given.
		messageView.setText(message);
		return view;
	}
}
