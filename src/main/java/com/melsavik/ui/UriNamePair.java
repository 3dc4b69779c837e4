/*
 * Immutable value pairing an Android Uri with a name string.
 */
package com.melsavik.ui;

import android.net.Uri;

public final class UriNamePair {

    public final Uri uri;
    public final String name;

    public UriNamePair(Uri uri, String name, long mTimeCache) {
        this.uri = uri;
        this.name = name;
    }
}
