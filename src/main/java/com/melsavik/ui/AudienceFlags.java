/*
 * Holds three boolean feature flags for audience filtering. Each flag is created once, from the
 * shared FlagProvider2 instance, when the static initializer runs, and each defaults to false.
 */
package com.melsavik.ui;

public final class AudienceFlags {
    public static final FeatureFlag refreshEventCountFiltersTimestamp;
    public static final FeatureFlag useBundleEndTimestampForNonSequencePropertyFilters;
    public static final FeatureFlag useBundleTimestampForEventCountFilters;

    static {
        // All three flags come from the same provider, so they are set before any code can read a
        // field of this class.
        DelegatingCallback flags = FlagProvider2.instance;
        refreshEventCountFiltersTimestamp = flags.createRequest("measurement.audience.refresh_event_count_filters_timestamp", false);
        useBundleEndTimestampForNonSequencePropertyFilters = flags.createRequest("measurement.audience.use_bundle_end_timestamp_for_non_sequence_property_filters", false);
        useBundleTimestampForEventCountFilters = flags.createRequest("measurement.audience.use_bundle_timestamp_for_event_count_filters", false);
    }
}
