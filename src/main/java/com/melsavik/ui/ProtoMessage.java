/*
 * Message type whose dynamicMethod maps a requested operation, through an ordinal table, to one of
 * several results: a new instance, a StateWrapper or MessageInfoTable around the default instance,
 * the default instance itself, a shared parser, or the byte 1. The static initializer creates the
 * single default instance and registers it with the base class.
 */
package com.melsavik.ui;

public final class ProtoMessage extends GeneratedMessageBase {
   private int presenceBits;
   private String label = "";
   private String description = "";
   private FirstPartMessage firstPart;
   private SecondPartMessage secondPart;
   private ThirdPartMessage thirdPart;
   private long timeValue;

   @Override
   public final Object dynamicMethod(int method) {
      // the requested operation is resolved through its ordinal table
      switch (MessageMethodMap.ordinals[method - 1]) {
         case 1:
            return new ProtoMessage();
         case 2:
            return new StateWrapper(defaultInstance);
         case 3:
            Object[] objects = new Object[]{"", "", "", "", "", "", ""};
            String info = "";
            return new MessageInfoTable(defaultInstance, info, objects);
         case 4:
            return defaultInstance;
         case 5:
            MessageParser parser = ProtoMessage.parser;
            // Double-checked locking: the volatile field is read again under the class lock, so
            // only one LazyParser is installed even under concurrent calls.
            if (ProtoMessage.parser == null) {
               synchronized(ProtoMessage.class) {
                  parser = ProtoMessage.parser;
                  if (ProtoMessage.parser == null) {
                     parser = new LazyParser();
                     ProtoMessage.parser = parser;
                  }
               }
            }

            return parser;
         case 6:
            return (byte)1;
         case 7:
            break;
         default:
            // Unknown ordinals go to ProtoErrors.unsupported; if that returns, the method returns
            // null, as it does for case 7.
            ProtoErrors.unsupported();
            break;
      }

      return null;
   }

   private static volatile MessageParser parser;
   private static final ProtoMessage defaultInstance;

   static {
      defaultInstance = new ProtoMessage();
      GeneratedMessageBase.registerDefaultInstance(ProtoMessage.class, defaultInstance);
   }
}
