package com.melsavik.ui;

/** Options of one ItemReader.read: enabled = the parser settings of the storage config are on. */
public final class ParserOptions {
    public boolean enabled;
}
