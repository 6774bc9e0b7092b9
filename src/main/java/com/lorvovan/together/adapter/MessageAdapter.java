/*
 * Renders a chat conversation from a list of ChatMessage items, with one layout for outgoing and
 * another for incoming messages. Each bind resets a recycled row, then picks the avatar, hides
 * repeated timestamps and shows the message as a local image or voice file, a gif code or emoji
 * text. Voice rows get their own MediaPlayer, kept in MessageViewHolder and handed to
 * VoicePlayClickListener; image, profile and copy listeners are created per bind. The list passed
 * in is stored as is and read on every call.
 */
package com.lorvovan.together.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.config.StoragePaths;
import com.lorvovan.together.utils.BitmapDecoder;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.FileUtils;
import com.lorvovan.together.utils.ResourceUtil;
import com.lorvovan.together.utils.TextUtil;
import com.lorvovan.together.utils.android.EmojiTextUtil;
import com.lorvovan.together.utils.gifView.GifView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

public final class MessageAdapter extends BaseAdapter{	
	/** 发出语音 动画图片 数组 */
	static int[] OUT_FRAMES = new int[]{
		R.drawable.adj0, R.drawable.adj1, R.drawable.adj2, R.drawable.adj3
	};
	
	/** 接收语音 动画图片 数组 */
	static int[] IN_FRAMES = new int[]{
		R.drawable.adi0, R.drawable.adi1, R.drawable.adi2, R.drawable.adi3
	};
	
	Context context;
	private List<ChatMessage> items;
	/**
	 * Avatar path shown for every incoming message whose sender id is not -10.
	 */
	private String headPath;
	/**
	 * ProfileClickListener reads this as the id extra for the profile screen.
	 */
	int friendId;
	
	public MessageAdapter(Context context, List<ChatMessage> items, int friendId, String headPath) {
		this.context = context;
		this.items = items;
		this.friendId = friendId;
		this.headPath = headPath;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns, so a recycled row is only reused with
		// the same layout.
		return 2;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public int getItemViewType(int position) {
		ChatMessage message = (ChatMessage) getItem(position);
		// Any direction other than "OUT" is treated as incoming type 1.
		return message.direction.equals("OUT") ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChatMessage message = (ChatMessage) getItem(position);
		final int itemViewType = getItemViewType(position);
		MessageViewHolder holder = null; //该view持有
		
		//没有可复用view
		if (convertView == null) {
			//初始化 layout
			if (itemViewType == 0) {
				convertView = LayoutInflater.from(context).inflate(R.layout.talk_to_pc_item, null); 
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.talk_from_pc_item, null); 
			}
			
			//初始化 holder 持有这些元素
			holder = new MessageViewHolder(this);
			
			holder.timeView 		= (TextView) convertView.findViewById(R.id.talk_time_text);
			holder.contentView 		= (TextView) convertView.findViewById(R.id.talk_content_text);
			holder.headView 		= (ImageView) convertView.findViewById(R.id.talk_user_img);
			holder.imageView1 		= (ImageView) convertView.findViewById(R.id.talk_shared_img1);
			holder.imageView2 		= (ImageView) convertView.findViewById(R.id.talk_shared_img2);
			holder.voiceIcon 		= (ImageView) convertView.findViewById(R.id.iv_voice);
			holder.durationView 	= (TextView) convertView.findViewById(R.id.tv_duration);
			holder.gifView 			= (GifView) convertView.findViewById(R.id.gifView);
			
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
			// A recycled row is reset to the text-only state before the branches below show the
			// parts this message needs.
			holder.timeView.setVisibility(View.VISIBLE);
			holder.contentView.setVisibility(View.VISIBLE);
			holder.headView.setVisibility(View.VISIBLE);
			holder.imageView1.setVisibility(View.GONE);
			holder.imageView2.setVisibility(View.GONE);
			holder.voiceIcon.setVisibility(View.GONE);
			holder.durationView.setVisibility(View.GONE);
			holder.gifView.setVisibility(View.GONE);
			// The previous message's voice player is released unless its clip is still playing.
			if (holder.player != null && !holder.player.isPlaying())
				holder.player.release();
			holder.player = null;
		}
		
		// 显示 head image
		if (message.direction.equals("IN") && message.userId != -10) {
			ImageLoaderHelper.displayAvatar(headPath, holder.headView);
		} else if (message.direction.equals("IN")) {
			// 客服消息 显示客服头像
			holder.headView.setImageBitmap(ResourceUtil.toRoundedBitmap(
					BitmapFactory.decodeResource(context.getResources(), R.drawable.defaultpath)));
		} else {
			// 自己发出消息 显示自己的头像
			if(ContextUtil.currentUser != null) {
				ImageLoaderHelper.displayAvatar(ContextUtil.currentUser.getHead(), holder.headView);
			}
		}
		//对方不是客服时 点击头像查看资料
		if (message.userId != -10 && message.direction.equals("IN")) {
			holder.headView.setOnClickListener(new ProfileClickListener(this));
		} 
		
		//和上条时间比较 一样就隐藏
		ChatMessage lastMessage = null;
		if (position != 0) {
			lastMessage = (ChatMessage) getItem(position-1);
		}
		// Times are compared as stored, so the label hides only when the previous message's time
		// equals this one exactly.
		if (lastMessage !=null && lastMessage.time.equals(message.time)) {
			holder.timeView.setVisibility(View.GONE);
		} else {
			holder.timeView.setText(DateUtils.formatRelativeDate(message.time));
		}
		
		//本地文件消息 (图片/语音)
		if (message.content != null && message.content.contains(StoragePaths.appDir)) {
			String localSrcPath = message.content;
			File localSrcFile = new File(localSrcPath);
			
			// A missing or zero-length file shows the loading text in place of the media.
			if (localSrcFile.exists() && localSrcFile.length() != 0) {
				holder.contentView.setVisibility(View.GONE);
				
				// Code 0 is an image and 1 is voice; any other code leaves the row with its
				// content text hidden and no media shown.
				int fileType = FileUtils.getFileTypeCode(localSrcPath);
				//图片
				if (fileType == 0) {
					holder.imageView1.setVisibility(View.VISIBLE);
					
					//需要decode
					Bitmap srcbitmap = BitmapDecoder.decodeSampled(localSrcPath, 40000);
					holder.imageView1.setImageBitmap(srcbitmap);
					holder.imageView1.setOnClickListener(new ChatPicClickListener(this, localSrcPath));
				} 
				//语音
				else if (fileType == 1) {
					boolean sendFromSelf = message.direction.equals("OUT");
					final TextView durationView = holder.durationView;
					final ImageView voiceIcon 	= holder.voiceIcon;
					// Each bind of a voice row creates its own player, prepared synchronously just
					// to read the duration; the row keeps it until it is bound again.
					final MediaPlayer player = new MediaPlayer();
					// Stored so the next bind of this row can release it.
					holder.player = player;
					
					 voiceIcon.setVisibility(View.VISIBLE);
					 durationView.setVisibility(View.VISIBLE);
					 
					 try {
						 player.setDataSource(localSrcPath);
						 // prepare runs synchronously on the UI thread; any failure is only
						 // printed.
						 player.prepare();
					 } catch (IllegalArgumentException e) {
						 e.printStackTrace();
					 } catch (SecurityException e) {
						 e.printStackTrace();
					 } catch (IllegalStateException e) {
						 e.printStackTrace();
					 } catch (IOException e) {
						 e.printStackTrace();
					 }

					 // 获取语音文件的时长
					 int duration = player.getDuration();
					
					 // Milliseconds shown as whole seconds, e.g. 7400 ms gives 7".
					 durationView.setText(duration / 1000 + "\"");
					 
					 voiceIcon.setOnClickListener(new VoicePlayClickListener(this, player, sendFromSelf, voiceIcon));
				}
			} else {
				holder.contentView.setText("加载中...");
			}
			
		} 
		// gif 消息
		else if (message.content != null && message.content.contains("[/g0")) {
			GifView holderGifView = holder.gifView;
			TextView contentView = holder.contentView;
			ImageView imageView2 = holder.imageView2;
			String gifCode = message.content;
			
			contentView.setVisibility(View.GONE);
			
			try{
				// The drawable name is the text from index 2 up to the first "]", e.g. "[/g012]"
				// gives "g012", and it is looked up by reflection on R.drawable.
				Field field = R.drawable.class.getDeclaredField(gifCode.substring(2, gifCode.indexOf("]")));
				int resId = Integer.parseInt(field.get(null).toString());
				
				// Only the three newest messages animate: with 10 messages, positions 7 to 9 use
				// the GifView and older ones show a static background in imageView2.
				if((getCount() - 1 - position) < 3){
					holderGifView.setVisibility(View.VISIBLE);
					holderGifView.setGifImageType(com.lorvovan.together.utils.gifView.GifImageType.COVER);
					holderGifView.setGifImage(resId);
				}else{
					imageView2.setVisibility(View.VISIBLE);
					imageView2.setBackgroundResource(resId);
				}
			}catch (NoSuchFieldException e){
				// A code with no matching drawable falls back to rendering the raw text.
				contentView.setVisibility(View.VISIBLE);
				contentView.setText(EmojiTextUtil.replaceEmoji(context, TextUtil.normalizeText(gifCode)));
				e.printStackTrace();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		else {
			// Plain messages take the same normalize-then-emoji path as comments.
			holder.contentView.setText(EmojiTextUtil.replaceEmoji(context, TextUtil.normalizeText(message.content)));
		}
		
		// Every bind attaches a fresh copy-on-long-press listener to the text view.
		holder.contentView.setOnLongClickListener(new CopyOnLongClickListener(this));
		
		return convertView;
	}
}
