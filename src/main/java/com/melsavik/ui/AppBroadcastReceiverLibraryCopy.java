package com.melsavik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Not built. R8 merged Play measurement's AppMeasurementReceiver handling (the measurement
 * AppReceiver: TRIGGERS_AVAILABLE schedules trigger work when the app-triggers flag is on,
 * BATCHES_AVAILABLE schedules the sGTM batch upload, anything else is logged) into
 * AppBroadcastReceiver as its default branch; the branch was moved here unchanged. BackendWrapper
 * is the central measurement object (logger, settings, backendTask); EventLogger, TriggerFeature,
 * BackendTask and FeatureFlags.APP_TRIGGERS are not in the tree in that form. No app code creates
 * these kinds (the app's are 2-5: AI job broadcasts); the served Play services measurement library
 * registers its own receiver.
 */
final class AppBroadcastReceiverLibraryCopy extends BroadcastReceiver {
    public final byte kind;
    public final Object owner;

    AppBroadcastReceiverLibraryCopy(Object owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            // Any kind not listed above is treated as the backend owner and handles the two
            // measurement actions.
            default: {
                BackendWrapper backendWrapper = (BackendWrapper) this.owner;
                if (intent == null) {
                    EventLogger logger = backendWrapper.logger;
                    BackendWrapper.checkInitialized(logger);
                    logger.warn.log("App receiver called with null intent");
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    EventLogger logger = backendWrapper.logger;
                    BackendWrapper.checkInitialized(logger);
                    logger.warn.log("App receiver called with null action");
                    return;
                }
                int actionCode = -1;
                // The hash switch is a fast pre-check; equals still confirms the action, because
                // different strings can share a hash.
                switch (action.hashCode()) {
                    case -1928239649:
                        if (action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                            actionCode = 1;
                            break;
                        }
                        break;
                    case 1279883384:
                        if (action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                            actionCode = 0;
                            break;
                        }
                        break;
                }
                // actionCode -1 means the action was neither known string, so it is logged and
                // dropped.
                if (actionCode != 0) {
                    if (actionCode != 1) {
                        EventLogger logger = backendWrapper.logger;
                        BackendWrapper.checkInitialized(logger);
                        logger.warn.log("App receiver called with unknown action");
                        return;
                    }
                    TriggerFeature.load();
                    // Trigger work is scheduled only when the app-triggers flag is on; otherwise
                    // the broadcast is ignored silently.
                    if (!backendWrapper.settings.isEnabled(null, FeatureFlags.APP_TRIGGERS)) {
                        return;
                    }
                    EventLogger logger = backendWrapper.logger;
                    BackendWrapper.checkInitialized(logger);
                    logger.verbose.log("App receiver notified triggers are available");
                    BackendTask backendTask = backendWrapper.backendTask;
                    BackendWrapper.checkInitialized(backendTask);
                    backendTask.schedule(new SurfaceRenderTask(backendWrapper, (byte) 22));
                    return;
                } else {
                    EventLogger logger = backendWrapper.logger;
                    BackendWrapper.checkInitialized(logger);
                    logger.verbose.log("[sgtm] App Receiver notified batches are available");
                    BackendTask backendTask = backendWrapper.backendTask;
                    BackendWrapper.checkInitialized(backendTask);
                    // Unlike the trigger path, this task is built with the receiver itself rather
                    // than the backend.
                    backendTask.schedule(new SurfaceRenderTask(this, (byte) 21));
                    return;
                }
            }
        }
    }
}
