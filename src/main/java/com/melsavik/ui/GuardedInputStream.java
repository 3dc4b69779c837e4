/*
 * Wraps an input stream with a list of guards that decide whether reads and close may go ahead.
 * Each read returns data only while the guard list is empty. Otherwise, after any read that is not
 * end of stream, it throws whatever IteratorErrors.fromNext builds from the list's iterator. close
 * lets the wrapped stream close only when the list holds no non-null guard.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class GuardedInputStream extends IliadVirtualInProgress {
    public static final int DEFAULT_MODE;
    public final ArrayList guards;

    static {
        DEFAULT_MODE = 0;
    }

    public GuardedInputStream(InputStream inputStream, ArrayList arrayList) {
        super(inputStream);
        this.guards = arrayList;
    }

    @Override
    public final void close() {
        try {
            Iterator it = this.guards.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (next != null) {
                    // The first non-null guard calls ErrorLog.raise and returns without closing
                    // the wrapped stream.
                    ErrorLog.raise();
                    return;
                }
                // a null guard raises a NullPointerException that is swallowed
                try {
                    throw null;
                } catch (Throwable ignored) {
                }
            }
            super.close();
        } catch (Throwable th) {
            // Any throwable, checked or not, escapes unchanged through the unchecked rethrow
            // helper.
            throw rethrow(th);
        }
    }

    @Override
    public final int read() throws IOException {
        int read = this.in.read();
        // The wrapped read has already consumed its bytes before the guards are checked, and end
        // of stream (-1) is returned without checking them.
        if (read != -1) {
            Iterator it = this.guards.iterator();
            if (it.hasNext()) {
                throw IteratorErrors.fromNext(it);
            }
        }
        return read;
    }

    @Override
    public final int read(byte[] bArr) throws IOException {
        int read = this.in.read(bArr);
        if (read != -1) {
            Iterator it = this.guards.iterator();
            if (it.hasNext()) {
                throw IteratorErrors.fromNext(it);
            }
        }
        return read;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int read = this.in.read(bArr, i, i2);
        if (read != -1) {
            Iterator it = this.guards.iterator();
            if (it.hasNext()) {
                throw IteratorErrors.fromNext(it);
            }
        }
        return read;
    }

    // rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
