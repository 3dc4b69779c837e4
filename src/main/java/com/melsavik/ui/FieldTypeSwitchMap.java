/*
 * Maps protobuf WireFormat.FieldType ordinals to fixed case numbers from 1 to 17, so a switch can
 * branch on stable numbers whatever the enum's ordinal order is. The array is sized to the enum's
 * length, and any type not assigned below keeps 0. Each assignment has its own try, so a constant
 * missing from the FieldType present at run time (NoSuchFieldError) leaves only its own slot at 0
 * while the rest still fill in.
 */
package com.melsavik.ui;

import com.google.protobuf.WireFormat.FieldType;

public abstract class FieldTypeSwitchMap {
    /**
     * Index with FieldType.ordinal(). A value of 0 means no case, and 1 to 17 follow the order
     * assigned below; for example, the slot at STRING's ordinal holds 15.
     */
    public static final int[] $SwitchMap$com$melsavik$r8$FieldType = new int[FieldType.values().length];

    static {
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.BOOL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.BYTES.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.ENUM.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.FIXED32.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.FLOAT.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.INT32.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.INT64.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.SFIXED32.ordinal()] = 11;
        } catch (NoSuchFieldError e11) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.SFIXED64.ordinal()] = 12;
        } catch (NoSuchFieldError e12) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.SINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e13) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.SINT64.ordinal()] = 14;
        } catch (NoSuchFieldError e14) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.STRING.ordinal()] = 15;
        } catch (NoSuchFieldError e15) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.UINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e16) {
        }
        try {
            $SwitchMap$com$melsavik$r8$FieldType[FieldType.UINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e17) {
        }
    }
}
