package com.lorvovan.together.adapter;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

/**
 * Toggles playback of a voice message; each start also starts a new icon animation timer, and
 * each pause cancels it.
 */
final class VoicePlayClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	
	private final MediaPlayer player;
	private final boolean isOutgoing;
	private final ImageView imageView;
	private VoiceAnimationTimer timer;

	VoicePlayClickListener(MessageAdapter adapterParam, MediaPlayer mp, boolean out, ImageView iv) {
		adapter = adapterParam;
		this.player = mp;
		this.isOutgoing = out;
		this.imageView = iv;
	}

	public void onClick(View v) {
		if (player.isPlaying()) {
			player.pause();
			timer.cancel();
		} else {
			player.start();
			// The timer runs for what is left of the clip, so it ends with the playback.
			timer = new VoiceAnimationTimer(this, player.getDuration() - player.getCurrentPosition(), player, isOutgoing, imageView);
			timer.start();
		}
	}
}
