/*
 * Lists a user's recent actions. Each row shows a label for the action type, the target's name and
 * a shortened time; views are looked up again on every bind.
 */
package com.lorvovan.together.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.model.UserNews;

public final class UserNewsAdapter extends ArrayAdapter<UserNews> {

	public UserNewsAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {	
		//加载布局
		if(convertView == null){
			LayoutInflater li = LayoutInflater.from(getContext());
			convertView = li.inflate(R.layout.item_usernews, null);
		}

		TextView typeView = (TextView) convertView.findViewById(R.id.type_text);
		TextView targetNameView = (TextView) convertView.findViewById(R.id.targetName_text);
		TextView timeView = (TextView) convertView.findViewById(R.id.news_time_text);
		
		UserNews userNews = getItem(position);
		// Types 1 to 4 map to the join-activity, like-activity, create-activity and join-group
		// labels; any other type sets no label here.
		if(userNews.getType() == 1)
			typeView.setText("参加活动：");
		else if(userNews.getType() == 2)
			typeView.setText("喜欢活动：");
		else if(userNews.getType() == 3)
			typeView.setText("创建活动：");
		else if(userNews.getType() == 4)
			typeView.setText("参加小组：");
			
		targetNameView.setText(userNews.getTargetName());
		
		String time = userNews.getTime();
		// Keeps the text after the first 年 character up to the first space. Without 年 it starts at
		// index 0, and with no space, or a space before that start, substring throws
		// StringIndexOutOfBoundsException.
		timeView.setText(time.substring(time.indexOf("年") + 1, time.indexOf(" ")));

		return convertView;	
	}
	
	
}
