package com.melsavik.ui;

import android.util.Log;

/**
 * The level the sync logs its progress at: SyncProcessor reads it before it restarts a server
 * session that has been open too long and before it retries a page or batch with a smaller size.
 */
public final class BuildFlags {
    public static int level = Log.INFO;
}
