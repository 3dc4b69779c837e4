/*
 * Runs a wrapped task and reports any exception to the ResultTarget held by target, with kind
 * choosing how the outcome is handled.
 */
package com.melsavik.ui;

public final class TaskWrapper implements Runnable {
    public final byte kind;

    public final Runnable task;
    public final ResultWrapper target;

    public TaskWrapper(Runnable runnable, ResultWrapper resultWrapper, byte kind) {
        this.kind = kind;
        this.task = runnable;
        this.target = resultWrapper;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 records the exception and rethrows it to the caller.
            case 0:
                try {
                    this.task.run();
                    return;
                } catch (Exception e) {
                    ((ResultTarget) this.target.target).setException(e);
                    throw e;
                }
            // Kind 1 records the exception and swallows it; success reports nothing.
            case 1:
                try {
                    this.task.run();
                    return;
                } catch (Exception e2) {
                    ((ResultTarget) this.target.target).setException(e2);
                    return;
                }
            // Any other kind also completes the target with a null result on success, so the
            // target gets an outcome either way.
            default:
                ResultTarget resultTarget = (ResultTarget) this.target.target;
                try {
                    this.task.run();
                    resultTarget.setResult(null);
                    return;
                } catch (Exception e3) {
                    resultTarget.setException(e3);
                    return;
                }
        }
    }
}
