/*
 * Binds activity items to list rows: getView inflates item_activ once per new row and caches its
 * views in an ActivViewHolder, then fills in name, times, distance, location, creator, join
 * counts, likes, picture and a topic badge. The viewer's position comes from
 * ContextUtil.currentUser, or else from the user JSON saved in preferences at login, and is passed
 * to DistanceCalculator along with the activity's coordinates. Taps are handed off to listeners.
 * PictureClickListener and LikeThread write the shared static fields (LikeThread also writes
 * activId) before sending a numeric message to the handler given to the constructor. So those
 * fields already hold the tapped row's values when each message is sent.
 */
package com.lorvovan.together.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.MainActivity;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.DistanceCalculator;
import com.lorvovan.together.utils.JsonUtil;

public final class ActivAdapter extends ArrayAdapter<Activ> {
	/**
	 * Target of the numeric messages sent by PictureClickListener and LikeThread; the adapter only
	 * passes it along and never reads its messages.
	 */
	Handler handler;
	Context context;

	public ActivAdapter(Context context, Handler handler) {
		super(context, 0);
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Re-read at the start of every getView call, so a login or logout shows up on the next row
	 * that is bound.
	 */
	private User currentUser;
	/**
	 * Written by LikeThread on its background thread just before the like request is made.
	 */
	int activId;// 当前活动
	/**
	 * Static, so every ActivAdapter instance shares them. getView overwrites clickedPosition with
	 * each row it binds, and the click paths set it again to the tapped row before they message
	 * the handler.
	 */
	public static int clickedPosition, likeCount;

	@SuppressLint("HandlerLeak")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ActivViewHolder holder;
		
		// Views are inflated and looked up only for a new row; a recycled row brings its holder
		// back through its tag.
		if (convertView == null) {
			LayoutInflater li = LayoutInflater.from(getContext());
			convertView = li.inflate(R.layout.item_activ, null);

			//加载组件
			holder = new ActivViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.actname_text);
			holder.timeView = (TextView) convertView.findViewById(R.id.activ_time_text);
			holder.runView = (TextView) convertView.findViewById(R.id.runtime_text);
			holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.timeLayout);
			holder.startView = (TextView) convertView.findViewById(R.id.starttime_text);
			holder.distanceView = (TextView) convertView.findViewById(R.id.distance_text);
			holder.locationView = (TextView) convertView.findViewById(R.id.location_text);
			holder.creatorView = (TextView) convertView.findViewById(R.id.creator_text);
			holder.likeView = (TextView) convertView.findViewById(R.id.liked_text);
			holder.joinView = (TextView) convertView.findViewById(R.id.join_text);
			holder.topicIcon = (ImageView) convertView.findViewById(R.id.topic_icon);
			holder.picView = (ImageView) convertView.findViewById(R.id.actpic_view);
				
			convertView.setTag(holder);
		}else {
			holder = (ActivViewHolder)convertView.getTag();
		}
		
		clickedPosition = position;
		Activ activ = getItem(position);
		//获取当前用户
		currentUser = ContextUtil.currentUser;
		// Falls back to the JSON saved under userInfo_from_login when no user is in memory; if
		// that key is missing, currentUser stays null.
		if(currentUser == null){
			String userJson = ContextUtil.preferences.getString("userInfo_from_login", null);
			if (userJson != null)
				currentUser = JsonUtil.parseObject(userJson,
						User.class);
		}
		//当前用户的位置
		// With no user at all (e.g. just logged out) it is unknown, 0, and no distance is shown.
		double currentLatitude = currentUser == null ? 0 : currentUser.getLatitude();
		double currentLongitude = currentUser == null ? 0 : currentUser.getLongitude();
		
		//计算活动距用户的距离
		String actDistance = DistanceCalculator.getInstance().formatDistance(activ.getLatitude(),activ.getLongitude(),currentLatitude,currentLongitude);	
		
		//设置holder
		if(!"".equals(activ.getName()) && activ.getName() != null)
			holder.nameView.setText(activ.getName());
		// This branch hides runView and timeLayout, but the start-time check below runs afterwards
		// and has the last word on both, so they are shown whenever a start time exists.
		if(!"".equals(activ.getRunTime()) && activ.getRunTime() != null)
		{
			holder.timeView.setText(DateUtils.formatTimeAgo(activ.getRunTime()));
			holder.runView.setVisibility(View.GONE);
			holder.timeLayout.setVisibility(View.GONE);
		}
		else
			holder.timeView.setText("");
		if(!"".equals(activ.getStartTime()) && activ.getStartTime() != null)
		{
			holder.runView.setVisibility(View.VISIBLE);
			holder.startView.setText(DateUtils.formatTimeAgo(activ.getStartTime()));
			holder.timeLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.runView.setVisibility(View.GONE);
			holder.timeLayout.setVisibility(View.GONE);
		}
		// There are three cases: a non-empty location shows the distance and the place; an empty
		// string shows a fixed online label with no distance; null blanks both.
		if(!"".equals(activ.getLocation()) && activ.getLocation() != null)
		{
			holder.distanceView.setText(actDistance);
			holder.locationView.setText(activ.getLocation());
		}
		else
		{
			holder.distanceView.setText("");
			holder.locationView.setText("".equals(activ.getLocation()) ? "线上活动" : "");
		}
		
		if(activ.getUser() != null && activ.getUser().getName()!= null)
		{
			holder.creatorView.setText(activ.getUser().getName());
		}
		// Join progress appears only when both counts are non-zero: 3 joined of 10 shows "3/10",
		// while 0 of 10 shows nothing.
		if(!(activ.getJoinNum() == 0) && !(activ.getJoinMax()==0))
			holder.joinView.setText(activ.getJoinNum()+"/"+activ.getJoinMax());	
		else
			holder.joinView.setText("");
		holder.likeView.setText(""+activ.getLikeNum());
		// The picture and its click target are set or cleared on every bind, so a recycled row
		// never keeps the previous item's image or listener.
		if(activ.getPicture() != null)
		{	
			ImageLoaderHelper.displayActivityImage(activ.getPicture(), holder.picView);
			holder.picView.setOnClickListener(new PictureClickListener(this, activ));
		}
		else
		{
			ImageLoaderHelper.displayActivityImage(null, holder.picView);
			holder.picView.setOnClickListener(null);
		}
			
		//点击like布局监听事件
		LinearLayout layout = (LinearLayout) convertView
				.findViewById(R.id.likeLayout);
		// In visit mode the like tap goes to VisitorLikeClickListener, and no LikeThread is
		// started.
		if(!MainActivity.visitMode){
			layout.setOnClickListener(new ActivLayoutClickListener(this, layout, activ));
		}else{//游客模式
			layout.setOnClickListener(new VisitorLikeClickListener(this));
		}
			
		//设置此活动为特定主题标识
		if(activ.getTopic() != null && activ.getTopic().getId() == 1)
			holder.topicIcon.setBackgroundResource(R.drawable.icon_topic_1);
		else if(activ.getTopic() != null && activ.getTopic().getId() == 2)
			holder.topicIcon.setBackgroundResource(R.drawable.icon_topic_2);
		else if(activ.getTopic() != null && activ.getTopic().getId() == 3)
			holder.topicIcon.setBackgroundResource(R.drawable.icon_topic_3);
		else
			holder.topicIcon.setBackgroundResource(R.drawable.icon_topic_0);
		return convertView;
	}
}
