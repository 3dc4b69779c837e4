package com.melsavik.ui;

/**
 * Internal task wrapper that owns its own heap slot. Uses double-lock coordination between itself
 * and its containing {@link TaskHeap}.
 */
public abstract class ScheduledTask2 implements Runnable, Comparable, Disposable2 {
  /** The deadline in nanoseconds. */
  public long deadline;
  /** The containing heap, or the closed marker once this task has been disposed. */
  private volatile Object heap;
  /** The index of this task within its heap. */
  public int heapIndex;

  /**
   * Tries to insert this instance into the heap.
   *
   * @return 0 if inserted, 1 if the owner's flag is set, 2 if this task was already disposed
   */
  public final int tryInsert(long delay, TaskHeap h, HeapOffsets s) {
    // The task is locked before the heap, the same order dispose uses, so the two methods cannot
    // deadlock by taking the locks in opposite order.
    synchronized (this) {
      if (this.heap != FontResultCallback.CLOSED) {
        // insert while holding the heap's lock as well
        synchronized (h) {
          ScheduledTask2[] items = h.items;
          // The head is the earliest item, or null when the heap has no item array.
          ScheduledTask2 pead = items != null ? items[0] : null;

          var surrogate = UnsafeAccess.UNSAFE;
          var ref = HeapOffsets.flagOffset;

          // A nonzero owner flag rejects the insert, and the method returns 1.
          if (surrogate.getIntVolatile(s, ref) == 0) {
            if (pead == null) {
              h.nextDeadline = (delay);
            } else {
              long itemDeadline = pead.deadline;
              // Deadlines are compared by the sign of their difference so that wrapped nanosecond
              // values still order correctly. For example, with a head at 100, a delay of 150 and
              // a nextDeadline of 90, both delay and nextDeadline become 100.
              if ((itemDeadline - delay) < 0L) {
                delay = itemDeadline;
              }
              long hDelay = h.nextDeadline;
              if ((delay - hDelay) > 0L) {
                h.nextDeadline = delay;
              } else {
                delay = hDelay;
              }
            }

            // never let this task's deadline lie before the computed minimum
            if ((deadline - delay) < 0L) {
              deadline = delay;
            }
            h.add(this);
            return 0;
          }
          return 1;
        }
      }
    }
    return 2;
  }

  /**
   * Sets the containing heap; fails once this task has been disposed.
   *
   * @param heap the new containing heap
   */
  public final void setHeap(TaskHeap heap) {
    if (this.heap != FontResultCallback.CLOSED) {
      this.heap = heap;
    } else {
      ExceptionThrower.throwIllegalArgumentMessage("Failed requirement.");
    }
  }

  // --------------------------------------------------------------------
  // Comparable
  // --------------------------------------------------------------------

  /**
   * Compares the deadlines of this and the other task for heap ordering.
   *
   * @param other the other delayed item
   * @return negative if this deadline is earlier than the other's deadline
   */
  @Override
  public final int compareTo(Object other) {
    ScheduledTask2 it0 = (ScheduledTask2) other;
    long othDeadline = it0.deadline;
    // Only the sign of the difference is returned, so the ordering matches the wraparound
    // comparisons in tryInsert.
    long d = deadline - othDeadline;
    int ret = d > 0 ? 1 : d < 0 ? -1 : 0;
    return ret;
  }

  // --------------------------------------------------------------------
  // Disposable
  // --------------------------------------------------------------------

  @Override
  public final void dispose() {
    synchronized (this) {
      Object h = this.heap;
      SentinelValue closed = FontResultCallback.CLOSED;
      // Disposing a second time does nothing.
      if (h == closed) {
        return;
      }
      var pq = (TaskHeap) (h instanceof TaskHeap ? h : null);
      if (pq != null) {
        // remove the item
        synchronized (pq) {
          var im = this.heap;
          var indexed = im instanceof IndexedNode ? (IndexedNode) im : null;
          if (indexed != null) {
            pq.removeAt(this.heapIndex);
          }
        }
      }
      // From this point on, tryInsert returns 2 and setHeap throws.
      this.heap = closed;
    }
  }

  /**
   * Prints a representation of this task.
   *
   * @return string form
   */
  @Override
  public String toString() {
    return "Delayed[nanos=" + deadline + "]";
  }
}
