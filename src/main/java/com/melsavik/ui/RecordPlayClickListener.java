/*
 * Handles taps on the record and play buttons of a PlayerFragment, with the action byte choosing
 * the side: 0 drives recording and any other value drives playback. Each side works as a toggle on
 * the fragment's recordEnabled or playEnabled flag. When the flag is true, the tap starts a
 * MediaRecorder or MediaPlayer on the shared audioFilePath and starts the fragment timer. When it
 * is false, the tap cancels the timer and releases the recorder or player. The flag flips at the
 * end. While one side is active the other button stays disabled, so the UI offers only one at a
 * time.
 */
package com.melsavik.ui;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.io.IOException;
import java.util.Timer;

public final class RecordPlayClickListener implements View.OnClickListener {
    public final byte action;
    public final PlayerFragment fragment;

    public RecordPlayClickListener(PlayerFragment playerFragment, byte b) {
        this.action = b;
        this.fragment = playerFragment;
    }

    @Override
    public final void onClick(View view) {
        PlayerFragment playerFragment = this.fragment;
        // Nonzero action means playback: every tap disables record and enables play, and the stop
        // path below enables record again.
        if (this.action != 0) {
            ((ImageView) playerFragment.binding.recordButton).setEnabled(false);
            ((ImageView) playerFragment.binding.playButton).setEnabled(true);
            // playEnabled true means playback is idle and this tap starts it; each start creates a
            // new MediaPlayer.
            if (playerFragment.playEnabled) {
                playerFragment.player = new MediaPlayer();
                playerFragment.player.setOnCompletionListener(new PlayCompleteClickListener(playerFragment));
                try {
                    // If setDataSource or prepare throws, start is skipped and the error is only
                    // logged; the timer start and the flag flip below still run.
                    playerFragment.player.setDataSource(PlayerFragment.audioFilePath);
                    playerFragment.player.prepare();
                    playerFragment.player.start();
                } catch (IOException e) {
                    Log.e("AudioRecord", "prepare() failed");
                }
                playerFragment.startTimer();
            } else {
                // The timer is dropped and cancelled before the player is released, so no further
                // scheduled tick runs against it.
                playerFragment.timerTask = null;
                Timer timer = playerFragment.timer;
                if (timer != null) {
                    timer.cancel();
                }
                playerFragment.timer = null;
                playerFragment.player.release();
                playerFragment.player = null;
                ((ImageView) playerFragment.binding.recordButton).setEnabled(true);
            }
            // The flag is read before it flips: true here means playback just started, so the
            // pause icon is shown.
            if (playerFragment.playEnabled) {
                ((ImageView) playerFragment.binding.playButton).setImageDrawable(playerFragment.getResources().getDrawable(R.drawable.btn_pause_selector));
            } else {
                ((ImageView) playerFragment.binding.playButton).setImageDrawable(playerFragment.getResources().getDrawable(R.drawable.btn_play_selector));
            }
            playerFragment.playEnabled = !playerFragment.playEnabled;
            return;
        }
        ((ImageView) playerFragment.binding.recordButton).setEnabled(true);
        ((ImageView) playerFragment.binding.playButton).setEnabled(false);
        // recordEnabled true means recording is idle: build a recorder that writes to
        // audioFilePath and start it.
        if (playerFragment.recordEnabled) {
            playerFragment.recorder = new MediaRecorder();
            // MediaRecorder needs the audio source set before the output format, and the format
            // before the output file and encoder; reordering these calls throws
            // IllegalStateException.
            playerFragment.recorder.setAudioSource(1);
            playerFragment.recorder.setOutputFormat(2);
            playerFragment.recorder.setAudioEncodingBitRate(16);
            playerFragment.recorder.setAudioSamplingRate(44100);
            playerFragment.recorder.setOutputFile(PlayerFragment.audioFilePath);
            playerFragment.recorder.setAudioEncoder(3);
            try {
                // If prepare fails, the recorder is released and the method returns before the
                // icon swap and flag flip, so the next tap tries to start again.
                playerFragment.recorder.prepare();
            } catch (IOException e) {
                Log.e("AudioRecord", "prepare() failed");
                playerFragment.recorder.release();
                playerFragment.recorder = null;
                return;
            }
            // start runs only after prepare succeeded.
            playerFragment.recorder.start();
            playerFragment.startTimer();
        } else {
            playerFragment.timerTask = null;
            Timer timer2 = playerFragment.timer;
            if (timer2 != null) {
                timer2.cancel();
            }
            playerFragment.timer = null;
            MediaRecorder mediaRecorder = playerFragment.recorder;
            // stop() finishes writing the file before release() frees the recorder; the null check
            // skips both when no recorder exists.
            if (mediaRecorder != null) {
                mediaRecorder.stop();
                playerFragment.recorder.release();
                playerFragment.recorder = null;
            }
            ((ImageView) playerFragment.binding.playButton).setEnabled(true);
            // After recording stops, the save label becomes fully opaque and enabled.
            TypefaceTextView typefaceTextView = (TypefaceTextView) playerFragment.binding.saveText;
            typefaceTextView.setAlpha(1.0f);
            typefaceTextView.setEnabled(true);
        }
        // The flag has not flipped yet: true means recording just started, so the stop icon is
        // shown.
        if (playerFragment.recordEnabled) {
            ((ImageView) playerFragment.binding.recordButton).setImageDrawable(playerFragment.getResources().getDrawable(R.drawable.btn_stop_selector));
        } else {
            ((ImageView) playerFragment.binding.recordButton).setImageDrawable(playerFragment.getResources().getDrawable(R.drawable.btn_record_selector));
        }
        playerFragment.recordEnabled = !playerFragment.recordEnabled;
    }
}
