/*
 * Prints an exception's stack trace, then prints each suppressed throwable recorded for it in
 * referenceCache's map, each prefixed with "Suppressed: ". Before the lookup, it drains the
 * reference queue and removes each enqueued reference from the map, so entries whose references
 * were enqueued do not build up.
 */
package com.melsavik.ui;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** Logs exceptions and their suppressed exceptions to {@link System#err}. */
public final class SuppressedExceptionLogger extends CloseQuietly {

  public final AnalyticsHolder referenceCache = new AnalyticsHolder((byte) 9);

  @Override
  public void log(Exception exception) {
    exception.printStackTrace();
    ConcurrentHashMap hashMap = (ConcurrentHashMap) referenceCache.map;
    ReferenceQueue queue = (ReferenceQueue) referenceCache.queue;
    while (true) {
      Reference reference = queue.poll();
      if (reference == null) {
        break;
      }
      hashMap.remove(reference);
    }
    // The lookup uses a fresh ExceptionKey, so a match depends on ExceptionKey's equals and
    // hashCode. No recorded list means only the trace is printed.
    List<Throwable> suppressed = (List<Throwable>) hashMap.get(new ExceptionKey(exception));
    if (suppressed == null) {
      return;
    }
    // Iterates while holding the list's own lock, so writers that lock the same list cannot change
    // it during the loop.
    synchronized (suppressed) {
      for (Throwable throwable : suppressed) {
        System.err.print("Suppressed: ");
        throwable.printStackTrace();
      }
    }
  }
}
