/*
 * Companion for TintedSeekBar that reads its styled attributes and keeps a second drawable, loaded
 * from attribute index 1 and stored in thumb, which is stamped at every step of the bar. Attribute
 * index 0 instead replaces the bar's own thumb. Tint list and mode from indices 2 and 3 are
 * applied to the stored drawable by applyTint. drawTickMarks is the drawing path that uses it.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.melsavik.additio.R;

import java.util.WeakHashMap;

public final class SeekBarHelper extends AnalyticsLogger {
    public final TintedSeekBar seekBar;
    /**
     * Drawn once per step by drawTickMarks; it is separate from the thumb set on the bar from
     * index 0.
     */
    public Drawable thumb;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = null;
    /**
     * These flags record whether a tint was supplied, so applyTint leaves the drawable untouched
     * when neither was.
     */
    public boolean hasTintList = false;
    public boolean hasTintMode = false;

    public SeekBarHelper(TintedSeekBar view) {
        super(view);
        this.seekBar = view;
    }

    public final void applyTint() {
        if (thumb != null && (hasTintList || hasTintMode)) {
            // mutate gives this drawable its own state, so tinting does not change other users of
            // the same resource. The result replaces the field.
            Drawable mutate = thumb.mutate();
            thumb = mutate;
            if (hasTintList) {
                mutate.setTintList(tintList);
            }
            if (hasTintMode) {
                thumb.setTintMode(tintMode);
            }
            // Reapplies the bar's current state so a tint list resolves to the color for that
            // state.
            if (thumb.isStateful()) {
                thumb.setState(seekBar.getDrawableState());
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {

        Drawable drawable = thumb;
        if (drawable != null) {

            TintedSeekBar seekBar = this.seekBar;
            int numTicks = seekBar.getMax();

            // A max of 0 or 1 draws no marks.
            if (numTicks > 1) {
                int thumbWidth = drawable.getIntrinsicWidth();
                int thumbHeight = drawable.getIntrinsicHeight();
                // Halves the intrinsic size, using 1 when none is given, so the bounds are
                // centered on the origin. For an 8 by 6 drawable this gives -4, -3, 4, 3.
                thumbWidth = thumbWidth >= 0 ? thumbWidth / 2 : 1;
                thumbHeight = thumbHeight >= 0 ? thumbHeight / 2 : 1;
                drawable.setBounds(-thumbWidth, -thumbHeight, thumbWidth, thumbHeight);

                // For example, with width 300, padding 10 on each side and max 4, spacing is 280 /
                // 4 = 70. Marks are drawn at x = 10, 80, 150, 220 and 290, vertically centered.
                float spacing = (float) (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / (float) numTicks;
                // Saving and restoring the canvas keeps these translations from affecting later
                // drawing.
                int saveCount = canvas.save();
                canvas.translate((float) seekBar.getPaddingLeft(), (float) (seekBar.getHeight() / 2));

                for (int i = 0; i <= numTicks; ++i) {
                    drawable.draw(canvas);
                    canvas.translate(spacing, 0.0F);
                }

                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    public final void loadStyledAttributes(AttributeSet attrs, int defStyleAttr) {
        // The defStyleAttr argument is not used; seekBarStyle is passed both here and below.
        super.loadStyledAttributes(attrs, R.attr.seekBarStyle);
        TintedSeekBar seekBar = this.seekBar;
        Context mContext = seekBar.getContext();
        int[] seekBarAttrs = StyleableAttrs.seekBarAttrs;
        MultiTypeHolder multiTypeHolder = MultiTypeHolder.obtainStyledAttributesWithDefault(mContext, attrs, seekBarAttrs, R.attr.seekBarStyle);
        TypedArray a = ((TypedArray) multiTypeHolder.secondary);
        WeakHashMap viewMap = ViewCompatHelper.viewMap;
        ViewAttributeHelper.saveAttributeData(seekBar, seekBar.getContext(), seekBarAttrs, attrs,
                (TypedArray) multiTypeHolder.secondary, R.attr.seekBarStyle, 0);

        Drawable drawableThumb = multiTypeHolder.getDrawableIfKnown(0);
        if (drawableThumb != null) {
            seekBar.setThumb(drawableThumb);
        }

        Drawable thumb = multiTypeHolder.getDrawable(1);
        Drawable old = this.thumb;
        // Detaches the old drawable so it no longer invalidates the bar.
        if (old != null) {
            old.setCallback((Drawable.Callback)null);
        }

        this.thumb = thumb;
        if (thumb != null) {
            // The bar becomes the drawable's callback, so the drawable's invalidations redraw it;
            // the bar's layout direction is copied as well.
            thumb.setCallback(seekBar);
            thumb.setLayoutDirection(seekBar.getLayoutDirection());
            if (thumb.isStateful()) {
                thumb.setState(seekBar.getDrawableState());
            }

            // This call still sees the tint values from any earlier load, because the tint
            // attributes are read only afterwards. The call at the end applies the new ones.
            applyTint();
        }

        seekBar.invalidate();
        if (a.hasValue(3)) {
            // Passes the int at index 3, or -1, together with the current mode to parseTintMode.
            this.tintMode = TintModeUtils.parseTintMode(a.getInt(3, -1), this.tintMode);
            this.hasTintMode = true;
        }

        if (a.hasValue(2)) {
            this.tintList = multiTypeHolder.getColorStateList(2);
            this.hasTintList = true;
        }

        // The typed array is recycled only after every value has been copied into fields.
        multiTypeHolder.recycle();
        this.applyTint();
    }
}
