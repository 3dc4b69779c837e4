/*
 * Handles a remote module configuration response for its owning registry. A null response is
 * logged as an error and stops there: no configuration is applied and the callback is not
 * notified. Otherwise the response is logged at debug level and applied to the owner, and only
 * then does the owner notify the stored callback.
 */
package com.melsavik.ui;

import org.json.JSONObject;

/**
 * Callback invoked when remote module configuration is received.
 */
public final class ModuleConfigCallback implements ConfigResponseCallback {
    public final ModuleRegistry owner;
    public final ModuleCallback callback;

    /**
     * @param owner    parent
     * @param callback callback
     */
    public ModuleConfigCallback(final ModuleRegistry owner, final ModuleCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onConfigReceived(final JSONObject response) {

        if (response == null) {
            owner.logger.error("[ModuleConfiguration] Not possible to retrieve configuration data. Probably due to lack of connection to the server");
            return;
        }

        ModuleLogger.debug("[ModuleConfiguration] Retrieved configuration response: [" + response + "]");
        owner.applyConfig(response);
        owner.notifyConfigured(callback);
    }
}
