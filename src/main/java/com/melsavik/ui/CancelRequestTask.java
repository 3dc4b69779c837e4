/*
 * Builder whose cancel method first calls ensureMutable and then clears a field of the
 * RequestMessage instance being built.
 */
package com.melsavik.ui;

public final class CancelRequestTask extends GeneratedMessageBuilder {
    public final void cancel() {
        ensureMutable();
        RequestMessage.clearField((RequestMessage) this.instance);
    }

    public CancelRequestTask(MessageParent messageParent) {
        super(messageParent);
    }
}
