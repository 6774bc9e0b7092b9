package com.lorvovan.together.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lorvovan.together.R;
import com.lorvovan.together.adapter.UserAdapter;
import com.lorvovan.together.manager.ActivityManager;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.android.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动参与者列表，分页加载。The activity id arrives in the "actId" extra; each page asks for
 * pageSize users from the number already shown.
 */
public class ShowActorsActivities extends Activity implements View.OnClickListener {

	private ImageView backButton;
	ListView listView;
	ProgressBar progressBar;
	UserAdapter adapter;
	LoadMoreFooter footer;
	Handler handler;

	List<User> users = new ArrayList<User>();
	int actId;
	/**
	 * Each request's offset is users.size(); after two full pages the next offset is 20.
	 */
	private final int pageSize = 10;

	/**
	 * loadKind holds the kind of the running load: firstLoad for the first load, loadMore for a
	 * load-more (see ActorsLoadHandler).
	 */
	int firstLoad = 0;
	int loadMore = 1;
	int loadKind = firstLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_actors);

		// 0 when the extra is missing.
		actId = getIntent().getIntExtra("actId", 0);
		handler = new ActorsLoadHandler(this);

		backButton = (ImageView) findViewById(R.id.actors_back);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.actors_list);
		progressBar = (ProgressBar) findViewById(R.id.actors_progress);

		progressBar.setVisibility(View.VISIBLE);
		// The first page loads off the UI thread while loadKind is still firstLoad.
		new ActorsLoadThread(this).start();
	}

	/**
	 * 加载一页参与者；在工作线程中运行，结果经 handler 返回：0 有数据，1 失败，2 没有数据。
	 */
	final void loadUsers() {
		final List<User> page = ActivityManager.getInstance().getJoinedUsers(
				"http://203.0.113.10/act/l_u_ba.act", actId, users.size(), pageSize);
		// null means the request failed; an empty list means no more users.
		if (page == null) {
			handler.sendEmptyMessage(1);
		} else if (page.size() == 0) {
			handler.sendEmptyMessage(2);
		} else {
			// The list is shared with the adapter, so it is extended on the UI thread, before
			// message 0 is handled.
			handler.post(new Runnable() {
				@Override
				public void run() {
					users.addAll(page);
				}
			});
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Sets up the footer and the item clicks before the list gets its adapter.
	 */
	final void prepareList() {
		// footer stays null until this runs, and the load-more click uses it.
		footer = new LoadMoreFooter(this);
		footer.setOnClickListener(new ActorsLoadMoreClickListener(this));
		listView.setOnItemClickListener(new ActorItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actors_back:
			finish();
			break;
		default:
			break;
		}
	}
}
