package com.melsavik.ui;

import android.graphics.Paint;

/**
 * Text style holding a label text and its paint alignment.
 */
public final class ChartLabel extends TextStyle {

    /**
     * Text to draw; alignment sets how the paint anchors it.
     */
    public String text;
    public Paint.Align alignment;
}
