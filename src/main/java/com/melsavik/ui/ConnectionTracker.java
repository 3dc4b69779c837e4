/*
 * Plays one of two roles, chosen by the constructor, and reuses the same untyped fields for both.
 * With an Interceptor and a task runner, execute races connection attempts. tryConnect plans a
 * step and schedules it on a background queue, execute polls finished plans from the deque in
 * routeDatabase, and the first plan with neither a next step nor a failure wins while the other
 * attempts are cancelled. While attempts are pending, a new one starts at most every 250 ms. With
 * an AnalyticsContext, tryAcquire instead gathers Route entries from the same hour into a
 * size-limited and count-limited batch. Each method works only on the field types that its own
 * role sets up.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Runs connection attempts in parallel; the single-argument constructor is used for batching entries.
 */
public final class ConnectionTracker implements Call {

    /**
     * In racing mode, the TaskRunnerHolder that schedules attempts; in batching mode, a list of
     * owner ids kept index-aligned with connections.
     */
    public Object taskRunner;

    /**
     * In racing mode, the pending steps, held in a copy-on-write list so that cancelPending
     * iterates over a snapshot; in batching mode, the accepted Route entries.
     */
    public Object connections;

    /**
     * In racing mode, the Interceptor that plans steps; in batching mode it is read as a
     * ConnectionOwner, which stays null with the batching constructor.
     */
    public Object exchange;

    /**
     * In racing mode, the deque of finished ConnectPlans; in batching mode, the AnalyticsContext
     * that supplies the flags.
     */
    public final Object routeDatabase;

    /**
     * In racing mode, the nanoTime before which no new attempt is started; in batching mode, the
     * running byte total of the batch, which starts at 0.
     */
    public long nextAllowedNanos;

    public ConnectionTracker(Interceptor exchange, TaskRunnerHolder taskRunner) {
        this.exchange = exchange;
        this.taskRunner = taskRunner;

        // Starts at the minimum value, and the first loop pass in execute starts an attempt anyway
        // because nothing is pending yet.
        this.nextAllowedNanos = Long.MIN_VALUE;
        this.connections = new CopyOnWriteArrayList<>();
        this.routeDatabase = new LinkedBlockingDeque<>();
    }

    /**
     * Batching constructor: only routeDatabase is set here, and connections and taskRunner are
     * created on the first tryAcquire.
     */
    public ConnectionTracker(AnalyticsContext routeDatabase) {
        this.routeDatabase = routeDatabase;
    }

    /**
     * Cancels all pending attempts and queues their follow-up steps.
     */
    public void cancelPending() {
        // Each pending step is cancelled, and any retry step it returns is appended to the
        // interceptor's deferred steps so it can be planned again. The pending list is emptied
        // afterwards.
        final CopyOnWriteArrayList connections = ((CopyOnWriteArrayList) this.connections);
        for (Object item : connections) {
            final BackupStep call = (BackupStep) item;
            call.cancel();

            final BackupStep followUp = call.retry();
            if (followUp != null) {
                final Interceptor exchange = ((Interceptor) this.exchange);
                exchange.deferredSteps.addLast(followUp);
            }
        }
        connections.clear();
    }

    /**
     * Starts the next attempt in the background. Returns a result right away when the step is already
     * ready or failed, and null otherwise.
     */
    public ConnectPlan tryConnect() {
        BackupStep connection;
        final Interceptor exchange = ((Interceptor) this.exchange);

        // If nothing is left to plan, no attempt starts and null is returned.
        if (exchange.hasNext(null)) {
            try {
                connection = exchange.plan();
            } catch (Throwable t) {
                // A planning exception is wrapped in a FailedExchange, so it comes back as that
                // exchange's result instead of being thrown.
                connection = new FailedExchange(t);
            }

            // A step that is already ready is returned at once without being scheduled.
            if (connection.isReady()) {
                return new ConnectPlan(connection, null, 6);
            }

            if (connection instanceof FailedExchange)
                return ((FailedExchange) connection).result;
            ((CopyOnWriteArrayList) connections).add(connection);
            // The step is tracked before it is scheduled, so execute can wait for it on the deque.
            // The task is named with the client name and the redacted URL, and starts with no
            // delay.
            final String name = NetUtil.clientName + " connect " + exchange.address.url.redacted();
            ((TaskRunnerHolder) taskRunner).newQueue().schedule(new EnqueueTask(name, connection, this), 0L);
        }

        return null;
    }

    /**
     * Adds route to the current batch. Returns true while more entries can still be added. Returns
     * false when the route is refused, or when it was added but the batch has just reached its
     * count limit.
     */
    public boolean tryAcquire(long newOwner, Route route) {
        if (this.connections == null) {
            this.connections = new ArrayList();
        }

        if (this.taskRunner == null) {
            this.taskRunner = new ArrayList();
        }

        final ArrayList entries = (ArrayList) this.connections;
        // Only entries from the same hour are collected together.
        if (entries.isEmpty()
                || ((Route) entries.get(0)).timestampMillis() / 1000L / 60L / 60L == route.timestampMillis() / 1000L / 60L / 60L) {
            // Example of the hour check: timestamps 3_600_000 and 7_199_999 ms both give hour 1,
            // so they can share a batch, while 7_200_000 gives hour 2 and is refused. newSize is
            // the batch total including this route.
            final long newSize = this.nextAllowedNanos + route.sizeBytes();
            final AnalyticsContext context = (AnalyticsContext) this.routeDatabase;
            // With the flag on, the size limit is skipped for the first entry, so one oversized
            // route can still start a batch; with the flag off the limit always applies. Example:
            // limit 1000, total 900 and a 200-byte route give 1100 >= 1000, so the route is
            // refused. A negative limit acts as 0.
            if (context.config().isEnabled(null, MeasurementFlags.skipSizeCheckWhenEmpty)) {
                if (!entries.isEmpty()) {
                    context.config();
                    if (newSize >= Math.max(0, ((Integer) MeasurementFlags.maxBatchSizeBytes.get(null)).intValue())) {
                        return false;
                    }
                }
            } else {
                context.config();
                if (newSize >= Math.max(0, ((Integer) MeasurementFlags.maxBatchSizeBytes.get(null)).intValue())) {
                    return false;
                }
            }

            // Total, entry and owner id are updated together, which keeps entries and owner ids
            // index-aligned.
            this.nextAllowedNanos = newSize;
            entries.add(route);
            ((ArrayList) this.taskRunner).add(Long.valueOf(newOwner));
            final ConnectionOwner owner = (ConnectionOwner) this.exchange;
            final String appId = owner != null ? owner.getAppId() : null;
            // The count limit is at least 1. Example: with a limit of 3, the third route is added
            // and false is returned, which marks the batch as full.
            if (entries.size() < Math.max(1, context.config().getInt(appId, MeasurementFlags.maxBatchCount))) {
                return true;
            }
        }

        // Also reached when the route's hour differs from the first entry's; in that case the
        // batch is left unchanged.
        return false;
    }

    @Override
    public Connection execute() {
        try {
            IOException acc = null;
            final Interceptor exchange = ((Interceptor) this.exchange);
            try {
                // Keeps going while attempts are pending or more steps can be planned.
                while (!((CopyOnWriteArrayList) connections).isEmpty() || exchange.hasNext(null)) {

                    final long currentTimeNanos = System.nanoTime();
                    long waitTimeNanos = nextAllowedNanos - currentTimeNanos;
                    final long WAITING_PERIOD_NANOS = 250_000_000L;

                    // Cancellation is checked on every pass; the IOException leaves through the
                    // outer catch, after the finally block has cancelled pending attempts.
                    if (exchange.call.canceled) throw new IOException("Canceled");

                    ConnectPlan retracted = null;
                    // A new attempt starts when none is pending or when the 250 ms stagger has
                    // passed. Example: one attempt starts at t, nothing finishes by t + 250 ms, so
                    // a second attempt starts while the first is still running.
                    if (((CopyOnWriteArrayList) connections).isEmpty() || waitTimeNanos <= 0) {
                        retracted = tryConnect();
                        waitTimeNanos = WAITING_PERIOD_NANOS;
                        nextAllowedNanos = currentTimeNanos + WAITING_PERIOD_NANOS;
                    }

                    if (retracted == null) {
                        TimeUnit unit = TimeUnit.NANOSECONDS;
                        if (((CopyOnWriteArrayList) connections).isEmpty()) {
                            retracted = null;
                        } else {
                            // Otherwise waits up to the remaining stagger time for a finished
                            // plan; a plan that arrives has its step removed from the pending
                            // list.
                            retracted = ((LinkedBlockingDeque<ConnectPlan>) routeDatabase).poll(waitTimeNanos, unit);
                            if (retracted != null) {
                                ((CopyOnWriteArrayList) connections).remove(retracted.step);
                            }
                        }

                        // Nothing has finished, or nothing is pending, so the loop goes round
                        // again to start another attempt or to stop.
                        if (retracted == null) continue;

                    }

                    // A plan with neither a next step nor a failure wins. The other attempts are
                    // cancelled first, the step finishes connecting if it is not ready, and
                    // success is returned only if that finish also left no next step and no
                    // failure.
                    if (retracted.nextStep == null && retracted.failure == null) {
                        cancelPending();

                        if (!retracted.step.isReady()) retracted = retracted.step.finishConnect();
                        if (retracted.nextStep == null && retracted.failure == null) {
                            return retracted.step.handleSuccess();
                        }
                    }

                    final Throwable plan1throwable = retracted.failure;
                    if (plan1throwable != null) {
                        // A failure that is not an IOException ends the race at once.
                        if (!(plan1throwable instanceof IOException)) throw plan1throwable;

                        // The first failure is thrown; later ones are attached to it.
                        if (acc == null) {
                            acc = (IOException) plan1throwable;
                        } else {
                            acc.addSuppressed(plan1throwable);
                        }
                    }

                    final BackupStep plan = retracted.nextStep;
                    if (plan != null) {
                        // A follow-up step goes to the front of the deferred steps, so it is
                        // planned before older ones.
                        exchange.deferredSteps.addFirst(plan);
                    }
                }
            } finally {
                // Runs on every exit, so no attempt is left pending after the call.
                cancelPending();
            }
            // Reached when no attempt won. getClass throws NullPointerException if no IOException
            // was collected; otherwise the first collected failure is thrown with the later ones
            // suppressed.
            acc.getClass();
            throw acc;
        } catch (Throwable thrown) {
            // Lets checked exceptions leave execute without being declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Interceptor getConnection() {
        return ((Interceptor) exchange);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
