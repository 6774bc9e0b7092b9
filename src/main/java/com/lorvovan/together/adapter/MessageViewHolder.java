/*
 * Caches one chat row's child views and the MediaPlayer of its voice clip, if any, so
 * MessageAdapter can reset and reuse the row.
 */
package com.lorvovan.together.adapter;

import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.utils.gifView.GifView;

final class MessageViewHolder {
	final MessageAdapter adapter;
	
	TextView timeView, contentView, durationView;
	ImageView headView, imageView1, imageView2, voiceIcon;
	GifView gifView;
	MediaPlayer player;
	
	MessageViewHolder(MessageAdapter adapterParam) {
		adapter = adapterParam;
	}
}
