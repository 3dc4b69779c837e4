/*
 * Static helpers that each throw exactly one exception and never return normally, although they
 * are declared void. Most of them build the message with a StringBuilder: the prefix comes first,
 * followed by the remaining arguments in parameter order. Any statement a caller places after one
 * of these calls is never reached. The exception types come from the JSON, DAO, document and
 * storage libraries the program already uses, plus the standard IllegalArgument, IllegalState and
 * AssertionError.
 */
package com.melsavik.ui;

import com.amazonaws.AmazonClientException;
import com.dropbox.core.json.JsonReadException;
import com.fasterxml.jackson.core.JsonLocation;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.dao.DaoException;

import java.nio.charset.Charset;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.util.RecordFormatException;

public final class ExceptionThrower {
    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    /**
     * The int character is appended as a char after the number, so message "Index ", value 5 and
     * character 41 give "Index 5)".
     */
    public static void throwIllegalArgumentWithChar(int value, int character, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).append((char) character).toString());
    }

    public static void throwIllegalArgumentOf(Object object) {
        // A null object makes toString throw NullPointerException before the intended exception is
        // thrown.
        throw new IllegalArgumentException(object.toString());
    }

    /**
     * Appends to the caller's builder, so that builder still holds the added text after the
     * exception propagates.
     */
    public static void throwIllegalArgumentAppending(Object first, Object second, StringBuilder builder) {
        builder.append(first);
        builder.append(second);
        throw new IllegalArgumentException(builder.toString());
    }

    public static void throwDaoException(Object object, String message) {
        // The object parameter comes first, but in the message the text is placed before the
        // object.
        throw new DaoException(new StringBuilder(message).append(object).toString());
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * The message is the prefix, then the int, then the object's string form.
     */
    public static void throwRecordFormatException(String message, int value, Object object) {
        throw new RecordFormatException(new StringBuilder(message).append(value).append(object).toString());
    }

    public static void throwIllegalArgumentWithIndex(String message, int value, Object first, Object second) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).append(first).append(second).toString());
    }

    /**
     * The only helper with a throws clause, so callers must catch or declare JsonReadException.
     */
    public static void throwJsonReadException(String message, JsonLocation location) throws JsonReadException {
        throw new JsonReadException(message, location);
    }

    public static void throwIllegalArgumentConcat(String message, Object first, Object second) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).toString());
    }

    public static void throwIllegalStateConcatFour(String message, Object first, Object second, Object third, Object fourth) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString());
    }

    /**
     * Writes into the caller's builder before throwing, as throwIllegalArgumentAppending does.
     */
    public static void throwIllegalArgumentWithInt(StringBuilder builder, int value) {
        builder.append(value);
        throw new IllegalArgumentException(builder.toString());
    }

    public static void throwIllegalArgumentWithObject(StringBuilder builder, Object object) {
        builder.append(object);
        throw new IllegalArgumentException(builder.toString());
    }

    /**
     * The throwable becomes the cause of the JsonSyntaxException, and the message is the builder's
     * text plus the object.
     */
    public static void throwJsonSyntaxException(StringBuilder builder, Object object, Throwable throwable) {
        builder.append(object);
        throw new JsonSyntaxException(builder.toString(), throwable);
    }

    public static void throwEncryptedDocumentException(String message) {
        throw new EncryptedDocumentException(message);
    }

    public static void throwIllegalStateConcat(String message, Object first, Object second) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).toString());
    }

    public static void throwIllegalStateConcatThree(String message, Object first, Object second, Object third) {
        throw new IllegalStateException(new StringBuilder(message).append(first).append(second).append(third).toString());
    }

    public static void throwIllegalArgumentConcatFour(String message, Object first, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).append(fourth).toString());
    }

    /**
     * AssertionError(Object) uses the object's string form as the message, and also uses the
     * object as the cause when it is a Throwable.
     */
    public static void throwAssertionError(Object object) {
        throw new AssertionError(object);
    }

    public static void throwAmazonClientException(String message) {
        throw new AmazonClientException(message);
    }

    /**
     * Calls toString explicitly, so a null object throws NullPointerException instead of appending
     * "null".
     */
    public static void throwJsonIOException(Object object, String message) {
        throw new JsonIOException(new StringBuilder(message).append(object.toString()).toString());
    }

    public static void throwIllegalStateMessage(String message) {
        throw new IllegalStateException(message);
    }
}
