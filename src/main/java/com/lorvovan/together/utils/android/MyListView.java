/*
 * A ListView with a pull-to-refresh header above its rows, and image loading tied to scrolling.
 * initHeader measures the header and hides it behind a negative top padding equal to its height.
 * Once a Callback is set, onTouchEvent follows vertical drags that begin while the first visible
 * position is 0, moves state among done, pull, release and refreshing, and grows the header as the
 * drag lengthens. updateHeaderState redraws the arrow, progress bar and texts for each state.
 * Entering refreshing calls the Callback's onRefresh, and the caller ends the refresh through
 * refreshComplete or its aliases, which collapse the header and stamp the update time.
 */
package com.lorvovan.together.utils.android;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyListView extends ListView implements AbsListView.OnScrollListener {

	private final String logTag = "listview";
	private final int stateRelease = 0;// 松开刷新
	private final int statePull = 1;// 下拉刷新
	private final int stateRefreshing = 2;// 正在刷新
	private final int stateDone = 3;// 完成
	private final int stateReserved4 = 4;// 预留4，备用
	private final int stateReserved5 = 5;// 备用

	private LayoutInflater inflater;

	private LinearLayout headerView;
	private ProgressBar progressBar;

	/**
	 * RotateAnimation used to rotate the arrow image up and down
	 */
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	/**
	 * Raw y of the touch where the current drag began; every move measures its distance from this
	 * value.
	 */
	private int startY;
	/**
	 * Whether the start position of the current drag has been recorded.
	 */
	private boolean pullStarted;
	// Whether the arrow was flipped up and has to flip back down when the
	// header returns to the pull state
	private boolean flipped;
	private int headerWidth;
	/**
	 * Measured once in initHeader; headerHeight is both the hidden offset and, after the 1/5 drag
	 * scaling, the distance needed to reach release.
	 */
	private int headerHeight;

	/**
	 * Starts at stateDone; changed by touches, beginRefresh and refreshComplete.
	 */
	private int state;

	/**
	 * False until setonRefreshListener is called; while false, onTouchEvent leaves every touch to
	 * the ListView.
	 */
	private boolean refreshEnabled;

	private Callback refreshListener;

	private TextView timeText;

	private DateFormat dateFormat;

	private TextView tipText;

	private ImageView arrowImage;

	/**
	 * Updated by onScroll; a drag can start only while this is 0, when the header position is the
	 * first visible one.
	 */
	public int firstVisibleItem;

	public MyListView(Context context) {
		super(context);

		initHeader(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initHeader(context);
	}

	/**
	 * 初始化头部View
	 */
	private void initHeader(Context context) {
		this.setCacheColorHint(context.getResources().getColor(
				R.color.transparent));
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.lv_header_date,
				null);

		arrowImage = (ImageView) headerView.findViewById(R.id.ivLvHeaderArrow);
		arrowImage.setMinimumHeight(50);

		progressBar = (ProgressBar) headerView
				.findViewById(R.id.pbLvHeaderProgress);
		tipText = (TextView) headerView.findViewById(R.id.tvLvHeaderTips);
		timeText = (TextView) headerView.findViewById(R.id.tvLvHeaderDate);

		// 测量头部View的宽高
		{
			// The header is not attached yet, so it is measured by hand: width is unconstrained,
			// and height is unconstrained unless the params give a fixed positive height, which
			// yields its natural content size.
			ViewGroup.LayoutParams p = headerView.getLayoutParams();
			if (p == null) {
				p = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
					p.width);
			int lpHeight = p.height;
			int childHeightSpec;
			if (lpHeight > 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
						MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			}
			headerView.measure(childWidthSpec, childHeightSpec);

			headerHeight = headerView.getMeasuredHeight();
			headerWidth = headerView.getMeasuredWidth();
			
		}
		// A top padding of minus the header height pushes the content fully above the list top; a
		// 60 px header gets padding -60.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		
		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);

		// Added as a non-selectable header with no data, so it takes position 0 of the list.
		addHeaderView(headerView, null, false);
		// The list listens to its own scrolling to keep firstVisibleItem current and to pause
		// image loading.
		setOnScrollListener(this);

		// Create rotate animation for the arrow image
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		// Fill-after keeps the arrow at its end angle after the animation, until a later
		// clearAnimation resets it.
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		// 初始化状态
		state = stateDone;
		refreshEnabled = false;

		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Only applies the view changes for the current value of state, so callers must set state
	 * first.
	 */
	private void updateHeaderState() {
		switch (state) {
		case stateRelease:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			tipText.setText("松开刷新");
			Log.v(logTag, "当前状态，松开刷新");
			break;

		case statePull:
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			if (flipped) {
				flipped = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
			}
			tipText.setText("下拉刷新");
			Log.v(logTag, "当前状态，下拉刷新");
			break;

		case stateRefreshing:
			// Zero padding shows the whole header while the refresh runs.
			headerView.setPadding(0, 0, 0, 0);

			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipText.setText("正在刷新...");
			timeText.setVisibility(View.VISIBLE);

			Log.v(logTag, "当前状态,正在刷新...");
			break;

		case stateDone:
			// Collapses the header back to fully hidden.
			headerView.setPadding(0, -1 * headerHeight, 0, 0);

			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.arrow);
			tipText.setText("下拉刷新");
			timeText.setVisibility(View.VISIBLE);

			Log.v(logTag, "当前状态，done");
			break;
		}
	}

	/**
	 * 通知父类更新
	 */
	private void notifyRefresh() {
		// Skipped when no Callback has been set.
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	/**
	 * 刷新完成 调用这个方法
	 */
	public final void refreshComplete() {
		// The timestamp is set before the header update, so the collapsed header shows when this
		// refresh finished.
		state = stateDone;
		timeText.setText("最近更新:" + dateFormat.format(new Date()));
		updateHeaderState();
	}

	/**
	 * 刷新完成，同refreshComplete
	 */
	public final void onRefreshComplete() {
		refreshComplete();
	}

	/**
	 * 数据加载完成，收起头部，同refreshComplete
	 */
	public final void onLoadComplete() {
		refreshComplete();
	}

	/**
	 * 开始刷新 调用这个方法
	 */
	public final void beginRefresh() {
		// Shows the refreshing header and calls onRefresh without any touch, and works even while
		// refreshEnabled is false.
		state = stateRefreshing;

		updateHeaderState();
		notifyRefresh();
	}

	/*
	 * 滚动的回调接口
	 * @see
	 * android.widget.AbsListView.OnScrollListener#onScroll(android.widget.
	 * AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Cached here because onTouchEvent needs it outside this callback.
		this.firstVisibleItem = firstVisibleItem;
	}

	/*
	 * 滚动状态改变时的回调接口
	 * @see
	 * android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android
	 * .widget.AbsListView, int)
	 */
	private boolean loadOnFling = true;
	private boolean loadOnTouchScroll = true;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The idle state always calls resume(). The two scrolling states call pause() only when
		// their flag is set.
		switch (scrollState) {
		// 停止滚动
		case OnScrollListener.SCROLL_STATE_IDLE:
			ImageLoader.getInstance().resume();
			break;
		// 按住滑
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (loadOnTouchScroll)
				ImageLoader.getInstance().pause();
			break;
		// 惯性滑动状态
		case OnScrollListener.SCROLL_STATE_FLING:
			if (loadOnFling)
				ImageLoader.getInstance().pause();
			break;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The event is always passed to the ListView at the end, so normal scrolling still happens
		// alongside the header handling.
		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// Lifting the finger while refreshing leaves the state as it is; a lift in pull
				// collapses the header, and a lift in release starts the refresh.
				if (state == stateRefreshing || state == stateReserved4) {
				} else {
					if (state == statePull) {
						state = stateDone;
						updateHeaderState();
						Log.v(logTag, "由下拉刷新状态，到done状态");
					}
					if (state == stateRelease) {
						state = stateRefreshing;
						updateHeaderState();
						notifyRefresh();
						Log.v(logTag, "由松开刷新状态，到done状态");
					}
				}
				// Both flags are reset on every lift, so the next drag records a new start.
				pullStarted = false;
				flipped = false;
				break;

			case MotionEvent.ACTION_DOWN:
				// A down away from the top is ignored; ACTION_MOVE can still record the start
				// later, once the top is reached.
				if (firstVisibleItem == 0) {
					if (!pullStarted) {
						pullStarted = true;
						startY = (int) event.getY();
						Log.v(logTag, "在down时候记录当前位置");
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				int scrollY = (int) event.getY();
				if (!pullStarted && firstVisibleItem == 0) {
					Log.v(logTag, "在move时候记录下位置");
					pullStarted = true;
					startY = scrollY;
				}

				if (state != stateRefreshing) {
					if (pullStarted && state != stateReserved4) {
						if (state == stateRelease) {
							// Keeps the list pinned at its top while the header is being pulled.
							setSelection(0);
							// 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
							if (((scrollY - startY) / 5 < headerHeight)
									&& (scrollY - startY) > 0) {
								state = statePull;
								updateHeaderState();
								Log.v(logTag, "由松开刷新状态转变到下拉刷新状态");
							}
							// 一下子推到顶了
							else if (scrollY - startY <= 0) {
								state = stateDone;
								updateHeaderState();
								Log.v(logTag, "由松开刷新状态转变到done状态");
							}
						}
						// 往下拉了，或者还没有上推到屏幕顶部掩盖head的地步
						if (state == statePull) {
							// Distance is divided by 5 with integer division: with headerHeight
							// 60, a 299 px drag gives 59 and stays in pull, while 300 px gives 60
							// and switches to release.
							setSelection(0);

							// 下拉到可以进入RELEASE_TO_REFRESH的状态
							if ((scrollY - startY) / 5 >= headerHeight) {
								state = stateRelease;
								// Tells the next pull state to animate the arrow back down.
								flipped = true;
								updateHeaderState();
								Log.v(logTag, "由done或者下拉刷新状态转变到松开刷新");
							}
							// 上推到顶了
							else if (scrollY - startY <= 0) {
								state = stateDone;
								updateHeaderState();
								Log.v(logTag, "由DOne或者下拉刷新状态转变到done状态");
							}
						}
						// done状态下，下拉，
						if (state == stateDone) {
							// From done, any downward movement re-enters pull, and the padding
							// step below then sizes the header.
							if (scrollY - startY > 0) {
								state = statePull;
								updateHeaderState();
							}
						}
						// 更新headView的size
						if (state == statePull) {
							// Padding grows from -headerHeight toward 0 as the drag lengthens:
							// headerHeight 60 and a 150 px drag give -60 + 30 = -30, so half the
							// header shows.
							headerView.setPadding(0, -1 * headerHeight
									+ (scrollY - startY) / 5, 0, 0);
						}
						// 更新headView的paddingTop
						if (state == stateRelease) {
							// Past the threshold the padding becomes positive; a 400 px drag with
							// headerHeight 60 gives 80 - 60 = 20 px of space above the header
							// content.
							headerView.setPadding(0, (scrollY - startY) / 5
									- headerHeight, 0, 0);
						}
					}
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/*
	 * 设置适配器时更新最近更新时间
	 */
	public void setAdapter(BaseAdapter adapter) {
		// The time label is stamped before the adapter is handed to the list.
		timeText.setText("最近更新:" + dateFormat.format(new Date()));
		super.setAdapter(adapter);
	}

	public void setonRefreshListener(Callback listener) {
		this.refreshListener = listener;
		// Setting any listener, null included, turns on drag handling in onTouchEvent.
		refreshEnabled = true;
	}

}
