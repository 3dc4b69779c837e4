/*
 * Value object wrapping one string, which may be null; EMPTY wraps null. Two instances are equal
 * when Logger2.equal accepts their strings. The hash follows Arrays.hashCode of a one-element
 * array, which is 31 when the value is null.
 */
package com.melsavik.ui;

import java.util.Arrays;

public final class TelemetryOptions implements ApiScope {
    public final static TelemetryOptions EMPTY = new TelemetryOptions(null);

    public final String value;

    public TelemetryOptions(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || (obj instanceof TelemetryOptions && Logger2.equal(value, ((TelemetryOptions) obj).value));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{value});
    }
}
