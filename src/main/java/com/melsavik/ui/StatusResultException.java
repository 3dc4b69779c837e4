package com.melsavik.ui;

import com.google.android.gms.common.api.Status;

public final class StatusResultException extends StatusException {
    /**
     * @param status The status of a service request.
     */
    public StatusResultException(Status status) {
        super(status);
    }
}
