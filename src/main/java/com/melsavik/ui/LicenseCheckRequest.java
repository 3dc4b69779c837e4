package com.melsavik.ui;

/**
 * One check of the user's licence with the server (DeferredActionRunnable 1, which runs it on the
 * calling thread): the session that asks and stores the answer (AppFlags.checkLicense), the callback
 * told of a failure, the step run when the check has ended either way, and the step run when the
 * server refuses the user's credentials (401/403) and no callback takes the failure.
 */
public final class LicenseCheckRequest {
    public final AppFlags licenseManager;
    public final ResultCallback3 resultCallback;
    public final Runnable finallyCallback;
    public final Runnable unauthorizedCallback;

    public LicenseCheckRequest(AppFlags licenseManager, ResultCallback3 resultCallback, Runnable finallyCallback, Runnable unauthorizedCallback) {
        this.licenseManager = licenseManager;
        this.resultCallback = resultCallback;
        this.finallyCallback = finallyCallback;
        this.unauthorizedCallback = unauthorizedCallback;
    }
}
