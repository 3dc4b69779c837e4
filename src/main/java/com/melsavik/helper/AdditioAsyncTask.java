package com.melsavik.helper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A task in three steps: onPreExecute runs at once on the calling (main) thread, doInBackground on
 * the task's own worker thread, and onPostExecute back on the main thread once the work is done.
 * Callers shut the task down after execute(); the work already handed over still runs to the end.
 */
public abstract class AdditioAsyncTask {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void onPreExecute() {
    }

    public abstract void doInBackground();

    public void onPostExecute() {
    }

    public void execute() {
        onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute();
                    }
                });
            }
        });
    }

    public boolean isShutdown() {
        return executor.isShutdown();
    }

    public void shutdown() {
        executor.shutdown();
    }
}
