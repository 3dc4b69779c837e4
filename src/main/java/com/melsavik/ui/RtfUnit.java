package com.melsavik.ui;

/** Length units of the RTF report; RTF itself measures in twips (1/1440 inch). */
public enum RtfUnit {
    TWIPS(1.0D),
    POINT(20.0D),
    INCH(1440.0D),
    CM(1440.0D / 2.54D),
    MM(144.0D / 2.54D);

    private final double twipsPerUnit;

    RtfUnit(double twipsPerUnit) {
        this.twipsPerUnit = twipsPerUnit;
    }

    public int toTwips(double value) {
        return (int) Math.round(value * twipsPerUnit);
    }
}
