/*
 * A final BaseWrapper subclass that only passes its source upward.
 */
package com.melsavik.ui;

public final class ChunkedReader extends BaseWrapper {

  public ChunkedReader(GeneratedMessageBase2 source) {
    super(source);
  }
}
