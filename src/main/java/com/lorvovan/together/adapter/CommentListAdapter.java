/*
 * Binds Comment items into commentlist_item rows that show author name, emoji-rendered content,
 * relative time and avatar, and reuses rows through a view holder stored as the row's tag. A tap
 * on the avatar opens the author's profile through CommentHeadClickListener, which is attached on
 * each bind only for eligible authors.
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
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.Comment;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.TextUtil;
import com.lorvovan.together.utils.android.EmojiTextUtil;

public final class CommentListAdapter extends ArrayAdapter<Comment>
{
	Context context;
	
	public CommentListAdapter(Context context)
	{
		super(context, 0);
		this.context = context;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		CommentListViewHolder holder = null;
		if(convertView == null)
		{
			// A fresh row is inflated only when none is recycled; its child views are looked up
			// once and kept in the holder set as the row's tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.commentlist_item, null);
			holder = new CommentListViewHolder();
			holder.nameView 	= (TextView) convertView.findViewById(R.id.tv_commentlist_name);
			holder.contentView 	= (TextView) convertView.findViewById(R.id.tv_commentlist_content);
			holder.timeView 	= (TextView) convertView.findViewById(R.id.tv_commentlist_time);
			holder.headView 	= (ImageView) convertView.findViewById(R.id.iv_commentlist_user);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CommentListViewHolder) convertView.getTag();
			// A reused row drops the previous comment's profile link.
			holder.headView.setOnClickListener(null);
		}

		// 填充 view
		Comment item = getItem(position);
		
		// Each field is written only when its value is non-null; otherwise the view keeps whatever
		// text it already holds.
		if(item.getUser() != null && item.getUser().getName() != null) {
			holder.nameView.setText(item.getUser().getName());
		}
		
		if(item.getContent() != null) {
			// TextUtil normalizes the content before emoji codes are turned into images.
			holder.contentView.setText(EmojiTextUtil.replaceEmoji(context, TextUtil.normalizeText(item.getContent())));
		}
		
		if(item.getTime() != null) {
			holder.timeView.setText(DateUtils.formatTimeAgo(item.getTime()));
		}
		
		// The click listener is only set when a head exists.
		if(item.getUser() != null && item.getUser().getHead() != null) {
			ImageLoaderHelper.displayAvatar(item.getUser().getHead(), holder.headView);
			// Authors with id -10 or the current user's own id get an avatar but no listener, so
			// tapping them does nothing.
			if(item.getUser().getId() != -10 && item.getUser().getId() != ContextUtil.currentUser.getId()) {
				holder.headView.setOnClickListener(new CommentHeadClickListener(this, item));
			}
		}
		return convertView;
	}
}
