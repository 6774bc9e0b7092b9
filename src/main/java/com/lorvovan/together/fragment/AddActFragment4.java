/*
 * Step four of the activity-creation flow: a read-only summary of the host's shared Activ, where
 * tapping any item jumps back to the step that edits it. onCreateView binds the summary views and
 * sends their clicks to this fragment. onActivityCreated then fills them from Activ, leaving a
 * view untouched when its value is null or, for the participant limit, zero. The photo comes from
 * the host's bitmap if one is set, or otherwise, in edit mode, from the stored thumbnail URL.
 */
package com.lorvovan.together.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.AddActActivity;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.Activ;

/**
 * 
 * 新建活动第4步的Fragment，显示所有信息以供确认
 * 
 */

@SuppressLint("ValidFragment")
public class AddActFragment4 extends Fragment implements
		android.view.View.OnClickListener {
	public TextView nameView;
	public TextView descriptionView;
	public TextView topicView;
	public TextView startTimeView;
	public TextView runTimeView;
	public TextView joinMaxView;
	public TextView locationView;
	public ImageView photoView;
	private Activ activ;
	private boolean editMode = false;
	private String[] activityData;

	public AddActFragment4() {

	}

	public AddActFragment4(boolean mode) {
		this.editMode = mode;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Values are read only here, so later changes to Activ appear only when onActivityCreated
		// runs again.
		activ = ((AddActActivity) getActivity()).getActiv();

		// 对显示页面初始化
		if (activ.getName() != null) {
			nameView.setText(activ.getName());
		}
		if (activ.getTopic() != null) {
			topicView.setText(activ.getTopic().getName());
		}
		// Zero counts as unset, so a zero limit leaves the view's text as it is; string
		// concatenation turns the int into text.
		if (activ.getJoinMax() != 0) {
			joinMaxView.setText(activ.getJoinMax() + "");
		}
		if (activ.getStartTime() != null) {
			startTimeView.setText(activ.getStartTime());
		}
		if (activ.getRunTime() != null) {
			runTimeView.setText(activ.getRunTime());
		}
		if (activ.getDescription() != null) {
			descriptionView.setText(activ.getDescription());
		}
		if (activ.getLocation() != null) {
			locationView.setText(activ.getLocation());
		}
		// A bitmap held by the host wins over the stored thumbnail, so a newly picked photo
		// replaces the old one in edit mode. With neither, the image view keeps its layout
		// content.
		if (((AddActActivity) getActivity()).getBitmap() != null) {
			photoView.setImageBitmap(((AddActActivity) getActivity())
					.getBitmap());
		} else if (editMode) {
			activityData = ((AddActActivity) getActivity()).getData();
			
			// Index 6 of the host's data array is the stored image URL, the same position step
			// three loads from.
			ImageLoaderHelper.displayActivityThumb(activityData[6], photoView);
		}
	}

	@Override
	public void onClick(View v) {
		FragmentActivity fragmentActivity = this.getActivity();

		// Each case passes the step that owns the tapped value: 1 for name, topic, limit and
		// times, 2 for location, and 3 for description and photo. These ids are also the ones
		// bound in onCreateView, so renaming a view id means updating it here too.
		switch (v.getId()) {
		case R.id.addact_activity_name_text_reedit:
		case R.id.addact_topic_text_reedit:
		case R.id.addact_joinMax_text_reedit:
		case R.id.addact_startTime_text_reedit:
		case R.id.addact_runTime_text_reedit:
			((AddActActivity) fragmentActivity).showStep(1);
			break;
		case R.id.addact_location_text_reedit:
			((AddActActivity) fragmentActivity).showStep(2);
			break;
		case R.id.addact_description_text_reedit:
		case R.id.addact_activity_photos_reedit:
			((AddActActivity) fragmentActivity).showStep(3);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.addactivity_step4, null);
		nameView = (TextView) view
				.findViewById(R.id.addact_activity_name_text_reedit);
		topicView = (TextView) view.findViewById(R.id.addact_topic_text_reedit);
		joinMaxView = (TextView) view
				.findViewById(R.id.addact_joinMax_text_reedit);
		startTimeView = (TextView) view
				.findViewById(R.id.addact_startTime_text_reedit);
		runTimeView = (TextView) view
				.findViewById(R.id.addact_runTime_text_reedit);
		locationView = (TextView) view
				.findViewById(R.id.addact_location_text_reedit);
		descriptionView = (TextView) view
				.findViewById(R.id.addact_description_text_reedit);
		photoView = (ImageView) view
				.findViewById(R.id.addact_activity_photos_reedit);

		// Every summary view, including the photo, uses this fragment as its click listener, and
		// onClick tells them apart by id.
		nameView.setOnClickListener(this);
		topicView.setOnClickListener(this);
		joinMaxView.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		runTimeView.setOnClickListener(this);
		locationView.setOnClickListener(this);
		descriptionView.setOnClickListener(this);
		photoView.setOnClickListener(this);
		return view;
	}

}
