/*
 * Maps each Event to an EventColorRange, numbered by a running index that starts at 1 and grows by
 * one per call, so the results depend on call order. Mode 0 passes true to the range factory and
 * any other mode passes false.
 */
package com.melsavik.ui;

import android.content.Context;

import com.melsavik.model.Event;

import java.util.Locale;

public final class EventUnitMapper implements Mapper {
  public final Context context;
  public final Locale locale;

  @Override
  public final Object apply(Object event) {
    switch (mode) {
      case 0: {
        EventColorRange range = EventColorRange.create(context, locale, (Event) event, index, true);
        index++;
        return range;
      }

      default: {
        EventColorRange range =
            EventColorRange.create(context, locale, (Event) event, index, false);
        index++;
        return range;
      }
    }
  }

  public final byte mode;
  public int index;

  public EventUnitMapper(final Context context, final Locale locale, byte mode) {
    this.mode = mode;
    this.context = context;
    this.locale = locale;
    index = 1;
  }
}
