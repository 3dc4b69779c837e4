/*
 * Caches one codec per message class and builds it on first request. The choice of codec depends
 * on whether the class is a lite ScopeParent, on the message-set flag and on the syntax.
 * ConcurrentHashMap with putIfAbsent lets concurrent callers race to build a codec, while every
 * caller still receives the single instance that was stored first.
 */
package com.melsavik.ui;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {

  /**
   * Shared instance used in place of creating registries.
   */
  public static final SchemaRegistry instance = new SchemaRegistry();

  /**
   * Maps a message class to its codec; entries are never removed.
   */
  public final ConcurrentHashMap schemaCache =
      new ConcurrentHashMap<>();
  /**
   * Its delegate is cast to MessageInfoFactory to describe each message class.
   */
  public final GalleryResultCallback schemaFactory = new GalleryResultCallback((byte) 1);

  public final MessageCodec schemaFor(Class messageType) {
    NullChecks.checkNotNull(messageType, "messageType");

    MessageCodec schema = (MessageCodec) schemaCache.get(messageType);
    if (schema == null) {
      // ScopeParent subclasses take the lite path. Other classes must extend
      // generatedMessageClass, and that check is skipped when it is null.
      boolean isLite = ScopeParent.class.isAssignableFrom(messageType);
      ExtensionHandler liteExtensions = null;
      if (!isLite) {
        Class generatedMessageClass = SchemaSupport.generatedMessageClass;
        if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
          ProtoErrors.invalidArgument("Message classes must extend GeneratedMessage or GeneratedMessageLite");
          return null;
        }
      }
      SchemaInfo messageInfo = ((MessageInfoFactory) schemaFactory.delegate).messageInfoFor(messageType);
      MessageCodec newSchema;
      // Bit 2 of flags selects the message-set codec: flags 3 gives 3 & 2 = 2 and a message set,
      // while flags 1 gives 0 and a regular codec.
      if ((messageInfo.flags & 2) == 2) {
        // Message set layout
        if (ScopeParent.class.isAssignableFrom(messageType)) {
          newSchema = new MessageSetCodec(
              SchemaSupport.liteUnknownFieldSchema, ExtensionHandlers.lite, messageInfo.defaultInstance);
        } else {
          ExtensionHandler fullExtensions = ExtensionHandlers.full;
          if (fullExtensions == null) {
            ProtoErrors.invalidState("Protobuf runtime is not correctly loaded.");
            return null;
          }
          newSchema = new MessageSetCodec(
              SchemaSupport.unknownFieldSchema, fullExtensions, messageInfo.defaultInstance);
        }
      } else if (ScopeParent.class.isAssignableFrom(messageType)) {
        // Lite PROTO3 messages get no extension handler; other syntaxes use the lite handler.
        switch (messageInfo.getSyntax()) {
          case PROTO3:
            break;
          default:
            liteExtensions = ExtensionHandlers.lite;
            break;
        }
        newSchema = ReflectiveMessageCodec.newCodec(
            messageInfo, InstanceFactories.lite, ListFieldHandlers.lite, SchemaSupport.liteUnknownFieldSchema,
            liteExtensions, MapFieldHandlers.lite);
      } else {
        ExtensionHandler fullExtensions;
        // Full PROTO3 messages get no extension handler; other syntaxes need
        // ExtensionHandlers.full and report invalid state when it is null.
        switch (messageInfo.getSyntax()) {
          case PROTO3:
            fullExtensions = null;
            break;
          default:
            fullExtensions = ExtensionHandlers.full;
            if (fullExtensions != null) {
              break;
            }
            ProtoErrors.invalidState("Protobuf runtime is not correctly loaded.");
            return null;
        }
        newSchema = ReflectiveMessageCodec.newCodec(
            messageInfo, InstanceFactories.full, ListFieldHandlers.full, SchemaSupport.unknownFieldSchema,
            fullExtensions, MapFieldHandlers.full);
      }
      // If another thread stored a codec first, that one is returned and the one built here is
      // discarded, so every caller shares one instance.
      MessageCodec previous = (MessageCodec) schemaCache.putIfAbsent(messageType, newSchema);
      if (previous != null) {
        return previous;
      }
      return newSchema;
    }
    return schema;
  }

}
