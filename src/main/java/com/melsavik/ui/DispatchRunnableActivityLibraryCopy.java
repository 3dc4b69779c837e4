package com.melsavik.ui;

/*
 * Not built. R8 merged androidx.activity's ComponentActivity runnable into DispatchRunnable as kind 1
 * (on the main thread, the back-invoked dispatcher's observer is added through the activity's
 * executor); the case was moved here unchanged (a sibling of DispatchRunnableLibraryCopy, which is
 * frozen). Its only creator is DeferredAction, the ComponentActivity lazy-initializer copy; the
 * served androidx.activity runs its own.
 */
final class DispatchRunnableActivityLibraryCopy implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object argument;

    DispatchRunnableActivityLibraryCopy(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                ReadyTask readyTask = (ReadyTask) target;
                BackInvokedDispatcher backInvokedDispatcher = (BackInvokedDispatcher) argument;
                readyTask.executor.execute(new ResultTask(backInvokedDispatcher, readyTask));
                return;
            }
        }
    }
}
