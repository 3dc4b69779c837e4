/*
 * An abstract base for request operations. Subclasses supply result and failure handling,
 * execution on a ClientConnection, and listener notification, and the constructor fixes a type
 * byte. exceptionToStatus turns a RemoteException into a Status.
 */
package com.melsavik.ui;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class RequestTarget {

    public final byte type;

    public RequestTarget(int type) {
        // The int is narrowed to a byte, so values outside -128..127 wrap; for example, 300 is
        // stored as 44.
        this.type = (byte) type;
    }

    public abstract void onResult(Status status);

    public abstract void onFailure(Exception exception);

    public abstract void doExecute(ClientConnection connection) throws DeadObjectException;

    public abstract void notifyListener(AnalyticsHolder holder, boolean flag);

    /**
     * Builds a status with code 19 whose message is the exception's class name and message.
     */
    public static Status exceptionToStatus(RemoteException e) {
        String simpleName = e.getClass().getSimpleName();
        String message = e.getLocalizedMessage();
        StringBuilder builder = new StringBuilder(simpleName);
        // For example, a DeadObjectException with message "x" gives "DeadObjectException: x". A
        // null message is appended as the text "null".
        builder.append(": ").append(message);
        String text = builder.toString();
        return new Status(19, text, null, null);
    }
}
