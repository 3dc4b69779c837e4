/*
 * Holds one flag per instance, chosen by a type byte, and getValue returns that flag's current
 * value. It reads the value from a factory-built flag object that carries a name and a default.
 * The same class also implements a flag lookup that passes int and boolean reads to FlagHelper,
 * and a provider that supports no class. Its factory method create merges a lookup's int and
 * boolean results into a FlagResult. The constructor that takes a receiver sets type 29, which
 * getValue handles in its default branch.
 */
package com.melsavik.ui;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurementReceiver;

import java.util.List;

public final class FlagValueSupplier implements FlagProvider, FlagLookup, FlagConfigurator, FlagReader, TaskFactory {
    /**
     * The declared type bytes skip 5, 16, 21, 23 and 24. Any byte that getValue does not match,
     * including 25 and 29, falls through to the default boolean flag.
     */
    public static final FlagValueSupplier MAX_CURRENCY_TRACKED_FLAG = new FlagValueSupplier((byte) 0);
    public static final FlagValueSupplier RECONNECT_MILLIS_FLAG = new FlagValueSupplier((byte) 1);
    public static final FlagValueSupplier CONFIG_URL_AUTHORITY_FLAG = new FlagValueSupplier((byte) 2);
    public static final FlagValueSupplier TEST_CACHED_LONG_FLAG = new FlagValueSupplier((byte) 3);
    public static final FlagValueSupplier MAX_EXPERIMENT_IDS_FLAG = new FlagValueSupplier((byte) 4);
    public static final FlagValueSupplier APP_INSTANCE_ID_TTL_FLAG = new FlagValueSupplier((byte) 6);
    public static final FlagValueSupplier MAX_DAILY_DCU_EVENTS_FLAG = new FlagValueSupplier((byte) 7);
    public static final FlagValueSupplier ATTRIBUTION_URI_PATH_FLAG = new FlagValueSupplier((byte) 8);
    public static final FlagValueSupplier ATTRIBUTION_USER_PROPERTIES_FLAG = new FlagValueSupplier((byte) 9);
    public static final FlagValueSupplier MAX_UPLOAD_BATCH_SIZE_FLAG = new FlagValueSupplier((byte) 10);
    public static final FlagValueSupplier MIN_TIME_AFTER_BOOT_FLAG = new FlagValueSupplier((byte) 11);
    public static final FlagValueSupplier BUNDLE_FOR_ALL_APPS_FLAG = new FlagValueSupplier((byte) 12);
    public static final FlagValueSupplier DEFAULT_FLAG_VALUES_FLAG = new FlagValueSupplier((byte) 13);
    public static final FlagValueSupplier VALIDATED_BOOLEAN_FLAG = new FlagValueSupplier((byte) 14);
    public static final FlagValueSupplier ALT_BOOLEAN_FLAG = new FlagValueSupplier((byte) 15);
    public static final FlagValueSupplier SECOND_BOOLEAN_FLAG = new FlagValueSupplier((byte) 17);
    public static final FlagValueSupplier THIRD_BOOLEAN_FLAG = new FlagValueSupplier((byte) 18);
    public static final FlagValueSupplier UUID_GENERATION_FLAG = new FlagValueSupplier((byte) 19);
    public static final FlagValueSupplier MAX_TRIGGER_URIS_FLAG = new FlagValueSupplier((byte) 20);
    public static final FlagValueSupplier BOOLEAN_FLAG_TWENTY_TWO = new FlagValueSupplier((byte) 22);
    public static final FlagValueSupplier DEFAULT_BOOLEAN_FLAG = new FlagValueSupplier((byte) 25);

    /**
     * Chosen once in a constructor, this byte selects the branch that getValue takes.
     */
    public final byte type;

    /**
     * The receiver argument is ignored; only the type byte 29 is kept.
     */
    public FlagValueSupplier(AppMeasurementReceiver appMeasurementReceiver) {
        type = 29;
    }

    public FlagValueSupplier(byte a1) {
        type = a1;
    }

    @Override
    public FlagAccessor getProvider(Class providerClass) {
        // Because supports returns false for every class, a caller that checks supports first
        // never reaches this; a direct call throws.
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public boolean supports(Class providerClass) {
        return false;
    }

    @Override
    public int getIntFlag(Context context, String flagName) {
        // Delegates straight to FlagHelper with the same context and flag name.
        return FlagHelper.getIntFlag(context, flagName);
    }

    @Override
    public int getBooleanFlag(Context context, String flagName, boolean defaultValue) {
        // Delegates to FlagHelper, which returns the boolean flag as an int.
        return FlagHelper.getBooleanFlag(context, flagName, defaultValue);
    }

    @Override
    public FlagResult create(Context context, String name, FlagLookup flagLookup) {
        FlagResult result = new FlagResult();
        // The int flag is read first, and a non-zero value wins and sets source to -1. Otherwise
        // the boolean flag is read with default true, and a non-zero result sets source to 1. If
        // both are zero, source keeps FlagResult's initial value. Example: an int of 0 and a
        // boolean of 1 give remoteInt 0, remoteBool 1 and source 1.
        if ((result.remoteInt = flagLookup.getIntFlag(context, name)) != 0) {
            result.source = -1;
            return result;
        }
        if ((result.remoteBool = flagLookup.getBooleanFlag(context, name, true)) != 0) {
            result.source = 1;
        }
        return result;
    }

    @Override
    public Object getValue() {
        // Every branch except the default first reads FlagDefinitions.DEFINITIONS, which
        // initializes that class if it is not already initialized. Each branch then touches a
        // holder singleton, through get() or its holder value, before reading the flag. The
        // results of these reads are not returned.
        switch (type) {
            case 0:  // MAX_CURRENCY_TRACKED_FLAG
                final List DEFINITIONS = FlagDefinitions.DEFINITIONS;
                final ConfigFlagsHolder configFlags = ConfigFlagsHolder.INSTANCE;
                configFlags.get();
                // The flag has default 4. Its long value is narrowed to int, so a value outside
                // int range would wrap, and the result is returned boxed as an Integer.
                long maxCurrency = (long) LongFlagFactory.FACTORY.longFlag(4, 17, "measurement.lifetimevalue.max_currency_tracked").get();
                return (int) maxCurrency;
            case 1:  // RECONNECT_MILLIS_FLAG
                final List DEFINITIONS1 = FlagDefinitions.DEFINITIONS;
                final ConfigFlagsHolder configFlags2 = ConfigFlagsHolder.INSTANCE;
                configFlags2.get();
                // This value is returned boxed as a Long, unlike the narrowed long flags such as
                // case 0; its default is 1000.
                Long reconnectMillis1 = (Long) LongFlagFactory.FACTORY.longFlag(1000, 38, "measurement.service_client.reconnect_millis").get();
                return reconnectMillis1;
            case 2:  // CONFIG_URL_AUTHORITY_FLAG
                final List DEFINITIONS0 = FlagDefinitions.DEFINITIONS;
                final ConfigFlagsHolder configFlags0 = ConfigFlagsHolder.INSTANCE;
                configFlags0.get();
                // String flags take their default as the last argument, and the host name given
                // there is returned when nothing overrides it.
                String configUrlAuthorityFlag = (String) LongFlagFactory.FACTORY.stringFlag(7, "measurement.config.url_authority", "app-measurement.com").get();
                return configUrlAuthorityFlag;
            case 3:  // TEST_CACHED_LONG_FLAG
                final List DEFINITIONS2 = FlagDefinitions.DEFINITIONS;
                final SharedHolder shared = SharedHolder.INSTANCE;
                shared.get();
                // This is the only branch that uses SharedHolder and TestFlagFactory instead of
                // the config holder and LongFlagFactory. Its default is -1, and it is returned as
                // a Long.
                Long test = (Long) TestFlagFactory.FACTORY.longFlag(-1L, 1, "measurement.test.cached_long_flag").get();
                return test;

            case 4:  //  MAX_EXPERIMENT_IDS_FLAG
                final List DEFINITIONS3 = FlagDefinitions.DEFINITIONS;
                final ConfigFlagsHolder configFlags3 = ConfigFlagsHolder.INSTANCE;
                configFlags3.get();
                // The flag has default 50, and its value is narrowed to int before it is returned.
                long maxIds = (long) LongFlagFactory.FACTORY.longFlag(50, 21, "measurement.experiment.max_ids").get();
                return (int) maxIds;
            case 6:  // APP_INSTANCE_ID_TTL_FLAG
                final List DEFINITIONS4 = FlagDefinitions.DEFINITIONS;
                final ConfigFlagsHolder configFlags4 = ConfigFlagsHolder.INSTANCE;
                configFlags4.get();
                // The flag has default 7200000, and its value is returned as a Long without
                // narrowing.
                Long appInstanceTtl = (Long) LongFlagFactory.FACTORY.longFlag(7200000L, 62, "measurement.redaction.app_instance_id.ttl").get();
                return appInstanceTtl;
            case 7:  // MAX_DAILY_DCU_EVENTS_FLAG
                final List DEFINITIONS5 = FlagDefinitions.DEFINITIONS;
                final ConfigFlagsHolder configFlags5 = ConfigFlagsHolder.INSTANCE;
                configFlags5.get();
                // The flag has default 1, and its value is narrowed to int.
                long maxDailyDcu = (long) LongFlagFactory.FACTORY.longFlag(1L, 18, "measurement.dma_consent.max_daily_dcu_realtime_events").get();
                return (int) maxDailyDcu;
            case 8:  // ATTRIBUTION_URI_PATH_FLAG
                final List DEFINITIONS6 = FlagDefinitions.DEFINITIONS;
                final ConfigFlagsHolder configFlags6 = ConfigFlagsHolder.INSTANCE;
                configFlags6.get();
                // This string flag has a path default, which is returned as given.
                String uriPath = (String) LongFlagFactory.FACTORY.stringFlag(58, "measurement.rb.attribution.uri_path", "privacy-sandbox/register-app-conversion").get();
                return uriPath;
            case 9:  // ATTRIBUTION_USER_PROPERTIES_FLAG
                final List DEFINITIONS7 = FlagDefinitions.DEFINITIONS;
                final ConfigFlagsHolder configFlags7 = ConfigFlagsHolder.INSTANCE;
                configFlags7.get();
                // The default is a pipe-separated list of comma-separated pairs, and the string is
                // returned without being parsed here.
                String userProperties = (String) LongFlagFactory.FACTORY.stringFlag(80, "measurement.rb.attribution.user_properties", "_npa,npa|_fot,fot").get();
                return userProperties;
            case 10: // MAX_UPLOAD_BATCH_SIZE_FLAG
                final List DEFINITIONS8 = FlagDefinitions.DEFINITIONS;
                final ConfigFlagsHolder configFlags8 = ConfigFlagsHolder.INSTANCE;
                configFlags8.get();
                // The flag has default 65536, and its value is narrowed to int.
                long maxUploadBatchSize = (long) LongFlagFactory.FACTORY.longFlag(65536L, 75, "measurement.upload.max_batch_size").get();
                return (int) maxUploadBatchSize;
            case 11: // MIN_TIME_AFTER_BOOT_FLAG
                final List DEFINITIONS9 = FlagDefinitions.DEFINITIONS;
                final ConfigFlagsHolder configFlags9 = ConfigFlagsHolder.INSTANCE;
                configFlags9.get();
                // The flag has default 90, and its value is narrowed to int.
                long minTimeAfterRebootSeconds = (long) LongFlagFactory.FACTORY.longFlag(90, 55, "measurement.rb.attribution.client.min_time_after_boot_seconds").get();
                return (int) minTimeAfterRebootSeconds;
            case 12: // BUNDLE_FOR_ALL_APPS_FLAG
                final List DEFINITIONS10 = FlagDefinitions.DEFINITIONS;
                final ConfigFlagsHolder flags = ConfigFlagsHolder.INSTANCE;
                flags.get();
                // Boolean flags take their arguments in the order id, name, default; here the
                // default is true.
                Boolean bundleForAllApps = (Boolean) LongFlagFactory.FACTORY.booleanFlag(2, "measurement.config.bundle_for_all_apps_on_backgrounded", true).get();
                return bundleForAllApps;
            case 13: // DEFAULT_FLAG_VALUES_FLAG
                final List DEFINITIONS11 = FlagDefinitions.DEFINITIONS;
                final ConfigFlagsHolder configFlags11 = ConfigFlagsHolder.INSTANCE;
                configFlags11.get();
                // The flag has default true, and the value is returned as a Boolean.
                Boolean flagValues = (Boolean) LongFlagFactory.FACTORY.booleanFlag(10, "measurement.config.default_flag_values", true).get();
                return flagValues;
            case 14: // VALIDATED_BOOLEAN_FLAG
                final List DEFINITIONS12 = FlagDefinitions.DEFINITIONS;
                final ValidatedFlagsHolder validatedFlags = ValidatedFlagsHolder.INSTANCE;
                // The holder value is read and cast, but the returned value comes from the static
                // ValidatedFlags.FLAG. Cases 15, 17 and 18 follow the same pattern with their own
                // holders.
                ValidatedFlags flag = (ValidatedFlags) validatedFlags.holder.value;
                return (Boolean) ValidatedFlags.FLAG.get();
            case 15: // ALT_BOOLEAN_FLAG
                final List DEFINITIONS13 = FlagDefinitions.DEFINITIONS;
                final AltFlagsHolder altFlags = AltFlagsHolder.INSTANCE;
                AltBooleanFlags altBooleanFlags = (AltBooleanFlags) altFlags.holder.value;
                return (Boolean) AltBooleanFlags.FLAG.get();
            case 17: // SECOND_BOOLEAN_FLAG
                final List DEFINITIONS14 = FlagDefinitions.DEFINITIONS;
                final SecondFlagsHolder secondFlags = SecondFlagsHolder.INSTANCE;
                SecondBooleanFlags second = (SecondBooleanFlags) secondFlags.holder.value;
                return (Boolean) SecondBooleanFlags.FLAG.get();
            case 18: // THIRD_BOOLEAN_FLAG
                final List DEFINITIONS15 = FlagDefinitions.DEFINITIONS;
                final ThirdFlagsHolder thirdFlags = ThirdFlagsHolder.INSTANCE;
                ThirdBooleanFlags third = (ThirdBooleanFlags) thirdFlags.holder.value;
                return (Boolean) ThirdBooleanFlags.FLAG.get();
            case 19: // UUID_GENERATION_FLAG
                final List DEFINITIONS16 = FlagDefinitions.DEFINITIONS;
                final UuidFlagsHolder uuidFlags = UuidFlagsHolder.INSTANCE;
                uuidFlags.get();
                // Cases 19 and 20 both build boolean flags from UuidFlags.FLAG with default true,
                // and differ only in id and name.
                Boolean uuidGeneration = (Boolean) UuidFlags.FLAG.booleanFlag(8, "measurement.rb.attribution.uuid_generation", true).get();
                return uuidGeneration;
            case 20: // MAX_TRIGGER_URIS_FLAG
                final List DEFINITIONS17 = FlagDefinitions.DEFINITIONS;
                final UuidFlagsHolder uuidFlags2 = UuidFlagsHolder.INSTANCE;
                uuidFlags2.get();
                Boolean maxTriggerUris = (Boolean) UuidFlags.FLAG.booleanFlag(4, "measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", true).get();
                return maxTriggerUris;
            case 22: // BOOLEAN_FLAG_TWENTY_TWO
                final List DEFINITIONS18 = FlagDefinitions.DEFINITIONS;
                final SharedStateProvider sharedStateProvider = SharedStateProvider.instance;
                // The shared provider's lazy state is read and cast, and the value then comes from
                // the static TwentyTwoFlags.FLAG.
                TwentyTwoFlags twentyTwoFlags = (TwentyTwoFlags) sharedStateProvider.lazyState.value;
                return (Boolean) TwentyTwoFlags.FLAG.get();
            default: // DEFAULT_BOOLEAN_FLAG
                final DefaultFlagsHolder defaultFlag = DefaultFlagsHolder.INSTANCE;
                DefaultBooleanFlags defaultBooleanFlag = (DefaultBooleanFlags) defaultFlag.holder.value;
                final boolean value = (Boolean) DefaultBooleanFlags.FLAG.get();
                // Each call creates a new Boolean instance, so callers must compare the result
                // with equals rather than ==.
                return new Boolean(value);
        }
    }


}
