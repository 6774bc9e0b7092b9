/*
 * Shows a list of topics to pick from. Topics cached as JSON under the preference key "Theme" are
 * shown at once, and CatepickerLoadThread is then started. refreshTopics rebuilds the adapter from
 * the topics field.
 */
package com.lorvovan.together.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.model.Topic;
import com.lorvovan.together.utils.JsonUtil;

import java.util.List;

public class CatepickerActivity extends Activity {

    private ListView listView;
    List<Topic> topics;
    Handler handler;
    TopicAdapter topicAdapter;
    TextView titleView;

    /**
     * Requires topics to be non-null; it clears the adapter, then re-adds the topics in list
     * order.
     */
    final void refreshTopics() {
        topicAdapter.clear();
        for (Topic t : topics) {
            topicAdapter.add(t);
        }
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.my_theme_layout);

        titleView = (TextView) findViewById(R.id.myplume_titletext);

        listView = (ListView) findViewById(R.id.mytopic_listview);
        topicAdapter = new TopicAdapter(this);

        listView.setAdapter(topicAdapter);
        listView.setOnItemClickListener(new CatepickerItemClickListener(this));

        // When the cache is empty, the list stays blank until refreshTopics is called with loaded
        // topics.
        String str = ContextUtil.preferences.getString("Theme", null);
        if (str != null) {
            topics = JsonUtil.parseList(
                    str, Topic.class);
            refreshTopics();
        }
        new CatepickerLoadThread(this).start();

        handler = new CatepickerHandler(this);
    }
}
