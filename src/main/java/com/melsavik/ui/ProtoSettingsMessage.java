/*
 * Message holding a schema version that defaults to 1, a bit field and a list of entries that
 * starts empty. The static block creates and registers the default instance. dispatch returns that
 * instance and also builds the builder and the parser from it.
 */
package com.melsavik.ui;

public final class ProtoSettingsMessage extends GeneratedMessageBase {
   private int bitField0;
   private int schemaVersion = 1;
   private ProtoList entries;
   private static final ProtoSettingsMessage DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;

   public ProtoSettingsMessage() {
      this.entries = ProtoArrayList.EMPTY;
   }

   // Handles the generated-message operation selected by method.
   @Override
   public final Object dispatch(int method) {
      // Codes are offset by one: 1 returns 1, 3 returns the message info, 4 a fresh instance, 5 a
      // builder, 6 the default instance and 7 the parser. Code 2 and any other code throw.
      switch(method - 1) {
      case 0:
         return (byte) 1;
      case 1:
      default:
         throw null;
      case 2:
         Object[] objects = new Object[]{"", "", EnumVerifiers.SCHEMA_VERSION, "", RecordMessage.class};
         ProtoSettingsMessage instance = DEFAULT_INSTANCE;
         return new RawMessageInfo(instance, "", objects);
      case 3:
         return new ProtoSettingsMessage();
      case 4:
         return new ProtoSettingsBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         // Double-checked locking on the volatile PARSER creates the parser at most once.
         MessageParser parser = PARSER;
         if (parser == null) {
            synchronized(ProtoSettingsMessage.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      }
   }

   static {
      ProtoSettingsMessage instance = new ProtoSettingsMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageBase.registerDefaultInstance(ProtoSettingsMessage.class, instance);
   }
}
