/*
 * A Writer that collects characters and sends each finished line to the Android debug log under
 * the tag "FragmentManager". A newline ends a line and is not itself logged.
 */
package com.melsavik.ui;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
  public final StringBuilder buffer = new StringBuilder(128);

  @Override
  public final void write(char cbuf[], int off, int len) {
    for (int i = 0; i < len; i++) {
      char c = cbuf[off + i];
      if (c == '\n') {
        flushBuffer();
      } else {
        buffer.append(c);
      }
    }
  }

  public final void flushBuffer() {
    // Empty buffers are skipped, so blank lines and repeated flushes log nothing.
    if (buffer.length() > 0) {
      Log.d("FragmentManager", buffer.toString());
      buffer.delete(0, buffer.length());
    }
  }

  @Override
  public final void flush() {
    // Flush and close both log any partial line that has no newline yet.
    flushBuffer();
  }

  @Override
  public final void close() {
    flushBuffer();
  }
}
