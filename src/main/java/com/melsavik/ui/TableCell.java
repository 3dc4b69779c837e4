/*
 * Builds RTF-style text pieces that can be nested: each TableCell holds finished markup, and plain
 * values are escaped by TextEscaper before they are added. fromText and fontSized wrap content in
 * a brace group. concat joins cells and escaped values, and fromValues converts values one by one
 * through concat. Text passes from cell to cell through appendTo, so a cell's content is never
 * escaped a second time.
 */
package com.melsavik.ui;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class TableCell {
    public final CharSequence content;

    public TableCell(CharSequence rawContent) {
        this.content = rawContent;
    }

    /**
     * null is treated as empty text, which gives the cell "{}".
     */
    public static TableCell fromText(String text) {
        if (text == null) {
            text = "";
        }

        Charset charset = TextEscaper.CHARSET;
        StringBuilder escaped = new StringBuilder(text.length() * 2);
        try {
            TextEscaper.escape(text, escaped);
        } catch (IOException e) {
            throw new IllegalTableException(e);
        }
        return new TableCell("{" + escaped.toString() + "}");
    }

    /**
     * For example, fontSize 24 and the text a give "{\fs24 a}". The space ends the control word,
     * so the content cannot run into the number.
     */
    public static TableCell fontSized(int fontSize, Object cell) {
        if (fontSize < 0) {
            ExceptionThrower.throwIllegalArgumentMessage("Font size can't be negative");
            return null;
        }
        // A plain value is escaped through concat; an existing TableCell is inserted as it stands.
        CharSequence cellContent = concat(cell).content;
        return new TableCell("{\\fs" + fontSize + ' ' + cellContent + "}");
    }

    public static RtfImage fromStream(ByteArrayInputStream stream) {
        try {
            if (false) {
                throw (IOException) null;
            }
            return new RtfImage(stream);
        } catch (IOException e) {
            throw new IllegalTableException(e);
        }
    }

    /** Each value as text: a TableCell stays as it is, anything else is escaped (null = empty). */
    public static TableCell[] fromValues(Object... values) {
        TableCell[] cells = new TableCell[values.length];
        for (int i = 0; i < values.length; i++) {
            cells[i] = values[i] instanceof TableCell ? (TableCell) values[i] : concat(values[i]);
        }
        return cells;
    }

    /**
     * With no arguments the result is an empty cell. Null entries are skipped, cells are appended
     * as they are, and any other value is escaped from its toString. The resulting cell keeps the
     * StringBuilder itself as its content.
     */
    public static TableCell concat(Object... cells) {
        if (cells.length == 0) {
            return new TableCell("");
        }

        StringBuilder parts = new StringBuilder(1024);
        for (int i = 0; i < cells.length; i++) {
            try {
                Object current = cells[i];
                if (current == null) {
                    continue;
                }
                if (current instanceof TableCell) {
                    ((TableCell) current).appendTo(parts);
                } else if (current instanceof TableBuilder) {
                    // A TableBuilder is rejected because its text form is not usable markup.
                    throw new IllegalTableException("RtfPara in method text() is not allowed. There is no sensible toString() method declared");
                } else {
                    String str = current.toString();
                    TextEscaper.escape(str, parts);
                }
            } catch (IOException e) {
                throw new IllegalTableException(e);
            }
        }

        // The StringBuilder starts with room for 1024 characters and grows as needed.
        return new TableCell(parts);
    }

    public void appendTo(Appendable target) throws IOException {
        target.append(this.content);
    }
}
