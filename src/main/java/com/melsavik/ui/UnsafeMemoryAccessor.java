/*
 * Reads and writes primitive values at an offset in a target object through sun.misc.Unsafe, with
 * the Unsafe passed on to MemoryAccessor's constructor. Booleans and bytes go through MemoryUtil,
 * which picks a fast or slow routine by its useFastPath flag; a boolean is stored as the byte 1 or
 * 0. Floats and doubles go through the inherited unsafe field as int and long bit patterns.
 * Getters take (offset, target) but setters take (target, offset), so argument order needs care
 * when adding members.
 */
package com.melsavik.ui;

import sun.misc.Unsafe;

/**
 * Accessor which uses unsafe-operations.
 */
public final class UnsafeMemoryAccessor extends MemoryAccessor {

    public final byte mode;

    public UnsafeMemoryAccessor(final Unsafe unsafe, byte mode) {
        super(unsafe);
        this.mode = mode;
    }

    @Override
    public final boolean getBoolean(final long offset, final Object target) {
        // MemoryUtil.useFastPath is read on each call to choose between the fast and slow reads.
        return (mode == 0) ? MemoryUtil.useFastPath ? MemoryUtil.getBooleanFast(offset, target) : MemoryUtil.getBooleanSlow(offset, target)
               : MemoryUtil.useFastPath ? MemoryUtil.getBooleanFast(offset, target) : MemoryUtil.getBooleanSlow(offset, target);
    }

    @Override
    public final void putBoolean(final Object target, final long offset, final boolean value) {
        switch (mode) {
            case 0:
                if (MemoryUtil.useFastPath) {
                    // true is written as byte 1 and false as 0; the branches differ only in which
                    // MemoryUtil writer they use.
                    MemoryUtil.putByteFast(target, offset, (byte) (value ? 1 : 0));
                } else {
                    MemoryUtil.putByteSlow(target, offset, (byte) (value ? 1 : 0));
                }
                break;
            default:
                if (MemoryUtil.useFastPath) {
                    MemoryUtil.putByteFast(target, offset, (byte) (value ? 1 : 0));
                } else {
                    MemoryUtil.putByteSlow(target, offset, (byte) (value ? 1 : 0));
                }
                break;

        }
    }

    @Override
    public final void putByte(final Object target, final long offset, final byte value) {
        switch (mode) {
            case 0:
                if (MemoryUtil.useFastPath) {
                    MemoryUtil.putByteFast(target, offset, value);
                } else {
                    MemoryUtil.putByteSlow(target, offset, value);
                }
                break;
            default:
                if (MemoryUtil.useFastPath) {
                    MemoryUtil.putByteFast(target, offset, value);
                } else {
                    MemoryUtil.putByteSlow(target, offset, value);
                }
                break;
        }
    }

    @Override
    public final float getFloat(final long offset, final Object target) {
        // The four bytes are read as an int and reinterpreted, which inverts putFloat exactly for
        // every non-NaN value. Under Unsafe's contract a null target makes offset an absolute
        // address.
        return (mode == 0)
               ? (Float.intBitsToFloat(unsafe.getInt(target, offset)))
               : (Float.intBitsToFloat(unsafe.getInt(target, offset)));
    }

    @Override
    public final void putFloat(final Object target, final long offset, final float value) {
        switch (mode) {
            case 0:
                // floatToIntBits maps every NaN to a single canonical NaN pattern, so the exact
                // NaN bits of value are not preserved.
                unsafe.putInt(target, offset, Float.floatToIntBits(value));
                break;
            default:
                unsafe.putInt(target, offset, Float.floatToIntBits(value));
                break;
        }
    }

    @Override
    public final double getDouble(final long offset, final Object target) {
        return (mode == 0)
               ? (Double.longBitsToDouble(unsafe.getLong(target, offset)))
               : (Double.longBitsToDouble(unsafe.getLong(target, offset)));
    }

    @Override
    public final void putDouble(final Object target, final long offset, final double value) {
        switch (mode) {
            case 0:
                // The same scheme with eight bytes; doubleToLongBits likewise collapses every NaN
                // into the canonical one.
                unsafe.putLong(target, offset, Double.doubleToLongBits(value));
                break;
            default:
                unsafe.putLong(target, offset, Double.doubleToLongBits(value));
                break;
        }
    }
}
