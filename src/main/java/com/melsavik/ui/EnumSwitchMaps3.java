/*
 * Builds two static lookup tables that turn protobuf field-type and java-type enum constants into
 * small case numbers by ordinal, so a switch can branch on an int instead of the enum. Both tables
 * are filled once, in the static initializer, when the class is first loaded. Any constant not
 * assigned below keeps the array's default 0, which matches no case and falls to the switch's
 * default branch.
 */
package com.melsavik.ui;

// Case lookup tables for switches over the protobuf field and java type enums, indexed by ordinal.
public abstract class EnumSwitchMaps3 {
    /**
     * Sized from the enum's current constants, so each ordinal has a slot. For example, STRING's
     * slot holds 11, so a switch over a STRING field type reaches case 11.
     */
    public static final int[] FIELD_TYPE_SWITCH = new int[ProtoFieldType.values().length];
    /**
     * Assigned in the static block after the first table is filled; it holds values 1 to 9, from
     * INT to MESSAGE.
     */
    public static final int[] JAVA_TYPE_SWITCH;

    static {
        // Each assignment sits in its own try block, so if the enum at runtime lacks that
        // constant, the NoSuchFieldError skips only that entry. The other entries are still filled
        // and the missing one stays 0.
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            FIELD_TYPE_SWITCH[ProtoFieldType.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Sized the same way as the field-type table. Its case numbers restart at 1 because each
        // table serves its own switch.
        JAVA_TYPE_SWITCH = new int[ProtoJavaType.values().length];
        try {
            JAVA_TYPE_SWITCH[ProtoJavaType.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[ProtoJavaType.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[ProtoJavaType.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[ProtoJavaType.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[ProtoJavaType.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[ProtoJavaType.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[ProtoJavaType.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[ProtoJavaType.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            JAVA_TYPE_SWITCH[ProtoJavaType.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
