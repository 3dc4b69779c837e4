/*
 * One-shot broadcast receiver. On its first broadcast it calls initializeApis on every AppInstance
 * in INSTANCES while holding AppInstance.LOCK. It then unregisters itself from the context it was
 * built with.
 */
package com.melsavik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposeOnReceiveReceiver extends BroadcastReceiver {
    public final Context context;

    public static final AtomicReference< DisposeOnReceiveReceiver > pending = new AtomicReference< >();

    @Override
    public final void onReceive (Context context, Intent intent) {
        // Holding the lock keeps INSTANCES from changing under other holders of the same lock
        // while it is iterated.
        synchronized (AppInstance. LOCK ) {
            ((Iterable<AppInstance>) AppInstance.INSTANCES.values()).forEach( in  -> { in .initializeApis ( ) ; return;});
         }
        this . context . unregisterReceiver( this );
    }

    public
    DisposeOnReceiveReceiver( Context context ){
        super( );
        this.context = context;
    }

}
