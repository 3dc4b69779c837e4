/*
 * Defines a message with text, a list of ListItemMessage entries and a flag, whose runtime
 * operations go through dynamicMethod; the static initializer builds and registers the single
 * default instance they all share.
 */
package com.melsavik.ui;

public final class TextListMessage extends GeneratedMessageBase {
   private int bitField0;
   private String text = "";
   private FieldList items = ArrayFieldList.EMPTY;
   private boolean flag;
   private static final TextListMessage DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;

   public final String getText() {
      return this.text;
   }

   // Numbered operations requested by the message runtime: field info, new instance, builder, default instance, parser.
   @Override
   public final Object dynamicMethod(int method) {
      // Codes are shifted down by one, so code 1 maps to case 0 and returns 1, while code 2 and
      // any unlisted value fall to the default, where throw null raises a NullPointerException.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] objects = new Object[]{"", "", "", ListItemMessage.class, ""};
            return new ProtoParser(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new TextListMessage();
         case 4:
            return new ProtoFactory(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked locking on the volatile field ensures the parser is created at most
            // once even when several threads ask concurrently.
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized(TextListMessage.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new LazyMessageParser(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            throw null;
      }
   }

   static {
      DEFAULT_INSTANCE = new TextListMessage();
      GeneratedMessageBase.registerDefaultInstance(TextListMessage.class, DEFAULT_INSTANCE);
   }
}
