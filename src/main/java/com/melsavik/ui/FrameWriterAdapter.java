/*
 * Adds no behaviour of its own; it only passes its delegate to TaskBase.
 */
package com.melsavik.ui;

public final class FrameWriterAdapter extends TaskBase {

  public FrameWriterAdapter(GeneratedMessageBase delegate) {
    super(delegate);
  }

}
