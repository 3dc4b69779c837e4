package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.greenrobot.dao.DaoException;

/**
 * The app's error reporting. The instance passes caught exceptions and breadcrumb lines to
 * Crashlytics as non-fatal reports; the static helpers are shared throw sites that stop the caller
 * with the exception their message describes.
 */
public final class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    /**
     * Read by callers only to make sure the class is loaded.
     */
    public static int state;

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public static ErrorReporter instance() {
        return INSTANCE;
    }

    public static ErrorReporter a() {
        return INSTANCE;
    }

    /**
     * Records a caught exception as a non-fatal report.
     */
    public void report(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * Adds a breadcrumb line to the next report.
     */
    public void b(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public void c(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * A key and value sent along with the next reports.
     */
    public void addAttribute(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    /**
     * A greenDAO entity used without a DaoSession.
     */
    public static void log(String message) {
        throw new DaoException(message);
    }

    /**
     * A required view, value or parameter that is null.
     */
    public static void report(String message) {
        throw new NullPointerException(message);
    }

    public static void report(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /**
     * A call on a value that can only be null here.
     */
    public static void report() {
        throw new NullPointerException();
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    public static void raise(String message) {
        throw new NullPointerException(message);
    }

    public static void reportError(String message) {
        throw new NullPointerException(message);
    }

    public static void reportMissingView(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullParameter(String name) {
        throw new NullPointerException(name);
    }

    public static void failWithCause(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /**
     * The value is appended after the message.
     */
    public static void throwIllegalArgument(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    public static void reportUnsupportedType() {
        throw new IllegalArgumentException();
    }

    public static void reportUnexpectedValue() {
        throw new IllegalStateException();
    }
}
