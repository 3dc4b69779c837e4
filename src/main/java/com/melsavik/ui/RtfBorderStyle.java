package com.melsavik.ui;

/**
 * Cell borders of the report's tables. CUSTOM_SIMPLE_HEAVY1 is a single thick right border in
 * colour 1 of the colour table (the accent colour): the line between the label column and the
 * values.
 */
public enum RtfBorderStyle {
    NONE(""),
    SIMPLE("\\clbrdrt\\brdrs\\brdrw10\\clbrdrl\\brdrs\\brdrw10\\clbrdrb\\brdrs\\brdrw10\\clbrdrr\\brdrs\\brdrw10"),
    CUSTOM_SIMPLE_HEAVY1("\\clbrdrr\\brdrs\\brdrth\\brdrw30\\brdrcf1");

    public final String controlWords;

    RtfBorderStyle(String controlWords) {
        this.controlWords = controlWords;
    }
}
