package com.melsavik.ui;

import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.material.color.utilities.ColorUtils;
import com.melsavik.widget.FloatLabeledEditText;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * Shared string building: concatenation in argument order, appends onto a caller's builder, text
 * checks for fields, and a few query and log helpers. Where a StringBuilder comes last, the other
 * arguments are appended to it in order and its text is returned.
 */
public final class StringUtils {

    static {
        // The compiled pattern is not kept.
        Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    }

    private StringUtils() {
    }

    /**
     * The parts in order; a null part reads "null".
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String join(Object first, Object second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    public static String join(Object first, Object second, Object third, StringBuilder builder) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static String append(Object... parts) {
        return concat(parts);
    }

    public static String concatThree(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String concatPair(Object first, Object second) {
        return concat(first, second);
    }

    public static String concatWrapped(Object open, Object value, Object close) {
        return concat(open, value, close);
    }

    public static String wrap(Object open, Object value, Object close) {
        return concat(open, value, close);
    }

    public static String format(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String concatPath(Object folder, Object separator, Object name) {
        return concat(folder, separator, name);
    }

    /**
     * The value between open and close: surround("x", "[", "]") gives "[x]".
     */
    public static String surround(Object value, String open, String close) {
        return concat(open, value, close);
    }

    public static String concatWithBuilder(String text, StringBuilder builder) {
        return text + builder;
    }

    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }

    public static String appendAndBuild(Object first, Object second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    public static String appendToString(Object first, Object second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    public static String appendAndToString(Object first, Object second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    public static String appendTo(Object first, Object second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    public static String n(Object first, Object second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    /**
     * The separator, then the value, after the builder's text.
     */
    public static String joinWith(String separator, Object value, StringBuilder builder) {
        return builder.append(separator).append(value).toString();
    }

    public static String joinWithSeparator(String separator, Object value, StringBuilder builder) {
        return builder.append(separator).append(value).toString();
    }

    public static String appendWithSeparator(String separator, Object value, StringBuilder builder) {
        return builder.append(separator).append(value).toString();
    }

    /**
     * The value, then the closing text: appendAndClose("}", 3, "T{n=") gives "T{n=3}".
     */
    public static String appendAndClose(String close, int value, StringBuilder builder) {
        return builder.append(value).append(close).toString();
    }

    public static String appendSize(String close, int size, StringBuilder builder) {
        return builder.append(size).append(close).toString();
    }

    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder appendInClause(Object column, Object operator, Object values, StringBuilder builder) {
        return builder.append(column).append(operator).append(values);
    }

    /**
     * text, index, then the text that follows, left open for more.
     */
    public static StringBuilder buildIndexMessage(int index, String text, String next) {
        return new StringBuilder(text).append(index).append(next);
    }

    public static String formatIndexMessage(int first, int second, String text, String between) {
        return text + first + between + second;
    }

    public static String formatIndexRange(int first, int second, String text, String between) {
        return text + first + between + second;
    }

    public static String concatInts(int first, int second, String text, String between) {
        return text + first + between + second;
    }

    /**
     * url, token, the auth-type parameter and its value, then the text for the address that the
     * caller appends.
     */
    public static StringBuilder buildQuery(int authType, String url, String token, String authTypeParam, String next) {
        return new StringBuilder(url).append(token).append(authTypeParam).append(authType).append(next);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(TextView field) {
        return field.getText().length() == 0;
    }

    public static boolean isEmpty(FloatLabeledEditText field) {
        return field.getText().length() == 0;
    }

    public static boolean isTextEmpty(TextView field) {
        return field.getText().length() == 0;
    }

    public static boolean isTextEmpty(FloatLabeledEditText field) {
        return field.getText().length() == 0;
    }

    /**
     * Only null and zero length count as empty; whitespace does not.
     */
    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The element fromEnd places before the end: 1 is the last one.
     */
    public static Object elementFromEnd(int fromEnd, List list) {
        return list.get(list.size() - fromEnd);
    }

    public static Iterator iterator(QueryBuilder queryBuilder) {
        return queryBuilder.list().iterator();
    }

    public static Iterator toIterator(QueryBuilder queryBuilder) {
        return queryBuilder.list().iterator();
    }

    /**
     * Runs a built query on this thread's copy with the value bound to parameter index.
     */
    public static List listFor(Query query, int index, Object value) {
        Query threadQuery = query.forCurrentThread();
        threadQuery.setParameter(index, value);
        return threadQuery.list();
    }

    /**
     * Logs the formatted message, with its cause when there is one, if the level is enabled.
     */
    public static void log(Level level, Logger logger, Throwable thrown, String format, Object... args) {
        if (logger.isLoggable(level)) {
            logger.log(level, String.format(format, args), thrown);
        }
    }

    public static int argbFromXyz(double x, double y, double z) {
        return ColorUtils.argbFromXyz(x, y, z);
    }
}
