/*
 * Wraps a Runnable and runs it in one of four ways chosen by mode, which differ in null checks,
 * exception handling and thread priority.
 */
package com.melsavik.ui;

public final class ScrollToPositionRunnable implements Runnable {

    public final byte mode;
    public final Runnable task;

    public ScrollToPositionRunnable(Runnable runnable, byte flag) {
        this.mode = flag;
        this.task = runnable;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Only mode 0 tolerates a null task, and it prints any exception instead of
                // letting it propagate.
                if (task != null) {
                    try {
                        task.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 1:
                try {
                    task.run();
                } catch (Exception e) {
                    com.google.android.datatransport.runtime.logging.Logging.e("Executor", "Background execution failure.", e);
                }
                return;
            case 2:
                task.run();
                return;
            default:
                // Any mode other than 0, 1 or 2 resets the calling thread to default priority (0)
                // before running the task.
                android.os.Process.setThreadPriority(0);
                task.run();
                return;
        }
    }

    @Override
    public String toString() {
        switch (mode) {
            // Mode 2 returns the wrapped task's own toString; every other mode uses the default
            // Object form.
            case 2:
                return task.toString();
            default:
                return super.toString();
        }
    }
}
