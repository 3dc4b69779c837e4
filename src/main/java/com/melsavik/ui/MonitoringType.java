/*
 * Lists three monitoring types. ENTRIES is built once from values(), and getEntries returns that
 * same instance on every call.
 */
package com.melsavik.ui;

public enum MonitoringType {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI;

    private static final ChangeTrackingList ENTRIES = ChipStyler.enumEntries(values());

    public static ChangeTrackingList getEntries() {
        return ENTRIES;
    }
}
