/*
 * Handles two message codes on its Looper. Code 2 calls L with Status.w on the BasePendingResult
 * in obj. Code 1 passes a result to a task's owner and then runs the task's optional callable. Any
 * other code is logged through Log.wtf and dropped.
 */
package com.melsavik.ui;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.Callable;

import retrofit.RetrofitError;

public final class PendingResultHandler extends TaskHandler {
    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            if (i != 2) {
                Log.wtf("BasePendingResult", StringConcat.withNumber(i, "Don't know how to handle message: "), new Exception());
                return;
            }
            ((BasePendingResult) message.obj).L(Status.w);
            return;
        }
        // For code 1, obj is a Pair of the CallableTask2 and its Response3.
        Pair pair = (Pair) message.obj;
        CallableTask2 task = (CallableTask2) pair.first;
        Response3 result = (Response3) pair.second;
        ResultCallback3 callback;
        try {
            task.getClass();
            // The response is cast to NoSuchCourseException, so a different Response3 type throws
            // ClassCastException, which is rethrown.
            NoSuchCourseException noSuchCourseException = (NoSuchCourseException) result;
            callback = task.callback;
            task.owner.handle(noSuchCourseException);
        } catch (RuntimeException e) {
            Logger2 logger2 = BasePendingResult.y;
            throw e;
        }
        // The callable runs only after the owner has handled the result. Exceptions from it are
        // printed and passed to callback if callback is not null.
        try {
            Callable callable = task.callable;
            if (callable != null) {
                callable.call();
            }
        } catch (RetrofitError retrofitError) {
            try {
                retrofitError.printStackTrace();
                if (callback != null) {
                    callback.onRetrofitError(retrofitError);
                }
            } catch (RuntimeException e2) {
                Logger2 logger22 = BasePendingResult.y;
                throw e2;
            }
        } catch (Exception exc2) {
            try {
                exc2.printStackTrace();
                if (callback != null) {
                    callback.onError(exc2);
                }
            } catch (RuntimeException e4) {
                Logger2 logger23 = BasePendingResult.y;
                throw e4;
            }
        }
    }

    public PendingResultHandler(Looper looper, byte b) {
        super(looper, b);
    }
}
