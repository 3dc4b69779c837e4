package com.melsavik.ui;

/** Where an installation entry stands with the registration server. */
public enum PushStatus {
    ATTEMPT_MIGRATION,
    NOT_GENERATED,
    UNREGISTERED,
    REGISTERED,
    REGISTER_ERROR
}
