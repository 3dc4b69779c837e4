/*
 * SeekBar that applies the theme, loads attributes into a SeekBarHelper and keeps the helper's
 * thumb drawable in step with the bar. Drawable state changes and state jumps are forwarded to
 * that thumb, and the helper draws ticks after the bar itself.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.melsavik.additio.R;

public final class TintedSeekBar extends SeekBar {

	public final SeekBarHelper tintHelper;

	public TintedSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.seekBarStyle);
		ThemeUtil.applyTheme(getContext(), this);
		this.tintHelper = new SeekBarHelper(this);
		// The helper reads the same seekBarStyle default attribute that the super constructor was
		// given.
		tintHelper.loadFromAttributes(attrs, R.attr.seekBarStyle);
	}

	@Override
	public final void drawableStateChanged() {
		super.drawableStateChanged();

		SeekBarHelper progressBar = tintHelper;
		View bar = progressBar.seekBar;
		Drawable progressDrawable = progressBar.thumb;

		// The thumb is invalidated only if it is stateful and setState reports a change, so
		// unchanged states cause no redraw.
		if (progressDrawable != null && progressDrawable.isStateful() &&
				progressDrawable.setState(bar.getDrawableState())) {
			bar.invalidateDrawable(progressDrawable);
		}
	}

	@Override
	public final void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();

		Drawable progressDrawable = tintHelper.thumb;

		if (progressDrawable != null) {
			// A null thumb is skipped, so bars without one jump only their own drawables.
			progressDrawable.jumpToCurrentState();
		}
	}

	@Override
	public final synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Ticks are drawn after super.onDraw, so they are painted over the bar's own drawing.
		tintHelper.drawTicks(canvas);
	}
}
