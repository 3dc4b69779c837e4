package com.melsavik.ui;

import java.util.Objects;

/*
 * Not built. R8 merged a Play measurement runnable into AiJobResultRunnable as kind 1 (the screen
 * service records the pending screen, clears it, then queues an upload on the measurement
 * reporter); its constructor and case 1 were moved here unchanged. ScreenTracker, ScreenRecord and
 * ScreenReporter are not in the tree; BackendWrapper is the central measurement object. No app
 * code creates kind 1 (the app's are 0, MainActivity's AI job alert, and 2, ScheduledRefresher);
 * in AiJobResultRunnable kind 1 now falls to the default branch. The served Play services
 * measurement library runs its own.
 */
final class AiJobResultRunnableLibraryCopy implements Runnable {
    public final long id;
    public final byte kind;
    public final Object target;
    public final Object payload;

    AiJobResultRunnableLibraryCopy(ScreenTracker activity, ScreenRecord fragment, long annotationId) {
        super();
        this.kind = 1;
        this.payload = fragment;
        this.id = annotationId;
        // Only this constructor rejects a null target.
        this.target = Objects.requireNonNull(activity);
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ScreenTracker activity2 = (ScreenTracker) target;
                ScreenRecord fragment = (ScreenRecord) payload;
                long annotationId = id;
                activity2.recordScreen(fragment, false, annotationId);
                // pendingScreen is cleared only after recordScreen returns.
                activity2.pendingScreen = null;

                ScreenReporter reporter = ((BackendWrapper) activity2.host).getReporter();
                reporter.prepareCall();
                reporter.verifyCall();
                reporter.enqueue(new StandardClickHandler(reporter, null));
                break;
        }
    }
}
