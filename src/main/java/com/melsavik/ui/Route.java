/*
 * Holds a generated message with timing fields, a count, a name, a creation time and a repeated
 * list of SettingsMessage2 items. Setters record presence by OR-ing a bit into bitField0, and
 * has-methods test that same bit: name 1, createdAt 2, startTime 4, count 8, offset 16, endTime
 * 32, totalTime 64. dynamicMethod serves the message runtime with the default instance, new
 * builders, schema info and a lazily created parser. The items list starts as a shared empty list
 * and is replaced by a mutable copy before any change.
 */
package com.melsavik.ui;

import java.util.List;

public final class Route
        extends GeneratedMessageBase
{
    /**
     * Created and registered once at class load. Builders, the parser and the schema info all
     * reference this instance.
     */
    private static final Route DEFAULT_INSTANCE;
    /**
     * Volatile, so a parser written inside the lock in dynamicMethod is seen fully built by
     * threads that read it without the lock.
     */
    private static volatile Marker4 PARSER;
    private int bitField0;
    private long startTime;
    private int count;
    private long offset;
    private long endTime;
    private long totalTime;
    /**
     * Starts as the shared empty list. Every mutator except clearItems calls ensureItemsMutable
     * first, so the shared list itself is never modified.
     */
    private FieldList items = EmptyFieldList.EMPTY_LIST;
    private String name = "";
    private long createdAt;

    static {
        DEFAULT_INSTANCE = new Route();
        registerDefaultInstance(Route.class, DEFAULT_INSTANCE);
    }

    public static RouteBuilder newBuilder() {
        return (RouteBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean hasCount() {
        return (this.bitField0 & 8) != 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean hasEndTime() {
        return (this.bitField0 & 32) != 0;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final boolean hasTotalTime() {
        return (this.bitField0 & 64) != 0;
    }

    public final long getTotalTime() {
        return this.totalTime;
    }

    public final void setItem(int index, SettingsMessage2 value) {
        this.ensureItemsMutable();
        this.items.set(index, value);
    }

    public final void addItem(SettingsMessage2 value) {
        // A null item is rejected before the list is touched, so a failed add leaves items
        // unchanged.
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.ensureItemsMutable();
            this.items.add(value);
        }
    }

    public final void addAllItems(Iterable values) {
        this.ensureItemsMutable();
        BaseFrameWriter.addAll(values, this.items);
    }

    public final void clearItems() {
        // Clearing points back to the shared empty list instead of emptying the current one. The
        // next mutation then makes a new mutable copy.
        this.items = EmptyFieldList.EMPTY_LIST;
    }

    public final void removeItem(int index) {
        this.ensureItemsMutable();
        this.items.remove(index);
    }

    public final void setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            // Setting name and then createdAt leaves bitField0 at 1 | 2 = 3, so both hasCreatedAt
            // and the name bit test true.
            this.bitField0 |= 1;
            this.name = value;
        }
    }

    public final void setCreatedAt(long value) {
        this.bitField0 |= 2;
        this.createdAt = value;
    }

    public final void setStartTime(long value) {
        this.bitField0 |= 4;
        this.startTime = value;
    }

    public final void setOffset(long value) {
        this.bitField0 |= 16;
        this.offset = value;
    }

    public final void setEndTime(long value) {
        this.bitField0 |= 32;
        this.endTime = value;
    }

    // Dispatches the generated-message operations by their method code.
    @Override
    public final Object dynamicMethod(int method) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                // Code 3 builds the schema info for the default instance and names
                // SettingsMessage2 as the class of the list elements.
                Object[] objects = new Object[]{"", "", SettingsMessage2.class, "", "", "", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return new Route();
            case 5:
                return new RouteBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            case 7:
                // The unlocked read is rechecked under the class lock, so two racing callers
                // cannot each build a parser. The parser is created at most once.
                Marker4 parser = PARSER;
                if (parser == null) {
                    synchronized(Route.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            default:
                // Any other method code throws; throw null raises a NullPointerException.
                throw null;
        }
    }

    public final void setTotalTime(long value) {
        this.bitField0 |= 64;
        this.totalTime = value;
    }

    public final void ensureItemsMutable() {
        FieldList current = this.items;
        // Assumes the list is a BaseFieldList. If it is not mutable, it is replaced by the list
        // CodecUtils.doubleSize returns, and the caller's set, add or remove then acts on that
        // replacement.
        if (!((BaseFieldList) current).mutable) {
            this.items = CodecUtils.doubleSize(current);
        }
    }

    public final List getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final SettingsMessage2 getItem(int index) {
        return (SettingsMessage2) this.items.get(index);
    }

    public final String getName() {
        return this.name;
    }

    public final boolean hasCreatedAt() {
        return (this.bitField0 & 2) != 0;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final boolean hasStartTime() {
        return (this.bitField0 & 4) != 0;
    }
}
