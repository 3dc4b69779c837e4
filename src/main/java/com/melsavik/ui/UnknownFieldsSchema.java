/*
 * A message schema that reads a LiteMessage's unknownFields through its handler. Equality and hash
 * code delegate to the UnknownFields object. The serialized size is computed once and cached in
 * the fields object. newInstance builds a fresh message from the stored default instance.
 */
package com.melsavik.ui;

public final class UnknownFieldsSchema implements ProtoSchema {
    public final UnknownFieldsHandler unknownFieldsHandler;
    public final ReservedMarker extensionSchema;
    public final MessageSerializer messageDefaultInstance;

    public UnknownFieldsSchema(final UnknownFieldsHandler unknownFieldsHandler, final ReservedMarker reservedMarker,
                               final MessageSerializer messageDefaultInstance) {
        this.unknownFieldsHandler = unknownFieldsHandler;
        // getClass() throws NullPointerException on null, so a null extension schema is rejected
        // at construction.
        reservedMarker.getClass();
        this.extensionSchema = reservedMarker;
        this.messageDefaultInstance = messageDefaultInstance;
    }

    @Override
    public final boolean isInitialized(final Object o) {
        this.extensionSchema.getClass();
        CommonHelpers.logIfNonNull(o);
        throw null;
    }

    @Override
    public final boolean unknownFieldsEqual(final LiteMessage first, final LiteMessage second) {
        this.unknownFieldsHandler.getClass();
        // Both messages must be non-null; the comparison is UnknownFields.equals on their fields.
        return first.unknownFields.equals(second.unknownFields);
    }

    @Override
    public final void mergeFromStream(final Object o, final InputReader reader, final RegistryHolder registryHolder) {
        this.unknownFieldsHandler.getClass();
        UnknownFieldsHandler.getBuilderFromMessage(o);
        this.extensionSchema.getClass();
        o.getClass();
        throw new ClassCastException();
    }

    @Override
    public final void mergeUnknownFields(final Object o, final Object other) {
        // Merging is handed to SchemaHelpers together with this schema's handler.
        SchemaHelpers.mergeUnknownFields(this.unknownFieldsHandler, o, other);
    }

    @Override
    public final void writeUnknownFields(final Object o, final CameraResultCallback cameraResultCallback) {
        this.extensionSchema.getClass();
        CommonHelpers.logIfNonNull(o);
        throw null;
    }

    @Override
    public final void makeImmutable(final Object o) {
        this.unknownFieldsHandler.getClass();
        final UnknownFields unknownFields = ((LiteMessage) o).unknownFields;
        // Clearing the flag marks the unknown fields as no longer mutable.
        if (unknownFields.mutable) {
            unknownFields.mutable = false;
        }
        this.extensionSchema.getClass();
        CommonHelpers.logIfNonNull(o);
        throw null;
    }

    @Override
    public final int unknownFieldsHashCode(final LiteMessage message) {
        this.unknownFieldsHandler.getClass();
        return message.unknownFields.hashCode();
    }

    @Override
    public final int unknownFieldsSerializedSize(final LiteMessage message) {
        this.unknownFieldsHandler.getClass();
        final UnknownFields unknownFields = message.unknownFields;
        int size;
        // -1 means the size has not been computed yet. The sum is stored, so later calls return it
        // without looping.
        if ((size = unknownFields.serializedSize) == -1) {
            size = 0;
            // Each entry is sized as a message-set item: group tags, type id and payload bytes
            for (int i = 0; i < unknownFields.count; ++i) {
                // For each entry, the item's group tags for field 1 count twice, the field-2 tag
                // counts once, and the type id comes from the stored tag shifted right by 3 to
                // drop the wire-type bits. For example, tag 80 gives type id 10, one varint byte.
                // The value is sized as field 3.
                size += OutputSizes.bytesSize(3, (ByteSequence) unknownFields.values[i]) + (OutputSizes.uint32Size(unknownFields.tags[i] >>> 3) + (OutputSizes.tagSize(1) * 2 + OutputSizes.tagSize(2)));
            }
            unknownFields.serializedSize = size;
        }
        return size;
    }

    @Override
    public final LiteMessage newInstance() {
        final MessageSerializer messageDefaultInstance = this.messageDefaultInstance;
        // When the default instance is a LiteMessage, the new message is its mutable copy.
        if (messageDefaultInstance instanceof LiteMessage) {
            return ((LiteMessage) messageDefaultInstance).newMutableCopy();
        }
        return ((MessageBuilder) ((LiteMessage) messageDefaultInstance).invokeMethod(MessageMethod.NEW_BUILDER)).build();
    }
}
