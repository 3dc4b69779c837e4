package com.melsavik.ui;

/**
 * A piece of text with the colour it is drawn in (a row part of FileRelationInfoAdapter).
 */
public final class ColoredText {
    public String text;
    public int color;
}
