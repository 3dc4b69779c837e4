package com.melsavik.ui;

import java.util.Objects;

/*
 * Not built. R8 merged Play measurement's service-call runnables into PlanningSaveTask (the mode
 * byte picks the role); the two ServiceConnector constructors, the `parcel` local of run() and
 * cases 4, 5 and the default (6) were moved here unchanged. They are the measurement service
 * connection's (ServiceConnector, the measurement logger ClockSource/EventLogger2): each sends a
 * user property, an event or a conditional user property parcel to the bound service, or logs
 * "Discarding data" when it is not bound. ServiceConnector, EventLogger2, ClockSource,
 * UserAttributeParcel and ConditionalPropertyParcel are not in the tree. No app code creates these
 * modes (the app's are 0-3: planning saves); the served Play services libraries run their own.
 */
final class PlanningSaveTaskLibraryCopy implements Runnable {
    public final byte mode;
    public final boolean flag;
    public final Object target;
    public final Object secondary;
    public final Object primary;

    PlanningSaveTaskLibraryCopy(ServiceConnector serviceConnector, AppConfig appConfig, boolean flag, AbstractSafeParcelable parcel, byte b) {
        this.mode = b;
        primary = appConfig;
        this.flag = flag;
        secondary = parcel;
        target = serviceConnector;
    }

    @Override
    public final void run() {
        byte b = this.mode;
        Object secondary = this.secondary;
        AbstractSafeParcelable parcel = null;
        boolean flag = this.flag;
        Object primary = this.primary;
        Object target = this.target;
        switch (b) {
            case 4:
                ServiceConnector serviceConnector = (ServiceConnector) target;
                RemoteCacheService remoteCacheService = serviceConnector.service;
                if (remoteCacheService == null) {
                    ClockSource clockSource = ((EventLogger2) serviceConnector.owner).logger;
                    EventLogger2.ensureInitialized(clockSource);
                    clockSource.error.log("Discarding data. Failed to set user property");
                    break;
                } else {
                    if (!flag) {
                        parcel = (UserAttributeParcel) secondary;
                    }
                    serviceConnector.sendToService(remoteCacheService, parcel, (AppConfig) primary);
                    serviceConnector.onServiceCallSent();
                    break;
                }
            case 5:
                ServiceConnector serviceConnector2 = (ServiceConnector) target;
                RemoteCacheService remoteCacheService2 = serviceConnector2.service;
                if (remoteCacheService2 == null) {
                    ClockSource clockSource2 = ((EventLogger2) serviceConnector2.owner).logger;
                    EventLogger2.ensureInitialized(clockSource2);
                    clockSource2.error.log("Discarding data. Failed to send event to service");
                    break;
                } else {
                    if (!flag) {
                        parcel = (ExperimentInfo) secondary;
                    }
                    serviceConnector2.sendToService(remoteCacheService2, parcel, (AppConfig) primary);
                    serviceConnector2.onServiceCallSent();
                    break;
                }
            default:
                ServiceConnector serviceConnector3 = (ServiceConnector) target;
                RemoteCacheService remoteCacheService3 = serviceConnector3.service;
                if (remoteCacheService3 == null) {
                    ClockSource clockSource3 = ((EventLogger2) serviceConnector3.owner).logger;
                    EventLogger2.ensureInitialized(clockSource3);
                    clockSource3.error.log("Discarding data. Failed to send conditional user property to service");
                    break;
                } else {
                    if (!flag) {
                        parcel = (ConditionalPropertyParcel) secondary;
                    }
                    serviceConnector3.sendToService(remoteCacheService3, parcel, (AppConfig) primary);
                    serviceConnector3.onServiceCallSent();
                    break;
                }
        }
    }

    PlanningSaveTaskLibraryCopy(ServiceConnector serviceConnector, AppConfig appConfig, boolean z, ConditionalPropertyParcel conditionalProperty) {
        this.mode = (byte) 6;
        this.primary = appConfig;
        this.flag = z;
        this.secondary = conditionalProperty;
        Objects.requireNonNull(serviceConnector);
        this.target = serviceConnector;
    }
}
