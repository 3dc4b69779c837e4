/*
 * Adapts calls from Rhino scripts into one of two static Timers methods, passing this object's
 * Timers instance and every call argument unchanged. The mode byte, set at construction, picks the
 * method: 0 uses Timers.a and any other value uses Timers.b.
 */
package com.melsavik.ui;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.tools.shell.Timers;

public final class TimerFunction implements Callable {
    public final byte mode;
    public final Timers timers;

    public TimerFunction(final Timers timers2, final byte disableNestedScrolling) {
        this.mode = disableNestedScrolling;
        this.timers = timers2;
    }

    @Override
    public Object call(final Context context, final Scriptable scriptable, final Scriptable scriptable1, final Object[] objects) {
        switch (this.mode) {
            case 0:  {
                return Timers.a(this.timers, context, scriptable, scriptable1, objects);
            }
            default: {
                return Timers.b(this.timers, context, scriptable, scriptable1, objects);
            }
        }
    }
}
