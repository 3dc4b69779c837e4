/*
 * Message schema built around a LiteMessage's unknown-field set. equals, hashCode and
 * getSerializedSize read only message.unknownFields, and mergeFrom hands both objects to
 * MessageSchemaUtil.mergeUnknownFields. buildMessage produces a new message from the stored
 * default instance, and getSerializedSize caches its total in the unknown fields' memoizedSize.
 */
package com.melsavik.ui;

public final class GeneratedMessageSchema implements SerializationCodec {
    public final SchedulerFactory unknownFieldSchema;
    public final ProtoMessage4 defaultInstance;

    public GeneratedMessageSchema(SchedulerFactory schedulerFactory, ProtoMessage4 defaultInstance) {
        ExtensionHandler extensionHandler = ExtensionSupport.DEFAULT_HANDLER;
        this.unknownFieldSchema = schedulerFactory;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final boolean isInitialized(Object obj) {
        obj.getClass();
        throw new ClassCastException();
    }

    @Override
    public final LiteMessage buildMessage() {
        ProtoMessage4 defaultInstance = this.defaultInstance;
        if (defaultInstance instanceof LiteMessage) {
            // A LiteMessage default instance supplies its own mutable copy, so the builder path
            // below is skipped.
            return ((LiteMessage) defaultInstance).newMutableInstance();
        }
        MessageBuilder builder = (MessageBuilder) ((LiteMessage) defaultInstance).dynamicMethod(5);
        boolean mutable = builder.instance.isMutable();
        LiteMessage instance = builder.instance;
        // An instance that is already not mutable is returned unchanged; a mutable one is first
        // frozen through the schema registered for its class and then marked immutable.
        if (!mutable) {
            return instance;
        }
        instance.getClass();
        SchemaRegistry.INSTANCE.schemaFor(instance.getClass()).makeImmutable(instance);
        instance.markImmutable();
        return builder.instance;
    }

    @Override
    public final void makeImmutable(Object obj) {
        this.unknownFieldSchema.getClass();
        UnknownFields unknownFields = ((LiteMessage) obj).unknownFields;
        // Freezes the unknown-field set by clearing its mutable flag; an already frozen set is
        // left untouched.
        if (unknownFields.mutable) {
            unknownFields.mutable = false;
        }
        ExtensionHandler extensionHandler = ExtensionSupport.DEFAULT_HANDLER;
        obj.getClass();
        throw new ClassCastException();
    }

    @Override
    public final void mergeFromBytes(Object obj, byte[] bArr, int i, int i2, DecodeState decodeState) {
        LiteMessage message = (LiteMessage) obj;
        // UnknownFields.EMPTY is a shared instance compared by identity, so a message still
        // holding it gets its own fresh set before any bytes are merged into it.
        if (message.unknownFields == UnknownFields.EMPTY) {
            message.unknownFields = UnknownFields.newInstance();
        }
        obj.getClass();
        throw new ClassCastException();
    }

    @Override
    public final boolean equals(LiteMessage message, LiteMessage message2) {
        // equals and hashCode depend on the same data, the unknown fields, so messages that
        // compare equal also hash alike.
        if (!message.unknownFields.equals(message2.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final void writeTo(Object obj, DelegatingCallback callback) {
        obj.getClass();
        throw new ClassCastException();
    }

    @Override
    public final int hashCode(LiteMessage message) {
        return message.unknownFields.hashCode();
    }

    @Override
    public final void mergeFrom(Object obj, Object obj2) {
        MessageSchemaUtil.mergeUnknownFields(obj, obj2);
    }

    @Override
    public final int getSerializedSize(ProtoMessage4 protoMessage4) {
        LiteMessage message = (LiteMessage) protoMessage4;
        UnknownFields unknownFields = message.unknownFields;
        int i = unknownFields.memoizedSize;
        // -1 marks a size not yet computed, and any other value is returned as the cached result;
        // nothing here resets the cache.
        if (i != -1) {
            return i;
        }
        int size = 0;
        for (int index = 0; index < unknownFields.count; index++) {
            // Shifting off the low three bits of the tag leaves the field number, for example 26
            // >>> 3 = 3.
            int fieldNumber = unknownFields.tags[index] >>> 3;
            ByteData data = (ByteData) unknownFields.values[index];
            // The two constant terms are the same for every entry, so only the field number and
            // the data length change the size from one entry to the next.
            int tagsSize = CodedOutput.computeVarintSize(8) * 2;
            int numberSize = CodedOutput.computeVarintSize(fieldNumber) + CodedOutput.computeVarintSize(16);
            int dataSize = data.size();
            size += tagsSize + SizeMath.lengthDelimitedSize(dataSize, dataSize, CodedOutput.computeVarintSize(24)) + numberSize;
        }
        unknownFields.memoizedSize = size;
        return size;
    }
}
