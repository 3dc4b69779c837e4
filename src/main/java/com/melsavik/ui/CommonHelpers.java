/*
 * Gathers small static helpers: string and StringBuilder concatenation, analytics event
 * forwarding, Dropbox Stone JSON field steps, a synchronized map factory and resource release.
 * Each helper stands alone. The StringBuilder helpers append to the caller's builder and return
 * its whole text, so the builder keeps what was appended.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;

import com.melsavik.widget.FloatLabeledEditText;
import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.stone.StoneSerializer;
import com.dropbox.core.stone.StoneSerializers;
import com.dropbox.core.v2.teamlog.EventDetails;
import com.dropbox.core.v2.teamlog.EventType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class CommonHelpers {

    /**
     * Parses the colour string through ColorUtils and applies it as the field's background.
     */
    public static void setTextBackgroundColor(String color, FloatLabeledEditText editText) {
        editText.setBackgroundColor(ColorUtils.parseColor(color));
    }


    /**
     * Calls getClass on the analytics instance so that a null instance fails before the event is
     * tracked.
     */
    public static void putHashMap(String event, HashMap parameters) {
        Analytics.getInstance3().getClass();
        Analytics.trackEvent(event, parameters);
    }

    public static void appendFields(StringBuilder s,int i,String s2,int i1,String s3) {
        s.append(i);
        s.append(s2);
        s.append(i1);
        s.append(s3);
    }

    /**
     * Writes part of a Stone struct: it serializes ids with the given serializer, writes the next
     * field name, and returns a list-of-nullable-UInt64 serializer for the caller to write that
     * field's value.
     */
    public static StoneSerializer serializeNullableUIntList(StoneSerializer s,List ids,com.fasterxml.jackson.core.JsonGenerator g,String assistant) throws IOException {
        s.serialize(ids,g);
        g.writeFieldName(assistant);
        return StoneSerializers.list(StoneSerializers.nullable(StoneSerializers.uInt64()));
    }

    /**
     * Multiplies the string's length by n and adds i. For n 2, i 3 and "abc" the result is 9.
     */
    public static int computeOffsetLength(int n, int i, String s) {
        return s.length()*n+i;
    }

    /**
     * Follows the same pattern as serializeNullableUIntList, but the returned serializer writes a
     * boolean.
     */
    public static StoneSerializer serializeBooleanList(StoneSerializer s,List ids,com.fasterxml.jackson.core.JsonGenerator g,String folderRequest) throws IOException {
        s.serialize(ids,g);
        g.writeFieldName(folderRequest);
        return StoneSerializers.boolean_();
    }

    /**
     * Reads a JSON list whose entries are nullable unsigned 64-bit integers.
     */
    public static Object deserializeIdList (com.fasterxml.jackson.core.JsonParser p) throws IOException {
        return StoneSerializers.list(StoneSerializers.nullable(StoneSerializers.uInt64())).deserialize(p);
    }

    /**
     * Takes characters from begin up to i characters before the end. For i 2, begin 1 and "abcdef"
     * it returns "bcd", and a begin beyond length minus i throws.
     */
    public static String substringBetween (int i, int begin, String s) {
        return s.substring(begin, s.length()-i);
    }

    public static String concatLong (long value, String s) {
        return s + value;
    }
    /**
     * Returns the builder's whole contents, not just the appended resource text.
     */
    public static String appendResString(Context context, int resId, StringBuilder sb) {
        sb.append(context.getString(resId));
        return sb.toString();
    }

    /**
     * The prefix argument is appended after the resource text.
     */
    public static String appendResStringWithSuffix(Context context, int resId, StringBuilder sb, String prefix) {
        sb.append(context.getString(resId));
        sb.append(prefix);
        return sb.toString();
    }

    public static String appendErrorValue(DbxWrappedException e, StringBuilder sb) {
        sb.append(e.getErrorValue());
        return sb.toString();
    }

    public static String appendEventTagName(EventDetails.Tag tag, StringBuilder sb) {
        sb.append(tag.name());
        return sb.toString();
    }

    public static String appendEventTypeName(EventType.Tag tag, StringBuilder sb) {
        sb.append(tag.name());
        return sb.toString();
    }
    public static String appendStringAndInt(String string, int number, StringBuilder sb) {
        sb.append(string);
        sb.append(number);
        return sb.toString();
    }

    /**
     * Uses the object's toString, or "null" when the object is null.
     */
    public static String concatObject(String a, BaseFragment2 obj, String b) {
        return a + obj + b;
    }

    public static String concat(String s, String s1) {
        return s + s1;
    }

    public static String concatFour(String s, String s1, String s2, String s3) {
        return s + s1 + s2 + s3;
    }

    /**
     * Calls toString on a, so a null a throws, while a null b is appended as "null".
     */
    public static String appendStringToBuilder(String a, String b, StringBuilder sb) {
        sb.append(a.toString());
        sb.append(b);
        return sb.toString();
    }

    public static String appendLongAndString(StringBuilder sb, long number, String app) {
        sb.append(number);
        sb.append(app);
        return sb.toString();
    }

    public static String appendFourStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }
    public static String appendErrorMessage (Throwable e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    /**
     * Appends count, separator and resource text. With an empty builder, a three-item list, " "
     * and a resource reading "files", the result is "3 files".
     */
    public static String appendSizeAndResource(ArrayList list, StringBuilder sb, String a, Context context, int res) {
        sb.append(list.size());
        sb.append(a);
        sb.append(context.getString(res));
        return sb.toString();
    }
    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }
    public static StringBuilder newBuilderWithInts(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
    public static StringBuilder newBuilderTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }
    /**
     * Starts the builder with a and appends b through e in order.
     */
    public static StringBuilder newBuilderFour(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Each single map call is synchronized on the wrapper, but iterating still needs the caller to
     * lock the map.
     */
    public static Map synchronizedHashMap() {
        return Collections.synchronizedMap(new HashMap());
    }
    // Releases the resource: closes it, shuts an executor down and waits for it, or recycles typed arrays.
    public static void closeQuietly(Cursor c) throws Exception {
        if (c instanceof AutoCloseable) { c.close(); return; }
        // The shared ForkJoinPool common pool is left running.
        if (c instanceof ExecutorService) { ExecutorService e = (ExecutorService) c; if (e != ForkJoinPool.commonPool()) { boolean t = e.isTerminated();
                    // Waits in one-day slices until termination. On the first interruption it
                    // calls shutdownNow and keeps waiting, then restores the thread's interrupt
                    // flag at the end.
                    if (!t) { e.shutdown(); boolean i = false; while (!t) { try { t = e.awaitTermination(1L, TimeUnit.DAYS); } catch (InterruptedException ex) { if (!i) { e.shutdownNow(); i = true; } } } if (i) Thread.currentThread().interrupt(); } } return; }
        if (c instanceof TypedArray) { ((TypedArray) c).recycle(); return; }
        // Any other type is reported through ErrorReporter.
        ErrorReporter.reportUnsupportedType();
    }
    /**
     * Does nothing on null, and any non-null value is reported as unexpected.
     */
    public static void logIfNonNull(Object o) {
        if (o == null) return;
        ErrorReporter.reportUnexpectedValue();
    }
}
