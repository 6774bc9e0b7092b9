/*
 * Backs an expandable list with three fixed groups of notices. Each group's children are a list of
 * MsgActi loaded from ActiRecordDb: group 0 from getMessages, group 1 from getGroupMessages and
 * group 2 from getCommentMessages. Group headers show an icon, an alternating background, an
 * expand arrow and an unread badge counted by NewMsgDao. Child rows show an avatar linked to the
 * sender's profile and the message text, plus a title line in group 0 only. notifyDataSetChanged
 * reloads all three lists from the store before redrawing, so calling it is how the data gets
 * refreshed.
 */
package com.lorvovan.together.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.api.db.ActiRecordDb;
import com.lorvovan.together.api.db.NewMsgDao;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.manager.NotificationHelper;
import com.lorvovan.together.model.MsgActi;
import com.lorvovan.together.utils.TextUtil;
import com.lorvovan.together.utils.android.EmojiTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示消息列表
 */
public final class MessageExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Index i of groupTitles and index i of childItems describe the same group, so group positions
	 * run from 0 to 2.
	 */
	private List<String> groupTitles;
	/**
	 * Positions must fall within these lists, or the get calls throw IndexOutOfBoundsException.
	 */
	private List<List<MsgActi>> childItems;
	
	Context context;
	
	private NewMsgDao unreadManager;
	
	private ActiRecordDb dataStore;
	
	public MessageExpandableAdapter(Context context){
		this.context = context;
		dataStore = ActiRecordDb.getInstance(context);
		unreadManager = NewMsgDao.getInstance(context);
		groupTitles = new ArrayList<String>();
		childItems = new ArrayList<List<MsgActi>>();
		
		groupTitles.add("我的评论");
		groupTitles.add("活动提醒");
		groupTitles.add("好友关注");
	
		// The order of these three adds decides which store query each group position shows;
		// notifyDataSetChanged sets them again in the same order.
		childItems.add(dataStore.getMessages());
		childItems.add(dataStore.getGroupMessages());
		childItems.add(dataStore.getCommentMessages());
	}
	
	@Override
	public final  Object getChild(int groupPosition, int childPosition) {
		return childItems.get(groupPosition).get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, and hasStableIds returns false to match, since positions can
		// shift after a reload.
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		MsgViewHolder holder;
		if(convertView==null){
			LayoutInflater li = LayoutInflater.from(context);
			convertView = li.inflate(R.layout.item_notify, null);
			
			holder = new MsgViewHolder();
			
			holder.headView = (ImageView) convertView.findViewById(R.id.notify_head_img);
			holder.msgView = (TextView) convertView.findViewById(R.id.text_actiname);
			holder.titleView = (TextView) convertView.findViewById(R.id.latestmsg_textview);
			holder.iconView = (ImageView) convertView.findViewById(R.id.time_img);
			
			convertView.setTag(holder);
		}else{
			holder = (MsgViewHolder) convertView.getTag();
			// A reused row may come from group 0, so the title line and single-line mode are reset
			// here and switched back on below only for group 0.
			holder.titleView.setVisibility(View.GONE);
			holder.msgView.setSingleLine(false);
		}
		MsgActi acti = childItems.get(groupPosition).get(childPosition);
		
		if(groupPosition == 0){
			holder.msgView.setSingleLine(true);
			holder.titleView.setVisibility(View.VISIBLE);
		}	
		
		// The avatar and its profile link are set only when a head path exists; otherwise the row
		// shows the default avatar and no link.
		if(acti.getUserHead()!=null){
			ImageLoaderHelper.displayAvatar(acti.getUserHead(), holder.headView);		
			holder.headView.setOnClickListener(new MsgActiClickListener(this, acti));
		}else{
			ImageLoaderHelper.displayAvatar("", holder.headView);
			holder.headView.setOnClickListener(null);
		}
		
		if(acti.getMsg()!=null)
			holder.msgView.setText(EmojiTextUtil.toEmojiText(context, TextUtil.normalize(acti.getMsg())));
		
		if(acti.getTitle()!=null)
			holder.titleView.setText(EmojiTextUtil.toEmojiText(context, TextUtil.normalize(acti.getTitle())));
		
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return childItems.get(groupPosition).size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}


	@Override
	public final  View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		//加载布局
		if(convertView == null){
			LayoutInflater li = LayoutInflater.from(context);
			convertView = li.inflate(R.layout.item_group, null);
		}
		//获取相应的组标题
		String title = groupTitles.get(groupPosition);
		//获取相应的组件
		TextView textView = (TextView) convertView.findViewById(R.id.text_title);
		LinearLayout titleLayout = (LinearLayout) convertView.findViewById(R.id.titleLayout);
		//设置标题为相应的组标题文字
		textView.setText(title);
		
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon_img);
		TextView unreadView = (TextView) convertView.findViewById(R.id.unreadNum_text);
		unreadView.setVisibility(View.GONE);

		// The count is looked up with the fixed first argument 1 and the group position as a
		// string; group 2, for example, queries "2". A zero count leaves the badge hidden.
		int unreadCount = unreadManager.getUnreadCount(1, groupPosition+"");
		if(unreadCount != 0){
			unreadView.setVisibility(View.VISIBLE);
			unreadView.setText(String.valueOf(NotificationHelper.formatCount(unreadCount)));
		}
		
		// Groups 0 and 2 get the light #fafafa background and group 1 gets white, so neighbouring
		// headers alternate.
		if(groupPosition == 0){
			icon.setImageResource(R.drawable.me);
			titleLayout.setBackgroundColor(Color.parseColor("#fafafa"));
		}
		else if(groupPosition == 1){
			icon.setImageResource(R.drawable.clock);
			titleLayout.setBackgroundColor(Color.WHITE);
		}
		else{
			icon.setImageResource(R.drawable.friend_notify);
			titleLayout.setBackgroundColor(Color.parseColor("#fafafa"));
		}
				
		//设置箭头
		ImageView arrow = (ImageView)convertView.findViewById(R.id.arrow_img);
		//判断isExpand是否为true，按组展开为true,否则为false
		if(isExpanded){
			arrow.setImageResource(R.drawable.arrow_down);
		}else{
			arrow.setImageResource(R.drawable.arrow_nomal);
		}
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child reports itself selectable, so child clicks reach the list's child click
		// callback for every row.
		return true;
	}
	
	@Override
	public final void notifyDataSetChanged(){
		// The lists are reloaded before super.notifyDataSetChanged so that the redraw reads the
		// fresh data.
		childItems.set(0, dataStore.getMessages());
		childItems.set(1, dataStore.getGroupMessages());
		childItems.set(2, dataStore.getCommentMessages());
		super.notifyDataSetChanged();
	}
}
