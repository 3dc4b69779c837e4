package com.melsavik.ui;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        // Message is the status code, ": ", then the status message, with a null message printed as
        // empty; e.g. code 8 with no message gives "8: ".
        super(new StringBuilder(String.valueOf(status.getStatusCode()).length() + 2 + String.valueOf(status.getStatusMessage() != null ? status.getStatusMessage() : "").length()).append(status.getStatusCode()).append(": ").append(status.getStatusMessage() != null ? status.getStatusMessage() : "").toString());
        this.status = status;
    }
}
