/*
 * Turns each Event passed to apply into an EventColorRange built from the stored context, locale
 * and alias flag, numbering the items in call order starting at 1. Reusing an instance continues
 * the count instead of restarting it.
 */
package com.melsavik.ui;

import android.content.Context;

import com.melsavik.model.Event;

import java.util.Locale;

public final class EventMapper implements Mapper {
    public final Context context;
    public final Locale locale;
    public int index;
    public final boolean displayFullNameAlias;

    public EventMapper(final Context context, final Locale locale, final boolean displayFullNameAlias) {
        this.context = context;
        this.locale = locale;
        this.displayFullNameAlias = displayFullNameAlias;
        this.index = 1;
    }

    @Override
    public final Object apply(Object object) {
        Event event = (Event) object;
        EventColorRange item = EventColorRange.create(this.context, this.locale, event, this.index, this.displayFullNameAlias);
        this.index++;
        return item;
    }
}
