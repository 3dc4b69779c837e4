/*
 * Adds update and record entries to the SyncPayload message that this builder holds. Each add
 * first calls ensureMutable, then builds the wrapper and appends the built item to the message.
 */
package com.melsavik.ui;

public final class SyncPayloadBuilder extends GeneratedMessageBuilder {
    public final void addItemUpdate(ItemUpdateWrapper value) {
        ensureMutable();
        SyncPayload.addItemUpdate((SyncPayload) message, (ItemUpdate) value.build());
    }

    public final void addItemRecord(ItemRecordWrapper value) {
        ensureMutable();
        SyncPayload.addItemRecord((SyncPayload) message, (ItemRecord) value.build());
    }

    public SyncPayloadBuilder(MessageParent parent) {
        super(parent);
    }
}
