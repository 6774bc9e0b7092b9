/*
 * Shows the friend list with an A–Z side bar for jumping. onCreate wires the views and starts
 * ContactsLoadThread. loadUsers reads friends from UserDb, first calling UserManager.syncFriends
 * when the friend count or the follower count is zero or less, and puts a fixed entry with id -10
 * at position 0. fillContacts copies users into the adapter. Touching a letter shows it for one
 * second and scrolls to the first friend whose pinyin starts with it.
 */
package com.lorvovan.together.activities;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.adapter.ContactItem;
import com.lorvovan.together.adapter.FriendListAdapter;
import com.lorvovan.together.api.db.UserDb;
import com.lorvovan.together.manager.UserManager;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.pinyin.MySideBar;
import com.lorvovan.together.utils.pinyin.OnLetterChangedListener;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends ListActivity implements
		OnLetterChangedListener {

	private final int startIndex = 1;
	private FriendListAdapter contactAdapter;
	MySideBar sideBar;
	TextView letterHint;
	ListView contactList;
	Handler uiHandler;
	List<User> users;
	private ImageView closeButton;
	ProgressBar progressBar;
	/**
	 * One shared instance, so removeCallbacks can cancel the pending hide when a new letter is
	 * touched.
	 */
	private HideViewRunnable hideHintRunnable = new HideViewRunnable();

	public ContactsActivity() {
	}

	public ContactsActivity(String name) {
	}

	/**
	 * Linear scan over the uppercased pinyin; the letter must already be uppercase to match.
	 * Returns 0 both for no match and for a match on the fixed first entry.
	 */
	private int findPositionByLetter(String letter) {
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).getPinYin().toUpperCase().startsWith(letter))
				return i;
		}
		return 0;
	}

	final void loadUsers() {
		users = new ArrayList<User>();
		// syncFriends runs when either count is zero or less, before the friend list is read back.
		if (UserDb.getInstance(this).countFriends() <= 0
				|| UserDb.getInstance(this).getFollowerCount() <= 0) {
			UserManager.getInstance().syncFriends();
		}
		users = UserDb.getInstance(this).getFriends();
		// 列表首位固定为加一小秘书
		users.add(0, new User(-10, "加一小秘书", "", "加一小秘书"));
	}

	/**
	 * Adds every user, including the fixed -10 entry, so calling it twice adds each contact twice.
	 */
	public final void fillContacts() {
		for (User user : users) {
			contactAdapter.add(new ContactItem(user.getId(), user.getName(),
					user.getHead()));
		}
	}

	@Override
	public final void onTouchingLetterChanged(String letter) {
		letterHint.setText(letter);
		letterHint.setVisibility(View.VISIBLE);
		// Each touch cancels the previous hide and schedules a new one 1000 ms later, so the hint
		// stays up while letters keep changing.
		uiHandler.removeCallbacks(hideHintRunnable);
		uiHandler.postDelayed(hideHintRunnable, 1000);
		// Only positions above 0 scroll, so no match leaves the list where it is.
		if (findPositionByLetter(letter) > 0) {
			int pos = findPositionByLetter(letter);
			contactList.setSelection(pos);
		}
	}

	@SuppressLint("HandlerLeak")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		this.contactList = (ListView) findViewById(R.id.contact_list);

		sideBar = (MySideBar) findViewById(R.id.mySideBar);
		sideBar.setOnTouchingLetterChangedListener(this);
		closeButton = (ImageView) findViewById(R.id.button_close);
		closeButton.setOnClickListener(new FinishClickListener(this));
		letterHint = (TextView) findViewById(R.id.letterHint);
		contactList.setTextFilterEnabled(true);
		letterHint.setVisibility(View.INVISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.contact_waiting_progress);
		contactList.setOnItemClickListener( new ContactItemClickListener(this) );
		// MainActivity.instance must be set when this screen is created, because its application
		// context is read here.
		contactAdapter = new FriendListAdapter(MainActivity.instance.getApplicationContext());
		contactList.setAdapter(contactAdapter);
		uiHandler = new ContactsHandler(this);
		new ContactsLoadThread(this).start();
	}

	private class HideViewRunnable implements Runnable {
		public void run() {
			letterHint.setVisibility(View.INVISIBLE);
		}
	}
}
