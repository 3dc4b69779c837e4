package com.melsavik.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the events' reminder alarm (model.EventReminders) and hands the work to BackgroundTask6
 * kind 10 (Event.processPending off the main thread; the task finishes the pending result).
 */
public final class EventAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new BackgroundTask6(context.getApplicationContext(), goAsync()).execute();
    }
}
