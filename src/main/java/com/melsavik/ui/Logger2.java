package com.melsavik.ui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * Per-thread value whose initial value is chosen by {@link #kind}: a "Picasso-" name builder,
 * a strict GMT HTTP date format, random generators, lists, a boolean flag, a counter box, a
 * long, or per-thread state registered in {@link ThreadStates#byThread}.
 */
public final class Logger2 extends ThreadLocal {

    public final byte kind;

    public Logger2(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            // Kinds above 11 also get a Random, like kind 2.
            default:
                return new Random();

            case 0:
                return new StringBuilder("Picasso-");

            case 1: {
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                // Strict parsing rejects dates such as day 32 instead of rolling them over.
                sdf.setLenient(false);
                sdf.setTimeZone(TimeZoneUtil.GMT);
                return sdf;
            }

            case 2:
                return new Random();

            case 3:
                return new ArrayList<Object>();

            case 4:
                return new ArrayList<Object>();

            case 5:
                return new ArrayList<Object>();

            case 6:
                return new ArrayList<Object>();

            case 7:
                return new ArrayList<Object>();

            case 8:
                return Boolean.FALSE;

            case 9: {
                IntBox box = new IntBox();
                box.value = 0;
                return box;
            }

            case 10:
                return 0L;

            case 11: {
                // Checked before the state is registered for this thread.
                CloseQuietly.checkThread(Thread.currentThread());
                ThreadState state = new ThreadState();
                state.inProgress = false;
                state.current = null;
                // Register this thread's state in the shared weak map.
                Thread thread = Thread.currentThread();
                WeakHashMap registry = ThreadStates.byThread;
                // The weak map is shared across threads and is not synchronized itself, so access
                // is guarded by its own lock.
                synchronized (registry) {
                    registry.put(thread, state);
                }
                return state;
            }
        }
    }
}
