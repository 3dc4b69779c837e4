/*
 * Gathers the pieces of a notification action: a fixed icon, a length-limited title, a
 * PendingIntent and an empty extras bundle, with autoCancel on.
 */
package com.melsavik.ui;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationActionBuilder {

    public final CharSequence title;
    public int iconRes;
    public final PendingIntent pendingIntent;
    public boolean autoCancel;
    public IconCompat icon;
    public final Bundle extras;

    public NotificationActionBuilder(String title, PendingIntent intent) {
        IconCompat icon = IconCompat.a(2131165500);
        this.extras = new Bundle();
        this.autoCancel = true;
        this.icon = icon;
        if (icon != null) {
            // iconRes is copied from the icon only when it reports type 2; otherwise it stays 0.
            if (icon.getType() == 2) {
                this.iconRes = icon.getResId();
            }
        }
        this.title = NotificationTextLimiter.limit(title);
        this.pendingIntent = intent;
        this.autoCancel = true;
    }
}
