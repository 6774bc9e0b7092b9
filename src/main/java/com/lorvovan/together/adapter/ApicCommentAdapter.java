/*
 * Shows comments in item_topiccomment rows. No holder is cached, so each bind looks up the row's
 * views again. It then resets the avatar's click listener and fills in the name, the relative time
 * and the emoji-converted text. Finally it loads the commenter's head image when there is one.
 */
package com.lorvovan.together.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.ApicComment;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.TextUtil;
import com.lorvovan.together.utils.android.EmojiTextUtil;

public final class ApicCommentAdapter extends ArrayAdapter<ApicComment> {

	Context context;
	
	public ApicCommentAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ApicComment comment = getItem(position);
		
		//加载布局
		if(convertView == null){
			LayoutInflater li = LayoutInflater.from(getContext());
			convertView = li.inflate(R.layout.item_topiccomment, null);
		}
		
		TextView nameText = (TextView) convertView.findViewById(R.id.username_text);
		TextView timeText = (TextView) convertView.findViewById(R.id.time_text);
		TextView contentText = (TextView) convertView.findViewById(R.id.comment_text);
		ImageView headIcon = (ImageView) convertView.findViewById(R.id.headicon_img);
		// The listener is set on every bind, so a reused row never keeps the previous comment; a
		// comment without a commenter gets none.
		headIcon.setOnClickListener(comment.getCommenter() == null ? null : new ApicCommenterClickListener(this, comment));
		
		if(comment.getCommenter()!=null && comment.getCommenter().getName()!=null)
			nameText.setText(comment.getCommenter().getName());
		if(comment.getCommentTime()!=null)
		{
			timeText.setText(DateUtils.formatTimeAgo(comment.getCommentTime()));
		}
		if(comment.getComment()!=null)
		{
			contentText.setText(EmojiTextUtil.toEmojiText(context, TextUtil.normalize(comment.getComment())));
		}
		
		//设置头像
		if(comment.getCommenter()==null || comment.getCommenter().getHead()==null)
			return convertView;
		
		// Reached only when both the commenter and the head path are non-null; otherwise the early
		// return above skips loading the image.
		ImageLoaderHelper.displayAvatar(comment.getCommenter().getHead(), headIcon);
		
		return convertView;
	}
}
