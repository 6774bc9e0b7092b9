/*
 * Runs one long scenario on a topic board. A user posts text with a picture, likes it and finds it
 * among their own posts. A second user opens the post, comments and likes it; the poster then
 * replies by tapping that comment, deletes the comment and finally deletes the post. Opening the
 * deleted post from a notice fails with a toast and leaves its avatar inert, while after logout
 * the avatar on the poster's earlier detail screen still opens a profile. Rows are found by
 * content through find, post and comment because positions shift as data arrives, and every
 * server-driven change is polled with waitFor.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.lorvovan.together.R;
import com.lorvovan.together.model.TopicMessage;
import com.lorvovan.together.model.TopicMessageComment;

@RunWith(RobolectricTestRunner.class)
public class SquareActivityTest {

	/** The list position of the first row whose item passes the test, or -1. */
	private static int find(ListView list, java.util.function.Predicate<Object> test) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (test.test(list.getAdapter().getItem(i)))
				return i;
		return -1;
	}

	/**
	 * Posts match on exact content; the nanoTime suffix in the test makes the text unique, so
	 * older posts never match.
	 */
	private static int post(ListView list, String content) {
		return find(list, o -> o instanceof TopicMessage && content.equals(((TopicMessage) o).getContent()));
	}

	private static int comment(ListView list, String text) {
		return find(list, o -> o instanceof TopicMessageComment && ((TopicMessageComment) o).getComment().contains(text));
	}

	private static ActivityController<SquareActivity> openTopic() {
		// Builds the board for topic tag 1 with its title and returns the controller so the test
		// can drive pause and resume.
		Intent intent = new Intent().putExtra("tag", 1).putExtra("title", "吃什么");
		return Robolectric.buildActivity(SquareActivity.class, intent).setup();
	}

	private static SquareDetailActivity openDetail(SquareActivity square, String content) throws Exception {
		ListView list = square.findViewById(R.id.square_message_list);
		waitFor(() -> post(list, content) >= 0);
		// Clicking the post's row starts the detail screen, which is then built from that started
		// intent.
		list.performItemClick(null, post(list, content), 0);
		return Robolectric.buildActivity(SquareDetailActivity.class, shadowOf(square).getNextStartedActivity()).setup().get();
	}

	@Test
	public void postLikeCommentReplyAndDelete() throws Exception {
		String poster = ActsUsers.signUp("poster");
		String text = "Dumplings tonight " + System.nanoTime();
		ActivityController<SquareActivity> c = openTopic();
		SquareActivity square = c.get();
		((EditText) square.findViewById(R.id.square_text_content)).setText(text);
		square.findViewById(R.id.square_pic_button).performClick();
		// The picture button asks for a result; pausing, delivering the picked picture and
		// resuming mirrors coming back from a picker on a device.
		Intent asked = shadowOf(square).getNextStartedActivityForResult().intent;
		c.pause();
		shadowOf(square).receiveResult(asked, Activity.RESULT_OK, ActsUsers.pickedPicture());
		c.resume();
		square.findViewById(R.id.square_send_button).performClick();
		ListView list = square.findViewById(R.id.square_message_list);
		// Waits until the post is listed and its first picture is set, meaning the upload
		// finished.
		waitFor(() -> post(list, text) >= 0 && ((TopicMessage) list.getAdapter().getItem(post(list, text))).getPicture1() != null);
		// The row view is built straight from the adapter and its like control clicked; the like
		// count then has to reach 1.
		list.getAdapter().getView(post(list, text), null, list).findViewById(R.id.fragment_topic_layout_heaet).performClick();
		waitFor(() -> ((TopicMessage) list.getAdapter().getItem(post(list, text))).getLikeNum() == 1);

		MySquareActivity mine = Robolectric.buildActivity(MySquareActivity.class).setup().get();
		ExpandableListView myList = mine.findViewById(R.id.my_square_list);
		// Opening group 0 of the user's own list is expected to yield two children, the first
		// being this post.
		myList.performItemClick(null, 0, 0);
		waitFor(() -> myList.getExpandableListAdapter().getChildrenCount(0) == 2
				&& text.equals(((TopicMessage) myList.getExpandableListAdapter().getChild(0, 0)).getContent()));

		// A second account signs up and becomes current; a like count of 2 then proves both likes
		// were counted.
		ActsUsers.signUp("commenter");
		SquareDetailActivity detail = openDetail(openTopic().get(), text);
		ListView comments = detail.findViewById(R.id.commentList);
		((EditText) detail.findViewById(R.id.editText)).setText("Count me in");
		detail.findViewById(R.id.SendButton).performClick();
		waitFor(() -> comment(comments, "Count me in") >= 0);
		detail.findViewById(R.id.likeButton).performClick();
		waitFor(() -> ((TextView) detail.findViewById(R.id.likeCountView)).getText().toString().equals("2"));

		ActsUsers.logIn(poster);
		SquareDetailActivity own = openDetail(openTopic().get(), text);
		ListView replies = own.findViewById(R.id.commentList);
		waitFor(() -> comment(replies, "Count me in") >= 0);
		// As the poster, tapping another user's comment prefills the box with "@commenter:" so the
		// reply addresses them.
		replies.performItemClick(null, comment(replies, "Count me in"), 0);
		EditText edit = own.findViewById(R.id.editText);
		assertEquals("@commenter:", edit.getText().toString());
		edit.append("see you");
		own.findViewById(R.id.SendButton).performClick();
		waitFor(() -> comment(replies, "see you") >= 0);
		// The long-click listener is called directly with the comment's position; after
		// confirming, that comment disappears from the list.
		replies.getOnItemLongClickListener().onItemLongClick(replies, null, comment(replies, "Count me in"), 0);
		Accounts.confirm();
		waitFor(() -> comment(replies, "Count me in") < 0);

		SquareActivity board = openTopic().get();
		ListView again = board.findViewById(R.id.square_message_list);
		waitFor(() -> post(again, text) >= 0);
		// Keeps the post's id before deleting it so the notice screen below can ask for the
		// removed post.
		int deleted = ((TopicMessage) again.getAdapter().getItem(post(again, text))).getId();
		again.getOnItemLongClickListener().onItemLongClick(again, null, post(again, text), 0);
		Accounts.confirm();
		waitFor(() -> post(again, text) < 0);

		// Opening with fromTips and the removed id makes the load fail with the deleted-post
		// toast.
		SquareDetailActivity notice = Robolectric.buildActivity(SquareDetailActivity.class,
				new Intent().putExtra("topicMsgId", deleted).putExtra("fromTips", true)).setup().get();
		waitFor(() -> ShadowToast.showedToast("获取失败，该留言可能已被删除"));
		while (shadowOf(notice).getNextStartedActivity() != null);
		// The loop above drained earlier started intents, so a null result here means the avatar
		// click started nothing for a post that never loaded.
		notice.findViewById(R.id.avatarView).performClick();
		assertNull(shadowOf(notice).getNextStartedActivity());

		// Logs out through a fresh settings screen.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_logout).performClick();
		Accounts.confirm();
		while (shadowOf(own).getNextStartedActivity() != null);
		// With old intents drained, the avatar on the detail screen opened earlier still starts
		// FriendInfoActivity after logout.
		own.findViewById(R.id.avatarView).performClick();
		assertEquals(FriendInfoActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
	}
}
