package com.melsavik.ui;

import java.util.Map;

/**
 * Immutable bundle of an upload's label, entries, source and options; the constructor stores the
 * map reference it is given without copying it.
 */
public final class UploadRequest {

    public UploadRequest(String label, Map entries, UploadSource source, UploadOptions options) {
        this.label = label;
        this.entries = entries;
        this.source = source;
        this.options = options;
    }

    public final String label;
    public final Map entries;
    public final UploadSource source;
    public final UploadOptions options;
}
