package com.melsavik.ui;

/**
 * A colour of the report's colour table. The table has two slots: 0 for the text colour and 1 for
 * the accent colour that borders use (\\brdrcf1); isDefault is set for slot 1.
 */
public class RtfColor extends RtfElement {
    public int red;
    public int green;
    public int blue;
    public boolean isDefault;

    public void setIndex(int index) {
        this.isDefault = index != 0;
    }

    void writeTo(Appendable out) throws java.io.IOException {
        out.append("\\red").append(Integer.toString(red)).append("\\green").append(Integer.toString(green))
                .append("\\blue").append(Integer.toString(blue)).append(';');
    }
}
