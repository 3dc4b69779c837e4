package com.melsavik.ui;

/** A paragraph without text: an empty line between the report's blocks. */
public class Empty extends Table {
    @Override
    protected void writeText(Appendable out) {
    }
}
