/*
 * At class load, builds a synthetic stack frame under a "_COROUTINE." class name taken from
 * RequestContext, and resolves two class names, falling back to fixed Kotlin names if
 * getCanonicalName throws. STATE_FLAG is set to 0.
 */
package com.melsavik.ui;

/**
 * Resolves the class names used when recovering coroutine stack traces.
 */
public abstract class CoroutineStackTrace {

    public static final int STATE_FLAG;

    static {
        STATE_FLAG = 0;

        Throwable exception = new Exception();
        String methodName = RequestContext.class.getSimpleName();
        // Frame 0 is this initializer's own frame; its file name and line number are copied into
        // the synthetic frame.
        StackTraceElement stackFrame = exception.getStackTrace()[0];
        StackTraceElement coroutineFrame = new StackTraceElement(
                "_COROUTINE." + methodName, "_", stackFrame.getFileName(), stackFrame.getLineNumber());

        Object continuationCanonicalName;
        try {
            continuationCanonicalName = BaseContinuation.class.getCanonicalName();
        } catch (Throwable t) {
            // The failure is wrapped in ResultFailure instead of being propagated, so
            // exceptionOrNull can choose the fallback name below.
            continuationCanonicalName = new ResultFailure(t);
        }
        String continuationClassName = (String) (ResultUtils.exceptionOrNull(continuationCanonicalName) != null
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : continuationCanonicalName);

        Object stackTraceRecoveryCanonicalName;
        try {
            stackTraceRecoveryCanonicalName = CoroutineStackTrace.class.getCanonicalName();
        } catch (Throwable t) {
            stackTraceRecoveryCanonicalName = new ResultFailure(t);
        }
        String stackTraceRecoveryClassName = (String) (ResultUtils.exceptionOrNull(stackTraceRecoveryCanonicalName) != null
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : stackTraceRecoveryCanonicalName);

    }

}
