/*
 * Exposes clip data, its source and flags, and a conversion to ContentInfo.
 */
package com.melsavik.ui;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipContent {
    ClipData getClip();
    int getSource();
    int getFlags();
    ContentInfo toContentInfo();
}
