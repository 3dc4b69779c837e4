package com.melsavik.ui;

import java.util.Arrays;

import sun.misc.Unsafe;

public final class ByteArraySet implements Comparable<String> {

    public final String name;

    // holds either a single byte[] or a byte[][]
    public volatile Object values;

    public static final long VALUES_OFFSET;

    static {
        try {
            VALUES_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(
                    ByteArraySet.class.getDeclaredField(""));
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public ByteArraySet(final String name, final byte[] value) {
        this.name = name;
        this.values = value;
    }

    public final void add(final byte[] newValue) {
        insert:
        while (true) {
            final Object oldValue = values;
            // already present?
            if (oldValue instanceof byte[]) {
                final byte[] existing = (byte[]) oldValue;
                if (Arrays.equals(newValue, existing)) {
                    return;
                }
                // convert to array
                final byte[][] array = new byte[2][];
                array[0] = existing;
                int pos = 1;
                array[pos] = newValue;
                // update values
                while (true) {
                    // try update
                    final Unsafe unsafe = UnsafeHolder.UNSAFE;
                    if (unsafe.compareAndSwapObject(this, VALUES_OFFSET, oldValue, array)) {
                        return;
                    }
                    // Did someone else update concurrently?
                    final Object value = unsafe.getObjectVolatile(this, VALUES_OFFSET);
                    if (value != oldValue) {
                        // retry
                        continue insert;
                    }
                    // else CAS failed spuriously (or someone
                    // changed and then changed back) -- just
                    // retry
                }
            } else {
                // has multiple values
                final byte[][] existing = (byte[][]) oldValue;
                int pos = 0;
                while (true) {
                    if (pos >= existing.length) {
                        break;
                    }
                    // ignore equal entry
                    if (Arrays.equals(newValue, existing[pos])) {
                        return;
                    }
                    pos++;
                }
                // create a new array
                final byte[][] array = Arrays.copyOf(existing, existing.length + 1);
                array[array.length - 1] = newValue;
                // update values
                while (true) {
                    // CAS
                    final Unsafe unsafe = UnsafeHolder.UNSAFE;
                    if (unsafe.compareAndSwapObject(this, VALUES_OFFSET, oldValue, array)) {
                        return;
                    }
                    // Did someone else update concurrently?
                    final Object value = unsafe.getObjectVolatile(this, VALUES_OFFSET);
                    if (value != oldValue) {
                        // retry
                        continue insert;
                    }
                    // else CAS failed spuriously (or someone
                    // changed and then changed back) -- just
                    // retry
                }
            }
        }
    }

    @Override
    public final int compareTo(final String name) {
        return this.name.compareTo(name);
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
