/*
 * Groups static helpers that append a value to a message prefix and throw, plus instance roles
 * selected by the type byte. transform supplies Firebase component values, apply encodes a session
 * event to bytes, and onError2 logs a failed settings fetch.
 */
package com.melsavik.ui;

import android.util.Log;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.poi.util.RecordFormatException;

public final class ErrorLogger implements ValueTransformer, ValueMapper, ErrorCallback {
    public final byte type;

    /**
     * The SiOwner is not kept; the instance gets type 5, which transform sends to its default
     * branch.
     */
    public ErrorLogger(SiOwner siOwner) {
        this.type = 5;
    }

    public ErrorLogger(byte type) {
        this.type = type;
    }

    public static void throwIndexOutOfBounds() {
        throw new IndexOutOfBoundsException();
    }

    public static void throwIllegalState(int value, String message) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalStateException(text);
    }

    public static void throwFileNotFound(Object value, String message) {
        // sneakyThrow lets the checked FileNotFoundException leave without a throws clause.
        throw sneakyThrow(new FileNotFoundException(new StringBuilder(message).append(value).toString()));
    }

    public static void throwNoClassDefFound(String message) {
        throw new NoClassDefFoundError(message);
    }

    public static void throwIllegalArgument(String message, double value) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIllegalArgument(String message, Object first, Object second, Object third, Object fourth, Object fifth) {
        // The five values are appended in order with no separators, so prefix "x=" with 1,2,3,4,5
        // gives "x=12345".
        String text = new StringBuilder(message).append(first).append(second).append(third).append(fourth).append(fifth).toString();
        throw new IllegalArgumentException(text);
    }

    public static void throwRuntime(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void throwIllegalArgument(Object value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Unlike the single-argument overload, this one declares IOException, so callers must catch or
     * declare it.
     */
    public static void throwIOException(Object value, String message) throws IOException {
        String text = new StringBuilder(message).append(value).toString();
        throw new IOException(text);
    }

    public static void throwIOException(String message) {
        // The checked IOException is rethrown unchecked, so the method signature declares nothing.
        throw sneakyThrow(new IOException(message));
    }

    public static void throwIllegalState(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    public static void throwRecordFormat(String message) {
        throw new RecordFormatException(message);
    }

    @Override
    public void onError2(Exception exc) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exc);
    }


    @Override
    public final Object transform(FormulaFxBinding formulaFxBinding) {
        switch (this.type) {
            case 0:
                // Fetches the set bound in the container under the LibraryInfo key.
                Set libraries = formulaFxBinding.getAll(TypeKey.forType(LibraryInfo.class));
                SelectionCallback selectionCallback = SelectionCallback.instance;
                // This is double-checked lazy creation. The unlocked read skips the lock once the
                // instance exists, and the second read under the class lock keeps two racing
                // threads from each building one.
                if (selectionCallback == null) {
                    synchronized (SelectionCallback.class) {
                        selectionCallback = SelectionCallback.instance;
                        if (selectionCallback == null) {
                            selectionCallback = new SelectionCallback((byte) 0);
                            SelectionCallback.instance = selectionCallback;
                        }
                    }
                }
                return new UserAgentSource(libraries, selectionCallback);
            case 6:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 7:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 8:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 9:
                LazyValue executor = ExecutorsRegistrar.a;
                return MainThreadExecutor.INSTANCE;
            case 16:
                return FirebaseInstallationsRegistrar.a(formulaFxBinding);
            case 18:
                return FirebaseSessionsRegistrar.b(formulaFxBinding);
            // Every type not listed here ends in this branch, including 5 from the SiOwner
            // constructor.
            default:
                return FirebaseSessionsRegistrar.a(formulaFxBinding);
        }
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException for anything that is not SessionEventData. The event
        // is encoded to a String first, and only then converted to bytes with
        // TextCharsets.DEFAULT.
        SessionEventData event = (SessionEventData) obj;
        String encoded = SessionEventEncoder.DEFAULT.encode(event);
        Log.d("FirebaseSessions", "Session Event Type: " + event.eventType.name());
        byte[] bytes = encoded.getBytes(TextCharsets.DEFAULT);
        return bytes;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
