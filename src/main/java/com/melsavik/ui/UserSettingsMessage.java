/*
 * Protobuf-lite style message with a repeated item list, a header and a record whose presence is
 * tracked in bitField. A shared default instance is registered in static setup. dispatch answers
 * the runtime's requests for new instances, builders, schema info, the default instance and a
 * lazily created parser.
 */
package com.melsavik.ui;

import java.util.ArrayList;

public final class UserSettingsMessage extends GeneratedMessageBase2 {
  private static final UserSettingsMessage defaultInstance;
  /**
   * volatile lets the double-checked locking in dispatch publish the parser to other threads.
   */
  private static volatile MessageParser parser;
  private int bitField;
  private ProtoList items;
  private HeaderProto header;
  private TimingProto record;

  static {
    UserSettingsMessage instance = new UserSettingsMessage();
    defaultInstance = instance;
    GeneratedMessageBase2.registerDefaultInstance(UserSettingsMessage.class, instance);
  }

  public UserSettingsMessage() {

    // Starts with the shared empty list, so the first add has to copy it into a mutable list.
    items = ProtoArrayList.EMPTY;
  }

  /**
   * The result is cast to CompatDelegate, and only case 2 produces one.
   */
  public static CompatDelegate newBuilder() {
    return (CompatDelegate) defaultInstance.dispatch(5);
  }

  @Override
  public final Object dispatch(int methodToInvoke) {
    Object result = null;
    // The incoming method number is 1-based, so it is shifted down by one before the table lookup.
    switch (EnumOrdinalMap.ORDINAL_MAP[methodToInvoke - 1]) {
      case 1:
        result = new UserSettingsMessage();
        break;
      case 2:
        result = new CompatDelegate(defaultInstance);
        break;
      case 3:
        result = new MessageInfo2(
            defaultInstance,
            "",
            new Object[] {
              "",
              "",
              "",
              "",
              ItemProto.class
            });
        break;
      case 4:
        result = defaultInstance;
        break;
      case 5:
        // Parser is created lazily with double-checked locking.
        MessageParser p = parser;
        if (p == null) {

          synchronized (UserSettingsMessage.class) {
            if (parser == null) {
              p = new LazyParser();
              parser = p;
            } else {
              p = parser;
            }
          }
        }
        result = p;
        break;
      case 6:
        // A byte of 1 is the answer for this request. Case 7 returns null.
        result = (byte) 1;
        break;
      case 7:
        break;
      default:
        Assertions.fail();
        break;
    }
    return result;
  }

  public final void setRecord(TimingProto value) {

    record = value;
    // Bit 0 of bitField records that record was set.
    bitField |= 1;
  }

  public final void addAllItems(ArrayList args) {

    ProtoList p = items;
    // Copy-on-write: an immutable list is replaced by a mutable copy first. Its capacity is 10
    // when empty and double the size otherwise, so for example 4 items give capacity 8.
    if (!p.isMutable()) {
      int length = p.size();
      p = p.copyWithCapacity(length == 0 ? 10 : length << 1);
      items = p;
    }
    ProtoLists.addAll(args, p);
  }
}
