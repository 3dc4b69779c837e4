/*
 * A pending result whose failure value depends on kind: kind 0 returns the given Status itself,
 * and any other kind throws UnsupportedOperationException when a failed result is requested.
 */
package com.melsavik.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
    public final byte kind;

    public StatusPendingResult(LoadPredicate client, byte kind) {
        super(client);
        this.kind = kind;
    }

    @Override
    public final Response3 createFailedResult(Status status) {
        switch (kind) {
            case 0:
                return status;
            default:
                throw new UnsupportedOperationException("Creating failed results is not supported");
        }
    }
}
