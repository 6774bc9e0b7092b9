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
import com.lorvovan.together.model.Comment;
import com.lorvovan.together.utils.TextUtil;
import com.lorvovan.together.utils.android.EmojiTextUtil;

/**
 * Comment list adapter; the constructor always sets showHead, so the layout with a head is always
 * used.
 */
public final class CommentActivityAdapter extends ArrayAdapter<Comment> {
	Context context;
	boolean showHead = false;
	
	public CommentActivityAdapter(Context context) {
		super(context, 0);
		this.context = context;
		this.showHead = true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Comment item = getItem(position);
		
		// No holder is kept, so child views are looked up again on every bind.
		if(convertView == null) {
			if(showHead) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.ll_richang_item1, null);
			} else {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.ll_richang_item0, null);
			}
		}
		
		TextView nameView 		= (TextView) convertView.findViewById(R.id.tv_richang_name);
		TextView timeView 		= (TextView) convertView.findViewById(R.id.tv_richang_time);
		TextView contentView 	= (TextView) convertView.findViewById(R.id.tv_richang_content);
		
		ImageView headView 	= (ImageView) convertView.findViewById(R.id.iv_richang_user);
		
		// A new listener is attached on every bind, replacing the one set for the row's previous
		// comment.
		headView.setOnClickListener(new CommentAvatarClickListener(this, item));
		
		// Null fields leave the recycled view's previous text or image in place.
		if(item.getUser() != null && item.getUser().getName() != null) {
			nameView.setText(item.getUser().getName());
		}
		
		if(item.getTime() != null) {
			timeView.setText(item.getTime());
		}
		
		if(item.getContent() != null) {
			contentView.setText(EmojiTextUtil.replaceEmoji(context, TextUtil.normalizeText(item.getContent())));
		}
		
		if(item.getUser() != null && item.getUser().getHead() != null) {
			ImageLoaderHelper.displayAvatar(item.getUser().getHead(), headView);
		}
		return convertView;
	}
}
