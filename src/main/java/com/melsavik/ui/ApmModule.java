/*
 * Counts activities for an app performance module. The counter rises on every activity start, and
 * on a resume only when the SDK reports the app in the foreground. The first start also sets a
 * flag and logs that app start recording is skipped.
 */
package com.melsavik.ui;

import android.app.Activity;

import java.util.HashMap;

public final class ApmModule extends BaseApmModule {
    public int activityCount;
    public boolean started = false;

    public ApmModule(ApmContext context, ActivityInfo configuration) {
        super(context, configuration);
        this.logger.info("[ModuleAPM] Initialising");
        new HashMap<>();
        new HashMap<>();
        this.activityCount = 0;
        configuration.lifecycle.getClass();
        int sdkVersion = ApmContext.SDK_VERSION;
    }

    @Override
    public final void onActivityResumed(ActivityInfo configuration) {
        // Resumes while the app is not in the foreground leave the counter unchanged.
        if (this.context.sdk.foregroundTracker.isForeground()) {
            this.logger.debug("[ModuleAPM] SDK detects that the app is in the foreground. Increasing the activity counter.");
            this.activityCount++;
        }
        configuration.lifecycle.getClass();
    }

    @Override
    public final void onActivityStarted(Activity activity, int flags) {
        this.logger.debug("[Apm] Calling 'onActivityStarted', [" + this.activityCount + "] -> [" + (this.activityCount + 1) + "]");
        System.currentTimeMillis();
        this.activityCount++;
        // The started flag lets this branch run only on the first onActivityStarted call for this
        // instance.
        if (!this.started) {
            this.started = true;
            this.context.sdk.lifecycle.getClass();
            this.logger.debug("[ModuleAPM] Calling 'recordAppStart', call will be ignored due to app start tracking not being enabled");
        }
    }
}
