package com.melsavik.ui;

/**
 * Feature flags with their default values.
 */
public final class FeatureFlags {
    /**
     * The flag is off unless the registry gives another value.
     */
    public static final FeatureFlag SYNC_FLAG = FlagRegistry.INSTANCE.flag(
            "45759152", // flag id
            false); // default value
}
