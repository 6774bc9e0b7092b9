/*
 * Shows a menu of four activity lists (organized, joined, liked, history). A tap opens MyActivity
 * with the matching "mode" extra, 1 to 4, which selects the title and the list fragment there.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvovan.together.R;

public class MyActList extends Activity implements View.OnClickListener {
	
	private LinearLayout organizedPanel, joinedPanel, likedPanel, historyPanel;
	private ImageView backButton;
	

	@Override
	public void onClick(View v) {
		
		// Only the four mode panels use this listener, so every click adds a mode. A view with
		// none of these ids would open MyActivity without the extra, and it would fall back to
		// mode 1.
		Intent intent = new Intent();
		
		switch (v.getId()) {
			
		case R.id.my_act_mode_organized:
			intent.putExtra("mode", 1);
			break;
			
		case R.id.my_act_mode_joined:
			intent.putExtra("mode", 2);
			break;
			
		case R.id.my_act_mode_liked:
			intent.putExtra("mode", 3);
			break;
			
		case R.id.my_act_mode_history:
			intent.putExtra("mode", 4);
			break;
		}
		
		intent.setClass(getApplicationContext(), MyActivity.class);
		this.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myact_list);
		
		this.organizedPanel = (LinearLayout) findViewById(R.id.my_act_mode_organized);
		this.joinedPanel = (LinearLayout) findViewById(R.id.my_act_mode_joined);
		this.likedPanel = (LinearLayout) findViewById(R.id.my_act_mode_liked);
		this.historyPanel = (LinearLayout) findViewById(R.id.my_act_mode_history);
		this.backButton = (ImageView) findViewById(R.id.my_act_list_back);
		
		// The back button uses its own listener, MyActListCloseListener, rather than this class's
		// onClick.
		this.backButton.setOnClickListener(new MyActListCloseListener(this));
		this.organizedPanel.setOnClickListener(this);
		this.joinedPanel.setOnClickListener(this);
		this.likedPanel.setOnClickListener(this);
		this.historyPanel.setOnClickListener(this);
	}

}
