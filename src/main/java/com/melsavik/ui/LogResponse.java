/*
 * Holds the wait in milliseconds that a server response asks for before the next request, read
 * from a JSON object by parse. Equality, hashing and the string form all depend on that single
 * value.
 */
package com.melsavik.ui;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class LogResponse {

    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /** Deserializes a JSON response from the server into a LogResponse instance. */
    public static LogResponse parse(BufferedReader reader) throws IOException {
        JsonReader in = new JsonReader(reader);
        try {
            in.beginObject();
            while (in.hasNext()) {
                // The first nextRequestWaitMillis key ends parsing at once, and the values of
                // other keys are skipped; an object without the key fails with an IOException, and
                // the reader is closed in every case.
                if (in.nextName().equals("nextRequestWaitMillis")) {
                    // The value is accepted either as a string or as a number
                    if (in.peek() == JsonToken.STRING) {
                        // Long.parseLong throws NumberFormatException for a non-numeric string,
                        // which is not an IOException.
                        return new LogResponse(Long.parseLong(in.nextString()));
                    } else {
                        return new LogResponse(in.nextLong());
                    }
                }
                in.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            in.close();
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogResponse) {
            LogResponse that = (LogResponse) o;
            if (nextRequestWaitMillis == that.nextRequestWaitMillis) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long value = this.nextRequestWaitMillis;
        // Folds the 64-bit value into an int the way Long.hashCode does and XORs in a fixed
        // constant, so equal values give equal hashes, as equals requires.
        return (int) (value >>> 32 ^ value) ^ 0xf4243;
    }

    @Override
    public final String toString() {
        return CommonHelpers.appendAndBuild(new StringBuilder("LogResponse{nextRequestWaitMillis="), nextRequestWaitMillis, "}");
    }
}
