/*
 * Records, for each throwable, a snapshot of the trace spans active when it was recorded: the span
 * names, their extras and the trace id. Both maps use weak keys, so entries vanish once a
 * throwable is no longer reachable elsewhere. A throwable that was already recorded, directly or
 * through one of its causes, is skipped. One whose cause already has a snapshot shares that
 * snapshot. Otherwise the current span and its parents are collected into a new snapshot.
 */
package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;

public abstract class ExceptionRecorder {
    public static final WeakHashMap<Throwable, TraceSnapshot> spanByThrowable = new WeakHashMap<>();
    public static final WeakHashMap<Throwable, Boolean> recordedThrowables = new WeakHashMap<>();

    public static void recordException(Throwable t) {
        WeakHashMap<Throwable, Boolean> weakHashMap = recordedThrowables;
        Throwable recorded;
        synchronized (weakHashMap) {
            recorded = t;
            // Walks the cause chain until it meets a throwable recorded earlier; t itself counts,
            // so a second call with the same t stops here.
            while (recorded != null && !weakHashMap.containsKey(recorded)) {
                recorded = recorded.getCause();
            }
            // t is always marked, and the stored flag says whether an earlier entry was found in
            // its chain.
            weakHashMap.put(t, Boolean.valueOf(recorded != null));
        }
        if (recorded != null) {
            return;
        }
        WeakHashMap<Throwable, TraceSnapshot> weakHashMap2 = spanByThrowable;
        boolean inherited = false;
        synchronized (weakHashMap2) {
            Throwable cause = t;
            while (cause != null && !weakHashMap2.containsKey(cause)) {
                cause = cause.getCause();
            }
            if (cause != null) {
                // Reuse the snapshot already stored for a cause of this throwable.
                weakHashMap2.put(t, weakHashMap2.get(cause));
                inherited = true;
            }
        }
        // A token exists only when a snapshot was shared, so this return fires exactly when a
        // cause already supplied one.
        Token token = inherited ? new Token((byte) 4) : null;
        if (token != null) {
            return;
        }
        TraceSpan span = TraceContext.current().span;
        // With no active span there is nothing to record, and t gets no snapshot.
        if (span == null) {
            return;
        }
        ArrayList<TraceSpan> chain = new ArrayList<>();
        // The chain starts at the current span and runs up through its parents, so index 0 is the
        // current span and supplies the trace id.
        for (; span != null; span = span.parent) {
            chain.add(span);
        }
        UUID traceId = chain.get(0).traceId;
        int extrasSize = chain.size();
        ListCursor unusedCursor = FrozenList.EMPTY_CURSOR;
        ArgChecks.checkCount(extrasSize, "expectedSize");
        ArgChecks.checkCount(extrasSize, "initialCapacity");
        Object[] extras = new Object[extrasSize];
        int namesSize = chain.size();
        ArgChecks.checkCount(namesSize, "expectedSize");
        ArgChecks.checkCount(namesSize, "initialCapacity");
        Object[] names = new Object[namesSize];
        int extraCount = 0;
        int nameCount = 0;
        // Each span adds its name and its non-null extras at the same index in the two arrays, so
        // the lists line up pair by pair.
        for (TraceSpan traceSpan : (List<TraceSpan>) RequestContext.ordered(chain)) {
            String name = traceSpan.name;
            int namesCapacity = CapacityMath.grow(names.length, nameCount + 1);
            if (namesCapacity > names.length) {
                names = Arrays.copyOf(names, namesCapacity);
            }
            names[nameCount] = name;
            nameCount++;
            SpanExtras spanExtras = traceSpan.extras();
            Objects.requireNonNull(spanExtras);
            int extrasCapacity = CapacityMath.grow(extras.length, extraCount + 1);
            if (extrasCapacity > extras.length) {
                extras = Arrays.copyOf(extras, extrasCapacity);
            }
            extras[extraCount] = spanExtras;
            extraCount++;
        }
        WeakHashMap<Throwable, TraceSnapshot> snapshots = spanByThrowable;
        // The map lock is held only while the lists are built and stored, not while spans are
        // walked.
        synchronized (snapshots) {
            FixedList spanNames = FrozenList.of(nameCount, names);
            if (spanNames == null) {
                throw new NullPointerException("Null spansNames");
            }
            FixedList spanExtraList = FrozenList.of(extraCount, extras);
            if (spanExtraList == null) {
                throw new NullPointerException("Null extras");
            }
            snapshots.put(t, new TraceSnapshot(spanNames, spanExtraList, traceId));
        }
    }
}
