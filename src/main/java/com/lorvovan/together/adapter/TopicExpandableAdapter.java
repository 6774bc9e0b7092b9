/*
 * Shows four fixed topic groups in an expandable list, and takes each group's children from a map
 * whose keys 1 to 4 follow the order of the titles. Each group that has messages gets one extra
 * child, a LoadMoreFooter, which posts a load request through the shared handler by way of
 * LoadMoreListener. Child rows are inflated fresh on every call and route picture and avatar
 * clicks to the Topic*Listener classes, which start activities using this adapter's
 * package-visible context. Group rows are recycled and styled by their position.
 */
package com.lorvovan.together.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.TopicMessage;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.TextUtil;
import com.lorvovan.together.utils.android.EmojiTextUtil;
import com.lorvovan.together.utils.android.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TopicExpandableAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Key n holds the messages for group position n - 1; the constructor replaces this initial
	 * empty map with its argument.
	 */
	private Map<Integer, List<TopicMessage>> topicGroups = new ConcurrentHashMap<Integer, List<TopicMessage>>();
	private List<String> groupTitles;
	/**
	 * Holds, per group position, the list objects that were in the map when the adapter was built.
	 * Messages appended to those lists show up here, but a new list put into the map later under
	 * the same key is not seen by getChild or getChildrenCount.
	 */
	private List<List<TopicMessage>> childLists;
	/**
	 * context and handler are package-visible because the listeners read them: the picture and
	 * publisher listeners start activities with context, and LoadMoreListener posts through
	 * handler.
	 */
	Context context;
	Handler handler;

	/**
	 * The map must hold non-null lists under keys 1 to 4; a missing key leaves null in childLists,
	 * and getChildrenCount would then throw.
	 */
	public TopicExpandableAdapter(Context context, Handler handler, Map<Integer, List<TopicMessage>> topicGroups) {
		this.context = context;
		this.handler = handler;
		groupTitles = new ArrayList<String>();
		childLists = new ArrayList<List<TopicMessage>>();
		this.topicGroups = topicGroups;

		groupTitles.add("吃什么");
		groupTitles.add("去哪玩");
		groupTitles.add("匿名吧");
		groupTitles.add("主题活动");

		// The order must match groupTitles: key 1 feeds the first title and key 4 feeds the
		// fourth.
		childLists.add(this.topicGroups.get(1));
		childLists.add(this.topicGroups.get(2));
		childLists.add(this.topicGroups.get(3));
		childLists.add(this.topicGroups.get(4));

	}

	public final Object getChild(int groupPosition, int childPosition) {
		return childLists.get(groupPosition).get(childPosition);
	}

	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		View view;
		// Every position below count - 1 is a message, and the last position is the footer.
		// Example: three messages give a count of 4, so positions 0 to 2 are messages and 3 is the
		// footer.
		if (childPosition < getChildrenCount(groupPosition) - 1) {
			// A new view is inflated for each message row and convertView is ignored, so no
			// visibility or listener can carry over from another row.
			view = LayoutInflater.from(context).inflate(
					R.layout.fragment_topic_item, null);
			TextView nameView = (TextView) view
					.findViewById(R.id.fragmet_topic_item_name);
			TextView textView = (TextView) view
					.findViewById(R.id.fragment_topic_item_content);
			TextView timeView = (TextView) view
					.findViewById(R.id.fragment_topic_item_time);
			TextView heartView = (TextView) view
					.findViewById(R.id.fragment_topic_item_heart_num);
			TextView joinView = (TextView) view
					.findViewById(R.id.fragment_topic_item_join_num);
			ImageView headPicView = (ImageView) view
					.findViewById(R.id.fragment_topic_item_head_pic);
			ImageView picIcon1 = (ImageView) view
					.findViewById(R.id.fragment_topic_item_pic1);
			ImageView picIcon2 = (ImageView) view
					.findViewById(R.id.fragment_topic_item_pic2);
			ImageView picIcon3 = (ImageView) view
					.findViewById(R.id.fragment_topic_item_pic3);

			// All three picture slots start hidden, and each is shown below only when the message
			// has that picture.
			picIcon1.setVisibility(View.GONE);
			picIcon2.setVisibility(View.GONE);
			picIcon3.setVisibility(View.GONE);

			TopicMessage topicMessage = childLists.get(groupPosition).get(
					childPosition);
			if (topicMessage.getPublisher() != null
					&& topicMessage.getPublisher().getName() != null) {
				nameView.setText(topicMessage.getPublisher().getName());
			}
			if (topicMessage.getContent() != null) {
				String text = TextUtil.normalize(topicMessage.getContent());
				textView.setText(EmojiTextUtil.replaceEmoji(context, text));
			}
			if (topicMessage.getPublishTime() != null) {
				String time = DateUtils.formatTimeAgo(topicMessage
						.getPublishTime());
				timeView.setText(time);
			}
			heartView.setText("" + topicMessage.getLikeNum());
			joinView.setText(topicMessage.getComNum() + "");
			// A picture counts only when its path is non-null and not empty; each slot that is
			// shown gets a listener that opens that picture.
			if (topicMessage.getPicture1() != null
					&& !"".equals(topicMessage.getPicture1())) {

				picIcon1.setVisibility(View.VISIBLE);

				ImageLoaderHelper.displayTopicThumb(topicMessage
						.getPicture1(), picIcon1);

				picIcon1.setOnClickListener(new TopicFirstPicListener(
						TopicExpandableAdapter.this, topicMessage));

			}
			if (topicMessage.getPicture2() != null
					&& !"".equals(topicMessage.getPicture2())) {
				picIcon2.setVisibility(View.VISIBLE);
				ImageLoaderHelper.displayTopicThumb(topicMessage
						.getPicture2(), picIcon2);

				picIcon2.setOnClickListener(new TopicSecondPicListener(
						TopicExpandableAdapter.this, topicMessage));
			}

			if (topicMessage.getPicture3() != null
					&& !"".equals(topicMessage.getPicture3())) {
				picIcon3.setVisibility(View.VISIBLE);

				ImageLoaderHelper.displayTopicThumb(topicMessage
						.getPicture3(), picIcon3);

				picIcon3.setOnClickListener(new TopicThirdPicListener(
						TopicExpandableAdapter.this, topicMessage));

			}

			if (topicMessage.getPublisher() != null
					&& topicMessage.getPublisher().getHead() != null) {
				ImageLoaderHelper.displayAvatar(topicMessage.getPublisher()
						.getHead(), headPicView);

				// Publishers whose id is -10 get an avatar but no click listener, so tapping it
				// does nothing.
				if (topicMessage.getPublisher().getId() != -10) {
					headPicView.setOnClickListener(new TopicPublisherListener(
							TopicExpandableAdapter.this, topicMessage));
				}
			}

		} else {
			// the last child of each group is the "load more" footer
			LoadMoreFooter footer = new LoadMoreFooter(context);
			// Reads the map directly by key groupPosition + 1, not childLists, and hides the
			// footer when that list is empty.
			if (topicGroups.get(groupPosition + 1).size() <= 0)
				footer.setVisibility(View.GONE);
			footer.setOnClickListener(new LoadMoreListener(
					TopicExpandableAdapter.this, groupPosition));
			view = footer;
		}

		return view;
	}

	/**
	 * Example: an empty group reports 0, so it shows no footer either; a group of 5 messages
	 * reports 6.
	 */
	public final int getChildrenCount(int groupPosition) {

		// one extra child for the footer when the group is not empty
		return childLists.get(groupPosition).size() == 0 ? 0 : childLists.get(
				groupPosition).size() + 1;
	}

	public final Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	public final int getGroupCount() {
		return groupTitles.size();
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_topic_group, null);
		}
		String group = groupTitles.get(groupPosition);
		TextView groupName = (TextView) convertView
				.findViewById(R.id.fragment_topic_group_text);
		groupName.setTextColor(Color.parseColor("#000000"));
		LinearLayout layout = (LinearLayout) convertView
				.findViewById(R.id.fragment_topic_group_layout);
		groupName.setText(group);
		ImageView groupIcon = (ImageView) convertView
				.findViewById(R.id.fragment_topic_group_icon);

		// Positions 0 to 2 each get their own icon, and position 3 or higher falls to the last
		// branch; backgrounds alternate top, normal, top, normal.
		if (groupPosition == 0) {
			groupIcon.setImageResource(R.drawable.food_icon);
			layout.setBackgroundResource(R.drawable.item_top_event);
		} else if (groupPosition == 1) {
			groupIcon.setImageResource(R.drawable.sport_icon);
			layout.setBackgroundResource(R.drawable.item_normal_event);
		} else if (groupPosition == 2) {
			groupIcon.setImageResource(R.drawable.muiscal_icon);
			layout.setBackgroundResource(R.drawable.item_top_event);
		} else {
			groupIcon.setImageResource(R.drawable.hot_icon);
			layout.setBackgroundResource(R.drawable.item_normal_event);
		}

		ImageView expendIcon = (ImageView) convertView
				.findViewById(R.id.fragment_topic_group_state);

		if (isExpanded) {
			expendIcon.setImageResource(R.drawable.group_expanded);
		} else {
			expendIcon.setImageResource(R.drawable.group_collapse);

		}

		return convertView;
	}

	public final boolean hasStableIds() {
		// Ids are positions, which shift when groups or messages change, so they are reported as
		// unstable.
		return false;
	}

	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
