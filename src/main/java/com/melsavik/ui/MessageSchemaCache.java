/*
 * Builds one message schema per message class and caches it in a concurrent map. getSchema returns
 * a cached schema when one exists. Otherwise it checks that the class is a lite or generated
 * message and gets its MessageInfo from the factory's target. It then picks a message-set or
 * regular schema, with lite or full parts and with or without extensions. The result goes in
 * through putIfAbsent, so callers racing on one class share a single instance.
 */
package com.melsavik.ui;

import java.util.concurrent.ConcurrentHashMap;

/** Caches the schema built for each message class. */
public final class MessageSchemaCache {

  /**
   * Process-wide shared cache.
   */
  public static final MessageSchemaCache INSTANCE = new MessageSchemaCache();

  /**
   * Its target is cast to SchemaInfoFactory to get each class's MessageInfo.
   */
  public final GalleryResultCallback factory = new GalleryResultCallback((byte) 2);

  /**
   * Lookups without locking, and putIfAbsent gives atomic insertion.
   */
  public final ConcurrentHashMap<Class<?>, MessageSchemaInterface> schemaCache = new ConcurrentHashMap<>();

  public MessageSchemaCache() {
  }

  public final <T> MessageSchemaInterface getSchema(Class<T> messageType) {
    if (messageType == null) {
      Failures.missing("messageType");
      return null;
    }
    MessageSchemaInterface schema = schemaCache.get(messageType);
    if (schema != null) {
      return schema;
    }
    // A non-lite class must extend GENERATED_MESSAGE_CLASS. When that class is null, the check is
    // skipped.
    if (!LiteMessage.class.isAssignableFrom(messageType)) {
      Class generatedMessageClass = SchemaUtil.GENERATED_MESSAGE_CLASS;
      if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
        ExceptionThrower.throwIllegalArgumentMessage("Message classes must extend GeneratedMessage or GeneratedMessageLite");
        return null;
      }
    }
    MessageInfo info = ((SchemaInfoFactory) factory.target).messageInfoFor(messageType);
    // Bit 2 of the flags selects the message set schema, bit 1 enables extensions.
    if ((info.flags & 2) == 2) {
      if (LiteMessage.class.isAssignableFrom(messageType)) {
        schema = new MessageSetSchema(SchemaUtil.LITE_UNKNOWN_FIELD_SCHEMA, ExtensionSchemas.LITE, info.defaultInstance);
      } else {
        ExtensionSchema fullExtensions = ExtensionSchemas.FULL;
        // The full extension schema can be null, which ends the call with an illegal-state error.
        if (fullExtensions == null) {
          ExceptionThrower.throwIllegalStateMessage("Protobuf runtime is not correctly loaded.");
          return null;
        }
        schema = new MessageSetSchema(SchemaUtil.PROTO2_UNKNOWN_FIELD_SCHEMA, fullExtensions, info.defaultInstance);
      }
    } else if (LiteMessage.class.isAssignableFrom(messageType)) {
      if ((info.flags & 1) == 1) {
        schema = MessageSchema.newSchema(info, NewInstanceSchemas.LITE, ListFieldSchemas.LITE,
            SchemaUtil.LITE_UNKNOWN_FIELD_SCHEMA, ExtensionSchemas.LITE, MapFieldSchemas.LITE);
      } else {
        schema = MessageSchema.newSchema(info, NewInstanceSchemas.LITE, ListFieldSchemas.LITE,
            SchemaUtil.LITE_UNKNOWN_FIELD_SCHEMA, null, MapFieldSchemas.LITE);
      }
    } else if ((info.flags & 1) == 1) {
      ExtensionSchema fullExtensions = ExtensionSchemas.FULL;
      if (fullExtensions == null) {
        ExceptionThrower.throwIllegalStateMessage("Protobuf runtime is not correctly loaded.");
        return null;
      }
      schema = MessageSchema.newSchema(info, NewInstanceSchemas.FULL, ListFieldSchemas.FULL,
          SchemaUtil.PROTO2_UNKNOWN_FIELD_SCHEMA, fullExtensions, MapFieldSchemas.FULL);
    } else {
      schema = MessageSchema.newSchema(info, NewInstanceSchemas.FULL, ListFieldSchemas.FULL,
          SchemaUtil.PROTO3_UNKNOWN_FIELD_SCHEMA, null, MapFieldSchemas.FULL);
    }
    // Two threads may both build a schema for the same class. Both return whichever schema was
    // stored first.
    return putIfAbsent(messageType, schema);

  }

  private MessageSchemaInterface putIfAbsent(Class<?> messageType, MessageSchemaInterface schema) {
    MessageSchemaInterface previous = schemaCache.putIfAbsent(messageType, schema);
    return previous != null ? previous : schema;
  }

}
