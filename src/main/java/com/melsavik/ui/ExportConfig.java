package com.melsavik.ui;

/** An export's settings: the data session to read values through, the context for texts, and HTML (else CSV) output. */
public interface ExportConfig {
    Object getDaoSession();

    Object getContext();

    boolean getAsHtml();
}
