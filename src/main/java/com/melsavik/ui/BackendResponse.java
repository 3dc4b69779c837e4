/*
 * Immutable value that pairs a non-null ErrorStatus with a wait, in milliseconds, before the next
 * request. Equality, hashing and the text form all use both fields, so two responses with the same
 * status and wait are interchangeable as map keys.
 */
package com.melsavik.ui;

public final class BackendResponse {
    public final ErrorStatus status;
    public final long nextRequestWaitMillis;

    /**
     * A null status is refused: if reportNull returns, `throw null` raises a NullPointerException,
     * so construction never completes with a null status.
     */
    public BackendResponse(ErrorStatus errorStatus, long j) {
        if (errorStatus != null) {
            this.status = errorStatus;
            this.nextRequestWaitMillis = j;
            return;
        }
        NullGuard.reportNull("Null status");
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof BackendResponse) && this.status.equals(((BackendResponse) obj).status)) {
            long j = ((BackendResponse) obj).nextRequestWaitMillis;
            if (j == this.nextRequestWaitMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The status hash is mixed with the 1000003 multiplier, then xored with the wait folded to
        // 32 bits by xoring its high and low halves. For example, a wait of 5 folds to 5.
        int hashCode = (this.status.hashCode() ^ 1000003) * 1000003;
        long j = this.nextRequestWaitMillis;
        return (int) ((j >>> 32) ^ j) ^ hashCode;
    }

    @Override
    public final String toString() {
        return NumberAppender.appendLong(new StringBuilder("BackendResponse{status=").append(this.status).append(", nextRequestWaitMillis="), this.nextRequestWaitMillis, "}");
    }
}
