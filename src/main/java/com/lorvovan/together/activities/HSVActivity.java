/*
 * Full-screen picture viewer that moves through image paths passed in the intent by horizontal
 * swipes. It keeps a 1-based displayIndex and a 0-based imageIndex in step and wraps around at
 * both ends. When the act extra is 1, it also shows the uploader, description and like count for
 * the current picture, plus a pull-to-refresh comment list, an expression panel and a comment box.
 * Loading, liking and posting are done by thread classes that receive this activity. Each swipe
 * swaps in a new ImageView and reloads the comments for the new picture, and on destroy the like
 * and comment counts are written back to ApicActivity.instance.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lorvovan.together.R;
import com.lorvovan.together.adapter.ApicCommentAdapter;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.ApicComment;
import com.lorvovan.together.utils.android.CommentCache;
import com.lorvovan.together.utils.android.ExpressionView;
import com.lorvovan.together.utils.android.LoadMoreFooter;
import com.lorvovan.together.utils.android.MyListView;
import com.lorvovan.together.utils.android.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HSVActivity extends Activity implements OnGestureListener, OnClickListener {
	/**
	 * Per-picture arrays from the intent, read at imageIndex or at the equal displayIndex - 1;
	 * every array except imagePaths is filled only when act is 1.
	 */
	private String[] imagePaths, userNames, descriptions;
	int[] userIds, picIds, commentCounts;
	/**
	 * imageCount comes from the length extra and, rather than an array length, sets the
	 * wrap-around bounds; actType is the act extra.
	 */
	private int imageCount, imageIndex, actType;
	private ViewFlipper viewFlipper;
	private GestureDetector gestureDetector;
	private ImageView imageView;
	private Activity activity;
	private TextView indexView, descView, userView;
	/**
	 * 1-based position shown in the counter; onCreate sets it to imageIndex + 1, and each fling
	 * moves and wraps both values together.
	 */
	int displayIndex;
	String title;
	/**
	 * Written back to ApicActivity in onDestroy, so changes made here while the screen is open
	 * carry over.
	 */
	public int[] likeCounts;
	private TextView titleView; 
	TextView likeView;
	private LinearLayout commentLayout; 
	private ImageView expressionButton; 
	EditText commentEdit; 
	TextView sendView; 
	MyListView commentList;
	private ApicCommentAdapter commentAdapter;
	private List<ApicComment> comments = new ArrayList<ApicComment>();
	ExpressionView expressionView;
	LoadMoreFooter footerView;
	ProgressBar progressBar;
	Handler handler;
	int loadedCount = 0, pageSize = 15; //已加载数,每页数
	boolean loadEnabled = true;
	/**
	 * loadMode picks how refreshCommentList merges newComments: 102 replaces the list, 112 first
	 * clears the list, adapter and scroll position, and 111 appends the entries not already
	 * present. It starts at 102, and each fling sets it to 112.
	 */
	int activityId, loadMode = 102;
	ApicComment lastComment;
	/**
	 * The batch that refreshCommentList merges; it must be set before that method runs.
	 */
	List<ApicComment> newComments;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_seeinfo:
			// Opens the profile of the current picture's uploader and closes this viewer; on the
			// user's own picture the tap does nothing.
			if (userIds[displayIndex - 1] != ContextUtil.currentUser.getId()) {
				intent = new Intent();
				intent.putExtra("id", userIds[displayIndex - 1]);
				intent.setClass(this, FriendInfoActivity.class);
				startActivity(intent);
				this.finish();
			}
			break;
		case R.id.ll_comment:
			// Plays the rotate animation on this area and starts LikePictureThread with this
			// activity.
			commentLayout.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.rotate));
			new LikePictureThread(this).start();
			break;
		case R.id.expression:
			// Showing the expression panel first hides the soft keyboard; a second tap on the
			// button hides the panel again.
			if (expressionView.getVisibility() == View.GONE) {
				//hide kb
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
				//show expression view
				expressionView.setVisibility(View.VISIBLE);
			} else {
				expressionView.setVisibility(View.GONE);
			}
			break;
		case R.id.apic_comment_edit:
			expressionView.setVisibility(View.GONE);
			break;
		case R.id.comment_send:
			// An empty box only shows a toast. Otherwise the send view is made unclickable and
			// relabelled before PostCommentThread starts, which blocks further taps until
			// something sets it clickable again.
			if ("".equals(commentEdit.getText().toString())) {
				ToastUtil.show(this.getApplicationContext(), "说点什么呗", Toast.LENGTH_SHORT);
			} else {
				sendView.setClickable(false);
				sendView.setText("发送中...");
				new PostCommentThread(this).start();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each call starts a new HSVCommentLoadThread with this activity.
	 */
	final void fetchComments() {
		new HSVCommentLoadThread(this).start();
	}
	
	/**
	 * Merges newComments into comments according to loadMode, adds the batch to the adapter,
	 * caches the merged list and redraws. Example for 111: with comments A, B and newComments B,
	 * C, newComments becomes C and comments becomes A, B, C; loadedCount rises by 1 and only C is
	 * added to the adapter. In 102 and 112, comments becomes the same list object as newComments.
	 */
	protected final void refreshCommentList() {
		// Loading is switched off at the start; a fling switches it back on.
		loadEnabled = false;
		if (loadMode == 102) {
			comments = newComments;
		} else if (loadMode == 112) {
			comments.clear();
			commentAdapter.clear();
			commentList.setSelection(0);
			comments = newComments;
		} else if (loadMode == 111) {
			for (ApicComment comment : comments) {
				if (newComments.contains(comment)) {
					newComments.remove(comment);
				}
			}
			comments.addAll(newComments);
		}
		loadedCount += newComments.size();
		for (ApicComment comment : newComments) {
			commentAdapter.add(comment);
		}
		// The cache key joins ApicComment with the current picture id, so each picture has its own
		// cached list.
		CommentCache.save("ApicComment" + picIds[displayIndex - 1], comments);
		commentAdapter.notifyDataSetChanged();
	}

	public final void finishLoading() {
		commentList.beginRefresh();// shows the header and reloads, so a new comment appears
		footerView.reset();
	}
	
	@Override
	public void onBackPressed() {
		if (expressionView == null || expressionView.getVisibility() != View.VISIBLE) {
			super.onBackPressed();
		} else {
			expressionView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// index is the starting 0-based picture and defaults to 0; length is the picture count.
		imageIndex = this.getIntent().getIntExtra("index", 0);
		imageCount = this.getIntent().getIntExtra("length", 0);
		imagePaths = this.getIntent().getStringArrayExtra("imagePaths");
		title = this.getIntent().getStringExtra("title");
		actType = this.getIntent().getIntExtra("act", 0);
		handler = new HSVHandler(this);
		imageView = new ImageView(this);
		displayIndex = imageIndex + 1;
		// Only act 1 loads the detail layout and the per-picture arrays; any other value uses the
		// plain layout and leaves those views and arrays null.
		if (actType == 1) {
			setContentView(R.layout.activity_show_apic);
			userNames = this.getIntent().getStringArrayExtra("users");
			descriptions = this.getIntent().getStringArrayExtra("diss");
			userIds = this.getIntent().getIntArrayExtra("userIds");
			picIds = this.getIntent().getIntArrayExtra("picIds");
			likeCounts = this.getIntent().getIntArrayExtra("likes");
			commentCounts = this.getIntent().getIntArrayExtra("comNums");
			activityId = this.getIntent().getIntExtra("actid", 0);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			progressBar = (ProgressBar) findViewById(R.id.act_pic_comment_progress);
			commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
			descView = (TextView) findViewById(R.id.tv_description);
			userView = (TextView) findViewById(R.id.tv_user);
			likeView = (TextView) findViewById(R.id.tv_like);
			titleView = (TextView) findViewById(R.id.tv_actionbar_title);
			commentEdit = (EditText) findViewById(R.id.apic_comment_edit);
			commentEdit.setOnClickListener(this);
			commentEdit.setOnFocusChangeListener(new HideOnFocusListener(this));
			likeView.setText("喜欢" + likeCounts[imageIndex]);
			commentLayout.setOnClickListener(this);
			titleView.setText(title);
			userView.setText(userNames[imageIndex].toString());
			// Null or empty descriptions show placeholder text; equals returns false for null, so
			// a null value still reaches the else branch.
			if (!"".equals(descriptions[imageIndex]) && descriptions[imageIndex] != null) {
				descView.setText(descriptions[imageIndex]);
			} else {
				descView.setText("暂无描述");
			}
			//用户评论列表视图
			commentList = (MyListView) findViewById(R.id.lv_comments);
			sendView = (TextView) findViewById(R.id.comment_send);
			sendView.setOnClickListener(this);
			expressionButton = (ImageView) findViewById(R.id.expression);
			expressionButton.setOnClickListener(this);
			//listview适配器
			commentAdapter = new ApicCommentAdapter(this);
			commentList.setAdapter(commentAdapter);
			//listview底部刷新视图
			footerView = new LoadMoreFooter(this.getApplicationContext());
			commentList.addFooterView(footerView);
			expressionView = (ExpressionView) findViewById(R.id.expression_view);
			expressionView.setEditText(commentEdit);
			expressionView.init();
			footerView.setOnClickListener(new LoadMoreClickListener(this));
			commentList.setonRefreshListener(new RefreshListener(this));
			//评论列表item点击事件
			commentList.setOnItemClickListener(new HSVCommentClickListener(this));
			((ImageView) findViewById(R.id.btn_close_comments)).setOnClickListener(new CloseClickListener(this));
			//ok try to load data
			fetchComments();
		} else {
			setContentView(R.layout.activity_show_pic);
		}
		// Everything from here runs for both layouts, so both must contain image_index and
		// viewFlipper.
		activity = this;
		indexView = (TextView) findViewById(R.id.image_index);
		indexView.setText(displayIndex + "/" + imageCount);
		gestureDetector = new GestureDetector(this);
		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
		ImageLoaderHelper.displayActivityThumb(imagePaths[imageIndex], imageView);
		// This ImageView is the flipper's only child; each fling adds a new one and removes the
		// old one.
		viewFlipper.addView(imageView, new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		viewFlipper.setAutoStart(false); //不自动播放
		viewFlipper.setFlipInterval(3000); //设置时间间隔
		if (viewFlipper.isAutoStart() && !viewFlipper.isFlipping()) {
			viewFlipper.startFlipping();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pushes the possibly changed like and comment counts back to the list screen; this
		// requires ApicActivity.instance to be set whenever act is 1.
		if (actType == 1) {
			//update ApicActivity
			ApicActivity.instance.likeNums = likeCounts;
			ApicActivity.instance.updateCommentAndLikes(commentCounts, likeCounts);
		}
	}
	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, final float arg2, float arg3) {
		// Swipes do nothing when there is one picture or none. A right swipe of more than 100
		// pixels goes back one picture and a left swipe of more than 120 goes forward; shorter
		// moves change nothing but still return true.
		if (imageCount > 1) {
			imageView = new ImageView(this);
			//Switch to previous
			if (e2.getX() - e1.getX() > 100) {
				displayIndex--;
				imageIndex--;
				// Example with 3 pictures while at the first: displayIndex 1 becomes 0 and wraps
				// to 3, and imageIndex 0 becomes -1 and wraps to 2.
				if (displayIndex <= 0)
					displayIndex = imageCount;
				if (imageIndex < 0) {
					imageIndex = imageCount - 1;
				}
				if (actType == 1) {
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					userView.setText(userNames[displayIndex - 1].toString());
					if (!"".equals(descriptions[displayIndex - 1]) && descriptions[displayIndex - 1] != null) {
						descView.setText(descriptions[displayIndex - 1]);
					} else {
						descView.setText("暂无描述");
					}
					likeView.setText("喜欢" + likeCounts[displayIndex - 1]);
				}
				ImageLoaderHelper.displayActivityThumb(imagePaths[imageIndex], imageView);
				viewFlipper.addView(imageView, new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
				Animation rInAnim = AnimationUtils.loadAnimation(
						activity, R.anim.push_left_in);
				Animation rOutAnim = AnimationUtils.loadAnimation(
						activity, R.anim.push_left_out);
				indexView.setText(displayIndex + "/" + imageCount);
				viewFlipper.setInAnimation(rInAnim);
				viewFlipper.setOutAnimation(rOutAnim);
				// Both directions call showNext and differ only in their animations. The new view
				// at index 1 is shown and the old one at index 0 is removed, which leaves one
				// child.
				viewFlipper.showNext();//显示下一个view
				viewFlipper.removeViewAt(0);
				// A new picture resets paging: loading is switched on, mode 112 makes
				// refreshCommentList drop the old picture's list, and the count goes back to 0.
				loadEnabled = true;
				loadMode = 112;
				loadedCount = 0;
				if (actType == 1) {
					// The list is hidden behind the progress bar and the adapter is emptied before
					// the new picture's comments load.
					progressBar.setVisibility(View.VISIBLE);
					commentList.setVisibility(View.GONE);
					commentAdapter.clear();
					fetchComments();
				}
			} //Switch to next
			else if (e2.getX() - e1.getX() < -120) {
				displayIndex++;
				imageIndex++;
				// Example with 3 pictures while at the last: displayIndex 3 becomes 4 and wraps to
				// 1, and imageIndex 2 becomes 3 and wraps to 0.
				if (displayIndex > imageCount)
					displayIndex = 1;
				if (imageIndex > imageCount - 1) {
					imageIndex = 0;
				}
				if (actType == 1) {
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					userView.setText(userNames[displayIndex - 1].toString());
					if (!"".equals(descriptions[displayIndex - 1]) && descriptions[displayIndex - 1] != null) {
						descView.setText(descriptions[displayIndex - 1]);
					} else {
						descView.setText("暂无描述");
					}
					likeView.setText("喜欢" + likeCounts[displayIndex - 1]);
				}
				ImageLoaderHelper.displayActivityThumb(imagePaths[imageIndex], imageView);
				viewFlipper.addView(imageView, new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
				Animation lInAnim = AnimationUtils.loadAnimation(
						activity, R.anim.push_right_in);
				Animation lOutAnim = AnimationUtils.loadAnimation(
						activity, R.anim.push_right_out);
				indexView.setText(displayIndex + "/" + imageCount);
				viewFlipper.setInAnimation(lInAnim);
				viewFlipper.setOutAnimation(lOutAnim);
				viewFlipper.showNext();
				viewFlipper.removeViewAt(0);
				loadEnabled = true;
				loadMode = 112;
				loadedCount = 0;
				if (actType == 1) {
					progressBar.setVisibility(View.VISIBLE);
					commentList.setVisibility(View.GONE);
					commentAdapter.clear();
					fetchComments();
				}
			}
		}
		return true;
	}

	
	@Override
	public void onLongPress(MotionEvent arg0) {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking ends here and starts in onResume under the same page name.
		MobclickAgent.onPageEnd("活动照片详情");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("活动照片详情");
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the gesture detector, whose onFling does the switching; the other
		// gesture callbacks return false or do nothing.
		return gestureDetector.onTouchEvent(event);
	}
	
}
