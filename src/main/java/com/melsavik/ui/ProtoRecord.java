/*
 * Holds one message record with scalar, string, nested-message and list fields, built around a
 * single default instance registered with GeneratedMessageBase when the class loads. Optional
 * fields report presence through bits in one int, and nested-message getters fall back to their
 * types' default instances. Before a write, the second list is swapped for a mutable replacement.
 * dynamicMethod answers numbered requests for builders, new instances, the default instance or the
 * parser.
 */
package com.melsavik.ui;

import java.util.List;

public final class ProtoRecord extends GeneratedMessageBase {
    private static final ProtoRecord defaultInstance;
    private static volatile Marker4 parser;
    private ProtoSettings detailInfo;
    private ExtraInfoMessage extraInfo;
    private ProtoMessage5 headerInfo;
    private LiteMessage statusInfo;
    private ProtoDefaultInstance metaInfo;
    /**
     * Bit 1 marks the flag, 2 the timestamp, 128 the header info and 512 the meta info; hasFlag,
     * hasTimestamp, hasHeaderInfo and hasMetaInfo test these bits.
     */
    private int presenceBits;
    private long timestamp;
    private int count;
    private boolean enabled;
    private String name = "";
    private FieldList firstList = EmptyFieldList.EMPTY_LIST;
    private FieldList secondList = EmptyFieldList.EMPTY_LIST;
    private FieldList thirdList = EmptyFieldList.EMPTY_LIST;
    private String label = "";
    private FieldList fourthList = EmptyFieldList.EMPTY_LIST;
    private FieldList fifthList = EmptyFieldList.EMPTY_LIST;
    private String text = "";
    private String summary = "";
    private ExtensionPoint mapValues = ExtensionPointList.EMPTY;

    static {
        ProtoRecord protoRecord = new ProtoRecord();
        defaultInstance = protoRecord;
        // Static initialisation finishes before any static method runs, so newBuilder and
        // getDefaultInstance see a registered instance.
        GeneratedMessageBase.registerDefaultInstance(ProtoRecord.class, protoRecord);
    }

    public static PlaceholderTarget newBuilder() {
        return (PlaceholderTarget) defaultInstance.createBuilder();
    }

    public static ProtoRecord getDefaultInstance() {
        return defaultInstance;
    }

    public final int getFourthListCount() {
        return this.fourthList.size();
    }

    public final FieldList getFifthList() {
        return this.fifthList;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean hasHeaderInfo() {
        return (this.presenceBits & 128) != 0;
    }

    public final ProtoMessage5 getHeaderInfo() {
        ProtoMessage5 protoMessage5 = this.headerInfo;
        // An unset header returns the shared default instance rather than null, so callers must
        // use hasHeaderInfo to tell unset from empty.
        return protoMessage5 == null ? ProtoMessage5.getDefaultInstance() : protoMessage5;
    }

    public final boolean hasMetaInfo() {
        return (this.presenceBits & 512) != 0;
    }

    public final ExtraInfoMessage getExtraInfo() {
        ExtraInfoMessage extraInfoMessage = this.extraInfo;
        return extraInfoMessage == null ? ExtraInfoMessage.getDefaultInstance() : extraInfoMessage;
    }

    public final ExtensionPoint getMapValues() {
        return this.mapValues;
    }

    public final void setSecondListItem(int i, StringFlagsProtoMessage protoMessage) {
        FieldList fieldList = this.secondList;
        // When the list is not mutable, it is first replaced by the result of
        // CodecUtils.doubleSize, and the write then goes to that replacement.
        if (!((BaseFixedList) fieldList).isMutable) {
            this.secondList = CodecUtils.doubleSize(fieldList);
        }
        this.secondList.set(i, protoMessage);
    }

    public final void clearThirdList() {
        // Clearing swaps in the shared empty list rather than emptying the old one, so a list
        // obtained earlier from getThirdList keeps its items.
        this.thirdList = EmptyFieldList.EMPTY_LIST;
    }

    public final void clearFourthList() {
        this.fourthList = EmptyFieldList.EMPTY_LIST;
    }

    @Override // com.melsavik.ui.GeneratedMessageBase
    public final Object dynamicMethod(int i) {
        // Requests are numbered from 1: 1 gives the byte 1, 3 the message info, 4 a new record, 5
        // a builder, 6 the default instance and 7 the parser. Request 2 and unknown numbers end in
        // a NullPointerException from throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = {"", "", "", "", "", FirstListEntry.class, "", StringFlagsProtoMessage.class, "", SettingsMessage5.class, "", "", "", ProtoMessage3.class, "", ProtoMessage6.class, "", "", "", "", "", "", "", ""};
                ProtoRecord protoRecord = defaultInstance;
                return new MessageInfo3(protoRecord, "", objArr);
            case 3:
                return new ProtoRecord();
            case 4:
                return new PlaceholderTarget(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                Marker4 parser2 = parser;
                // Double-checked locking on the volatile field creates the parser once, even when
                // several threads ask at the same time.
                if (parser2 == null) {
                    synchronized (ProtoRecord.class) {
                        parser2 = parser;
                        if (parser2 == null) {
                            parser2 = new LazyMessageParser(defaultInstance);
                            parser = parser2;
                        }
                    }
                }
                return parser2;
        }
    }

    public final boolean hasFlag() {
        return (this.presenceBits & 1) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasTimestamp() {
        return (this.presenceBits & 2) != 0;
    }

    public final String getName() {
        return this.name;
    }

    public final FieldList getFirstList() {
        return this.firstList;
    }

    public final int getSecondListCount() {
        return this.secondList.size();
    }

    public final StringFlagsProtoMessage getSecondListItem(int i) {
        return (StringFlagsProtoMessage) this.secondList.get(i);
    }

    public final List getThirdList() {
        return this.thirdList;
    }

    public final FieldList getFourthList() {
        return this.fourthList;
    }
}
