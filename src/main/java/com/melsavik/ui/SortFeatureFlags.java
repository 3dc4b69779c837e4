/*
 * Creates one flag once, at class load, defaulting to false.
 */
package com.melsavik.ui;

public final class SortFeatureFlags {
    public static final FeatureFlag sortFeatureFlag;

    static {
        sortFeatureFlag = FlagProvider2.instance.createFlag("45752928", false);
    }
}
