package com.lorvovan.together.adapter;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

/**
 * Toggles playback of a voice message; each start also starts a new icon animation timer.
 */
final class VoicePlayClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	
	private final MediaPlayer player;
	private final boolean isOutgoing;
	private final ImageView imageView;

	VoicePlayClickListener(MessageAdapter adapterParam, MediaPlayer mp, boolean out, ImageView iv) {
		adapter = adapterParam;
		this.player = mp;
		this.isOutgoing = out;
		this.imageView = iv;
	}

	public void onClick(View v) {
		if (player.isPlaying()) {
			player.pause();
		} else {
			player.start();
			// The timer runs for the full clip length even if playback resumes mid-clip after a
			// pause.
			new VoiceAnimationTimer(this, player.getDuration(), player, isOutgoing, imageView).start();;
		}
	}
}
