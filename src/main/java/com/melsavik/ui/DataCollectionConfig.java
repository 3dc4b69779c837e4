/*
 * Holds the application context, the session start and end values, and data-collection settings
 * copied from an optional ParcelableBundle.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.BaseBundle;

public final class DataCollectionConfig {
    public final Context appContext;
    public final Long sessionStart;
    public final Long sessionEnd;
    public ParcelableBundle settings;
    public boolean enabled = true;
    public long timestamp;
    public String token;
    public Boolean defaultEnabled;
    public DataCollectionConfig(Context context, ParcelableBundle settings, Long sessionStart, Long sessionEnd) {
        r60.i(context);
        // Keeps the application context rather than the caller's, with r60.i applied to both.
        context = context.getApplicationContext();
        r60.i(context);
        this.appContext = context;
        this.sessionStart = sessionStart;
        this.sessionEnd = sessionEnd;
        // Without settings, enabled stays true, timestamp stays 0, and token and defaultEnabled
        // stay null.
        if (settings != null) {
            this.settings = settings;
            this.enabled = settings.enabled;
            this.timestamp = settings.timestamp;
            this.token = settings.token;
            BaseBundle bundle = settings.extras;
            if (bundle != null) {
                // A missing key reads as true, and without extras defaultEnabled stays null.
                this.defaultEnabled = bundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
