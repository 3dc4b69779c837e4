/*
 * Adds nothing to BaseFrameWriter beyond handing its FrameSink to the superclass.
 */
package com.melsavik.ui;

public final class MessageBuilder2 extends BaseFrameWriter {
    public MessageBuilder2(FrameSink executor) {
        super(executor);
    }
}
