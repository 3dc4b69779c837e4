/*
 * Serves two jobs through two factory interfaces, with kind deciding how the shared source,
 * payload, delay and extra fields are read. For the executor-holder constructor, schedule() wraps
 * the payload as a Runnable (kind 0) or a Callable (other kinds), ties it to the given future and
 * passes it to the holder's scheduler with the stored delay and TimeUnit. For the attachment
 * constructor, execute() raises retry counts for a batch of events, drops the events at the limit,
 * and records the next call time.
 */
package com.melsavik.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class EventRetryTask implements ScheduledTaskFactory, ImageLoadRequestListenerFactory {
    public final byte kind;
    public final Object source;
    public final Object payload;
    public final long delay;
    public final Object extra;


    public EventRetryTask(final AttachmentBinding attachment, final Iterable events, final ConfigValue2 eventConfig, final long delay) {
        kind = 2;
        source = attachment;
        payload = events;
        extra = eventConfig;
        this.delay = delay;
    }

    @Override
    public ScheduledFuture schedule(final ResultWrapper listenableFuture) {
        final byte j = this.kind;
        final Object parent = extra;
        final long delay = this.delay;
        final Object network = payload;
        final ScheduledExecutorHolder model = (ScheduledExecutorHolder) source;

        switch ((int) j) {

            case 0:
                final Runnable r = (Runnable) network;
                return model.scheduler.schedule(new TaskRunnable(model, r, listenableFuture, (byte) 1), delay, (TimeUnit) parent);


            default:
                return model.scheduler.schedule(new CallableTask(model, (Callable) network, listenableFuture), delay, (TimeUnit) parent);

        }
    }

    @Override
    public Object execute() {
        final AttachmentBinding attachment = (AttachmentBinding) source;
        final Iterable batchId = (Iterable) payload;
        final ConfigValue2 eventConfig = (ConfigValue2) extra;
        final Callback attempts = (Callback) attachment.eventStore;

        // An empty batch skips all database work, but the next call time below is still written.
        if (batchId.iterator().hasNext()) {
            final String batchIdSql = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(Callback.toIdList(batchId));
            final SQLiteDatabase eventQuery = attempts.getDatabase();
            // The increment, count, report and delete steps share one transaction, so the dropped
            // counts match the rows deleted. If any step throws, setTransactionSuccessful is
            // skipped and endTransaction rolls everything back.
            eventQuery.beginTransaction();
            try {
                eventQuery.compileStatement(batchIdSql).execute();
                // Counts, per transport name, the events with 16 or more attempts. For example, an
                // event in this batch that was at 15 attempts becomes 16 and is reported and
                // deleted.
                final Cursor cursor = eventQuery.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (cursor.moveToNext()) {
                        final int i = cursor.getInt(0);
                        final String name = cursor.getString(1);
                        attempts.recordDropped(i, DropReason.MAX_RETRIES_REACHED, name);
                    }
                } finally {
                    cursor.close();
                }
                eventQuery.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                eventQuery.setTransactionSuccessful();
            } finally {
                eventQuery.endTransaction();
            }
        }

        // The next call time is the clock's current millis plus the stored delay, for example 1000
        // + 30000 = 31000.
        final long time = ((Timestamped) attachment.clock).getMillis() + delay;
        attempts.inTransaction(new NextCallTimeUpdate(time, eventConfig));
        return null;
    }

    public EventRetryTask(final ScheduledExecutorHolder holder, final Object task, final long delay, final TimeUnit unit, final byte kind) {
        this.kind = kind;
        source = holder;
        payload = task;
        this.delay = delay;
        extra = unit;
    }
}
