package com.melsavik.ui;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds an androidx ContentInfoCompat from the link uri, flags and extras that were set.
 */
public interface CustomTabsBuilder {
    void setUri(Uri uri);
    androidx.core.view.ContentInfoCompat build();
    void setToolbarColor(int color);
    void setExtras(Bundle extras);
}
