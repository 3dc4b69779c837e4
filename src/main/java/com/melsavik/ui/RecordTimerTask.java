package com.melsavik.ui;

import android.widget.TextView;

import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;

/**
 * PlayerFragment's clock while recording or playing: each tick (every 1000 ms) shows the time since
 * startTime as mm:ss in the dialog's time text, on the fragment's handler.
 */
public final class RecordTimerTask extends TimerTask {
    public final PlayerFragment fragment;

    public RecordTimerTask(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Date start = fragment.startTime;
        if (start == null) {
            return;
        }
        final long seconds = (System.currentTimeMillis() - start.getTime()) / 1000L;
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.binding != null && fragment.timerTask == RecordTimerTask.this) {
                    ((TextView) fragment.binding.timeText).setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                }
            }
        });
    }
}
