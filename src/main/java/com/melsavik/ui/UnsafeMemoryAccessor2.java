/*
 * Memory accessor over sun.misc.Unsafe whose mode byte decides how primitives are read and
 * written. Mode 1 calls the matching Unsafe method for bytes, booleans, floats and doubles. Mode 0
 * routes bytes and booleans through RuntimeFlags' big- or little-endian helpers, chosen by
 * RuntimeFlags.bigEndian, and stores floats and doubles as their int or long bit patterns through
 * Unsafe. Every mode other than 0 and 1 behaves exactly like mode 0.
 */
package com.melsavik.ui;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends MemoryAccessor {
    public final byte mode;

    public UnsafeMemoryAccessor2(Unsafe unsafe, byte mode) {
        super(unsafe);
        this.mode = mode;
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        switch (this.mode) {
            case (byte) 0:
                // bigEndian is read on every call, not cached, so each access follows the flag's
                // current value.
                if (RuntimeFlags.bigEndian) {
                    RuntimeFlags.putByteBigEndian(target, offset, value);
                    return;
                } else {
                    RuntimeFlags.putByteLittleEndian(target, offset, value);
                    return;
                }
            case (byte) 1:
                // Mode 1 uses Unsafe's own byte store; no endianness choice is made.
                unsafe.putByte(target, offset, value);
                return;
            default:
                if (RuntimeFlags.bigEndian) {
                    RuntimeFlags.putByteBigEndian(target, offset, value);
                    return;
                } else {
                    RuntimeFlags.putByteLittleEndian(target, offset, value);
                    return;
                }
        }
    }

    @Override
    public final byte getByte(long offset, Object target) {
        switch (this.mode) {
            case (byte) 0:
                // The get methods take offset before target, the reverse of the put methods and of
                // Unsafe, and the RuntimeFlags getters take the same order.
                if (RuntimeFlags.bigEndian) {
                    return RuntimeFlags.getByteBigEndian(offset, target);
                }
                return RuntimeFlags.getByteLittleEndian(offset, target);
            case (byte) 1:
                return unsafe.getByte(target, offset);
            default:
                if (RuntimeFlags.bigEndian) {
                    return RuntimeFlags.getByteBigEndian(offset, target);
                }
                return RuntimeFlags.getByteLittleEndian(offset, target);
        }
    }

    @Override
    public final boolean getBoolean(long offset, Object target) {
        switch (this.mode) {
            case (byte) 0:
                if (RuntimeFlags.bigEndian) {
                    // Any nonzero byte reads as true; for example, a stored 2 gives true.
                    return RuntimeFlags.getByteBigEndian(offset, target) != (byte) 0;
                } else {
                    return RuntimeFlags.getByteLittleEndian(offset, target) != (byte) 0;
                }
            case (byte) 1:
                return unsafe.getBoolean(target, offset);
            default:
                if (RuntimeFlags.bigEndian) {
                    return RuntimeFlags.getByteBigEndian(offset, target) != (byte) 0;
                } else {
                    return RuntimeFlags.getByteLittleEndian(offset, target) != (byte) 0;
                }
        }
    }

    @Override
    public final float getFloat(long offset, Object target) {
        switch (this.mode) {
            case (byte) 0:
                // Reads four bytes as an int and reinterprets the bits, so it returns what
                // putFloat stored in mode 0.
                return Float.intBitsToFloat(unsafe.getInt(target, offset));
            case (byte) 1:
                return unsafe.getFloat(target, offset);
            default:
                return Float.intBitsToFloat(unsafe.getInt(target, offset));
        }
    }

    @Override
    public final double getDouble(long offset, Object target) {
        switch (this.mode) {
            case (byte) 0:
                // Reads eight bytes as a long and reinterprets them as a double, matching
                // putDouble in mode 0.
                return Double.longBitsToDouble(unsafe.getLong(target, offset));
            case (byte) 1:
                return unsafe.getDouble(target, offset);
            default:
                return Double.longBitsToDouble(unsafe.getLong(target, offset));
        }
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean z) {
        int i;
        switch (this.mode) {
            case (byte) 0:
                // Booleans are stored as byte 1 or 0, the values getBoolean reads back as nonzero
                // or zero.
                if (z) {
                    i = (byte) 1;
                } else {
                    i = (byte) 0;
                }
                if (RuntimeFlags.bigEndian) {
                    RuntimeFlags.putByteBigEndian(target, offset, (byte) i);
                    return;
                } else {
                    RuntimeFlags.putByteLittleEndian(target, offset, (byte) i);
                    return;
                }
            case (byte) 1:
                unsafe.putBoolean(target, offset, z);
                return;
            default:
                if (z) {
                    i = (byte) 1;
                } else {
                    i = (byte) 0;
                }
                if (RuntimeFlags.bigEndian) {
                    RuntimeFlags.putByteBigEndian(target, offset, (byte) i);
                    return;
                } else {
                    RuntimeFlags.putByteLittleEndian(target, offset, (byte) i);
                    return;
                }
        }
    }

    @Override
    public final void putFloat(Object target, long offset, float f) {
        switch (this.mode) {
            case (byte) 0:
                // floatToIntBits turns every NaN into one canonical pattern, so NaN payloads are
                // not kept, unlike Unsafe.putFloat in mode 1; 1.0f is stored as 0x3F800000.
                unsafe.putInt(target, offset, Float.floatToIntBits(f));
                return;
            case (byte) 1:
                unsafe.putFloat(target, offset, f);
                return;
            default:
                unsafe.putInt(target, offset, Float.floatToIntBits(f));
                return;
        }
    }

    @Override
    public final void putDouble(Object target, long offset, double d) {
        switch (this.mode) {
            case (byte) 0:
                // doubleToLongBits likewise makes every NaN canonical; for example, 1.0 is stored
                // as 0x3FF0000000000000.
                unsafe.putLong(target, offset, Double.doubleToLongBits(d));
                return;
            case (byte) 1:
                unsafe.putDouble(target, offset, d);
                return;
            default:
                unsafe.putLong(target, offset, Double.doubleToLongBits(d));
                return;
        }
    }
}
