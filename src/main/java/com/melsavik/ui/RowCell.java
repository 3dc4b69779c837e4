package com.melsavik.ui;

import java.io.IOException;

/**
 * A cell of a report table row (RtfTableRow). The kind tells what content holds: 0 a TableCell
 * (formatted text), 1 an RtfImage, 2 a plain String that is escaped (null = empty). width is in the
 * unit given to setWidth; a cell without a width gets DEFAULT_WIDTH_CM.
 */
public class RowCell {
    public static final double DEFAULT_WIDTH_CM = 2.0D;

    public final Object content;
    public final byte kind;
    public double width;
    public RtfUnit unit = RtfUnit.CM;
    /** Paragraph alignment inside the cell, e.g. \\qc or \\qr. */
    public String justification;
    /** Cell vertical alignment, e.g. \\clvertalc. */
    public String verticalAlignment;
    public RtfBorderStyle border = RtfBorderStyle.NONE;

    public RowCell(Object content, byte kind) {
        this.content = content;
        this.kind = kind;
    }

    public void setWidth(double width, RtfUnit unit) {
        this.width = width;
        this.unit = unit;
    }

    public void setBorder(RtfBorderStyle border) {
        this.border = border;
    }

    int widthTwips() {
        return width > 0 ? unit.toTwips(width) : RtfUnit.CM.toTwips(DEFAULT_WIDTH_CM);
    }

    /** The cell's definition part (before \\cellx). */
    void writeDefinition(Appendable out) throws IOException {
        if (verticalAlignment != null) {
            out.append(verticalAlignment);
        }
        out.append(border.controlWords);
    }

    /** The cell's content, ending with \\cell. */
    void writeContent(Appendable out) throws IOException {
        out.append("\\pard\\intbl");
        if (justification != null) {
            out.append(justification);
        }
        out.append(' ');
        switch (kind) {
            case 0:
                if (content != null) {
                    ((TableCell) content).appendTo(out);
                }
                break;
            case 1:
                if (content != null) {
                    out.append(((RtfImage) content).toRtf());
                }
                break;
            default:
                if (content != null) {
                    TextEscaper.escape(content.toString(), out);
                }
                break;
        }
        out.append("\\cell\n");
    }
}
