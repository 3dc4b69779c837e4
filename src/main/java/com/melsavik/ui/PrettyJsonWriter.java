/*
 * Writes the closing brace of a JSON object in a pretty layout, tracking nesting depth in
 * indentLevel. That field is transient, so it is not kept across serialization.
 */
package com.melsavik.ui;

import java.io.Serializable;

public final class PrettyJsonWriter implements Serializable {
    private static final long serialVersionUID = 1L;
    public final JsonIndenter indenter;
    public static final JsonNumberValue SPACE_SEPARATOR = new JsonNumberValue(" ");
    public final JsonNumberValue separator;
    public transient int indentLevel;

    public PrettyJsonWriter() {
        indenter = JsonIndenter.DEFAULT;
        separator = PrettyJsonWriter.SPACE_SEPARATOR;
    }

    public final void closeObject(final JsonGeneratorBase generator, final int entryCount) {
        indenter.getClass();
        indentLevel -= 1;
        // A non-empty object puts the brace on its own line, indented at the reduced level. An
        // empty object gets a single space before the brace instead.
        if (entryCount > 0) {
            indenter.writeIndentation(generator, indentLevel);
        } else {
            generator.writeRaw(' ');
        }
        generator.writeRaw('}');
    }
}
