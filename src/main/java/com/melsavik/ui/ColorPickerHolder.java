package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsavik.additio.R;

/**
 * ColorPickerDialog's custom colour picker ("all colours"): hue, saturation and brightness bars over a preview of the
 * colour, then OK (the colour) and cancel (null) handed to the listener (ClipboardHolder.applyColor: null goes back
 * to the palette, a colour goes to the dialog's parent and closes it). It starts on the initial colour; in custom
 * mode (the note editor's text/background colour) the dialog shows only this picker.
 */
public final class ColorPickerHolder extends LinearLayout {
    private static final int PREVIEW_DP = 48;

    public final ClipboardHolder listener;
    public final boolean customMode;
    public final float[] hsv = new float[3];
    public final ColorPreview preview;
    /** The colour the preview shows (the bars' colour, or one handed in through GalleryResultCallback.setColor). */
    public Integer color;
    public final SeekBar hueBar;
    public final SeekBar saturationBar;
    public final SeekBar valueBar;

    public ColorPickerHolder(Context context, int initialColor, boolean customMode, ClipboardHolder listener) {
        super(context);
        this.listener = listener;
        this.customMode = customMode;
        setOrientation(VERTICAL);
        Color.colorToHSV(initialColor, hsv);

        preview = new ColorPreview(context);
        int previewSize = Math.round(PREVIEW_DP * context.getResources().getDisplayMetrics().density);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, previewSize));

        hueBar = addBar(context, 360, Math.round(hsv[0]));
        saturationBar = addBar(context, 100, Math.round(hsv[1] * 100));
        valueBar = addBar(context, 100, Math.round(hsv[2] * 100));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.END);
        TextView cancel = new TextView(context);
        cancel.setText(context.getString(R.string.cancel));
        cancel.setOnClickListener(v -> this.listener.applyColor(null));
        TextView ok = new TextView(context);
        ok.setText(context.getString(R.string.ok));
        ok.setOnClickListener(v -> this.listener.applyColor(getColor()));
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        cancel.setPadding(padding, padding, padding, padding);
        ok.setPadding(padding, padding, padding, padding);
        buttons.addView(cancel);
        buttons.addView(ok);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        showColor();
    }

    private SeekBar addBar(Context context, int max, int progress) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (hueBar != null && saturationBar != null && valueBar != null) {
                    hsv[0] = hueBar.getProgress();
                    hsv[1] = saturationBar.getProgress() / 100f;
                    hsv[2] = valueBar.getProgress() / 100f;
                    showColor();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return bar;
    }

    /** The colour the bars show, opaque. */
    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    private void showColor() {
        color = getColor();
        preview.setColor(color);
    }

    /** The swatch above the bars: its background is the colour shown, none for null. */
    public static final class ColorPreview extends View {
        public ColorPreview(Context context) {
            super(context);
        }

        public void setColor(Integer value) {
            setBackgroundColor(value != null ? value : Color.TRANSPARENT);
        }
    }
}
