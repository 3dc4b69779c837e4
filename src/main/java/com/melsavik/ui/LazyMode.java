package com.melsavik.ui;

public enum LazyMode {

    SYNCHRONIZED,

    PUBLICATION,

    NONE;

    /**
     * Returns the enum entries, from first to last, in the order they're declared.
     */
    public static ChangeTrackingList getEntries() {
        return entries;
    }
    /**
     * Built once at class load, so every call returns the same list.
     */
    private static final ChangeTrackingList entries = SwipeCallback.newEnumArrayBuilder(values());


}
