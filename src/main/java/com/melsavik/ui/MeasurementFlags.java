/*
 * Declares two measurement feature flags for default event parameters, created once in static
 * initialisation through FlagSource.factory, given true and false respectively.
 */
package com.melsavik.ui;

public final class MeasurementFlags {
    public static final FlagValue FIX_APP_UPDATE_LOGGING;
    public static final FlagValue FIX_SERVICE_REQUEST_ORDERING;

    static {
        DelegatingCallback flagFactory = FlagSource.factory;
        FIX_APP_UPDATE_LOGGING = flagFactory.createRequest("measurement.set_default_event_parameters.fix_app_update_logging", true);
        FIX_SERVICE_REQUEST_ORDERING = flagFactory.createRequest("measurement.set_default_event_parameters.fix_service_request_ordering", false);
    }
}
