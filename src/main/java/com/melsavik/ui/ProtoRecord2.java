/*
 * Protobuf-lite message holding an ItemUpdate value and a long version. bitField0_ records which
 * fields were set: bit 1 for value and bit 2 for version. One default instance is created and
 * registered when the class loads, and it serves as the prototype for builders and for new
 * instances.
 */
package com.melsavik.ui;

public final class ProtoRecord2 extends MessageParent {
    private static final ProtoRecord2 DEFAULT_INSTANCE;
    private int bitField0_;
    private ItemUpdate value_;
    private long version_;

    static {
        ProtoRecord2 m = new ProtoRecord2();
        DEFAULT_INSTANCE = m;
        MessageParent.registerDefaultInstance(ProtoRecord2.class, m);
    }

    public static WrapperImpl newBuilder() {
        return (WrapperImpl) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setValue(ProtoRecord2 protoRecord2, ItemUpdate itemUpdate) {
        protoRecord2.value_ = itemUpdate;
        // Marks value as present; setting both fields leaves bitField0_ at 3.
        protoRecord2.bitField0_ |= 1;
    }

    public static void setVersion(ProtoRecord2 protoRecord2, long j) {
        protoRecord2.bitField0_ |= 2;
        protoRecord2.version_ = j;
    }

    @Override
    public final Object newMessageOfType(int methodToInvoke) {
        // The runtime passes a method code that is shifted down by 1 to pick a case. Codes 2, 0 or
        // less, and 7 or more reach throw null, which raises NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoRecord2();
            case 4:
                return new WrapperImpl(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
