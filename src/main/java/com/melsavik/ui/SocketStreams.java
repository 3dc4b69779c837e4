package com.melsavik.ui;

import okio.BufferedSink;
import okio.BufferedSource;

/** The buffered streams of an open socket (AlertDialogBuilder kind 8): what is read from it and what is written to it. */
public interface SocketStreams {
    BufferedSource getSource();

    BufferedSink getSink();
}
