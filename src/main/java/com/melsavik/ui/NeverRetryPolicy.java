/*
 * Retry policy whose isRetryable returns false for every throwable, null included.
 */
package com.melsavik.ui;

public final class NeverRetryPolicy extends ErrorRetryPolicy {
    @Override // com.melsavik.ui.ErrorRetryPolicy
    public final boolean isRetryable(Throwable th) {
        return false;
    }
}
