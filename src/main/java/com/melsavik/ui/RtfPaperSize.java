package com.melsavik.ui;

/** Document-format control words (paper width and height) written before the body. */
public class RtfPaperSize {
    public String text;
}
