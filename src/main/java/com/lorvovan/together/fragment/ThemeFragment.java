/*
 * Shows the list of topics. onCreateView binds the views and listeners, sends 102 to a
 * ThemeStateHandler when topics cached under the Theme preference key parse to a non-empty list,
 * then always starts ThemeLoadThread for fresh data. The static helpers refill the adapter from
 * topics or switch the screen to its loading state. onPause and onResume report page time to the
 * analytics agent.
 */
package com.lorvovan.together.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.Topic;
import com.lorvovan.together.utils.JsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ThemeFragment extends Fragment {
    private TextView headerView;

    ListView listView;

    LinearLayout emptyLayout;

    ProgressBar progressBar;

    List<Topic> topics;

    TopicListAdapter adapter;

    Handler handler;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 加载主题
     */
    final void loadTopics() {
        new ThemeLoadThread(this).start();
    }

    /**
     * 用已加载的主题刷新列表
     */
    static void showTopics(ThemeFragment fragment) {
        // Rebuilds the adapter from scratch, so items are replaced rather than appended; an empty
        // topics list leaves the list empty.
        fragment.adapter.clear();
        for (Topic topic : fragment.topics) {
            fragment.adapter.add(topic);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * 隐藏列表与空视图，显示加载进度
     */
    static void showLoading(ThemeFragment fragment) {
        // Hides both the list and the empty view so that only the progress bar shows.
        fragment.listView.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme, null);
        // Automatic activity duration tracking is turned off, so this page is timed by the
        // onPageStart and onPageEnd calls in onResume and onPause.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        // The handler is created before the cache is read because the cache path below sends it a
        // message.
        handler = new ThemeStateHandler(this);
        String cachedJson = ContextUtil.preferences.getString("Theme", null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        emptyLayout = (LinearLayout) view.findViewById(R.id.emptyLayout);
        headerView = (TextView) view.findViewById(R.id.headerView);
        headerView.setOnClickListener(new ThemeRetryClickListener(this));
        listView = (ListView) view.findViewById(android.R.id.list);
        adapter = new TopicListAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ThemeItemClickListener(this));
        // A cache that is missing, or that parses to null or an empty list, sends nothing; the
        // load below still runs.
        if (cachedJson != null) {
            topics = JsonUtil.parseList(cachedJson, Topic.class);
            if (topics != null && topics.size() > 0) {
                handler.sendEmptyMessage(102);
            }
        }
        loadTopics();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主题活动列表");
        MobclickAgent.onPause(MainActivity.instance);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("主题活动列表");
        MobclickAgent.onResume(MainActivity.instance);
    }
}
