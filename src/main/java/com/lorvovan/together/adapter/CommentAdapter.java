/*
 * Lists topic-message comments using two row layouts. The viewer's own named comments use
 * item_topiccomment_mine, and all other comments, anonymous ones included, use item_topiccomment.
 * getItemViewType picks the layout, and getViewTypeCount declares the two types so a row is
 * recycled only into an item of the same type. getView then fills a cached CommentViewHolder. The
 * avatar opens the commenter's profile through CommenterClickListener, except for anonymous
 * comments, comments without a head image, and the viewer's own or id -10.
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
import com.lorvovan.together.model.TopicMessageComment;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.TextUtil;
import com.lorvovan.together.utils.android.EmojiTextUtil;

/**
 * 显示所有评论列表
 */
public final class CommentAdapter extends ArrayAdapter<TopicMessageComment> {

	Context context;

	public CommentAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}

	/**
	 * 返回视图种类
	 * type 0 自己的评论
	 * type 1 别人的评论及匿名评论
	 */
	@Override
	public final int getItemViewType(int position){
		TopicMessageComment comment = getItem(position);
		// A comment counts as the viewer's own only if a user is logged in, the comment is not
		// anonymous, and the ids match. For example, viewer id 5 and commenter id 5 give 0, but an
		// anonymous comment by that same user gives 1.
		if(!comment.isAnonymous() && ContextUtil.currentUser != null && comment.getCommenter() != null && ContextUtil.currentUser.getId()==comment.getCommenter().getId())
			return 0;
		else{
			return 1;
		}
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		CommentViewHolder viewHolder;
		if(convertView == null){
			LayoutInflater li;
			// Recycling respects view types, so a convertView passed in for type 0 was already
			// inflated from the mine layout; only new rows need to choose one.
			if(type==1){
				li = LayoutInflater.from(context);
				convertView = li.inflate(R.layout.item_topiccomment, null);
			}else{
				li = LayoutInflater.from(context);
				convertView = li.inflate(R.layout.item_topiccomment_mine, null);
			}
			viewHolder=new CommentViewHolder();
			viewHolder.nameView=(TextView) convertView.findViewById(R.id.username_text);
			viewHolder.contentView=(TextView) convertView.findViewById(R.id.comment_text);
			viewHolder.timeView=(TextView) convertView.findViewById(R.id.time_text);
			viewHolder.headView=(ImageView) convertView.findViewById(R.id.headicon_img);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (CommentViewHolder) convertView.getTag();
			// A listener is attached further down only for some comments, so a reused row is
			// cleared here to drop the previous comment's listener.
			viewHolder.headView.setOnClickListener(null);
		}
		
		TopicMessageComment msgComment = getItem(position);
		// Anonymity outranks ownership, so an anonymous comment by the viewer shows the anonymous
		// label rather than the self label.
		if(msgComment.isAnonymous())
			viewHolder.nameView.setText("匿名用户");
		else if(type==0)
			viewHolder.nameView.setText("我");
		else if(msgComment.getCommenter() != null && msgComment.getCommenter().getName()!=null)
			viewHolder.nameView.setText(msgComment.getCommenter().getName());

		if(msgComment.getComment() != null)
			viewHolder.contentView.setText(EmojiTextUtil.toEmojiText(context, TextUtil.normalize(msgComment.getComment())));

		if(msgComment.getCommentTime() != null)
			viewHolder.timeView.setText(DateUtils.formatTimeAgo(msgComment.getCommentTime()));

		//问题点：msgComment.getCommenter().getHead()有可能得到null
		if (msgComment.isAnonymous())
			ImageLoaderHelper.displayAvatar("", viewHolder.headView);
		else if (msgComment.getCommenter() != null && (msgComment.getCommenter().getHead() != null) ) {
			ImageLoaderHelper.displayAvatar(msgComment.getCommenter()
					.getHead(), viewHolder.headView);
			// No link is added for the id -10 or for the viewer's own comment, so this path never
			// opens the viewer's own profile.
			if(msgComment.getCommenter().getId() != -10 && (ContextUtil.currentUser == null || msgComment.getCommenter().getId() != ContextUtil.currentUser.getId()))
				viewHolder.headView.setOnClickListener(new CommenterClickListener(this, msgComment));
		}
		else
			ImageLoaderHelper.displayAvatar("", viewHolder.headView);
		return convertView;
	}
	
	@Override
	public final int getViewTypeCount(){
		// Must match the two values that getItemViewType returns, 0 and 1.
		return 2;
	}
}
