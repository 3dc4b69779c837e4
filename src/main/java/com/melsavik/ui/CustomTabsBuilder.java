package com.melsavik.ui;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds a custom-tabs intent from the uri, toolbar color and extras that were set.
 */
public interface CustomTabsBuilder {
    void setUri(Uri uri);
    CustomTabsIntent build();
    void setToolbarColor(int color);
    void setExtras(Bundle extras);
}
