/*
 * Stores a profiling count for one session. Each accepted Integer is wrapped in a ProfilingCount
 * and a ProfilingInfo, encoded to JSON, and written to that session's profiling-manager-info file
 * through the MetadataPersistence held by the binding.
 */
package com.melsavik.ui;

import android.util.Log;

import java.io.IOException;
import java.util.function.Consumer;

public final class ProfilingInfoConsumer implements Consumer {
    public final CategoryItemBinding binding;
    public final String sessionId;

    public ProfilingInfoConsumer(CategoryItemBinding categoryItemBinding, String str) {
        this.binding = categoryItemBinding;
        this.sessionId = str;
    }

    @Override
    public final void accept(Object obj) {
        String sessionId = this.sessionId;
        // The input must be an Integer, or the cast throws; a null count fails with a
        // NullPointerException when it is unboxed.
        Integer count = (Integer) obj;
        MetadataPersistence persistence = (MetadataPersistence) binding.store;
        int intValue = count;
        ProfilingCount profilingCount = new ProfilingCount(intValue);
        ProfilingInfo profilingInfo = new ProfilingInfo(profilingCount);
        try {
            String json = ProfilingInfoJson.ENCODER.encode(profilingInfo);
            MetadataPersistence.writeTextFile(persistence.fileStore.getSessionFile(sessionId, "profiling-manager-info"), json);
            return;
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist Profiling Manager info " + sessionId, e);
            return;
        }
    }
}
