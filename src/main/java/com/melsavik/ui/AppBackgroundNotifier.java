/*
 * Reacts to a change in the app's background state. Under the shared AppInstance lock it walks
 * every registered app instance and, for each one with automatic management enabled, walks that
 * instance's background-state listeners. On a move to the foreground, each listener's own app
 * registers a heartbeat.
 */
package com.melsavik.ui;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class AppBackgroundNotifier implements ValueListener {
    public static final AtomicReference pendingListener = new AtomicReference();

    @Override
    public final void onValueChanged(boolean background) {
        synchronized (AppInstance.LOCK) {
            // The map's values are copied into a fresh list, so the loop walks a snapshot while
            // the lock is held.
            Iterator it = new ArrayList(AppInstance.INSTANCES.values()).iterator();
            while (it.hasNext()) {
                AppInstance firebaseApp = (AppInstance) it.next();
                if (firebaseApp.autoManagementEnabled.get()) {
                    Log.d("FirebaseApp", "Notifying background state change listeners.");
                    // The listener list is cast to CopyOnWriteArrayList, whose iterator walks a
                    // snapshot and never throws on a concurrent change.
                    Iterator it2 = ((CopyOnWriteArrayList) firebaseApp.backgroundStateListeners).iterator();
                    while (it2.hasNext()) {
                        // Only the listener's app is read. When background is true, the loop does
                        // nothing for it.
                        AppInstance firebaseApp2 = ((AppBackgroundListener) it2.next()).app;
                        // Coming to the foreground records a heartbeat.
                        if (!background) {
                            ((HeartBeatController) firebaseApp2.heartBeatController.get()).registerHeartBeat();
                        }
                    }
                }
            }
        }
    }
}
