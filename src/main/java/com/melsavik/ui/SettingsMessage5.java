/*
 * Protobuf-lite style message with an optional int mode, whose presence is held in bit 1 of bits,
 * and two repeated message lists: items_ of ListItemMessage and entries_ of EntryMessage. Both
 * lists start as ProtoArrayList.EMPTY, and the setters replace a list flagged immutable with
 * CodecUtils.doubleSize's result before writing. dynamicMethod serves the runtime as in the other
 * generated messages, with MessageBuilder2 as the builder.
 */
package com.melsavik.ui;

import java.util.List;

public final class SettingsMessage5 extends GeneratedMessageBase {
    private static final SettingsMessage5 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bits;
    private int mode_;
    private boolean memoized;
    private boolean initialized;
    private ProtoList items_ = ProtoArrayList.EMPTY;
    private ProtoList entries_ = ProtoArrayList.EMPTY;

    static {
        SettingsMessage5 msg = new SettingsMessage5();
        DEFAULT_INSTANCE = msg;
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage5.class, msg);
    }

    public final void setEntry(int i, EntryMessage entry) {
        // Writes never go into a list whose isMutable flag is false; such a list is first swapped
        // for the one doubleSize returns.
        if (!((BaseFixedList) this.entries_).isMutable) {
            this.entries_ = CodecUtils.doubleSize(this.entries_);
        }
        // set replaces the element at index i and doesn't append.
        this.entries_.set(i, entry);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Code mapping after the shift: 0 initialized flag, 2 schema, 3 new instance, 4 builder, 5
        // default instance, 6 parser. Other codes throw NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ListItemMessage.class, "", EntryMessage.class, "", ""});
            case 3:
                return new SettingsMessage5();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field creates the parser once.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (SettingsMessage5.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    public final boolean hasMode() {
        // Presence is tracked separately from the value, so a mode explicitly set to 0 is told
        // apart from an unset one.
        return (this.bits & 1) != 0;
    }

    public final int getMode() {
        // Returns 0 when mode was never set; check hasMode to tell the cases apart.
        return this.mode_;
    }

    public final List getItemsList() {
        // Returns the field's list itself, so callers see later setItem changes.
        return this.items_;
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    public final ListItemMessage getItem(int i) {
        return (ListItemMessage) this.items_.get(i);
    }

    public final ProtoList getEntriesList() {
        return this.entries_;
    }

    public final int getEntriesCount() {
        return this.entries_.size();
    }

    public final EntryMessage getEntry(int i) {
        return (EntryMessage) this.entries_.get(i);
    }

    public final void setItem(int i, ListItemMessage item) {
        // A list flagged immutable is swapped for doubleSize's result before the write, as in
        // setEntry.
        if (!((BaseFixedList) this.items_).isMutable) {
            this.items_ = CodecUtils.doubleSize(this.items_);
        }
        this.items_.set(i, item);
    }
}
