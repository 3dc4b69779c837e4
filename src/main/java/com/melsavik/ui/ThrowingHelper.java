/*
 * Collects static helpers that each build a message and throw an exception, so a caller can raise
 * a formatted error with a single call. Every helper is declared void but never returns normally.
 * Instances differ only in kind, which picks the TransportRegistrar function that transform
 * applies, and their onError ignores the exception. Five shared instances with kinds 2 to 6 are
 * kept as constants.
 */
package com.melsavik.ui;

import com.amazonaws.AmazonClientException;
import com.fasterxml.aalto.impl.IoStreamException;
import com.google.firebase.datatransport.TransportRegistrar;

import java.io.IOException;
import java.util.NoSuchElementException;

import org.apache.poi.ooxml.POIXMLException;

public final class ThrowingHelper implements ErrorListener, ResultCallback4, ValueTransformer {
    /**
     * transform dispatches on this value: 8 calls c, 9 calls b, and every other value, including
     * the five constants, calls a.
     */
    public final byte kind;

    public static void throwNoSuchElement()  {
        throw new NoSuchElementException();
    }

    /**
     * capacity only presizes the builder: for size -3 the message reads "serialized size must be
     * non-negative, was -3", whatever the capacity is.
     */
    public static void throwNegativeSerializedSize(int capacity, int size)  {
        throw new IllegalStateException(new StringBuilder(capacity).append("serialized size must be non-negative, was ").append(size).toString());
    }

    /**
     * For offset 4 and length 10 the message is "Ran off end of other: 0, 4, 10".
     */
    public static void throwRanOffEnd(int capacity, int offset, int length)  {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append("Ran off end of other: 0, ");
        sb.append(offset);
        sb.append(", ");
        sb.append(length);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * The number is appended straight after the text: ("Bad index ", 5) gives "Bad index 5".
     */
    public static void throwRuntimeWithSuffix(int i, String str)  {
        throw new RuntimeException(new StringBuilder(str).append(i).toString());
    }

    public static void throwIoStreamException(IOException e) throws IoStreamException {
        throw new IoStreamException(e);
    }

    /**
     * A null value throws NullPointerException from toString before the NumberFormatException is
     * built.
     */
    public static void throwNumberFormat(Object value)  {
        throw new NumberFormatException("For input string: \"" + value.toString() + "\"");
    }

    /**
     * The IOException is caught and rethrown through sneakyThrow, so callers receive a checked
     * IOException even though this method declares none.
     */
    public static void throwIoExceptionWithPrefix(Object value, String prefix)  {
        try {
            throw new IOException(new StringBuilder(prefix).append(value).toString());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public static void throwUnsupported(String method)  {
        throw new UnsupportedOperationException(method);
    }

    public static void throwIoExceptionWithDetails(String tag, Object details, Object key) throws IOException {
        throw new IOException(new StringBuilder(tag).append(details).append(key).toString());
    }

    /**
     * The three parts are joined with no separators, so the caller must include any spacing in
     * them.
     */
    public static void throwIllegalArgumentWithDetails(String prefix, Object first, Object second, Object third)  {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwRuntimeWithCause(String str, Object value, Throwable cause)  {
        throw new RuntimeException(new StringBuilder(str).append(value).toString(), cause);
    }

    public static void throwAmazonClientException(String message, Throwable cause)  {
        throw new AmazonClientException(message, cause);
    }

    public static void throwDefaultChecked() throws ProtocolException2  {
        throw new ProtocolException2();
    }

    public static void throwWithMessage(String s) throws InvalidStateException {
        throw new InvalidStateException(s);
    }

    /**
     * The name and value are joined with "': ": for prefix "Invalid '", name "x" and value 3, the
     * message is "Invalid 'x': 3".
     */
    public static void throwPoiXmlException(String prefix, Object name, Object value)  {
        throw new POIXMLException(new StringBuilder(prefix).append(name).append("': ").append(value).toString());
    }

    public static void throwChecked(String s) throws XmlException {
        throw new XmlException(s);
    }

    public static void throwRuntimeWithDetails(String tag, Object first, Object second)  {
        throw new RuntimeException(new StringBuilder(tag).append(first).append(second).toString());
    }

    public static void throwIllegalStateWithDetails(String prefix, Object first, Object second)  {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public ThrowingHelper(byte type) {
        this.kind = type;
    }

    @Override
    public final void onError(Exception exception) {
    }

    @Override
    public final Object transform(FormulaFxBinding formulaFxBinding) {
        switch (kind) {
            case 8:
                return TransportRegistrar.c(formulaFxBinding);
            case 9:
                return TransportRegistrar.b(formulaFxBinding);
            default:
                return TransportRegistrar.a(formulaFxBinding);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because generics are erased, the cast to T is not checked at run time, so the original
        // Throwable propagates unchanged and the compiler does not require it to be declared.
        throw (T) thrown;
    }

    public static final ThrowingHelper TWO = new ThrowingHelper((byte)2);
    public static final ThrowingHelper THREE = new ThrowingHelper((byte)3);
    public static final ThrowingHelper FOUR = new ThrowingHelper((byte)4);
    public static final ThrowingHelper FIVE = new ThrowingHelper((byte)5);
    public static final ThrowingHelper SIX = new ThrowingHelper((byte)6);
}
