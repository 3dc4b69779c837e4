/*
 * Message class holding a conditional value's name, title, description, color, icon, kind, tag,
 * timestamp, last-modified time, and two maps of start and end values. Each scalar setter stores
 * its value and sets its bit in bitField0_; each clear method resets the field to the default
 * instance's value and drops the bit; the has methods read those bits. A single default instance,
 * built in the static block, backs newBuilder, the clear methods and dynamicMethod, which answers
 * the message runtime's requests for builders, new instances and the parser.
 */
package com.melsavik.ui;

public final class ConditionalValueProto extends GeneratedMessageBase {

    /**
     * Created lazily in dynamicMethod; volatile so the double-checked lock publishes the finished
     * parser to other threads.
     */
    private static volatile MessageParser PARSER;
    private static final ConditionalValueProto DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 name, 2 title, 4 description, 8 timestamp, 16 color, 32 icon, 64 kind, 128
     * lastModified, 256 tag.
     */
    private int bitField0_;
    private long timestamp_;
    private long lastModified_;
    /**
     * Both maps start as the shared EMPTY_MAP_FIELD. The getMutable methods copy any map whose
     * isMutable is false before handing it out, so the shared map is never written through them.
     */
    private ByteArrayMap startValue_ = ByteArrayMap.EMPTY_MAP_FIELD;
    private ByteArrayMap endValue_ = ByteArrayMap.EMPTY_MAP_FIELD;
    private String name_ = "";
    private String title_ = "";
    private String description_ = "";
    private String color_ = "";
    private String icon_ = "";
    private String kind_ = "";
    private String tag_ = "";

    static {
        // Built once when the class loads and registered with GeneratedMessageBase under this
        // class.
        DEFAULT_INSTANCE = new ConditionalValueProto();
        GeneratedMessageBase.registerDefaultInstance(ConditionalValueProto.class, DEFAULT_INSTANCE);
    }

    public static ConditionalValueBuilder newBuilder() {
        return (ConditionalValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConditionalValueProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Copy-on-write: the first call replaces a non-mutable map with its mutable copy and keeps it,
     * so later calls return that same map.
     */
    public final ByteArrayMap getMutableStartValueMap() {
        ByteArrayMap startValue = startValue_;
        if (!startValue.isMutable) {
            startValue = startValue.mutableCopy();
            startValue_ = startValue;
        }
        return startValue;
    }

    public final ByteArrayMap getMutableEndValueMap() {
        ByteArrayMap endValue = endValue_;
        if (!endValue.isMutable) {
            endValue = endValue.mutableCopy();
            endValue_ = endValue;
        }
        return endValue;
    }

    public final void setTag(final String tag) {
        bitField0_ |= 256;
        tag_ = tag;
    }

    public final void clearTag() {
        // -257 equals ~256, so only the tag bit is cleared; each clear method uses the complement
        // of its own bit.
        bitField0_ &= -257;
        tag_ = getDefaultInstance().getTag();
    }

    public final boolean hasName() {
        return (bitField0_ & 1) != 0;
    }

    public final String getName() {
        return name_;
    }

    public final boolean hasTitle() {
        return (bitField0_ & 2) != 0;
    }

    public final String getTitle() {
        return title_;
    }

    public final boolean hasDescription() {
        return (bitField0_ & 4) != 0;
    }

    public final String getDescription() {
        return description_;
    }

    public final boolean hasTimestamp() {
        return (bitField0_ & 8) != 0;
    }

    public final long getTimestamp() {
        return timestamp_;
    }

    public final boolean hasColor() {
        return (bitField0_ & 16) != 0;
    }

    public final String getColor() {
        return color_;
    }

    public final boolean hasIcon() {
        return (bitField0_ & 32) != 0;
    }

    public final String getIcon() {
        return icon_;
    }

    public final boolean hasKind() {
        return (bitField0_ & 64) != 0;
    }

    public final String getKind() {
        return kind_;
    }

    public final boolean hasLastModified() {
        return (bitField0_ & 128) != 0;
    }

    public final long getLastModified() {
        return lastModified_;
    }

    public final boolean hasTag() {
        return (bitField0_ & 256) != 0;
    }

    public final String getTag() {
        return tag_;
    }

    public final void setName(final String name) {
        bitField0_ |= 1;
        name_ = name;
    }

    public final void clearName() {
        bitField0_ &= -2;
        name_ = getDefaultInstance().getName();
    }

    public final void setTitle(final String title) {
        bitField0_ |= 2;
        title_ = title;
    }

    public final void clearTitle() {
        bitField0_ &= -3;
        title_ = getDefaultInstance().getTitle();
    }

    public final void setDescription(final String description) {
        bitField0_ |= 4;
        description_ = description;
    }

    // Dispatches the message runtime's requests by their method code.
    @Override
    public final Object dynamicMethod(final int method) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", "", "", "", "", "", "", StartValueEntryHolder.defaultEntry, "", EndValueEntryHolder.defaultEntry, ""});
            case 4:
                return new ConditionalValueProto();
            case 5:
                return new ConditionalValueBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            case 7:
                // The unlocked read skips the lock once PARSER exists, and the second read under
                // the lock stops two threads from each creating a parser.
                MessageParser recommendedCapacity = PARSER;
                if (recommendedCapacity == null) {
                    synchronized (ConditionalValueProto.class) {
                        recommendedCapacity = PARSER;
                        if (recommendedCapacity == null) {
                            PARSER = recommendedCapacity = new LazyMessageParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return recommendedCapacity;
            default:
                // Any code not handled above, such as 2, throws a NullPointerException.
                throw null;
        }
    }

    public final void clearDescription() {
        bitField0_ &= -5;
        description_ = getDefaultInstance().getDescription();
    }

    public final void setTimestamp(final long timestamp) {
        bitField0_ |= 8;
        timestamp_ = timestamp;
    }

    public final void setColor(final String color) {
        bitField0_ |= 16;
        color_ = color;
    }

    public final void clearColor() {
        bitField0_ &= -17;
        color_ = getDefaultInstance().getColor();
    }

    public final void setIcon(final String icon) {
        bitField0_ |= 32;
        icon_ = icon;
    }

    public final void clearIcon() {
        bitField0_ &= -33;
        icon_ = getDefaultInstance().getIcon();
    }

    public final void setKind(final String kind) {
        bitField0_ |= 64;
        kind_ = kind;
    }

    public final void clearKind() {
        bitField0_ &= -65;
        kind_ = getDefaultInstance().getKind();
    }

    public final void setLastModified(final long lastModified) {
        bitField0_ |= 128;
        lastModified_ = lastModified;
    }
}
