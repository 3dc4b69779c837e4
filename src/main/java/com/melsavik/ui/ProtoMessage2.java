/*
 * A message type with no field accessors whose behavior lives in dynamicMethod. That method maps a
 * method number through EnumOrdinalMap.ORDINAL_MAP and returns, by case, a new instance, a
 * StateWrapper, a MessageInfo2 schema, the shared default instance, a lazily built parser, or a
 * constant. The default instance is created and registered with GeneratedMessageBase2 when the
 * class is initialized.
 */
package com.melsavik.ui;

/**
 * Protobuf lite message.
 */
public final class ProtoMessage2 extends GeneratedMessageBase2 {
  private static final ProtoMessage2 DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new ProtoMessage2();
    GeneratedMessageBase2.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
  }

  private int bitField;
  private ProtoMessageLite nestedA;
  private SecondaryProtoMessage nestedB;
  private TertiaryProtoMessage nestedC;
  private int intValue;

  @Override
  public Object dynamicMethod(int methodToInvoke) {
    // methodToInvoke is 1-based here; a value of 0 would index -1 and throw
    // ArrayIndexOutOfBoundsException.
    switch (EnumOrdinalMap.ORDINAL_MAP[methodToInvoke - 1]) {
      case 1: {
        return new ProtoMessage2();
      }
      case 2: {
        return new StateWrapper(DEFAULT_INSTANCE);
      }
      case 3: {
        Object[] objects = new Object[] {
          "",
          "",
          "",
          "",
          "",
        };
        return new MessageInfo2(
            DEFAULT_INSTANCE,
            "",
            objects);
      }
      case 4: {
        return DEFAULT_INSTANCE;
      }
      case 5: {
        Parser parser = PARSER;
        // Double-checked locking: PARSER is volatile, so a LazyParser published by one thread is
        // seen fully built by the others. Only the first callers take the lock, and at most one
        // parser is ever stored.
        if (parser == null) {
          synchronized (ProtoMessage2.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = new LazyParser();
            }
          }
        }
        return parser;
      }
      case 6: {
        return Byte.valueOf((byte) 1);
      }
      case 7: {
        return null;
      }
      default:
        // An unmapped case goes to Assertions.fail; the null return is reached only if that call
        // returns.
        Assertions.fail();
        return null;
    }
  }

  private static volatile Parser PARSER;
}
