/*
 * Long-typed CachedValueBase entry: the base keeps the name and converter, while this class
 * supplies the default, parses stored text with Long.parseLong and keeps the current value in a
 * volatile field.
 */
package com.melsavik.ui;

public final class LongPreference extends CachedValueBase {
  public final long defaultValue;

  public volatile long value;

  public LongPreference(final String valueName,
                          final StringConverter converter,
                          final long defaultValue) {
    super(valueName, converter);
    this.defaultValue = defaultValue;
  }

  @Override
  public final Object getDefaultValue() {
    return this.defaultValue;
  }

  @Override
  public final Object parseValue(final String value) {
    // Non-numeric text such as "abc" throws NumberFormatException.
    return Long.parseLong(value);
  }

  @Override
  public final Object castValue(final Object value) {
    return (Long) value;
  }

  @Override
  public final Object getValue() {
    return this.value;
  }

  @Override
  public final void setValue(final Object value) {
    // Unboxing throws NullPointerException for null and ClassCastException for any non-Long
    // object.
    this.value = (Long) value;

  }
}
