/*
 * Shows and posts the comments of one activity, identified by the "actId" extra.
 * LoadCommentsThread fetches a page into fetchedComments, and showFetchedComments merges that page
 * into comments and the adapter according to loadMode, then saves the list to CommentCache.
 * Pull-to-refresh, the load-more footer and the item click listeners are helper classes holding
 * this activity. Posting runs on SendCommentThread after the send button is disabled. isHost
 * records whether the signed-in user owns the activity.
 */
package com.lorvovan.together.activities;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovan.together.R;
import com.lorvovan.together.adapter.CommentActivityAdapter;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.Comment;
import com.lorvovan.together.utils.android.CommentCache;
import com.lorvovan.together.utils.android.ExpressionView;
import com.lorvovan.together.utils.android.LoadMoreFooter;
import com.lorvovan.together.utils.android.MyListView;
import com.lorvovan.together.utils.android.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends ListActivity implements View.OnClickListener {

	Handler uiHandler;
	CommentActivityAdapter commentAdapter;
	Comment newComment;
	List<Comment> fetchedComments;
	TextView sendButton;
	private TextView titleText;
	EditText inputEdit;
	RelativeLayout commentBar;
	String title;
	MyListView listView;
	private ImageView backButton, expressionButton;
	LinearLayout inputLayout;
	ExpressionView expressionView;
	LoadMoreFooter footerView;
	int actId, hostId;
	/**
	 * The list that is written to CommentCache under "ActComment" plus actId after every merge.
	 */
	List<Comment> comments = new ArrayList<Comment>();
	/**
	 * Grows by the size of each merged page, counted after duplicates are dropped; pageSize is 15
	 * per request.
	 */
	int loadedCount = 0;
	int pageSize = 15;
	int selectedPosition;
	boolean isFirstLoad = true, isHost;
	/**
	 * Starts at 102, so the first result replaces the list instead of appending.
	 */
	int loadMode = 102;

	final void loadComments() {
		new LoadCommentsThread( this ).start();
	}

	// 102: 首次加载, 112: 刷新, 111: 加载更多
	final void showFetchedComments() {
		// In modes 102 and 112, comments becomes the fetched list object itself. In 111, entries
		// already shown (by Comment.equals) are dropped from the page before appending. Example:
		// shown A,B and fetched B,C gives fetched C, comments A,B,C, and loadedCount + 1. Each
		// remaining fetched comment is also added to the adapter.
		isFirstLoad = false;
		if (loadMode == 102) {
			comments = fetchedComments;
		} else if (loadMode == 112) {
			comments.clear();
			commentAdapter.clear();
			// A refresh empties the adapter and scrolls to the top before the new page is added.
			listView.setSelection( 0 );
			comments = fetchedComments;
		} else if (loadMode == 111) {
			for (Comment comment : comments) {
				if (fetchedComments.contains( comment ))
					fetchedComments.remove( comment );
			}
			comments.addAll( fetchedComments );
		}
		loadedCount += fetchedComments.size();
		for (Comment comment : fetchedComments)
			commentAdapter.add( comment );
		CommentCache.saveList( "ActComment" + actId, comments );
		commentAdapter.notifyDataSetChanged();
	}

	/**
	 * Ends both loading states, the pull-to-refresh header and the load-more footer, whichever one
	 * started the fetch.
	 */
	public final void refreshComments() {
		listView.onRefreshComplete();
		footerView.onLoadComplete();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the emoji panel; only a second press leaves.
		if (expressionView.getVisibility() == View.VISIBLE)
			expressionView.setVisibility(View.GONE);
		else
			super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button_sendingComments:
				// Only a completely empty box is refused; whitespace-only text is posted.
				if ("".equals(inputEdit.getText().toString())) {
					ToastUtil.show(getApplicationContext(), "说点什么呗", Toast.LENGTH_SHORT);
					return;
				}
				// The button stays unclickable and shows the sending label, so repeated taps
				// cannot start a second SendCommentThread.
				sendButton.setClickable( false );
				sendButton.setText( "发送中.." );
				new SendCommentThread( this ).start();
				break;
			case R.id.edit_comment:
				expressionView.setVisibility(View.GONE);
				break;
			case R.id.button_back_comment:
				finish();
				break;
			case R.id.button_expression:
				if (expressionView.getVisibility() == View.GONE) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
					expressionView.setVisibility(View.VISIBLE);
				} else
					expressionView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_comment );
		MobclickAgent.setDebugMode( true );
		MobclickAgent.openActivityDurationTrack(false);

		listView = (MyListView) findViewById( android.R.id.list );
		backButton = (ImageView) findViewById( R.id.button_back_comment );
		inputLayout = (LinearLayout) findViewById( R.id.inputLayout );
		commentBar = (RelativeLayout) findViewById( R.id.comment_bar );
		titleText = (TextView) findViewById( R.id.title_name_comment );
		sendButton = (TextView) findViewById( R.id.button_sendingComments );
		backButton.setOnClickListener( this );
		sendButton.setOnClickListener( this );
		inputEdit = (EditText) findViewById( R.id.edit_comment );
		inputEdit.setOnClickListener( this );
		actId = getIntent().getIntExtra( "actId", 0 );
		title = getIntent().getStringExtra( "title" );
		hostId = getIntent().getIntExtra( "hostId", 0 );
		// isHost is true only when a user is signed in and their id equals hostId; otherwise it
		// stays false.
		if (ContextUtil.currentUser != null)
			if (hostId == ContextUtil.currentUser.getId())
				isHost = true;
		uiHandler = new CommentHandler( this );
		expressionButton = (ImageView) findViewById( R.id.button_expression );
		expressionButton.setOnClickListener( this );
		commentAdapter = new CommentActivityAdapter( this );
		listView.setAdapter( commentAdapter );
		footerView = new LoadMoreFooter( getApplicationContext() );
		listView.addFooterView( footerView );
		expressionView = (ExpressionView) findViewById( R.id.view_expression );
		expressionView.setEditText( inputEdit );
		expressionView.init();
		inputEdit.setOnFocusChangeListener( new CommentFocusListener(this) );
		footerView.setOnClickListener( new CommentRefreshClickListener(this) );
		listView.setonRefreshListener( new CommentRefreshCallback(this) );
		listView.setOnItemClickListener( new CommentItemClickListener(this) );
		listView.setOnItemLongClickListener( new CommentItemLongClickListener(this) );
		// Starts the first fetch with loadMode still 102.
		loadComments();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd( "显示全部评论" );
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart( "显示全部评论" );
		MobclickAgent.onResume(this);
	}
}
