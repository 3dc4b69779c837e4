/*
 * Declares a message with a text field and a list of ProtoMessageItem entries. One default
 * instance is built and registered with GeneratedMessageBase when the class loads. dynamicMethod
 * answers numbered requests for that instance, fresh instances, a factory, schema info and a
 * lazily built parser.
 */
package com.melsavik.ui;

import java.util.List;

public final class ProtoMessageType extends GeneratedMessageBase
    {
  private static final ProtoMessageType DEFAULT_INSTANCE;
  private static volatile MessageParser PARSER;

  static {
    ProtoMessageType defaultInstance = new ProtoMessageType();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageBase.registerDefaultInstance(ProtoMessageType.class, defaultInstance);
  }

  private int bitField;
  private String text = "";
  private FieldList items;

  public ProtoMessageType() {
    items = EmptyFieldList.EMPTY_LIST;
  }

  @Override
  public final Object dynamicMethod(int method) {
    // Shifts by one, so method 1 returns 1, 3 schema info, 4 a new instance, 5 a factory, 6 the
    // default and 7 the parser; 2 and any other value throw a NullPointerException.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", "", "", ProtoMessageItem.class};
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new ProtoMessageType();
      case 4:
        return new ProtoFactory(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // Re-reads the volatile field inside the lock so that only one parser is ever stored, even
        // when threads race.
        MessageParser p = PARSER;
        if (p == null) {
          synchronized (ProtoMessageType.class) {
            p = PARSER;
            if (p == null) {
              p = new LazyMessageParser(DEFAULT_INSTANCE);
              PARSER = p;
            }
          }
        }
        return p;
      default:
        throw null;
    }
  }

  public final String getText() {
    return text;
  }

  public final List getItems() {
    return items;
  }
}
