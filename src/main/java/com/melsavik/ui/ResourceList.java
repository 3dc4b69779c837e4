/*
 * Holds a named, timestamped list of ByteSource entries tied to a CacheSource. Closing the list
 * closes each entry quietly.
 */
package com.melsavik.ui;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;

public final class ResourceList implements Closeable {
    public final CacheSource cache;
    public final ArrayList entries;
    public final String name;
    public final long timestamp;

    public ResourceList(CacheSource cacheSource, String str, long j, ArrayList arrayList, long[] jArr) {
        // getClass() throws a NullPointerException at once if the name or the long array is null.
        // The array itself is not stored.
        str.getClass();
        jArr.getClass();
        this.cache = cacheSource;
        this.name = str;
        this.timestamp = j;
        this.entries = arrayList;
    }

    @Override
    public final void close() {
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            ResourceUtils.closeQuietly((ByteSource) it.next());
        }
    }
}
