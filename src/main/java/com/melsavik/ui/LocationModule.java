/*
 * SDK module that queues a location request through the connection queue. sendLocation returns
 * early when hasConsent reports location consent, and otherwise queues the request when the queue
 * is ready. disableLocation runs at most once per instance and is skipped when settings mark
 * location disabled. When location consent is present, it queues the same request.
 */
package com.melsavik.ui;

public final class LocationModule extends SdkModule {
    /**
     * Set when disableLocation passes its guard and never cleared in this class, so any later call
     * returns at once.
     */
    public boolean disabling;

    public LocationModule(SdkCore core, SdkConfig config) {
        super(core, config);
        this.disabling = false;
        moduleLog.getClass();
        ModuleLog.info("[ModuleLocation] Initialising");
    }

    @Override
    public final void sendLocation(SdkConfig config) {
        if (this.consentProvider.hasConsent("location")) {
            return;
        }
        // The request is added only when isReady reports true, and tick is called right after
        // adding it.
        MarkTypeListBinding markTypeListBinding = this.connectionQueue;
        if (markTypeListBinding.isReady()) {
            ((ModuleLog) markTypeListBinding.logger).getClass();
            ModuleLog.debug("[Connection Queue] sendLocation");
            // Appends '&location=' with no value to the base request data before queuing.
            markTypeListBinding.addRequest(markTypeListBinding.baseRequestData().concat("&location="), false, null);
            markTypeListBinding.tick();
        }
    }

    @Override
    public final void disableLocation(SdkConfig config) {
        // Both the per-instance flag and the shared settings flag stop a repeat call.
        if (this.disabling || settings.locationDisabled) {
            return;
        }
        this.disabling = true;
        moduleLog.getClass();
        ModuleLog.debug("[ModuleLocation] Calling 'disableLocationInternal'");
        if (this.consentProvider.hasConsent("location")) {
            this.disabling = true;
            MarkTypeListBinding markTypeListBinding = this.connectionQueue;
            if (markTypeListBinding.isReady()) {
                ((ModuleLog) markTypeListBinding.logger).getClass();
                ModuleLog.debug("[Connection Queue] sendLocation");
                markTypeListBinding.addRequest(markTypeListBinding.baseRequestData().concat("&location="), false, null);
                markTypeListBinding.tick();
            }
        }
    }
}
