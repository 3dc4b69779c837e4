/*
 * Runs a frame callback whose action depends on the constructor used. A task item simply runs on
 * the next frame. A context instead schedules a runnable on the main looper after a randomized
 * delay.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class FrameDispatcher implements Choreographer.FrameCallback {
    public final byte kind;
    public final Object target;

    public FrameDispatcher(TaskItem runnable) {
        this.kind = (byte) 0;
        this.target = runnable;
    }

    public FrameDispatcher(ProfileInstallerInitializer initializer, Context context) {
        this.kind = (byte) 1;
        this.target = context;
    }

    @Override
    public final void doFrame(long nanoTime) {
        byte currentKind = this.kind;
        Object currentTarget = this.target;
        Handler handler;
        switch(currentKind) {
            case 0:
                ((TaskItem)currentTarget).run();
                break;
            default:
                Context context = (Context) currentTarget;
                handler = Handler.createAsync(Looper.getMainLooper());
                // The bound is max(1000, 1) = 1000, so millis falls in 0..999 and the delay falls
                // between 5000 and 5999 ms.
                int millis = (new Random()).nextInt(Math.max(1000, 1));
                handler.postDelayed(new ContextRunnable(context, (byte) 1), 5000 + millis);
        }

    }
}
