package com.melsavik.ui;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Executor that forwards lifecycle calls to one scheduled executor and wraps each task, so the
 * futures it returns pair the wrapped task with the delegate's scheduled future.
 */
public final class DelegatingScheduledExecutor extends AbstractExecutorService implements ScheduledExecutorService, ExecutorService, AutoCloseable {

    public final ScheduledExecutorService delegate;

    public final ScheduledExecutorService scheduler;

    public DelegatingScheduledExecutor(final ScheduledExecutorService delegate) {
        this.delegate = delegate;
        this.scheduler = delegate;
    }

    /**
     * @param runnable
     *         {@inheritDoc}
     */
    @Override
    public void execute(Runnable runnable) {
        delegate.execute(runnable);
    }

    /**
     * @param callable
     *         {@inheritDoc}
     * @param duration
     *         {@inheritDoc}
     * @param timeUnit
     *         {@inheritDoc}
     *
     */
    @Override
    public ScheduledFuture schedule(final Callable callable, final long duration, final TimeUnit timeUnit) {
        final TaskFuture task = new TaskFuture(callable);
        // The returned future joins the wrapper task, which holds the result, with the scheduler's
        // future, which holds the delay.
        return new DelegatingScheduledFuture(task, scheduler.schedule(task, duration, timeUnit));
    }

    /**
     * @param callable
     *         the task to submit
     */
    public ComponentRegistry submitTask(PostResultRunnable callable) {
        // The cast holds only if newTaskFor returns a ComponentRegistry; a TaskFuture of another
        // type throws ClassCastException.
        return (ComponentRegistry) super.submit(callable);
    }

    /**
     * The default implementation of {@code newTaskFor} returns an instance of {@link TaskFuture}.
     * This method is invoked by the {@code submit}, {@code invokeAny} and {@code invokeAll} methods.
     *
     */
    @Override
    public RunnableFuture newTaskFor(final Callable callable) {
        // All submit and invoke paths build their tasks here, so every task is a TaskFuture.
        return new TaskFuture(callable);
    }

    /**
     * The default implementation of {@code newTaskFor} returns an instance of {@link TaskFuture}.
     * This method is invoked by the {@code submit}, {@code invokeAny} and {@code invokeAll} methods.
     *
     * @param runnable
     *         {@inheritDoc}
     */
    @Override
    public RunnableFuture newTaskFor(final Runnable runnable, final Object value) {
        return new TaskFuture(
                Executors.callable(
                        runnable, value
                )
        );
    }

    /**
     * @param runnable
     *         {@inheritDoc}
     */
    @Override
    public Future submit(final Runnable runnable) {
        return (ComponentRegistry) super.submit(runnable);
    }

    /**
     * @param runnable
     *         {@inheritDoc}
     * @param duration
     *         {@inheritDoc}
     * @param timeUnit
     *         {@inheritDoc}
     *
     */
    @Override
    public ScheduledFuture schedule(final Runnable runnable, final long duration, final TimeUnit timeUnit) {
        // A Runnable is turned into a Callable that yields null, so it can share the Callable
        // path.
        final TaskFuture task = new TaskFuture(
                Executors.callable(
                        runnable, null
                )
        );
        return new DelegatingScheduledFuture(task, scheduler.schedule(task, duration, timeUnit));
    }

    /**
     * @param runnable
     *         {@inheritDoc}
     * @param startAt
     *         {@inheritDoc}
     * @param interval
     *         {@inheritDoc}
     * @param timeUnit
     *         {@inheritDoc}
     *
     */
    @Override
    public ScheduledFuture scheduleAtFixedRate(final Runnable runnable, final long startAt, final long interval, final TimeUnit timeUnit) {
        // Periodic tasks use RunnableTask, since a repeating task never completes with one result.
        final RunnableTask task = new RunnableTask(runnable);
        return new DelegatingScheduledFuture(task, scheduler.scheduleAtFixedRate(task, startAt, interval, timeUnit));
    }

    /**
     * @param runnable
     *         {@inheritDoc}
     * @param runAt
     *         {@inheritDoc}
     * @param delay
     *         {@inheritDoc}
     * @param timeUnit
     *         {@inheritDoc}
     *
     */
    @Override
    public ScheduledFuture scheduleWithFixedDelay(final Runnable runnable, final long runAt, final long delay, final TimeUnit timeUnit) {
        final RunnableTask task = new RunnableTask(runnable);
        return new DelegatingScheduledFuture(task, scheduler.scheduleWithFixedDelay(task, runAt, delay, timeUnit));
    }

    /**
     * @param callable
     *         {@inheritDoc}
     */
    @Override
    public Future submit(final Callable callable) {
        return (ComponentRegistry) super.submit(callable);
    }

    /**
     * @param runnable
     *         {@inheritDoc}
     * @param value
     *         {@inheritDoc}
     */
    @Override
    public Future submit(final Runnable runnable, final Object value) {
        return (ComponentRegistry) super.submit(runnable, value);
    }

    /**
     * @param timeout
     *         {@inheritDoc}
     * @param timeUnit
     *         {@inheritDoc}
     *
     */
    @Override
    public boolean awaitTermination(final long timeout, final TimeUnit timeUnit) throws InterruptedException {
        return delegate.awaitTermination(timeout, timeUnit);
    }

    @Override
    public void close() {
        // The common pool is never shut down here.
        if ((ExecutorService) this != ForkJoinPool.commonPool()) {
            boolean terminated = isTerminated();
            if (!terminated) {
                shutdown();
                boolean interrupted = false;
                while (!terminated) {
                    try {
                        // The wait repeats until the delegate terminates; a single timeout does
                        // not end the loop.
                        terminated = awaitTermination(1L, TimeUnit.DAYS);
                    } catch (final InterruptedException e) {
                        // Only the first interrupt cancels running tasks through shutdownNow;
                        // later ones just keep waiting.
                        if (!interrupted) {
                            shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    // The interrupt status is set again after the wait so callers still see it.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @Override
    public List shutdownNow() {
        return delegate.shutdownNow();
    }

    @Override
    public String toString() {
        return super.toString() + '[' + delegate + ']';
    }
}
