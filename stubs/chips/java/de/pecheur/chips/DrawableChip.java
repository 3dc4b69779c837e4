/*
 * Stand-in for the chips library de.pecheur.chips (tag chips for a MultiAutoCompleteTextView, a fork
 * of the Android chips UI), which no registry serves. Only the chip model that the app names: the
 * chip, the span that draws it, and the creator that the text views are given; the chips text view
 * itself is the app's AdditioLabelsTextView. The library's resources (chip_rounded_delete,
 * work_group_chip_padding, chips_dropdown_item_1, ...) are in the app's res.
 */
package de.pecheur.chips;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

/** The span that shows a chip in the text as its drawn image (bottom-aligned with the line). */
public final class DrawableChip extends ImageSpan {
    private final BaseChip delegate;

    public DrawableChip(Drawable drawable, BaseChip chip) {
        super(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
        this.delegate = chip;
    }

    public BaseChip getDelegate() {
        return delegate;
    }

    public CharSequence getText() {
        return delegate.getText();
    }

    public boolean isEditable() {
        return delegate.isEditable();
    }

    /** Where the chip's image is drawn, relative to its place in the text. */
    public Rect getBounds() {
        return getDrawable().getBounds();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
