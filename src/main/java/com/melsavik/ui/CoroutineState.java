/*
 * Three states with an entries list built once from values() and shared.
 */
package com.melsavik.ui;

public enum CoroutineState {
    COROUTINE_SUSPENDED,

    UNDECIDED,

    RESUMED,
    ;

    private static final ChangeTrackingList ENTRIES = ChipStyler.newEnumArrayBuilder(values());

    public static ChangeTrackingList getEntries() {
        return ENTRIES;
    }
}
