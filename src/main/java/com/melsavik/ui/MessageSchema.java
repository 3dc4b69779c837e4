/*
 * A Schema that covers only the unknown fields of a message. Size, hash, equality and merging all
 * look at the unknownFields set alone. newInstance creates a builder from the stored default
 * instance and returns its partially built message. mergeFromBytes only makes sure the target has
 * its own mutable unknown-field set before it ends.
 */
package com.melsavik.ui;

/**
 * {@link Schema} that only handles the unknown fields of a {@link GeneratedMessageBase2}.
 */
public final class MessageSchema implements Schema {

    public final UnknownFieldsHandler mergeHelper;
    public final ExtensionsHandler extensions;
    /**
     * The default instance whose builder newInstance uses; it must be a GeneratedMessageBase2.
     */
    public final MessageBase instanceFactory;

    public MessageSchema(UnknownFieldsHandler mergeOperation, ExtensionsHandler registry, MessageBase defaultInstance) {

    this.mergeHelper = mergeOperation;
  
    extensions = registry;
    this.instanceFactory = defaultInstance;
   
    }

  @Override
  public final void makeImmutable(Object message) {
    ((GeneratedMessageBase2) message).unknownFields.isMutable = false;
    TypeChecks.check(message);
    throw null;
  }

  @Override
  public final boolean isInitialized(Object message) {
    TypeChecks.check(message);
    throw null;
  }

    @Override
    public final int getSerializedSize(Object message) {
        UnknownFieldSet2 fields = ((GeneratedMessageBase2) message).unknownFields;
        // A value of -1 means the size has not been worked out; any other value is returned as it
        // stands, without counting again.
        int size = fields.memoizedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        for (int index = 0; index < fields.count; index++) {
            // The lowest three bits of a tag hold the wire type, so tag 82 gives field number 10.
            int fieldNumber = fields.tags[index] >>> 3;
            // Each stored value must be a ByteChunk, or the cast throws ClassCastException.
            ByteChunk value = (ByteChunk) fields.objects[index];
            int tagSize = CodedOutput.varintSize(8) << 1;
            int numberSize = CodedOutput.uint32FieldSize(2, fieldNumber) + tagSize;
            total += CodedOutput.bytesFieldSize(3, value) + numberSize;
        }
        // The total is cached on the field set, so the loop runs only on the first call after the
        // cache is cleared.
        fields.memoizedSize = total;
        return total;
    }

  @Override
  public final void writeTo(Object message, Writer writer) {
    TypeChecks.check(message);
    throw null;
  }

  @Override
  public final int hashCodeOf(GeneratedMessageBase2 message) {
     return message.unknownFields.hashCode();
  }

  @Override
  public final void mergeFromBytes(Object message, byte[] data, int position, int limit, ExtensionRegistry options)
    {
      GeneratedMessageBase2 extendable = (GeneratedMessageBase2) message;
      // The shared EMPTY set is never written to; a message that uses it first gets its own
      // mutable set.
      if (extendable.unknownFields == UnknownFieldSet2.EMPTY) {
        extendable.unknownFields = UnknownFieldSet2.newMutable();
      }
      throw new ClassCastException();
    }

  @Override
  public final void mergeFrom(GeneratedMessageBase2 message, GeneratedMessageBase2 other) {
    // The merge uses mergeHelper, so only unknown fields move from other into message.
    SchemaHelpers.mergeUnknownFields(mergeHelper, message, other);
  }

  @Override
  public final boolean isEqual(GeneratedMessageBase2 message, GeneratedMessageBase2 other) {
      // Two messages count as equal whenever their unknown-field sets are equal.
      if (!message.unknownFields.equals(other.unknownFields)) {
        return false;
      }
      return true;
  }

  @Override
  public final Object newInstance() {
    GeneratedMessageBase2 message = (GeneratedMessageBase2) instanceFactory;
      // buildPartial freezes the new builder's value and returns it.
      return ((BaseWrapper) message.dispatch(5)).buildPartial();
  }
}
