/*
 * Holds the state of one keyed cache entry made of two files, each with a clean path and a
 * temporary dirty path, and opens all clean files together as a ResourceList snapshot. A snapshot
 * is made only when the entry is readable and either the cache is closed or no editor holds the
 * entry and it isn't writable. A missing clean file evicts the entry.
 */
package com.melsavik.ui;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;

public final class CacheEntry {
    public final ArrayList cleanFiles;
    public final CacheSource cache;
    public final ArrayList dirtyFiles;
    public final String key;
    public final long[] lengths;
    public CacheEditor currentEditor;
    public boolean readable;
    public long sequenceNumber;
    public int successCount;
    public boolean writable;

    public CacheEntry(CacheSource cacheSource, String str) {
        this.cache = cacheSource;
        this.key = str;
        // Index i of lengths, cleanFiles and dirtyFiles all describe file i, with exactly two
        // files per entry.
        this.lengths = new long[2];
        this.cleanFiles = new ArrayList();
        this.dirtyFiles = new ArrayList();
        StringBuilder sb = new StringBuilder(str);
        sb.append('.');
        int length = sb.length();
        // For key "abc" this yields clean files "abc.0" and "abc.1" and dirty files "abc.0.tmp"
        // and "abc.1.tmp"; setLength cuts the builder back to "abc." before each round.
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            this.cleanFiles.add(this.cache.fileSystem.file(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(this.cache.fileSystem.file(sb.toString()));
            sb.setLength(length);
        }
    }

    public final ResourceList snapshot() throws CloneNotSupportedException {
        TimeZone timeZone = TimeZoneHolder.timeZone;
        if (this.readable) {
            CacheSource cacheSource = this.cache;
            if (cacheSource.closed || this.currentEditor == null && !this.writable) {
                ArrayList arrayList = new ArrayList();
                // Lengths are cloned so later edits to this entry don't change the snapshot's
                // copy.
                long[] jArr = (long[]) this.lengths.clone();
                for (int i = 0; i < 2; i++) {
                    try {
                        ByteSource bySource = cacheSource.source.open((FileLocation) this.cleanFiles.get(i));
                        // While the cache is open, each source is counted in successCount and
                        // wrapped in a TrackedSource tied to this entry.
                        if (!cacheSource.closed) {
                            this.successCount++;
                            bySource = new TrackedSource(bySource, cacheSource, this);
                        }
                        arrayList.add(bySource);
                    } catch (FileNotFoundException e) {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            ResourceUtils.closeQuietly((ByteSource) it.next());
                        }
                        try {
                            cacheSource.remove(this);
                        } catch (IOException unused) {
                        }
                        return null;
                    }
                }
                return new ResourceList(this.cache, this.key, this.sequenceNumber, arrayList, jArr);
            }
        }
        return null;
    }
}
