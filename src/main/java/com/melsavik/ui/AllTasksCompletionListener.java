/*
 * Tallies success, failure and cancellation callbacks from a fixed number of tasks and settles one
 * Source2 when the tally reaches that number. Each callback updates its counter under a shared
 * lock and then runs checkCompletion, which picks the outcome. Any failure gives an
 * ExecutionException. Otherwise any cancellation cancels the source, and otherwise the source gets
 * a null result.
 */
package com.melsavik.ui;

import java.util.concurrent.ExecutionException;

/**
 * Counts the outcomes of a fixed number of tasks and completes the task source once all of
 * them have finished.
 */
public final class AllTasksCompletionListener
        implements OnSuccessListener, OnFailureListener, OnCanceledListener
{
    public final int totalTasks;
    public final Source2 taskSource;

    /**
     * Guards all counters, lastException and wasCancelled; every callback holds it while it
     * updates them and checks for completion.
     */
    public final Object lock;
    public int successCount;
    public int failureCount;
    public int cancelledCount;
    /**
     * Holds only the most recent failure, which becomes the cause of the ExecutionException.
     */
    public Exception lastException;
    public boolean wasCancelled;

    public AllTasksCompletionListener( int i, Source2 toa )
    {
        this.lock = new Object();
        this.totalTasks = i;
        this.taskSource = toa;
    }

    @Override
    public final void onCanceled()
    {
        synchronized( lock )
        {
            ++cancelledCount;
            wasCancelled = true;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure( Exception e )
    {
        synchronized( lock )
        {
            ++failureCount;
            lastException = e;
            checkCompletion();
        }
    }

    public final void checkCompletion()
    {
        // Counters only grow, so this sum equals totalTasks on at most one callback.
        if (successCount + failureCount + cancelledCount == totalTasks)
        {
            // A failure wins over cancellation even when some tasks were also cancelled.
            if (lastException != null)
            {
                int failureCount = this.failureCount;
                Source2 taskSource = this.taskSource;
                String failureCountString = String.valueOf(failureCount);
                int failureCountLength = failureCountString.length();
                int tasksCount = this.totalTasks;
                String tasksCountString = String.valueOf(tasksCount);
                int tasksCountLength = tasksCountString.length();

                // 8 and 24 are the lengths of " out of " and " underlying tasks failed"; with 2 of
                // 5 failed the capacity is 1+8+24+1 = 34, the exact length of "2 out of 5
                // underlying tasks failed".
                int totalStringLength = failureCountLength + 8 + 24 + tasksCountLength;
                String message = new StringBuilder(totalStringLength)
                        .append(failureCount)
                        .append(" out of ")
                        .append(tasksCount)
                        .append(" underlying tasks failed").toString();
                taskSource.setException(new ExecutionException(message, lastException));
            }
            else if (wasCancelled)
            {
                taskSource.setCanceled();
            }
            else
            {
                taskSource.setResult( null );
            }
        }
    }

    @Override
    public final void onSuccess( Object obj )
    {
        synchronized( this.lock )
        {
            ++this.successCount;
            this.checkCompletion();
        }
    }


}
