package com.melsavik.ui;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Reads stored files by uri: a whole flag snapshot (read) or a raw stream (open). */
public interface ItemReader {
    Object read(Uri uri, ParserOptions options) throws IOException;

    InputStream open(Uri uri) throws IOException;
}
