/*
 * A message with an optional int value, whose presence is tracked by bit 0 of bitField0_, and a
 * repeated long list. The default instance is registered when the class loads and serves builders,
 * new instances and a parser that is created lazily through dispatchMethod.
 */
package com.melsavik.ui;

import java.util.List;

public final class SettingsMessage4 extends GeneratedMessageBase {
  public final void addAllValues(List values) {
    SettingsListenerContract list = this.values_;
    // A list that is not mutable is replaced by a copy with twice its size as capacity before
    // adding, so the shared empty list is not changed.
    if (!((BaseFixedList) list).isMutable) {
      list =
          ((LongList) list).copyWithCapacity(list.size() + list.size());
      this.values_ = list;
    }

    ListHelper.addAll(values, list);
  }

  private static final SettingsMessage4 DEFAULT_INSTANCE = new SettingsMessage4();
  private int bitField0_;
  private int value_;
  private SettingsListenerContract values_;

  public SettingsMessage4() {
    LongList empty = LongList.EMPTY;
    this.values_ = empty;
  }

  /**
   * True only after setValue, and getValue returns 0 before that.
   */
  public final boolean hasValue() {
    return (this.bitField0_ & 1) != 0;
  }

  public final int getValue() {
    return this.value_;
  }

  public final void setValue(int value) {
    this.bitField0_ |= 1;
    this.value_ = value;
  }

  public final List getValuesList() {
    return this.values_;
  }

  public final int getValuesCount() {
    return this.values_.size();
  }

  public final long getValues(int index) {
    return ((LongList) this.values_).getLong(index);
  }

  static {
    GeneratedMessageBase.registerDefaultInstance(SettingsMessage4.class, DEFAULT_INSTANCE);
  }

  public static SettingsMessage4Builder newBuilder() {
    return (SettingsMessage4Builder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dispatchMethod(int method) {
    // Cases are shifted by one, so method 1 returns the byte 1, 3 the message info, 4 to 6
    // instance, builder and default, and 7 the parser, while 2 and any other value throw
    // NullPointerException.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] fields = new Object[]{"", "", ""};
        SettingsMessage4 instance = DEFAULT_INSTANCE;
        return new MessageInfo3(instance, "", fields);
      case 3:
        return new SettingsMessage4();
      case 4:
        return new SettingsMessage4Builder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Marker4 parser = PARSER;
        // The volatile field is read again under the class lock, so only one parser is built.
        if (parser == null) {
          synchronized (SettingsMessage4.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new LazyMessageParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }

          return parser;
        } else {
          return parser;
        }
      default:
        throw null;
    }
  }

  private static volatile Marker4 PARSER;
}
