/*
 * Forwards session queries to a delegate held in an atomic reference. While that reference is
 * empty, it answers with a fixed no-session provider or false. The constructor registers a
 * ScheduleHost with the provider holder, and each open-session request is logged and queued on the
 * same holder through whenAvailable.
 */
package com.melsavik.ui;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Defers to a delegate once it is available, and returns empty defaults
 * while the delegate isn't available.
 */
public final class NativeSessionDeferrer {

    public static final SessionFileProvider NO_SESSION_PROVIDER = new SessionFileProvider((byte) 23);

    public final AtomicReference<NativeSessionDeferrer> delegateRef = new AtomicReference<>(null);

    public final ProviderHolder deferredProvider;

    public NativeSessionDeferrer(
            final ProviderHolder deferredProvider
    ) {
        this.deferredProvider = deferredProvider;

        deferredProvider.whenAvailable(new ScheduleHost(this, (byte) 2));
    }

    public final SessionFileProvider getNativeSessionComponent() {
        // The reference is read once into a local, so each call works with one value even if the
        // reference changes meanwhile.
        final NativeSessionDeferrer delegate = delegateRef.get();
        if (delegate == null) return NO_SESSION_PROVIDER;
        return delegate.getNativeSessionComponent();
    }

    public final boolean hasOpenSession() {
        final NativeSessionDeferrer delegate = delegateRef.get();
        return delegate != null && delegate.hasOpenSession();
    }

    public final boolean hasDeferredSession() {
        final NativeSessionDeferrer delegate = delegateRef.get();
        return delegate != null && delegate.hasDeferredSession();
    }

    public final void deferOpenSession(
            final String sessionId,
            final long timestamp,
            final SessionCallback callback
    ) {
        final String message = StringHelper.concat("Deferring native open session: ", sessionId);
        // The message is built on every call, but it is only written when verbose logging is
        // enabled for the FirebaseCrashlytics tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null);
        }

        deferredProvider.whenAvailable(
                new DeferredOpenSession(sessionId, timestamp, callback));
    }
}
