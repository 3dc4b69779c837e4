/*
 * Receives one log record with its priority, optional throwable, raw bytes and a map of custom
 * keys.
 */
package com.melsavik.ui;

import java.util.Map;

public interface LogSink {
  void write(String message, int priority, Throwable throwable, byte[] rawTransformExt,
      Map customKeys);
}
