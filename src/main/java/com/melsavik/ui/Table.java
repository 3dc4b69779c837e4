package com.melsavik.ui;

import java.io.IOException;

/**
 * A paragraph of the RTF report (TableBuilder.createTable). paragraphFormat takes paragraph control
 * words such as \\qc (centred) or \\pagebb (page break before), each ending with a line feed.
 */
public abstract class Table extends TableBuilder {
    public final StringBuilder paragraphFormat = new StringBuilder();

    protected abstract void writeText(Appendable out) throws IOException;

    @Override
    public void writeTo(Appendable out) throws IOException {
        out.append("{\\pard\n").append(paragraphFormat);
        writeText(out);
        out.append("\\par}\n");
    }
}
