package com.melsavik.ui;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        // Message is f, ": ", then i, with a null i printed as empty; e.g. f "X" with i null gives
        // "X: ".
        super(new StringBuilder(String.valueOf(status.f).length() + 2 + String.valueOf(status.i != null ? status.i : "").length()).append(status.f).append(": ").append(status.i != null ? status.i : "").toString());
        this.status = status;
    }
}
