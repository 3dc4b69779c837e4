/*
 * One-argument function whose kind picks the behaviour. Kind 0 narrows a context element to a
 * DispatcherElement or null; any other kind logs a data-store corruption exception and falls back
 * to the default session configs.
 */
package com.melsavik.ui;

import android.util.Log;

public final class SessionConfigFunction implements OneArgFunction {
    public final byte kind;

    public SessionConfigFunction(byte kind) {
        this.kind = kind;
    }

    @Override // com.melsavik.ui.OneArgFunction
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                ContextElement contextElement = (ContextElement) obj;
                // Elements that are not dispatchers give null rather than an exception.
                if (contextElement instanceof DispatcherElement) {
                    return (DispatcherElement) contextElement;
                }
                return null;
            default:
                WrappedIOException wrappedIOException = (WrappedIOException) obj;
                wrappedIOException.getClass();
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", wrappedIOException);
                return SessionConfigs.DEFAULT;
        }
    }
}
