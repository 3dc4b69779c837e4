package com.melsavik.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar coloured per group: thumb, the filled part of the track and the track behind it each
 * take their own colour. One listener hears every change of progress, from the user or from code.
 */
public class AdditioSeekBar extends AppCompatSeekBar {

    /**
     * Receives the new progress on each change.
     */
    public interface OnSeekChangeListener {
        void onSeekChanged(int progress);
    }

    public AdditioSeekBar(Context context) {
        super(context);
    }

    public AdditioSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        if (listener == null) {
            setOnSeekBarChangeListener(null);
            return;
        }
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onSeekChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Whole steps only: a fractional maximum or progress is rounded to the nearest step.
     */
    public void setMax(float max) {
        setMax(Math.round(max));
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public void setProgress(double progress) {
        setProgress((int) Math.round(progress));
    }

    public void setThumbColor(int color) {
        setThumbTintList(ColorStateList.valueOf(color));
    }

    public void setProgressColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    /**
     * Colours the track behind the progress, not the view's background.
     */
    @Override
    public void setBackgroundColor(int color) {
        setProgressBackgroundTintList(ColorStateList.valueOf(color));
    }
}
