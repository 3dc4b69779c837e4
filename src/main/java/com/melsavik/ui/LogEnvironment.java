package com.melsavik.ui;

/**
 * Environment information to send into logs
 */
public enum LogEnvironment implements NumberedEnum {

    /**
     * These numbers are what getNumber returns. Reordering constants keeps them, but renumbering
     * changes them.
     */
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3);

    /** An immutable static list of all enum values */
    private static final EnumEntryList ENTRIES = SwipeCallback.newEnumArrayBuilder(values());
    /** The integer number that uniquely identifies this enum value. */
    private final int number;

    LogEnvironment(int number) {
        this.number = number;
    }

    /** Gets the immutable list of all enum values for this enum class. */
    public static EnumEntryList getEntries() {
        return ENTRIES;
    }

    @Override public int getNumber() {
        return number;
    }
}
