/*
 * Holds a key and the two values that collided on it, and turns them into an
 * IllegalArgumentException when asked.
 */
package com.melsavik.ui;

public final class DuplicateKeyError {
    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public DuplicateKeyError(Object obj, Object obj2, Object obj3) {
        this.key = obj;
        this.firstValue = obj2;
        this.secondValue = obj3;
    }

    /**
     * The key is repeated before each value: key a with values 1 and 2 gives "Multiple entries
     * with same key: a=1 and a=2". The exception is returned, not thrown.
     */
    public final IllegalArgumentException createException() {
        StringBuilder sb = new StringBuilder("Multiple entries with same key: ");
        sb.append(this.key);
        sb.append("=");
        sb.append(this.firstValue);
        sb.append(" and ");
        sb.append(this.key);
        sb.append("=");
        sb.append(this.secondValue);
        return new IllegalArgumentException(sb.toString());
    }
}
