/*
 * When playback completes, performs a click on the fragment's play button so that the button's own
 * click handler reacts to the end of playback.
 */
package com.melsavik.ui;

import android.media.MediaPlayer;
import android.widget.ImageView;

public final class PlayCompleteClickListener implements MediaPlayer.OnCompletionListener {
	public final PlayerFragment fragment;

	public PlayCompleteClickListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCompletion(final MediaPlayer mediaPlayer) {
		ImageView imageViewPlay = (ImageView) fragment.binding.playButton;
		imageViewPlay.performClick();
	}
}
