package com.melsavik.ui;

import com.melsavik.domain.AppCommons;

/**
 * A message posted to show later (the today screen posts it once its view is attached). Kind 1:
 * the outdated-Android warning, shown once per app session (AppCommons.sdkAlertShown). The
 * message is a two-line alert with one OK button; the last flag is kept as given (the one caller
 * passes false).
 */
public final class AlertTask implements Runnable {
    public final AlertDialogBuilder builder;
    public final String title;
    public final String message;
    public final AppCommons appCommons;
    public final byte kind;
    public final boolean closeOnly;

    public AlertTask(AlertDialogBuilder builder, String title, String message, AppCommons appCommons, byte kind, boolean closeOnly) {
        this.builder = builder;
        this.title = title;
        this.message = message;
        this.appCommons = appCommons;
        this.kind = kind;
        this.closeOnly = closeOnly;
    }

    @Override
    public void run() {
        if (kind == 1) {
            if (appCommons.sdkAlertShown) {
                return;
            }
            appCommons.sdkAlertShown = true;
        }
        builder.showTwoLineMessage(title, message);
    }
}
