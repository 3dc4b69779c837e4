/*
 * Output options made up of syntax, charset and escape mode, starting from OutputSyntax.base,
 * CharsetDefaults.defaultCharset and EscapeMode.html.
 */
package com.melsavik.ui;

import java.nio.charset.Charset;

public final class OutputSettings implements Cloneable {
    public Charset charset;
    public final EscapeMode escapeMode;
    public OutputSyntax syntax;

    public OutputSettings() {
        this.syntax = OutputSyntax.base;
        this.charset = CharsetDefaults.defaultCharset;
        this.escapeMode = EscapeMode.html;
    }

    @Override
    public final OutputSettings clone() {
        OutputSettings clone;
        try {
            clone = (OutputSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorLogger.throwRuntime(e);
            return null;
        }

        // The clone looks up its charset and syntax again by name, while escapeMode, being final,
        // refers to the same object as the original's.
        clone.charset = Charset.forName(this.charset.name());
        clone.syntax = OutputSyntax.valueOf(syntax.name());
        return clone;
    }
}
