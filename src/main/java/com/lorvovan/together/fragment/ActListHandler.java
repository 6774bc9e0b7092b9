/*
 * Turns numbered messages into UI work on the BaseActFragment it holds. 102 carries a loaded list
 * in msg.obj and refreshes the list. 107 ends a load that found nothing and picks a toast by
 * loadMode. 111 adds one like to the clicked item and saves the cache, and 112 opens the clicked
 * item's picture. 100 only reports a repeated like. Cases 111 and 112 read the static
 * ActivAdapter.clickedPosition, so it must be set before either is sent.
 */
package com.lorvovan.together.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.activities.showPicActivities;
import com.lorvovan.together.adapter.ActivAdapter;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.utils.android.ToastUtil;

import java.util.List;

/**
 * 封装了所有的对话，比如说点新活动，点其他的，活动内容的处理
 * 
 */


final class ActListHandler extends Handler {
	
	final BaseActFragment fragment;
	/**
	 * Root view of the fragment, used only to find the empty-list text in case 107.
	 */
	private final View view;

	ActListHandler(BaseActFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}
	
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 100:
			ToastUtil.show(fragment.getActivity(), "你已经喜欢过这个活动", Toast.LENGTH_SHORT);
            break;
        // 102 is sent when a load returned at least one item; the sound plays only for a refresh
        // (mode 12) while soundEnabled is set.
        case 102:
            if (fragment.loadMode == 12 && fragment.soundEnabled)
                fragment.soundPool.play(fragment.soundId, 1, 1, 0, 0, 1.4f);
            fragment.listView.onRefreshComplete();
            fragment.hideLoading();   //隐藏loading
            fragment.newActivs = (List<Activ>) msg.obj;
            fragment.refreshList();   //刷新列表
            fragment.footer.onLoadComplete();
            break;
        // LoadActThread stores its result in newActivs before sending 107. So in the mode branches
        // below, a null newActivs gives the failure toast and an empty list gives the no-content
        // toast.
        case 107:
            fragment.hideLoading();
            fragment.listView.onRefreshComplete();
            fragment.footer.onLoadComplete();
            // Modes 102, 12 and 13 each have their own pair of toasts. For any other mode, the
            // empty layout is shown only when the adapter holds nothing.
            if (fragment.loadMode == 102) {
                if (fragment.newActivs == null)
					ToastUtil.show(MainActivity.instance, "刷新失败，请重试", Toast.LENGTH_SHORT);
                else
					ToastUtil.show(MainActivity.instance, "未发现活动，快创建吧", Toast.LENGTH_SHORT);
            } else if (fragment.loadMode == 12) {
                if (fragment.newActivs == null)
					ToastUtil.show(MainActivity.instance, "刷新失败，请重试", Toast.LENGTH_SHORT);
                else
					ToastUtil.show(MainActivity.instance, "此条件没有内容,再选一次呗", Toast.LENGTH_SHORT);
            } else if (fragment.loadMode == 13) {
                if (fragment.newActivs == null)
					ToastUtil.show(MainActivity.instance, "加载失败，请重试", Toast.LENGTH_SHORT);
                else
					ToastUtil.show(MainActivity.instance, "没有更多了", Toast.LENGTH_SHORT);
            } else if (fragment.adapter.getCount() > 0) {
            } else {
                TextView emptyText = (TextView) this.view
                        .findViewById(R.id.txt_refresh);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                // Clicking the empty-list text goes through AddActClickListener, which reaches the
                // fragment through this handler.
                emptyText
                        .setOnClickListener(new AddActClickListener(this));
            }
            break;
        case 111:
            // The same index is used both for the adapter item and for fragment.activs below.
            int position = ActivAdapter.clickedPosition;
            Activ thisActiv = fragment.adapter.getItem(position);
            thisActiv.setLikeNum(thisActiv.getLikeNum() + 1);
            fragment.adapter.notifyDataSetChanged();

            // Copying the count into fragment.activs keeps the saved cache in step; e.g. a like
            // count of 4 becomes 5 in both before saveActivCache runs.
            fragment.activs.get(position).setLikeNum(
                    thisActiv.getLikeNum());
            fragment.saveActivCache();

            break;
        // The path, when it is not the empty string, goes to showPicActivities as the picPath
        // extra.
        case 112:
            // show bigpic
            if (!""
                    .equals(fragment.activs
                            .get(ActivAdapter.clickedPosition)
                            .getPicture())) {
                Intent picIntent = new Intent();
                picIntent.putExtra("picPath", fragment.activs
                        .get(ActivAdapter.clickedPosition).getPicture());
                picIntent
                        .setClass(fragment.getActivity(),
                                showPicActivities.class);
                fragment.startActivity(picIntent);
            }
            break;
        }
    }
}
