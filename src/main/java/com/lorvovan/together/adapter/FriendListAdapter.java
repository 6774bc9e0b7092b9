/*
 * Binds ContactItem entries into contact rows with avatar, name, chat button and an alphabetical
 * section header. The header letter is the first pinyin letter of each name and shows only when it
 * differs from the previous row's, except that row 0 always shows the 客服 header. Avatar taps go to
 * FriendClickListener and chat-button taps to ChatClickListener, both created anew on every bind.
 */
package com.lorvovan.together.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.utils.ResourceUtil;
import com.lorvovan.together.utils.pinyin.PinYinUtil;

/**
 * 好友列表
 */
public final class FriendListAdapter extends ArrayAdapter<ContactItem>{
	Context context;
	
	public FriendListAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			// No holder is kept, so findViewById runs on every bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.ll_contact_item, null);
		}
		
		final ContactItem item = getItem(position);
		TextView headerView = (TextView) convertView.findViewById(R.id.contact_item_catalog);
		//字母分割线
		ImageView contact_item_catalog_line = (ImageView) convertView.findViewById(R.id.contact_item_catalog_line);
		
		ImageView iconImageView = (ImageView) convertView.findViewById(R.id.contact_item_icon);
		// Id -10 gets the default drawable as a rounded avatar and no profile listener.
		if (item.id != -10) { //不是客服
			ImageLoaderHelper.displayAvatar(item.head, iconImageView);
			iconImageView.setOnClickListener(new FriendClickListener(this, item));
		} else { //客服显示默认头像
			iconImageView.setImageBitmap(ResourceUtil.toRoundedBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.defaultpath)));
		}
		
		TextView name = (TextView) convertView.findViewById(R.id.contact_item_name);
		name.setText(item.name);
		
		//聊天按钮
		final ImageButton friendChatImg = (ImageButton) convertView.findViewById(R.id.contact_item_chat);
		friendChatImg.setOnClickListener(new ChatClickListener(this, item));
		
		// Uppercased first pinyin letter, e.g. a name whose pinyin starts with "li" yields "L".
		String headerStr = PinYinUtil.getPinYin(item.name).substring(0, 1).toUpperCase();
		
		if (position == 0) { //配置第一个客服
			headerView.setVisibility(View.VISIBLE);
			contact_item_catalog_line.setVisibility(View.VISIBLE);
			headerView.setText("客服");
		} else {
			//和上一个首字母比较
			String lastStr = PinYinUtil.getPinYin(getItem(position - 1).name).substring(0, 1);
			
			//一样的首字母挨着就隐藏
			if (headerStr.equalsIgnoreCase(lastStr)) {
				headerView.setVisibility(View.GONE);
				contact_item_catalog_line.setVisibility(View.GONE);
			} else {
				headerView.setVisibility(View.VISIBLE);
				contact_item_catalog_line.setVisibility(View.VISIBLE);
				headerView.setText(headerStr);
			}
		}
		return convertView;
	}
}
