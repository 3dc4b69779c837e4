/*
 * A value object for a single int trigger. Two instances are equal when their trigger values
 * match, and toString delegates the closing of the text to StringUtils.appendAndClose.
 */
package com.melsavik.ui;

public final class ProfilingTrigger extends TriggerBase {
  public final int trigger;

  public ProfilingTrigger(int trigger) {
    this.trigger = trigger;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    } else {
      if (other instanceof TriggerBase) {
        int otherTrigger = ((ProfilingTrigger) (TriggerBase) other).trigger;
        if (this.trigger == otherTrigger) {
          return true;
        }
      }

      return false;
    }
  }

  @Override
  public final int hashCode() {
    // For example, trigger 1 hashes to 1000003 ^ 1 = 1000002. Equal triggers always give equal
    // hashes.
    return 1000003 ^ this.trigger;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("ProfilingTrigger{trigger=");
    return StringUtils.appendAndClose("}", this.trigger, builder);
  }
}
