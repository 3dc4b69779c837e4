package com.melsavik.ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * A picture for the RTF report, read from PNG (or JPEG) bytes. setScale gives the size it is shown
 * at; without it the picture keeps its own pixel size. A null stream (a drawable that does not
 * exist) gives an image that writes nothing.
 */
public class RtfImage {
    private final byte[] data;
    private int pixelWidth;
    private int pixelHeight;
    private int widthTwips;
    private int heightTwips;

    public RtfImage(ByteArrayInputStream stream) throws IOException {
        this.data = stream == null ? new byte[0] : stream.readAllBytes();
        // PNG: 8-byte signature, then the IHDR chunk whose data starts with width and height
        if (isPng() && data.length >= 24) {
            pixelWidth = readInt(16);
            pixelHeight = readInt(20);
        }
    }

    private int readInt(int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    public boolean isPng() {
        return data.length >= 8 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
    }

    public void setScale(double width, double height, RtfUnit unit) {
        this.widthTwips = unit.toTwips(width);
        this.heightTwips = unit.toTwips(height);
    }

    /** The \\pict group in the given format; empty when there is no picture data. */
    public String toRtf(RtfImageFormat format) {
        if (data.length == 0) {
            return "";
        }
        StringBuilder out = new StringBuilder(data.length * 2 + 100);
        out.append("{\\pict").append(format.controlWord);
        if (pixelWidth > 0) {
            out.append("\\picw").append(pixelWidth).append("\\pich").append(pixelHeight);
        }
        if (widthTwips > 0) {
            out.append("\\picwgoal").append(widthTwips).append("\\pichgoal").append(heightTwips);
        }
        out.append('\n');
        for (int i = 0; i < data.length; i++) {
            out.append(Character.forDigit((data[i] >> 4) & 0xF, 16)).append(Character.forDigit(data[i] & 0xF, 16));
            if (i % 64 == 63) {
                out.append('\n');
            }
        }
        out.append("}");
        return out.toString();
    }

    public String toRtf() {
        return toRtf(isPng() ? RtfImageFormat.PNG : RtfImageFormat.JPEG);
    }
}
