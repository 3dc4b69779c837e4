package com.melsavik.ui;

import java.io.IOException;

/** A paragraph made of the given texts, written one after the other. */
public class NonEmptyTable extends Table {
    private final TableCell[] texts;

    public NonEmptyTable(TableCell[] texts) {
        this.texts = texts;
    }

    @Override
    protected void writeText(Appendable out) throws IOException {
        for (TableCell text : texts) {
            if (text != null) {
                text.appendTo(out);
            }
        }
        out.append('\n');
    }
}
