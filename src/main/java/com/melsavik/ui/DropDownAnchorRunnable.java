package com.melsavik.ui;

import android.view.View;

import com.melsavik.widget.AdditioAutoComplete;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;

/**
 * Posted on the drop-down's anchor once it is laid out: the drop-down list is as wide as the
 * anchor less the horizontal offset on both sides (as DropDownWidthSetter does for the AI form).
 * Kind 2 is FloatLabeledAutoCompleteTextView's own field, the only caller.
 */
public final class DropDownAnchorRunnable implements Runnable {
    public final FloatLabeledAutoCompleteTextView field;
    public final View anchor;
    public final int offset;
    public final byte kind;

    public DropDownAnchorRunnable(FloatLabeledAutoCompleteTextView field, View anchor, int offset, byte kind) {
        this.field = field;
        this.anchor = anchor;
        this.offset = offset;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((AdditioAutoComplete) field.views.first).setDropDownWidth(anchor.getWidth() - offset * 2);
    }
}
