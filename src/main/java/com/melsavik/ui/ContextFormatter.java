package com.melsavik.ui;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Appends key/value context to a builder in the form "[CONTEXT k1=v1 k2=v2".
 */

public final class ContextFormatter {

    /** All the types that are to be logged without quotes */
    public static final HashSet<Class<?>> SCALAR_CLASSES =
            new HashSet<>(
                    Arrays.asList(
                            Boolean.class,
                            Byte.class,
                            Short.class,
                            Integer.class,
                            Long.class,
                            Float.class,
                            Double.class));

    public final StringBuilder builder;
    public boolean hasContext;

    public ContextFormatter(StringBuilder wrappedIn) {
        builder = wrappedIn;
        hasContext = false;
    }

    /**
     * Returns the first index at or after from that holds a control character, a quote or a
     * backslash, or -1 if there is none. For example, from 0 in a"b gives 1.
     */
    public static int indexOfUnsafeChar(int from, String value) {
        for (int i = from; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 32 || c == '"' || c == '\\') {
                return i;
            }
        }
        return -1;
    }

    /**
     * Appends a key/value pair. Scalar values are written as they are, other values are
     * toString()ed, quoted and escaped.
     *
     * @param obj the value to append
     * @param key the key for the field
     */

    public void appendField(Object obj, String key) {
        if (hasContext) {
            builder.append(' ');
        } else {
            int length = builder.length();
            if (length > 0) {
                // The context goes on its own line when the builder is over 1000 characters or
                // already spans lines. No closing bracket is ever added.
                char endCh = builder.length() > 1000 || builder.indexOf("\n") != -1 ? '\n' : ' ';
                builder.append(endCh);
            }
            builder.append("[CONTEXT ");
            hasContext = true;
        }

        // For example, "msg" followed by appendField(5, "n") and then appendField of a"b under key
        // s gives msg [CONTEXT n=5 s="a\"b".
        builder.append(key).append('=');

        if (obj == null) {
            // A null value is written as true.
            builder.append(true);
        } else if (SCALAR_CLASSES.contains(obj.getClass())) {
            builder.append(obj);
        } else {
            builder.append('"');
            String s = obj.toString();
            int pos = 0;
            while (true) {
                int nextUnsafe = indexOfUnsafeChar(pos, s);
                if (nextUnsafe == -1) {
                    break;
                }
                // Copy the safe run before the unsafe character, then escape that character.
                builder.append(s, pos, nextUnsafe);
                pos = nextUnsafe + 1;
                char c = s.charAt(nextUnsafe);
                switch (c) {
                    case '"':
                    case '\\':
                        builder.append('\\').append(c);
                        break;
                    case '\t':
                        builder.append('\\').append('t');
                        break;
                    case '\r':
                        builder.append('\\').append('r');
                        break;
                    case '\n':
                        builder.append('\\').append('n');
                        break;
                    default:
                        // Other control characters below 32 are replaced by U+FFFD.
                        builder.append('\uFFFD');
                }
            }
            builder.append(s, pos, s.length()).append('"');
        }
    }
}
