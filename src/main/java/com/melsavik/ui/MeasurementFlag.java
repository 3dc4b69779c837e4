package com.melsavik.ui;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Names a set of measurement settings as constants of one class that differ only by a byte id, and
 * value() turns that id into a flag read. Most ids build a named long or string flag through
 * UploadFlagSpecs, CommonSpecs or AttributionFlagSpecs and call get on it. Ids 15, 16, 17, 21, 22
 * and 24 first read and cast an instance held by a registry singleton, then read a static Boolean
 * flag. Any id outside 0 to 24 reads SessionFlags.measurementFlag. The type of the returned object
 * depends on the id, so callers must cast to Long, Integer, String, Double or Boolean to match.
 */
public final class MeasurementFlag implements ValueSupplier, EnumLike {
    public static final MeasurementFlag ATTRIBUTION_APP_ALLOWLIST = new MeasurementFlag((byte) 9);
    public static final MeasurementFlag ATTRIBUTION_CACHE_TTL = new MeasurementFlag((byte) 6);
    public static final MeasurementFlag ATTRIBUTION_CLIENT2 = new MeasurementFlag((byte) 19);
    public static final MeasurementFlag ATTRIBUTION_ENABLE_TRIGGER_REDACTION = new MeasurementFlag((byte) 20);
    public static final MeasurementFlag ATTRIBUTION_MAX_RETRY_DELAY = new MeasurementFlag((byte) 11);
    public static final MeasurementFlag ATTRIBUTION_NOTIFY_APP_DELAY = new MeasurementFlag((byte) 13);
    public static final MeasurementFlag ATTRIBUTION_QUERY_PARAMS_TO_REMOVE = new MeasurementFlag((byte) 10);
    public static final MeasurementFlag ATTRIBUTION_URI_AUTHORITY = new MeasurementFlag((byte) 8);
    public static final MeasurementFlag BOOLEAN_FLAG_15 = new MeasurementFlag((byte) 15);
    public static final MeasurementFlag BOOLEAN_FLAG_16 = new MeasurementFlag((byte) 16);
    public static final MeasurementFlag BOOLEAN_FLAG_17 = new MeasurementFlag((byte) 17);
    public static final MeasurementFlag BOOLEAN_FLAG_21 = new MeasurementFlag((byte) 21);
    public static final MeasurementFlag BOOLEAN_FLAG_22 = new MeasurementFlag((byte) 22);
    public static final MeasurementFlag BOOLEAN_FLAG_24 = new MeasurementFlag((byte) 24);
    public static final MeasurementFlag BOOLEAN_FLAG_26 = new MeasurementFlag((byte) 26);
    public static final MeasurementFlag IDLE_DISCONNECT_MILLIS = new MeasurementFlag((byte) 1);
    public static final MeasurementFlag MAX_BUNDLE_SIZE = new MeasurementFlag((byte) 14);
    public static final MeasurementFlag MAX_EVENTS_PER_BUNDLE = new MeasurementFlag((byte) 18);
    public static final MeasurementFlag MAX_EVENTS_PER_DAY = new MeasurementFlag((byte) 23);
    public static final MeasurementFlag MAX_EVENT_PARAM_VALUE_LENGTH = new MeasurementFlag((byte) 5);
    public static final MeasurementFlag MAX_TRIGGER_REGISTRATIONS_PER_DAY = new MeasurementFlag((byte) 12);
    public static final MeasurementFlag MIN_AD_SERVICES_VERSION = new MeasurementFlag((byte) 7);
    public static final MeasurementFlag SIGNAL_QUEUE_TIME = new MeasurementFlag((byte) 0);
    public static final MeasurementFlag TEST_DOUBLE_FLAG = new MeasurementFlag((byte) 4);
    public static final MeasurementFlag TEST_LONG_FLAG = new MeasurementFlag((byte) 3);
    public static final MeasurementFlag TEST_STRING_FLAG = new MeasurementFlag((byte) 2);
    /**
     * Only the id selects the branch in value(): constants sharing an id would behave identically,
     * and each id from 0 to 24 has its own case.
     */
    public final byte id;

    public MeasurementFlag(byte id) {

        this.id = id;
    }

    @Override
    public Object value() {

        // Every case returns from inside the switch, so only an id with no case reaches the
        // SessionFlags read after it; BOOLEAN_FLAG_26, with id 26, is the only constant that does.
        switch (id) {

            case 0:

                List measurementFlags = FlagRegistry.flags;

                UploadFlags uploadFlags = UploadFlags.INSTANCE;

                // The result of get() is discarded, so this call matters only for whatever it does
                // before the flag is built; every long and string branch keeps the same order.
                uploadFlags.get();

                // Ids 0, 1, 3 and 6 return a Long, while the other longFlag cases narrow to
                // Integer, so a caller that casts one kind to the other fails with
                // ClassCastException.
                return (Long) UploadFlagSpecs.defaultSpec.longFlag(605000L, 15, "measurement.upload.google_signal_max_queue_time").get();

            case 1:

                measurementFlags = FlagRegistry.flags;

                uploadFlags = UploadFlags.INSTANCE;

                uploadFlags.get();

                return (Long) UploadFlagSpecs.defaultSpec.longFlag(5000L, 36, "measurement.service_client.idle_disconnect_millis").get();

            case 2:

                measurementFlags = FlagRegistry.flags;

                SharedHolder sh = SharedHolder.INSTANCE;

                sh.get();

                AnalyticsHolder analyticsHolder = CommonSpecs.defaultSpec;

                // The string ids 2, 8, 9 and 10 return the String from get() directly; id 2 goes
                // through CommonSpecs and the others through UploadFlagSpecs.
                return (String) analyticsHolder.stringFlag(5, "measurement.test.string_flag", "---").get();

            case 3:

                measurementFlags = FlagRegistry.flags;

                sh = SharedHolder.INSTANCE;

                sh.get();

                analyticsHolder = CommonSpecs.defaultSpec;

                return (Long) analyticsHolder.longFlag(-1L, 4, "measurement.test.long_flag").get();

            case 4:

                measurementFlags = FlagRegistry.flags;

                sh = SharedHolder.INSTANCE;

                sh.get();

                analyticsHolder = CommonSpecs.defaultSpec;

                // Id 4 uses no spec helper. It caches its DoubleFlag in slot 2 of the spec's
                // cache, which is cast to an AtomicReferenceArray so that concurrent callers agree
                // on a single instance.
                AtomicReferenceArray atomicReferenceArray = (AtomicReferenceArray) analyticsHolder.cache;

                CachedValueBase atomicReference = (CachedValueBase) atomicReferenceArray.get(2);

                // On the first call, or on any call before a flag has been published, a DoubleFlag
                // is built from the converter that the spec's source holds as its target.
                if (atomicReference == null) {

                    StringConverter function1 = (StringConverter) ((DelegatingCallback) analyticsHolder.source).target;

                    atomicReference = new DoubleFlag("measurement.test.double_flag", function1);

                    // Publish the new flag unless another thread stored one first.
                    do {

                        // compareAndSet succeeds only while slot 2 is still null, and the thread
                        // that wins returns its own flag at once.
                        if (atomicReferenceArray.compareAndSet(2, null, atomicReference)) {

                            return (Double) atomicReference.get();
                        }
                    } while (atomicReferenceArray.get(2) == null);

                    // Another thread won the race, so this thread's DoubleFlag is dropped and the
                    // stored one is used, which keeps one shared instance in the slot.
                    atomicReference = (CachedValueBase) atomicReferenceArray.get(2);

                    atomicReference.getClass();
                }

                // Later calls find the cached flag and skip construction entirely.
                return (Double) atomicReference.get();

            case 5:

                measurementFlags = FlagRegistry.flags;

                uploadFlags = UploadFlags.INSTANCE;

                uploadFlags.get();

                Long l = (Long) UploadFlagSpecs.defaultSpec.longFlag(500L, 19, "measurement.upload.max_event_parameter_value_length").get();

                // The Long is unboxed and then narrowed to int, so a stored value outside the int
                // range wraps. For example, 500 becomes Integer 500, while 4294967297 becomes 1.
                // The same cast is used for ids 7, 11, 12, 13, 14, 18 and 23.
                return (int)(long)l;

            case 6:

                measurementFlags = FlagRegistry.flags;

                uploadFlags = UploadFlags.INSTANCE;

                uploadFlags.get();

                return (Long) UploadFlagSpecs.defaultSpec.longFlag(604800000L, 61, "measurement.sdk.attribution.cache.ttl").get();

            case 7:

                measurementFlags = FlagRegistry.flags;

                uploadFlags = UploadFlags.INSTANCE;

                uploadFlags.get();

                l = (Long) UploadFlagSpecs.defaultSpec.longFlag(7L, 26, "measurement.rb.attribution.client.min_ad_services_version").get();

                return (int)(long)l;

            case 8:

                measurementFlags = FlagRegistry.flags;

                uploadFlags = UploadFlags.INSTANCE;

                uploadFlags.get();

                return (String) UploadFlagSpecs.defaultSpec.stringFlag(56, "measurement.rb.attribution.uri_authority", "google-analytics.com").get();

            case 9:

                measurementFlags = FlagRegistry.flags;

                uploadFlags = UploadFlags.INSTANCE;

                uploadFlags.get();

                return (String) UploadFlagSpecs.defaultSpec.stringFlag(32, "measurement.rb.attribution.app_allowlist", "").get();

            case 10:

                measurementFlags = FlagRegistry.flags;

                uploadFlags = UploadFlags.INSTANCE;

                uploadFlags.get();

                return (String) UploadFlagSpecs.defaultSpec.stringFlag(59, "measurement.rb.attribution.query_parameters_to_remove", "").get();

            case 11:

                measurementFlags = FlagRegistry.flags;

                uploadFlags = UploadFlags.INSTANCE;

                uploadFlags.get();

                l = (Long) UploadFlagSpecs.defaultSpec.longFlag(16L, 54, "measurement.rb.attribution.max_retry_delay_seconds").get();

                return (int)(long)l;

            case 12:

                measurementFlags = FlagRegistry.flags;

                uploadFlags = UploadFlags.INSTANCE;

                uploadFlags.get();

                l = (Long) UploadFlagSpecs.defaultSpec.longFlag(1000L, 24, "measurement.rb.max_trigger_registrations_per_day").get();

                return (int)(long)l;

            case 13:

                measurementFlags = FlagRegistry.flags;

                uploadFlags = UploadFlags.INSTANCE;

                uploadFlags.get();

                l = (Long) UploadFlagSpecs.defaultSpec.longFlag(3000L, 30, "measurement.rb.attribution.notify_app_delay_millis").get();

                return (int)(long)l;

            case 14:

                measurementFlags = FlagRegistry.flags;

                uploadFlags = UploadFlags.INSTANCE;

                uploadFlags.get();

                l = (Long) UploadFlagSpecs.defaultSpec.longFlag(65536L, 66, "measurement.upload.max_bundle_size").get();

                return (int)(long)l;

            case 15:

                measurementFlags = FlagRegistry.flags;

                // The Boolean ids read and cast the registry's instance before reading the static
                // flag, so an instance of the wrong type fails with ClassCastException first.
                AudienceFlags audienceFlags = (AudienceFlags) BooleanFlagRegistry1.INSTANCE.supplier.instance;

                return (Boolean) AudienceFlags.useBundleTimestampForEventCountFilters.get();

            case 16:

                measurementFlags = FlagRegistry.flags;

                BooleanFlagGroup2 booleanFlagGroup2 = (BooleanFlagGroup2) BooleanFlagRegistry2.INSTANCE.delegate.instance;

                return (Boolean) BooleanFlagGroup2.flag.get();

            case 17:

                measurementFlags = FlagRegistry.flags;

                BooleanFlagGroup3 booleanFlagGroup3 = (BooleanFlagGroup3) BooleanFlagRegistry3.INSTANCE.supplier.instance;

                return (Boolean) BooleanFlagGroup3.flag.get();

            case 18:

                measurementFlags = FlagRegistry.flags;

                uploadFlags = UploadFlags.INSTANCE;

                uploadFlags.get();

                l = (Long) UploadFlagSpecs.defaultSpec.longFlag(1000L, 70, "measurement.upload.max_events_per_bundle").get();

                return (int)(long)l;

            case 19:

                measurementFlags = FlagRegistry.flags;

                AttributionFlags attributionFlags = AttributionFlags.INSTANCE;

                attributionFlags.get();

                // Ids 19 and 20 build their Boolean flags through AttributionFlagSpecs after
                // calling AttributionFlags.INSTANCE.get(), the same pattern the long flags follow.
                return (Boolean) AttributionFlagSpecs.defaultSpec.booleanFlag(1, "measurement.rb.attribution.client2", true).get();

            case 20:

                measurementFlags = FlagRegistry.flags;

                attributionFlags = AttributionFlags.INSTANCE;

                attributionFlags.get();

                return (Boolean) AttributionFlagSpecs.defaultSpec.booleanFlag(7, "measurement.rb.attribution.enable_trigger_redaction", true).get();

            case 21:

                measurementFlags = FlagRegistry.flags;

                MeasurementFlags3 measurementFlags3 = (MeasurementFlags3) BooleanFlagRegistry4.INSTANCE.supplier.instance;

                return (Boolean) MeasurementFlags3.removeConflictingApisFlag.get();

            case 22:

                measurementFlags = FlagRegistry.flags;

                SharedState sharedState1 = (SharedState) SharedStateProvider.instance.lazyState.instance;

                return (Boolean) SharedState.flag.get();

            case 23:

                measurementFlags = FlagRegistry.flags;

                uploadFlags = UploadFlags.INSTANCE;

                uploadFlags.get();

                l = (Long) UploadFlagSpecs.defaultSpec.longFlag(100000L, 71, "measurement.upload.max_events_per_day").get();

                return (int)(long)l;

            case 24:

                BooleanFlagGroup6 booleanFlagGroup6 = (BooleanFlagGroup6) BooleanFlagRegistry6.INSTANCE.lazy.instance;

                boolean bool = (Boolean) BooleanFlagGroup6.flag.get();

                // A null from get() would throw NullPointerException when it is unboxed, so this
                // branch never returns null, and each call returns a new Boolean object.
                return new Boolean(bool);
        }

        // Reached by id 26 and by any other id without a case, such as 25 if it is passed to the
        // public constructor.
        SessionFlags sessionFlags = (SessionFlags) SingletonSupplier.INSTANCE.supplier.instance;

        boolean bool = (Boolean) SessionFlags.measurementFlag.get();

        return new Boolean(bool);
    }
}
