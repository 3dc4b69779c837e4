package com.melsavik.ui;

/** An RtfImage as paragraph text (TableBuilder.createTable), embedded in the given format. */
public class RtfPicture extends TableCell {
    public RtfPicture(RtfImage image, RtfImageFormat format) {
        super(image.toRtf(format));
    }
}
