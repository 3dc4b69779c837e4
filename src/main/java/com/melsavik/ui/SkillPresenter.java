/*
 * Builder whose submit calls ensureMutable and then puts the entry into the wrapped FrameMessage.
 */
package com.melsavik.ui;

public final class SkillPresenter extends BaseFrameWriter {
    public final void submit(FrameEntry entry) {
        ensureMutable();
        ((FrameMessage) this.instance).put(entry);
    }

    public SkillPresenter(FrameSink ag) {
        super(ag);
    }
}
