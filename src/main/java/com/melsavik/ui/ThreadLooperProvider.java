/*
 * Supplies the looper stored in its RequestOptions owner, reading it on each call.
 */
package com.melsavik.ui;

import android.os.Looper;

public final class ThreadLooperProvider extends LoadPredicate {

    public final RequestOptions owner;

    public ThreadLooperProvider(RequestOptions owner) {
        this.owner = owner;
    }

    @Override
    public final Looper getLooper() {
        return owner.looper;
    }
}
