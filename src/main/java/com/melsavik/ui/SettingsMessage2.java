/*
 * Holds a message with a name, a description, a counter, a ratio, a weight and a repeated list of
 * nested messages of the same type, built on GeneratedMessageBase. One shared default instance,
 * registered in the static block, backs newBuilder, clearDescription and the message runtime's
 * dispatch. Presence of each scalar is tracked in bitField, so hasX reports whether a setter ran
 * since the last clear, not whether the value is non-zero.
 */
package com.melsavik.ui;

import java.util.ArrayList;

public final class SettingsMessage2 extends GeneratedMessageBase {

    private static final SettingsMessage2 DEFAULT_INSTANCE = new SettingsMessage2();

    private static volatile MessageParser PARSER;

    static {
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage2.class, DEFAULT_INSTANCE);
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Presence bits are 1 name, 2 description, 4 counter, 8 ratio and 16 weight. Setting a counter
     * of 0 still sets bit 4, so hasCounter returns true.
     */
    private int bitField;

    private long counter;
    private float ratio;
    private double weight;
    private String name = "";
    private String description = "";

    /**
     * Starts as the shared immutable empty list. The add methods replace it with the list from
     * CodecUtils.doubleSize before the first insert, and clearItems puts the shared list back.
     */
    private ProtoList items = EmptyProtoList.EMPTY_LIST;

    // Dispatch for the message runtime; unsupported codes throw.
    @Override
    public final Object dynamicMethod(int method) {
        // Codes are one-based because of method - 1: code 1 yields (byte) 1, 3 the message info, 4
        // a new instance, 5 a builder, 6 the default instance and 7 the parser. throw null raises
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", "", "", "", SettingsMessage2.class});
            case 3:
                return new SettingsMessage2();
            case 4:
                return new SettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER creates at most one parser and
                // publishes it to every thread.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
        throw null;
    }

    public boolean hasName() {
        return (bitField & 1) != 0;
    }

    public String getName() {
        return name;
    }

    public boolean hasDescription() {
        return (bitField & 2) != 0;
    }

    public String getDescription() {
        return description;
    }

    public boolean hasCounter() {
        return (bitField & 4) != 0;
    }

    public long getCounter() {
        return counter;
    }

    public boolean hasRatio() {
        return (bitField & 8) != 0;
    }

    public float getRatio() {
        return ratio;
    }

    public boolean hasWeight() {
        return (bitField & 16) != 0;
    }

    public double getWeight() {
        return weight;
    }

    public ProtoList getItemsList() {
        return items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setName(String name) {
        // getClass() throws NullPointerException on a null argument before the presence bit or the
        // field changes.
        name.getClass();
        bitField |= 1;
        this.name = name;
    }

    public void setDescription(String description) {
        description.getClass();
        bitField |= 2;
        this.description = description;
    }

    public void clearDescription() {
        bitField &= ~2;
        description = DEFAULT_INSTANCE.description;
    }

    public void setCounter(long counter) {
        bitField |= 4;
        this.counter = counter;
    }

    public void clearCounter() {
        bitField &= ~4;
        counter = 0L;
    }

    public void setWeight(double weight) {
        bitField |= 16;
        this.weight = weight;
    }

    public void clearWeight() {
        bitField &= ~16;
        weight = 0.0;
    }

    public void addItems(SettingsMessage2 item) {
        ProtoList list = items;
        if (!((AbstractList2) list).mutable) {
            list = CodecUtils.doubleSize(list);
            items = list;
        }
        list.add(item);
    }

    public void addAllItems(ArrayList incoming) {
        ProtoList list = items;
        if (!((AbstractList2) list).mutable) {
            list = CodecUtils.doubleSize(list);
            items = list;
        }
        BaseFrameWriter.addAllTo(incoming, list);
    }

    public void clearItems() {
        items = EmptyProtoList.EMPTY_LIST;
    }
}
