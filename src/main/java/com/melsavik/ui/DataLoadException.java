package com.melsavik.ui;

/**
 * Processing error raised while loading data, carrying its location and cause.
 */
public final class DataLoadException extends ProcessingException {
  private static final long serialVersionUID = 123L;

  /** Constructs {@code DataLoadException} with the specified detail message. */
  public DataLoadException(String message, ErrorLocation data, Exception causedBy) {
    super(message, data, causedBy);
  }
}
