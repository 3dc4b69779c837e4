/*
 * Tracks one nesting level of JSON: type 2 prints as an object, type 1 as an array and any other
 * type as the root. Each scope links to its parent and counts values in index. enterField and
 * advance return small status codes that depend on the scope's position.
 */
package com.melsavik.ui;

public final class JsonScope extends ParserStateBase {
    public String name;
    public final JsonScope parent;
    public JsonScope next;
    public boolean expectingValue;
    public final AlertDialogBuilder validator;

    public JsonScope(int type, JsonScope parent, AlertDialogBuilder validator) {
        this.type = (byte) type;
        this.parent = parent;
        this.validator = validator;
        // An index of -1 means this scope has counted no value yet.
        index = -1;
    }

    /**
     * Returns 4 if a field name is already waiting for its value. Otherwise it records the name,
     * rejects duplicates through the validator, and returns 0 before the first value or 1 after
     * it.
     */
    public final int enterField(String fieldName) {
        if (expectingValue) {
            return 4;
        }

        expectingValue = true;
        name = fieldName;
        try {
            if (validator != null && validator.isDuplicate(fieldName)) {
                throw new DataLoadException("Duplicate field '" + fieldName + "'", null, null);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

        if (index < 0)
            return 0;
        else
            return 1;
    }

    /**
     * An object scope returns 5 if no name was entered; otherwise it clears the flag, counts the
     * value and returns 2. An array returns 0 for its first element and 1 after that, so three
     * calls return 0, 1, 1. A root returns 0 first and 3 after.
     */
    public final int advance() {
        if (type == 2) {
            if (!expectingValue) {
                return 5;
            }

            expectingValue = false;
            index += 1;
            return 2;
        }

        if (type == 1) {
            // the status depends on the index before it is advanced
            int previous = index;
            index += 1;
            if (previous >= 0)
                return 1;
            else
                return 0;
        }

        index += 1;
        if (index != 0)
            return 3;
        else
            return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(64);

        if (type == 2) {
            sb.append('{');
            if (name != null)
                sb.append('"').append(name).append('"');
            else
                sb.append('?');
            sb.append('}');

        } else if (type == 1) {
            sb.append('[');
            sb.append(index < 0 ? 0 : index);
            sb.append(']');

        } else {
            sb.append("/");
        }

        return sb.toString();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
