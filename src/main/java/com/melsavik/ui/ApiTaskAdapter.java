/*
 * Bridges a client call to one TokenRepository task. doExecute takes a Supplier3 held inside
 * taskDetails and runs it against the connection's client, and each failure path ends in
 * setException on that same completionSource. taskDetails also supplies the matches flag and the
 * DependencyKey array that resolve returns. notifyListener records the task in a shared map and
 * queues an ExecutorCallback on the task's source.
 */
package com.melsavik.ui;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class ApiTaskAdapter extends AbstractResolver {
    public final TokenRepository completionSource;
    public final StateHolder taskDetails;
    public final Analytics errorHandler;

    public ApiTaskAdapter(int i, StateHolder stateHolder, TokenRepository taskCompletionSource, Analytics analytics) {
        super(i);
        this.completionSource = taskCompletionSource;
        this.taskDetails = stateHolder;
        this.errorHandler = analytics;
        // Mode 2 with an attached StateHolder is rejected through ExceptionThrower at
        // construction.
        if (i == 2 && stateHolder.attached) {
            ExceptionThrower.throwIllegalArgumentMessage("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final void onResult(Status status) {
        // Converts the failed Status with AppState.toException and fails the task with it;
        // doExecute also routes a RemoteException here.
        StatusException exception = AppState.toException(status);
        this.completionSource.setException(exception);
    }

    @Override
    public final void onFailure(Exception exception) {
        this.completionSource.setException(exception);
    }

    @Override
    public final void doExecute(ClientConnection clientConnection) {
        TokenRepository taskCompletionSource = this.completionSource;
        try {
            // The supplier sits two levels deep: taskDetails.payload is itself a StateHolder whose
            // owner is the Supplier3, and the task goes to it along with the client.
            Supplier3 supplier3 = (Supplier3) ((StateHolder) this.taskDetails.payload).owner;
            ClientApi client = clientConnection.client;
            supplier3.accept(client, taskCompletionSource);
        } catch (DeadObjectException e) {
            throw sneakyThrow(e);
        } catch (RemoteException e2) {
            onResult(RequestTarget.exceptionToStatus(e2));
        } catch (RuntimeException e3) {
            taskCompletionSource.setException(e3);
        }
    }

    @Override
    public final void notifyListener(AnalyticsHolder analyticsHolder, boolean z) {
        ((Map) analyticsHolder.pendingResults).put(this.completionSource, Boolean.valueOf(z));
        Source2 source2 = this.completionSource.source;
        source2.queue.enqueue(new ExecutorCallback(ExecutorHolder.executor, new AccountInfo(analyticsHolder, this.completionSource, (byte) 29, false)));
        source2.flush();
    }

    @Override
    public final boolean matches(ClientConnection clientConnection) {
        return this.taskDetails.attached;
    }

    @Override
    public final DependencyKey[] resolve(ClientConnection clientConnection) {
        return (DependencyKey[]) this.taskDetails.owner;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
