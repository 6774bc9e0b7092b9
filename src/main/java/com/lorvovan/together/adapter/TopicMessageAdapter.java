/*
 * Binds TopicMessage items into recycled topic_message_item rows. Each row shows the publisher
 * name or an anonymous label, normalized text with emoji replaced, a relative time, like and
 * comment counts, up to three picture thumbnails and an avatar. Views are cached in a
 * TopicViewHolder kept as the row tag, and because rows are reused, every bind first resets the
 * state a previous message could leave behind. Clicks go to listener objects that receive this
 * adapter and the message; the like area's listener also receives the holder and the position.
 */
package com.lorvovan.together.adapter;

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
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.TopicMessage;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.TextUtil;
import com.lorvovan.together.utils.android.EmojiTextUtil;

/**
 * Feed of topic messages; the holder fields are named like the topic item ids that they hold.
 */
public final class TopicMessageAdapter extends ArrayAdapter<TopicMessage> {

	/**
	 * Read by the Feed picture listeners when they start showPicActivities.
	 */
	Context context;
	Handler handler;

	public TopicMessageAdapter(Context context, Handler handler) {
		super(context, 0);
		this.context = context;
		this.handler = handler;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		TopicViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.topic_message_item, null);
			viewHolder = new TopicViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.fragmet_topic_item_name);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.fragment_topic_item_content);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.fragment_topic_item_time);
			viewHolder.heartView = (TextView) convertView
					.findViewById(R.id.fragment_topic_item_heart_num);
			viewHolder.joinView = (TextView) convertView
					.findViewById(R.id.fragment_topic_item_join_num);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.fragment_topic_layout_heaet);
			viewHolder.headPicView = (ImageView) convertView
					.findViewById(R.id.fragment_topic_item_head_pic);
			viewHolder.picIcon1 = (ImageView) convertView
					.findViewById(R.id.fragment_topic_item_pic1);
			viewHolder.picIcon2 = (ImageView) convertView
					.findViewById(R.id.fragment_topic_item_pic2);
			viewHolder.picIcon3 = (ImageView) convertView
					.findViewById(R.id.fragment_topic_item_pic3);
			// New rows start with every picture slot hidden; each slot is shown below only when
			// the message has that picture.
			viewHolder.picIcon1.setVisibility(View.GONE);
			viewHolder.picIcon2.setVisibility(View.GONE);
			viewHolder.picIcon3.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TopicViewHolder) convertView.getTag();
			// A recycled row may still show another message's pictures and avatar listener, so the
			// slots are hidden and the head listener is cleared before binding.
			viewHolder.picIcon1.setVisibility(View.GONE);
			viewHolder.picIcon2.setVisibility(View.GONE);
			viewHolder.picIcon3.setVisibility(View.GONE);
			viewHolder.headPicView.setOnClickListener(null);
		}

		TopicMessage topicMessage = getItem(position);

		// Anonymous messages always show the fixed label, even when a publisher is set; otherwise
		// an empty name is written, so a reused row never keeps the previous name.
		if (topicMessage.isAnonymous())
			viewHolder.nameView.setText("匿名用户");
		else if (topicMessage.getPublisher() != null
				&& topicMessage.getPublisher().getName() != null)
			viewHolder.nameView.setText(topicMessage.getPublisher().getName());
		else
			viewHolder.nameView.setText("");

		// Content and time are written in every case, with empty text as the fallback, for the
		// same reason that reused rows must not keep old values.
		if (topicMessage.getContent() != null) {
			String text = TextUtil.normalize(topicMessage.getContent());
			viewHolder.contentView.setText(EmojiTextUtil.replaceEmoji(context, text));
		} else
			viewHolder.contentView.setText("");
		if (topicMessage.getPublishTime() != null) {
			String time = DateUtils.formatTimeAgo(topicMessage.getPublishTime());
			viewHolder.timeView.setText(time);
		} else
			viewHolder.timeView.setText("");
		viewHolder.heartView.setText("" + topicMessage.getLikeNum());
		viewHolder.joinView.setText(topicMessage.getComNum() + "");

		// Only non-null, non-empty paths count; an empty string is treated as no picture.
		if (topicMessage.getPicture1() != null
				&& !"".equals(topicMessage.getPicture1())) {

			viewHolder.picIcon1.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayTopicThumb(topicMessage
					.getPicture1(), viewHolder.picIcon1);
			viewHolder.picIcon1.setOnClickListener(new FeedFirstPicListener(
					TopicMessageAdapter.this, topicMessage));

		}
		if (topicMessage.getPicture2() != null
				&& !"".equals(topicMessage.getPicture2())) {
			viewHolder.picIcon2.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayTopicThumb(topicMessage
					.getPicture2(), viewHolder.picIcon2);
			viewHolder.picIcon2.setOnClickListener(new FeedSecondPicListener(
					TopicMessageAdapter.this, topicMessage));
		}

		if (topicMessage.getPicture3() != null
				&& !"".equals(topicMessage.getPicture3())) {
			viewHolder.picIcon3.setVisibility(View.VISIBLE);
			ImageLoaderHelper.displayTopicThumb(topicMessage
					.getPicture3(), viewHolder.picIcon3);
			viewHolder.picIcon3.setOnClickListener(new FeedThirdPicListener(
					TopicMessageAdapter.this, topicMessage));
		}

		// Anonymous messages never load the publisher's head image; the avatar is requested with
		// an empty path instead, the same as when the publisher or head is missing.
		if (topicMessage.isAnonymous()) {
			ImageLoaderHelper.displayAvatar("", viewHolder.headPicView);
		} else {
			if (topicMessage.getPublisher() != null
					&& topicMessage.getPublisher().getHead() != null) {
				ImageLoaderHelper.displayAvatar(topicMessage.getPublisher()
						.getHead(), viewHolder.headPicView);

				// No profile listener is set for id -10 or for the signed-in user's own messages.
				// ContextUtil.currentUser must be non-null whenever a row with a head image is
				// bound.
				if (topicMessage.getPublisher().getId() != -10
						&& topicMessage.getPublisher().getId() != ContextUtil.currentUser
								.getId()) {
					viewHolder.headPicView
							.setOnClickListener(new PublisherClickListener(
									TopicMessageAdapter.this, topicMessage));
				}
			} else
				ImageLoaderHelper.displayAvatar("", viewHolder.headPicView);
		}
		// Set on every bind, which replaces the listener left by the row's previous message.
		viewHolder.layout.setOnClickListener(new LikeClickListener(
				TopicMessageAdapter.this, viewHolder, topicMessage, position));
		return convertView;

	}

}
