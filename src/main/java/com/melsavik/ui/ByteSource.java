package com.melsavik.ui;

import java.io.Closeable;

/**
 * A closeable source that bytes can be read from.
 */
public interface ByteSource extends Closeable {

  /**
   * Reads up to {@code byteCount} bytes into {@code sink}.
   */
  long read(Buffer sink, long byteCount);

  /**
   * Returns the {@link Timeout} for this source.
   */
  Timeout timeout();
}
