/*
 * Adds no behavior; it only hands its FrameSink to BaseFrameWriter.
 */
package com.melsavik.ui;

public final class ContainerWrapper extends BaseFrameWriter {
    public ContainerWrapper(FrameSink frameSink) {
        super(frameSink);
    }
}
