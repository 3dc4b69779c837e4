/*
 * Finds the sun.misc.Unsafe instance by reflection when run, for example through a privileged
 * action call. run() walks the fields Unsafe declares, makes each accessible, reads it with a null
 * receiver and returns the first value that is an Unsafe. The mode byte only changes what happens
 * when no such value exists: mode 2 throws NoSuchFieldError, and every other mode returns null.
 */
package com.melsavik.ui;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeFetcher implements PrivilegedExceptionAction {
    /**
     * Chooses the branch in run(); it is fixed at construction.
     */
    public final byte mode;

    public UnsafeFetcher(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object run() throws IllegalAccessException {
        Unsafe found;
        byte acc = this.mode;
        Unsafe none = null;
        switch (acc) {
            case 0:
                found = none;
                // The field order comes from getDeclaredFields, and the loop stops at the first
                // field holding an Unsafe.
                for (Field field : Unsafe.class.getDeclaredFields()) {
                    field.setAccessible(true);
                    Object value = field.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        found = Unsafe.class.cast(value);
                        break;
                    }
                }
                return found;
            case 1:
                found = none;
                for (Field field : Unsafe.class.getDeclaredFields()) {
                    field.setAccessible(true);
                    Object value = field.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        found = Unsafe.class.cast(value);
                        break;
                    }
                }
                return found;
            // Unlike the other modes, this branch returns straight from the loop and throws when
            // the loop ends, so a caller never gets null here.
            case 2:
                Unsafe cached = UnsafeHolder.instance;
                for (Field field : Unsafe.class.getDeclaredFields()) {
                    field.setAccessible(true);
                    Object value = field.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        return Unsafe.class.cast(value);
                    }
                }
                throw new NoSuchFieldError("the Unsafe");
            case 3:
                found = none;
                for (Field field : Unsafe.class.getDeclaredFields()) {
                    field.setAccessible(true);
                    Object value = field.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        found = Unsafe.class.cast(value);
                        break;
                    }
                }
                return found;
            case 4:
                found = none;
                for (Field field : Unsafe.class.getDeclaredFields()) {
                    field.setAccessible(true);
                    Object value = field.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        found = Unsafe.class.cast(value);
                        break;
                    }
                }
                return found;
            // Any mode value outside 0 to 4 runs this branch, which behaves like modes 0, 1, 3 and
            // 4.
            default:
                found = none;
                for (Field field : Unsafe.class.getDeclaredFields()) {
                    field.setAccessible(true);
                    Object value = field.get(null);
                    if (Unsafe.class.isInstance(value)) {
                        found = Unsafe.class.cast(value);
                        break;
                    }
                }
                return found;
        }
    }


}
