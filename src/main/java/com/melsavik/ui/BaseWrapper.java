/*
 * A builder that holds a working message in value, which starts as a fresh instance made from the
 * default instance. mergeFrom and mergeFromBytes write into value through the schema that
 * MessageSchemaCache returns for its class. buildPartial freezes value and sets memoized, so the
 * next merge first swaps in a mutable copy. This keeps any message already handed out from
 * changing. build adds a required-field check on top of buildPartial.
 */
package com.melsavik.ui;

import java.io.IOException;

/**
 * Builder base that works on a mutable copy of a {@link GeneratedMessageBase2}.
 */
public abstract class BaseWrapper
    implements Cloneable {

  /**
   * Kept for the whole life of the builder: dispatch(4) on it makes the first working value, and
   * dispatch(5) on it makes the new builder in clone.
   */
  public final GeneratedMessageBase2 defaultInstance;
  public BaseWrapper(GeneratedMessageBase2 defaultInstance) {
    this.defaultInstance = defaultInstance;
    this.value = (GeneratedMessageBase2) defaultInstance.dispatch(4);
    this.memoized = false;
  }

  /** Merges {@code otherProtoWrapper} into {@code protoWrapper} using the schema of its class. */
  public static void mergeInto(GeneratedMessageBase2 protoWrapper, GeneratedMessageBase2 otherProtoWrapper) {
    Schema schema = MessageSchemaCache.INSTANCE.getSchema(protoWrapper.getClass());
    schema.mergeFrom(protoWrapper, otherProtoWrapper);
  }


  public GeneratedMessageBase2 value;
  /**
   * True while value is the frozen object that buildPartial returned; any merge must copy it
   * before writing.
   */
  public boolean memoized;

  public final void mergeFrom(GeneratedMessageBase2 other) {
    // Without this copy the merge would change a message that buildPartial has already returned to
    // a caller.
    if (memoized) {
      ensureMutable();
      memoized = false;
    }
    mergeInto(value, other);
  }

  /** Merges the first {@code protoLength} bytes of {@code protoBytes} into the current value. */
  public final void mergeFromBytes(
      final byte[] protoBytes, final int protoLength, final RegistryOptions extensionRegistry)
      throws InvalidProtocolBufferException {
    if (memoized) {
      ensureMutable();
      memoized = false;
    }

    try {
      if (false) {
        throw (InvalidProtocolBufferException) null;
      }
      Schema schema = MessageSchemaCache.INSTANCE.getSchema(value.getClass());
      // Only bytes from index 0 up to protoLength are parsed; the caller's registry options are
      // wrapped in a new ExtensionRegistry.
      schema.mergeFromBytes(value, protoBytes, 0, protoLength, new ExtensionRegistry(extensionRegistry));
      return;
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IndexOutOfBoundsException e) {
      throw InvalidProtocolBufferException.truncatedMessage();
    } catch (IOException e) {
      // An IOException here is passed to ErrorReporter.fail, and the method then returns without
      // throwing it.
      ErrorReporter.fail("Reading from byte array should not throw IOException.", e);
      return;
    }
  }

  @Override
  public final Object clone() {
    // buildPartial freezes this builder's value before it is merged into the copy, so the next
    // change on this builder copies it first.
    BaseWrapper builder = (BaseWrapper) defaultInstance.dispatch(5);
    builder.mergeFrom(buildPartial());
    return builder;
  }

  /** Makes sure that {@code value} is a mutable copy. */
  public final void ensureMutable() {
    // The old value is only read here, so a frozen message that was handed out keeps its contents.
    GeneratedMessageBase2 newValue = (GeneratedMessageBase2) value.dispatch(4);
    mergeInto(newValue, value);
    value = newValue;
  }

  public final GeneratedMessageBase2 buildPartial() {
    if (memoized) {
      return value;
    }
    Schema schema = MessageSchemaCache.INSTANCE.getSchema(value.getClass());
    schema.makeImmutable(value);
    memoized = true;
    return value;
  }

  public final GeneratedMessageBase2 build() {
    GeneratedMessageBase2 partialBuilding = buildPartial();
    boolean isInitialized = true;
    // 1 means known to be initialized, 0 known not to be; anything else asks the schema.
    byte memoizedIsInitialized = (Byte) partialBuilding.dispatch(1);
    // For example, a byte of 1 passes at once, 0 fails without asking the schema, and any other
    // value, such as -1, asks the schema.
    if (memoizedIsInitialized != 1) {
      if (memoizedIsInitialized == 0) {
        isInitialized = false;
      } else {
        isInitialized = MessageSchemaCache.INSTANCE.getSchema(partialBuilding.getClass()).isInitialized(partialBuilding);
        partialBuilding.dispatch(2);
      }
    }
    if (!isInitialized) {
      throw new RequiredFieldException(
          "Message was missing required fields.  (Lite runtime could not "
              + "determine which fields were missing).",(byte) 10);
    }
    return partialBuilding;
  }
}
