package com.melsavik.ui;

import android.content.Context;
import android.location.LocationManager;

/*
 * Not built. SyncContext's role 5 (typeTag 5) is appcompat's TwilightManager constructor
 * (androidx.appcompat.app.TwilightManager: the context, the LocationManager, and a new
 * TwilightState - the sunrise/sunset state that day/night mode reads - which the recovered code
 * calls FileListHolder). No app code creates it and no SyncContext method reads it; the served
 * appcompat builds its own. Moved here unchanged but for the constructor name.
 */
final class SyncContextTwilightLibraryCopy {
    public final byte typeTag;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public SyncContextTwilightLibraryCopy(Context context, LocationManager locationManager) {
        this.typeTag = 5;
        this.tertiary = new FileListHolder();
        this.primary = context;
        this.secondary = locationManager;
    }
}
