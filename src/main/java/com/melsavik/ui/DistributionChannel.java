/*
 * Ways the app may have been installed, each with a numeric id that toString also returns.
 */
package com.melsavik.ui;

public enum DistributionChannel {
    DEVELOPER(1),
    USER_SIDELOAD(2),
    TEST_DISTRIBUTION(3),
    APP_STORE(4);

    private final int id;

    DistributionChannel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The choice depends only on whether an installer name exists: any non-null name gives
     * APP_STORE (id 4) and null gives DEVELOPER (id 1).
     */
    public static DistributionChannel determineFrom(String installerPackageName) {
        if (installerPackageName != null) {
            return APP_STORE;
        } else {
            return DEVELOPER;
        }
    }

    @Override
    public String toString() {
        // For example, APP_STORE prints as "4", not as its constant name.
        return Integer.toString(id);
    }
}
