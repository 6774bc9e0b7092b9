/*
 * Shows the user's photo album in a list. onCreate first fills the list from a JSON cache kept in
 * shared preferences, then starts a delayed thread. MyPicActivity, MyPicHandler, MyPicLoadThread
 * and MyPicDelayThread share pics, picAdapter, picHolders and uiHandler as package-visible state;
 * the static helper starts the load thread.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.ActiPic;
import com.lorvovan.together.utils.JsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MyPicActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private ListView picList;
	
	List<ActiPic> pics;
	MyPicAdapter picAdapter;
	/**
	 * Concurrent map keyed by integer, so the load threads and the UI thread can share it.
	 */
	Map<Integer, ActPicItem> picHolders = new ConcurrentHashMap<Integer, ActPicItem>();
	Handler uiHandler;

	/**
	 * Static entry point that starts a new MyPicLoadThread for the given screen.
	 */
	static void startUpdateThread(MyPicActivity activity) {
		new MyPicLoadThread(activity).start();
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.my_act_list_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_pics);

		MobclickAgent.setDebugMode( true );
		MobclickAgent.openActivityDurationTrack(false);
		
		// The handler must exist before the cached list below can post to it.
		uiHandler = new MyPicHandler(this);

		// Reads the "MyPic" cache string; it is null when nothing has been stored.
		String myPicList = ContextUtil.preferences.getString("MyPic", null);
		
		backButton = (ImageView) findViewById(R.id.my_act_list_back);
		backButton.setOnClickListener(this);
		this.picList = (ListView) findViewById(R.id.my_pic_list);
		
		// The adapter is attached before pics is parsed, so the cached list reaches the screen
		// only through message 102 to uiHandler.
		this.picAdapter = new MyPicAdapter(this, this.getApplicationContext());
		this.picList.setAdapter(picAdapter);
		this.picList.setOnItemClickListener(new MyPicItemClickListener(this));
		
		if(myPicList != null) {
			
			pics = JsonUtil.parseList(myPicList, ActiPic.class);
			// Message 102 is sent only when parsing gives a non-empty list. A failed parse or an
			// empty list leaves the screen until the delayed thread runs.
			if(pics != null && pics.size() > 0)
				uiHandler.sendEmptyMessage(102);
		}
		// This thread starts whether or not a cache was found.
		new MyPicDelayThread(this).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	 	  // The "my album" page is recorded as started on resume and ended on pause, paired with
	 	  // the analytics session.
	 	  MobclickAgent.onPageStart("我的相册"); //统计页面
	 	  MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
	  super.onPause();
	 	  MobclickAgent.onPageEnd("我的相册");
	 	  MobclickAgent.onPause(this);
	}
}
