package com.melsavik.ui;

/** Picture formats an RTF \\pict group can embed, with their control words. */
public enum RtfImageFormat {
    PNG("\\pngblip"),
    JPEG("\\jpegblip");

    public final String controlWord;

    RtfImageFormat(String controlWord) {
        this.controlWord = controlWord;
    }
}
