/*
 * Enumerates five file section kinds, each tied to a fixed long code from 0 to 4, and maps a code
 * back to its constant.
 */
package com.melsavik.ui;

public enum FileSectionType {
    DEX_FILES(0x0),
    EXTRA_DESCRIPTORS(0x1),
    CLASSES(0x2),
    METHODS(0x3),
    AGGREGATION_COUNT(0x4);

    private final long mValue;

    private FileSectionType(long mValue) {
        this.mValue = mValue;
    }

    public long getValue() {
        return mValue;
    }

    /**
     * Scans values() for a matching code, so fromValue(2) yields CLASSES. An unknown code such as
     * 9 goes to ExceptionThrower with a message naming it, and null is returned only if that call
     * comes back.
     */
    public static FileSectionType fromValue(long value) {
        for (int i = 0; i < values().length; i++) {
            if (values()[i].getValue() == value) {
                return values()[i];
            }
        }
        ExceptionThrower.throwIllegalArgumentMessage(CommonHelpers.concatLong(value, "Unsupported FileSection Type "));
        return null;
    }

}
