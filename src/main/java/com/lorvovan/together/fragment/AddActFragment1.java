/*
 * Step one of the activity-creation flow: it builds a form for name, topic, start and end time and
 * participant count, and checks that each field is filled. In edit mode it fills the fields from
 * the host AddActActivity's string array and locks name and topic. The time fields take no typing
 * and are filled by focus listeners and by onResume. onResume pulls the chosen times and topic id
 * back from the host, mirrors them into the form, and stores a Topic on the host's shared Activ,
 * so the host must be an AddActActivity.
 */
package com.lorvovan.together.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.AddActActivity;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.model.Topic;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.android.InputLengthFilter;
import com.lorvovan.together.utils.android.ToastUtil;

/**
 * 
 * 新建活动第1步的Fragment. 输入活动的名称、话题等
 */

@SuppressLint("ValidFragment")
public class AddActFragment1 extends Fragment {
	public EditText startTimeInput;
	public EditText endTimeInput;
	public EditText nameInput;
	public EditText countInput;
	public Spinner typeSpinner;
	LinearLayout topicLayout;
	String startTimeText;
	String endTimeText;
	private TextView topicText;
	private String[] activityData;
	/**
	 * Set only through the one-argument constructor; an instance made with the no-argument
	 * constructor stays in create mode.
	 */
	boolean editMode=false;

	public AddActFragment1() {

	}
	
	public AddActFragment1(boolean mode) {
		this.editMode=mode;
	}

	/**
	 * Checks name, end time, start time and count in that order and toasts only the first empty
	 * one, so each call shows at most one message. Returns true only when all four are non-empty;
	 * contents are not compared, so an end time before the start time still passes.
	 */
	public final boolean validateInput(Context context) {
		boolean flag = false;
		if (nameInput.getText() != null
				&& !"".equals(nameInput.getText().toString())) {
			if (endTimeInput.getText() != null
					&& !"".equals(endTimeInput.getText().toString())) {
				if (startTimeInput.getText() != null
						&& !"".equals(startTimeInput.getText().toString())) {
					if (countInput.getText() != null
							&& !"".equals(countInput.getText().toString())) {
						flag = true;
					} else {
						ToastUtil.show(context, "请活动参加人数", Toast.LENGTH_SHORT);
					}
				} else {
					ToastUtil.show(context, "请选择活动开始时间", Toast.LENGTH_SHORT);
				}

			} else {
				ToastUtil.show(context, "请选择活动结束时间", Toast.LENGTH_SHORT);
			}

		} else {
			ToastUtil.show(context, "请填写活动名称", Toast.LENGTH_SHORT);
		}
		return flag;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The listeners can be attached here because onCreateView, which binds both fields, always
		// runs before onActivityCreated.
		endTimeInput.setOnFocusChangeListener(new EndTimeFocusListener(this));
		startTimeInput
				.setOnFocusChangeListener(new StartTimeFocusListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.addactivity_step1, null);
		startTimeInput = (EditText) view.findViewById(R.id.edit_start_time);
		endTimeInput = (EditText) view.findViewById(R.id.edit_end_time);
		nameInput = (EditText) view.findViewById(R.id.edit_new_activity_name);
		countInput = (EditText) view.findViewById(R.id.edit_new_activity_count);
		typeSpinner = (Spinner) view.findViewById(R.id.spinner_topic);
		topicLayout = (LinearLayout) view.findViewById(R.id.addact_topic_layout);
		topicText=(TextView) view.findViewById(R.id.addact_topic_text);
		typeSpinner.setOnItemSelectedListener(new CategorySelectListener(this));
		 // Limits the name through InputLengthFilter with a limit of 22.
		 nameInput.setFilters(new InputFilter[]{new InputLengthFilter(getActivity(), 22)});
		 
		 //编辑模式下，不能修改名称，话题
		 nameInput.setEnabled(!editMode);
		 typeSpinner.setEnabled(!editMode);
		// TYPE_NULL keeps the soft keyboard away, so these fields change only through the focus
		// listeners and onResume.
		endTimeInput.setInputType(InputType.TYPE_NULL);
		startTimeInput.setInputType(InputType.TYPE_NULL);
		if(editMode){
			// Host data positions read here: 1 name, 2 topic name, 3 end time, 4 count, 10 start
			// time, 11 topic id. A shorter array throws ArrayIndexOutOfBoundsException.
			activityData=((AddActActivity)getActivity()).getData();
			nameInput.setText(activityData[1]);
			  String text = activityData[2];
			  // The three known topic names select spinner positions 0 to 2, and any other name
			  // selects position 3.
			  if("吃什么".equals(text)){
				  typeSpinner.setSelection(0);
			  }else if("去哪儿".equals(text)){
				  typeSpinner.setSelection(1);
			  }else if("匿名吧".equals(text)){
				  typeSpinner.setSelection(2);
			  }else{
				  typeSpinner.setSelection(3);
			  }
			// Stored times are parsed from the Chinese minute format and reformatted for the form.
			// The same strings are then passed to the host, so its start and end dates match what
			// the fields show.
			startTimeText=DateUtils.formatDateTime(DateUtils.parseChineseDateMinutes(activityData[10]));
			endTimeText=DateUtils.formatDateTime(DateUtils.parseChineseDateMinutes(activityData[3]));
			
			endTimeInput.setText(endTimeText);
			startTimeInput.setText(startTimeText);
			countInput.setText(activityData[4]);
			
			// Integer.valueOf throws NumberFormatException if index 11 is not numeric. Ids above 3
			// reveal the extra topic row with the stored name.
			if(Integer.valueOf(activityData[11])>3){
				topicLayout.setVisibility(View.VISIBLE);
				topicText.setText(activityData[2]);
			}
			((AddActActivity)getActivity()).setStartTime(startTimeText);
			((AddActActivity)getActivity()).setEndTime(endTimeText);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The host keeps the picked times. A null or empty value leaves the field as it is, so the
		// edit-mode prefill is not wiped on the first resume.
		startTimeText = ((AddActActivity) getActivity()).getStartDate();
		endTimeText = ((AddActActivity) getActivity()).getEndDate();		
		
		if(startTimeText!=null&&!"".equals(startTimeText)){		
			startTimeInput.setText(startTimeText);
		}
		if(endTimeText!=null&&!"".equals(endTimeText)){
			endTimeInput.setText(endTimeText);
		}
		
		// Ids 1 to 3 select spinner positions 0 to 2 and replace the host's name with the fixed
		// label; for example, id 2 selects position 1. Ids above 3 keep the host's name and show
		// it in the topic row. An id of 0 or below changes nothing on screen but still yields a
		// Topic.
		int topicId = ((AddActActivity) getActivity()).getTopicId();
		String mTopicName = ((AddActActivity) getActivity()).topicName;
		if (topicId == 1) {
			// 吃什么
			this.typeSpinner.setSelection(0);
			mTopicName = "吃什么";
			
		} else if (topicId == 2) {
			// 去哪儿
			this.typeSpinner.setSelection(1);
			mTopicName = "去哪儿";
		} else if (topicId == 3) {
			// 匿名吧
			this.typeSpinner.setSelection(2);
			mTopicName = "匿名吧";

		} else if (topicId > 3) {
			// 其他
			topicLayout.setVisibility(View.VISIBLE);
			if (mTopicName != null) {
				topicText.setText(mTopicName);
			}
		}
		// The Topic is rebuilt on every resume and written into the host's shared Activ, so later
		// steps read the latest choice.
		Activ activ = ((AddActActivity) getActivity()).getActiv();
		Topic mTopic = new Topic(topicId, mTopicName);
		activ.setTopic(mTopic);

		// Focus is cleared so that the next tap on a time field is a fresh focus change for the
		// focus listeners.
		startTimeInput.clearFocus();
		endTimeInput.clearFocus();
	
	
	}

}
