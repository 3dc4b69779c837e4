package com.melsavik.ui;

/**
 * Authentication status codes.
 */
public enum AuthStatus {
    OK,
    BAD_CONFIG,
    AUTH_ERROR
}
