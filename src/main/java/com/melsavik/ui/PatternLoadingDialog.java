/*
 * Prepares a non-cancelable loading AlertDialog for a lock pattern screen. On show, it starts two
 * PatternRunnable jobs: mode 1 is posted to the main thread after the delay, and mode 0 runs on a
 * single background thread.
 */
package com.melsavik.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melsavik.additio.R;
import com.bratania.android.lockpattern.LockPatternActivity;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PatternLoadingDialog {
    public static final int DEFAULT_DELAY_MS = 0;
    public final LockPatternActivity activity;
    public final AlertDialog dialog;
    public final short delayMs;
    public Serializable pendingResult;
    public final List patterns;
    public final byte mode;
    /**
     * A single-thread executor runs submitted jobs one at a time in order, so repeated show calls
     * queue their background jobs.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public PatternLoadingDialog(LockPatternActivity lockPatternActivity, Context context, List list, byte mode) {
        this.mode = mode;
        this.activity = lockPatternActivity;
        this.patterns = list;
        String message = context.getString(R.string.alp_42447968_loading);
        // The delay is set to 500 ms for every instance, whatever the mode.
        this.delayMs = 500;
        this.dialog = new AlertDialog.Builder(context).create();
        this.dialog.setCancelable(false);
        this.dialog.setMessage(message);
    }

    public final void show() {
        new Handler(Looper.getMainLooper()).postDelayed(new PatternRunnable(this, (byte) 1), this.delayMs);
        PatternRunnable patternRunnable = new PatternRunnable(this, (byte) 0);
        this.executor.execute(patternRunnable);
    }
}
