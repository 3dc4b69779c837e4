package com.melsavik.ui;

import de.greenrobot.dao.DaoException;

/**
 * Shared throw sites: each stops the caller with the exception its message describes. Most are a
 * required view or value that is null.
 */
public abstract class ErrorLog {

    public static void raise(String message) {
        throw new NullPointerException(message);
    }

    /**
     * A call on a value that can only be null here.
     */
    public static void raise() {
        throw new NullPointerException();
    }

    /**
     * A change to a list of callbacks while they are being called.
     */
    public static void raise(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    /**
     * A requested capacity below the current size.
     */
    public static void fail() {
        throw new IllegalArgumentException();
    }

    public static void reportMissingView(String message) {
        throw new NullPointerException(message);
    }

    public static void report(String message) {
        throw new NullPointerException(message);
    }

    public static void report() {
        throw new NullPointerException();
    }

    public static void log(String message) {
        throw new NullPointerException(message);
    }

    public static void error(String message) {
        throw new NullPointerException(message);
    }

    public static void t(String message) {
        throw new NullPointerException(message);
    }

    public static void logError(String message) {
        throw new NullPointerException(message);
    }

    public static void throwError(String message) {
        throw new NullPointerException(message);
    }

    public static void reportError(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void d() {
        throw new NullPointerException();
    }

    public static void signalError() {
        throw new NullPointerException();
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwCastFailure() {
        throw new ClassCastException();
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwDaoException(String message) {
        throw new DaoException(message);
    }

    /**
     * The count is appended after the message.
     */
    public static void throwInvalidCount(int count, String message) {
        throw new IllegalArgumentException(message + count);
    }

    /**
     * The value is appended after the message.
     */
    public static void failWithValue(Object value, String message) {
        throw new IllegalStateException(message + value);
    }

    public static void throwWithCause(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void reportWithCause(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void reportError(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
