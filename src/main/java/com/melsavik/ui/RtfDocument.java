package com.melsavik.ui;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The RTF report file: header (font and colour tables), preamble (document format such as the paper
 * size), then the sections' paragraphs and rows in the order they were appended. writeTo closes the
 * writer.
 */
public class RtfDocument {
    public Map<Integer, RtfColor> colorTable;
    public List<SessionRecord> fontTable;
    public StringBuilder body;
    public StringBuilder preamble;
    public List<RtfImage> pictures;
    public List<List> sections;

    public void appendSection(ArrayList section) {
        sections.add(section);
        try {
            for (Object element : section) {
                ((TableBuilder) element).writeTo(body);
            }
        } catch (IOException e) {
            throw new IllegalTableException(e);
        }
    }

    public void writeTo(Writer out) {
        try {
            try {
                out.append("{\\rtf1\\ansi\\ansicpg1252\\deff0\n");
                if (!fontTable.isEmpty()) {
                    out.append("{\\fonttbl");
                    for (int i = 0; i < fontTable.size(); i++) {
                        fontTable.get(i).writeTo(out, i);
                    }
                    out.append("}\n");
                }
                if (!colorTable.isEmpty()) {
                    // no leading auto entry: \\cf0 is the first colour
                    out.append("{\\colortbl");
                    for (RtfColor color : colorTable.values()) {
                        color.writeTo(out);
                    }
                    out.append("}\n");
                }
                out.append(preamble).append('\n');
                out.append(body);
                out.append("}\n");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalTableException(e);
        }
    }
}
