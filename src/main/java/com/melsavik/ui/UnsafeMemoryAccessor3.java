/*
 * Implements MemoryAccessor's float, double, byte and boolean access at raw offsets. Floats and
 * doubles travel as their int or long bit patterns through the shared Unsafe. Bytes and booleans
 * go through RuntimeFlags2, which picks an optimized or fallback routine according to its
 * useOptimized flag.
 */
package com.melsavik.ui;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor3 extends MemoryAccessor {
    // Both variants behave the same; the tag only tells them apart.
    public final byte type;

    public UnsafeMemoryAccessor3(Unsafe unsafe, byte b) {
        super(unsafe);
        this.type = b;
    }

    @Override // com.melsavik.ui.MemoryAccessor
    public final void putDouble(Object obj, long j, double d) {
        // doubleToLongBits maps every NaN to a single pattern. All other values round-trip exactly
        // through getDouble.
        long doubleToLongBits = Double.doubleToLongBits(d);
        byte b = this.type;
        Unsafe unsafe = this.unsafe;
        switch (b) {
            case 0:
                unsafe.putLong(obj, j, doubleToLongBits);
                return;
            default:
                unsafe.putLong(obj, j, doubleToLongBits);
                return;
        }
    }

    @Override // com.melsavik.ui.MemoryAccessor
    public final void putByte(Object obj, long j, byte b) {
        switch (this.type) {
            case 0:
                // useOptimized is read on each call, so the routine chosen follows the flag's
                // current value at the time of the write.
                if (RuntimeFlags2.useOptimized) {
                    RuntimeFlags2.putByteOptimized(obj, j, b);
                } else {
                    RuntimeFlags2.putByteFallback(obj, j, b);
                }
                return;
            default:
                if (RuntimeFlags2.useOptimized) {
                    RuntimeFlags2.putByteOptimized(obj, j, b);
                } else {
                    RuntimeFlags2.putByteFallback(obj, j, b);
                }
                return;
        }
    }

    @Override // com.melsavik.ui.MemoryAccessor
    public final boolean getBoolean(long j, Object obj) {
        // Getters take the offset first and the object second, the reverse of the put methods.
        // Here the flag is read once, before the switch.
        boolean useOptimized = RuntimeFlags2.useOptimized;
        switch (this.type) {
            case 0:
                if (useOptimized) {
                    return RuntimeFlags2.getBooleanOptimized(j, obj);
                }
                return RuntimeFlags2.getBooleanFallback(j, obj);
            default:
                if (useOptimized) {
                    return RuntimeFlags2.getBooleanOptimized(j, obj);
                }
                return RuntimeFlags2.getBooleanFallback(j, obj);
        }
    }

    @Override // com.melsavik.ui.MemoryAccessor
    public final void putBoolean(Object obj, long j, boolean z) {
        byte b = this.type;
        switch (b) {
            case 0:
                if (RuntimeFlags2.useOptimized) {
                    // Booleans are written as one byte, 1 for true and 0 for false, through the
                    // same byte routines that putByte uses.
                    RuntimeFlags2.putByteOptimized(obj, j, z ? (byte) 1 : (byte) 0);
                    return;
                } else {
                    RuntimeFlags2.putByteFallback(obj, j, z ? (byte) 1 : (byte) 0);
                    return;
                }
            default:
                if (RuntimeFlags2.useOptimized) {
                    RuntimeFlags2.putByteOptimized(obj, j, z ? (byte) 1 : (byte) 0);
                    return;
                } else {
                    RuntimeFlags2.putByteFallback(obj, j, z ? (byte) 1 : (byte) 0);
                    return;
                }
        }
    }

    @Override // com.melsavik.ui.MemoryAccessor
    public final float getFloat(long j, Object obj) {
        byte b = this.type;
        Unsafe unsafe = this.unsafe;
        switch (b) {
            case 0:
                // Reads the int at the offset and reinterprets its bits as a float, the inverse of
                // putFloat.
                return Float.intBitsToFloat(unsafe.getInt(obj, j));
            default:
                return Float.intBitsToFloat(unsafe.getInt(obj, j));
        }
    }

    @Override // com.melsavik.ui.MemoryAccessor
    public final void putFloat(Object obj, long j, float f) {
        byte b = this.type;
        Unsafe unsafe = this.unsafe;
        switch (b) {
            case 0:
                // floatToIntBits maps every NaN to a single pattern before the int is written.
                unsafe.putInt(obj, j, Float.floatToIntBits(f));
                return;
            default:
                unsafe.putInt(obj, j, Float.floatToIntBits(f));
                return;
        }
    }

    @Override // com.melsavik.ui.MemoryAccessor
    public final double getDouble(long j, Object obj) {
        byte b = this.type;
        Unsafe unsafe = this.unsafe;
        switch (b) {
            case 0:
                // Reads the long at the offset and reinterprets its bits, so a double written by
                // putDouble comes back unchanged unless it was a non-canonical NaN.
                return Double.longBitsToDouble(unsafe.getLong(obj, j));
            default:
                return Double.longBitsToDouble(unsafe.getLong(obj, j));
        }
    }
}
