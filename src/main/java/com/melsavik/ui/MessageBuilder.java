/*
 * Concrete BaseFrameWriter that adds nothing but a constructor taking its FrameSink.
 */
package com.melsavik.ui;

public final class MessageBuilder extends BaseFrameWriter {

    public MessageBuilder(
            FrameSink frameSink
    ) {
        super(frameSink);
    }
}
