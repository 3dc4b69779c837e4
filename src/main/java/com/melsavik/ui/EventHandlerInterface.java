/*
 * Binder interface that delivers events with a value, extras and two strings, and reports its
 * version.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface EventHandlerInterface extends IInterface {
    void deliverEvent(long value, Bundle extras, String first, String second);

    int getVersion() throws RemoteException;
}
