/*
 * Atomic operations for future-like nodes and their waiters, built on sun.misc.Unsafe. Class
 * initialization finds the Unsafe instance and the field offsets that every method below uses. The
 * three cas methods retry a compare-and-swap while the field still holds the expected object, and
 * return false as soon as it holds another one. The two gas methods use them to swap a field for
 * its marker value (EMPTY or TOMBSTONE) and return what was there before. putNext and putThread
 * write waiter fields directly.
 */
package com.melsavik.ui;

import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAtomicHelper extends AtomicHelper
{
  public static final Unsafe unsafe;
  public static final long waitersOffset;
  public static final long valueOffset;
  public static final long listenersOffset;
  public static final long threadOffset;
  public static final long nextWaiterOffset;

  static {
    Unsafe unsafe1 = null;
    long waiters = 0L;
    long listeners = 0L;
    long value = 0L;
    long thread = 0L;
    long nextWaiter = 0L;

    // Every field keeps its default value if the intrinsics cannot be set up.
    initialize: {
      Unsafe found;
      try {
        // getUnsafe throws SecurityException when the caller was not loaded by the bootstrap
        // loader, which moves the lookup to the privileged fallback.
        found = Unsafe.getUnsafe();
      } catch (SecurityException e) {
        try {
          UnsafeProvider provider = new UnsafeProvider();
          Object[] arguments = new Object[] {provider};
          try {
            // Any failure of this reflective call, including the class being absent, falls back to
            // running the provider directly, without privileges.
            found = (Unsafe) Class.forName("java.security.AccessController")
                .getMethod("doPrivileged", PrivilegedExceptionAction.class).invoke(null, arguments);
          } catch (Exception reflectionError) {
            found = (Unsafe) provider.run();
          }
        } catch (Exception e1) {
          ErrorReporter.fail("Could not initialize intrinsics", e1);
          // Leaving the block here keeps unsafe null and every offset at 0.
          break initialize;
        }
      }

      try {
        Class<?> abstractFutureClass = Node.class;
        // The waiter list offset comes from field r, the listener offset from i, and the value
        // offset from f; the gas methods read the same fields directly.
        waiters =
            found.objectFieldOffset(abstractFutureClass.getDeclaredField("r"));
        listeners =
            found.objectFieldOffset(abstractFutureClass.getDeclaredField("i"));
        value =
            found.objectFieldOffset(abstractFutureClass.getDeclaredField("f"));
        thread = found.objectFieldOffset(Waiter.class.getDeclaredField("a"));
        nextWaiter = found.objectFieldOffset(Waiter.class.getDeclaredField("b"));
        // unsafe is set only once all five offsets are found, so a missing field leaves it null.
        unsafe1 = found;
      } catch (NoSuchFieldException e) {
        ErrorLogger.throwRuntime(e);
      }
    }

    waitersOffset = waiters;
    listenersOffset = listeners;
    valueOffset = value;
    threadOffset = thread;
    nextWaiterOffset = nextWaiter;
    unsafe = unsafe1;
  }

  @Override
  public final void putNext(Waiter waiter, Waiter next) {
    // A plain store with no ordering guarantee; it relies on a later compare-and-swap to publish
    // the change to other threads.
    unsafe.putObject(waiter, nextWaiterOffset, next);
  }

  @Override
  public final void putThread(Waiter waiter, Thread newValue) {
    unsafe.putObject(waiter, threadOffset, newValue);
  }

  @Override
  public final boolean casListeners(ListenerHolder future, ExecutionEntry expect, ExecutionEntry update) {
    while (true) {
      // Fields are compared by identity: the loop keeps going only while the field still holds the
      // same expect object and the swap did not succeed.
      if (unsafe.compareAndSwapObject(future, listenersOffset, expect, update)) {
        return true;
      }
      if (unsafe.getObject(future, listenersOffset) != expect) {
        return false;
      }
    }
  }

  @Override
  public final boolean casValue(Node future, Object expect, Object update) {
    while (true) {
      if (unsafe.compareAndSwapObject(future, valueOffset, expect, update)) {
        return true;
      }
      if (unsafe.getObject(future, valueOffset) != expect) {
        return false;
      }
    }
  }

  @Override
  public final boolean casWaiters(Node future, Waiter expect, Waiter update) {
    while (true) {
      if (unsafe.compareAndSwapObject(future, waitersOffset, expect, update)) {
        return true;
      }
      if (unsafe.getObject(future, waitersOffset) != expect) {
        return false;
      }
    }
  }

  @Override
  public final ExecutionEntry gasListeners(ListenerHolder future) {
    ExecutionEntry prev;
    do {
      // If the field already holds EMPTY, the loop writes nothing and returns EMPTY; otherwise it
      // retries until its swap wins and returns the list it removed.
      prev = future.i;
    } while (ExecutionEntry.EMPTY != prev && !casListeners(future, prev, ExecutionEntry.EMPTY));
    return prev;
  }

  @Override
  public final Waiter gasWaiters(ListenerHolder future) {
    Waiter prev;
    do {
      // This works like gasListeners, but with the TOMBSTONE waiter as the end marker: the old
      // head is returned and the field is left holding TOMBSTONE.
      prev = future.r;
    } while (Waiter.TOMBSTONE != prev && !casWaiters(future, prev, Waiter.TOMBSTONE));
    return prev;
  }

  public UnsafeAtomicHelper(byte b) {
    super(b);
  }
}
