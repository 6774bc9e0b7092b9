/*
 * Shows the user's square topics in an expandable list with four groups keyed 1 to 4. Each group's
 * list lives in topicsByGroup, which the adapter reads. Expand, group-click and child-click
 * listeners, a handler and MySquareLoadThread share expandedGroup, topicsByGroup, topicAdapter and
 * uiHandler; the static helper starts a load for one group.
 */
package com.lorvovan.together.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.lorvovan.together.R;
import com.lorvovan.together.adapter.TopicExpandableAdapter;
import com.lorvovan.together.model.TopicMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("ValidFragment")
public class MySquareActivity extends Activity {

	private ImageView backButton;
	ExpandableListView topicList;
	/**
	 * Starts at -1, before any group has been expanded.
	 */
	int expandedGroup = -1;
	Handler uiHandler;
	/**
	 * Concurrent map so load threads can fill group lists while the UI thread reads them.
	 */
	Map<Integer, List<TopicMessage>> topicsByGroup = new ConcurrentHashMap<Integer, List<TopicMessage>>();
	TopicExpandableAdapter topicAdapter;

	/**
	 * Starts a new MySquareLoadThread for the given group number.
	 */
	static void startLoadThread(MySquareActivity activity, int group) {
		new MySquareLoadThread(activity, group).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_square);
		
		topicList = (ExpandableListView) findViewById(R.id.my_square_list);
		
		// All four groups get an empty list before the adapter is built, so each key is present
		// before any load runs.
		topicsByGroup.put(1, new ArrayList<TopicMessage>());
		topicsByGroup.put(2, new ArrayList<TopicMessage>());
		topicsByGroup.put(3, new ArrayList<TopicMessage>());
		topicsByGroup.put(4, new ArrayList<TopicMessage>());
		
		// The handler is created before the adapter, because the adapter takes it in its
		// constructor.
		uiHandler = new MySquareHandler(this);
		topicAdapter = new TopicExpandableAdapter(this.getApplicationContext(), uiHandler, topicsByGroup);
		topicList.setAdapter(topicAdapter);
		// Passing null removes the list's default expand arrow.
		topicList.setGroupIndicator(null);
		
		this.backButton = (ImageView) findViewById(R.id.my_act_list_back);
		this.backButton.setOnClickListener(new MySquareCloseListener(this));
		
		topicList.setOnGroupExpandListener(new MySquareGroupExpandListener(this));
		topicList.setOnGroupClickListener(new MySquareGroupClickListener(this));
		topicList.setOnChildClickListener(new MySquareChildClickListener(this));
	}
}
