/*
 * Task whose execute runs one of two database jobs on the Callback's database, each inside a
 * transaction. Type 0 reads every row of log_event_dropped through a ScheduleRunnable and returns
 * the resulting LogMetrics. Any other type counts events older than the configured age per
 * transport, records those counts as dropped with MESSAGE_TOO_OLD, deletes the rows and returns
 * the number deleted. Each job is marked successful only when its body finishes, and
 * endTransaction in finally rolls the work back when an exception escapes.
 */
package com.melsavik.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventMaintenanceTask implements ResultTask2 {

    public final byte type;

    public final Callback store;

    public EventMaintenanceTask(Callback algoritmia, byte type) {
        this.type = type;
        this.store = algoritmia;
    }

    @Override
    public final Object execute() {
        Callback algoritmia = this.store;
        switch (this.type) {
            case 0:
                // Reads the dropped-event counters
                AlertDialogBuilder builder = new AlertDialogBuilder((byte) 2, false);
                builder.target = null;
                builder.items = new ArrayList();
                builder.extra = null;
                builder.text = "";
                // Handed, together with builder, to the ScheduleRunnable that consumes the cursor.
                HashMap counts = new HashMap();
                SQLiteDatabase database = algoritmia.getDatabase();
                database.beginTransaction();
                try {
                    LogMetrics metrics = (LogMetrics) Callback.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new ScheduleRunnable(algoritmia, counts, builder, (byte) 4));
                    // Reached only after withCursor returns normally; an exception skips it and
                    // the transaction is rolled back.
                    database.setTransactionSuccessful();
                    return metrics;
                } finally {
                    database.endTransaction();
                }
            default:
                // Records and deletes events older than the configured maximum age
                int deleted = 0;
                // With a clock reading of 500000 and an eventMaxAge of 200000, the cutoff is
                // 300000 and events stamped before it count as too old.
                long cutoff = algoritmia.clock.getTime() - algoritmia.config.eventMaxAge;
                SQLiteDatabase db = algoritmia.getDatabase();
                db.beginTransaction();
                try {
                    // The same argument array serves the count query and the delete, so both use
                    // one cutoff.
                    String[] args = {String.valueOf(cutoff)};
                    Cursor cursor = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try {
                        // Each row is one transport_name group, reported with its own
                        // recordDropped call.
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String string = cursor.getString(1);
                            algoritmia.recordDropped(count, DropReason.MESSAGE_TOO_OLD, string);
                        }
                    } finally {
                        cursor.close();
                    }
                    // Runs after the counts are recorded and the cursor is closed, all in the same
                    // transaction.
                    deleted = db.delete("events", "timestamp_ms < ?", args);
                    db.setTransactionSuccessful();
                    return deleted;
                } finally {
                    db.endTransaction();
                }
        }
    }
}
