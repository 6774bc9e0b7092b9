/*
 * Steps a voice message icon through four frames while a clip plays and restores the first frame
 * when the countdown ends.
 */
package com.lorvovan.together.adapter;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.widget.ImageView;

/**
 * 语音 timer 动画
 */
final class VoiceAnimationTimer extends CountDownTimer {
	final VoicePlayClickListener listener;
	private final MediaPlayer player;
	private final boolean isOutgoing;
	private final ImageView imageView;
	int i = 0;

	public VoiceAnimationTimer(VoicePlayClickListener listenerParam, long millisInFuture, MediaPlayer mp, boolean out,
			ImageView iv) {
		// Ticks every 500 ms until the given time runs out.
		super(millisInFuture, 500);
		listener = listenerParam;
		player = mp;
		isOutgoing = out;
		imageView = iv;
	}

	@Override
	public void onFinish() {
		//播放完毕图标
		if (isOutgoing) {
			imageView.setImageResource(MessageAdapter.OUT_FRAMES[0]);
		} else {
			imageView.setImageResource(MessageAdapter.IN_FRAMES[0]);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// 根据时长执行
		if (i <= player.getDuration() / 1000) {
			// The guard compares the frame index to the clip length in whole seconds: for a 2000
			// ms clip, frames 0, 1 and 2 show, then i stays at 3 and later ticks stop changing the
			// image.
			if (isOutgoing) {
				imageView.setImageResource(MessageAdapter.OUT_FRAMES[i]);
			} else {
				imageView.setImageResource(MessageAdapter.IN_FRAMES[i]);
			}
			i++;
			if (i > 3) {
				i = 0; // 0~3循环更换image ,
			}
		}
	}
}
