/*
 * Runs one call on a MeasurementServiceClient's connected service, chosen by taskType, passing the
 * stored AppMetadata each time. Type 0 resets data, type 1 reports the app as backgrounded, and
 * any other value sends the measurement-enabled state. Each branch first checks for a service, and
 * without one it logs through the host's logger and stops. A RemoteException is caught and logged
 * instead of being thrown.
 */
package com.melsavik.ui;

import android.os.RemoteException;

public final class ServiceTask implements Runnable {
    public final byte taskType;
    public final AppMetadata appMetadata;
    public final MeasurementServiceClient client;

    public ServiceTask(final MeasurementServiceClient client, final AppMetadata appMetadata, final byte taskType) {
        this.taskType = taskType;
        this.appMetadata = appMetadata;
        this.client = client;
    }

    @Override
    public final void run() {
        final byte taskType = this.taskType;
        final AppMetadata appMetadata = this.appMetadata;
        final MeasurementServiceClient client = this.client;
        switch ((int) taskType) {

            case 0: {
                final MeasurementHost host = (MeasurementHost) client.host;
                final MeasurementService service = client.service;
                // A null service means no connection, and the branch ends without calling
                // onServiceCallComplete.
                if (service == null) {
                    final MeasurementLogger logger = host.logger;
                    // In every branch, the logger is passed to checkInitialized before each log
                    // call.
                    MeasurementHost.checkInitialized(logger);
                    logger.error.log("Failed to reset data on the service: not connected to service");
                    break;
                }

                try {
                    service.resetData(appMetadata);
                } catch (final RemoteException e) {
                    final MeasurementLogger logger = host.logger;
                    MeasurementHost.checkInitialized(logger);
                    logger.error.logWithArg(e, "Failed to reset data on the service: remote exception");
                }

                // For reset, onServiceCallComplete runs after the try block, so it follows a
                // RemoteException as well as a success.
                client.onServiceCallComplete();
                break;
            }
            case 1: {
                final MeasurementHost host = (MeasurementHost) client.host;
                final MeasurementService service = client.service;
                if (service == null) {
                    final MeasurementLogger logger = host.logger;
                    MeasurementHost.checkInitialized(logger);
                    logger.warning.log("Failed to send app backgrounded");
                    break;
                }

                try {
                    service.sendAppBackgrounded(appMetadata);
                    // Here onServiceCallComplete sits inside the try block, so a RemoteException
                    // skips it, unlike the reset branch.
                    client.onServiceCallComplete();
                } catch (final RemoteException e) {
                    final MeasurementLogger logger = host.logger;
                    MeasurementHost.checkInitialized(logger);
                    logger.error.logWithArg(e, "Failed to send app backgrounded to the service");
                }

                break;
            }
            // Every taskType other than 0 and 1 lands here, not only 2.
            default: {
                final MeasurementHost host = (MeasurementHost) client.host;
                final MeasurementService service = client.service;
                if (service == null) {
                    final MeasurementLogger logger = host.logger;
                    MeasurementHost.checkInitialized(logger);
                    logger.error.log("Failed to send measurementEnabled to service");
                    break;
                }

                try {
                    service.sendMeasurementEnabled(appMetadata);
                    client.onServiceCallComplete();
                } catch (final RemoteException e) {
                    final MeasurementLogger logger = host.logger;
                    MeasurementHost.checkInitialized(logger);
                    logger.error.logWithArg(e, "Failed to send measurementEnabled to the service");
                }

                break;
            }
        }
    }
}
