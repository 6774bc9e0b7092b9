/*
 * Checks that the profile page opened from the "mine" card shows a new user's name, id, default
 * signature and age.
 */
package com.lorvovan.together.activities;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.TestServers;
import com.lorvovan.together.model.User;
import com.lorvovan.together.xmpp.XmppManager;

/** Job 12, my page: opened from the card of the "mine" tab, it shows my profile. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
	@Before
	public void setUp() throws Exception {
		Accounts.start();
	}

	@After
	public void tearDown() {
		XmppManager.logout();
	}

	/**
	 * Reads a TextView's text by id; left package-private so UpdateInfoActivityTest can reuse it.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void myPageShowsMyProfile() throws Exception {
		User me = Accounts.newUser("Eve");
		UserInfoActivity page = Accounts.openFromMine(R.id.mine_card, UserInfoActivity.class);
		assertEquals("Eve", text(page, R.id.textInfoFragmentMainName));
		assertEquals(String.valueOf(me.getId()), text(page, R.id.textInfoFragmentMainId));
		// A newly created account shows this default signature.
		assertEquals("加一，加一种生活", text(page, R.id.textInfoFragmentMainSignature));
		// The expected age is worked out with the app's DateUtils from 1990-01-01, so it stays
		// right as the current date moves on.
		assertEquals(com.lorvovan.together.utils.DateUtils.getAge("1990-01-01"),
				text(page, R.id.textInfoFragmentMainStandard));
	}
}
