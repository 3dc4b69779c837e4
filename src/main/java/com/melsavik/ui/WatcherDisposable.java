/*
 * Detaches one listener from the shared file watcher for its key when disposed.
 */
package com.melsavik.ui;

import java.util.LinkedHashMap;

public final class WatcherDisposable implements Disposable {
    public final String key;
    public final WatchListener listener;

    public WatcherDisposable(String key, WatchListener listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void dispose() {
        String key = this.key;
        WatchListener listener = this.listener;
        // Under the shared lock the listener is removed from the key's watcher. Removing the last
        // listener also drops the map entry and stops the watcher, and an unknown key, as after an
        // earlier dispose, does nothing.
        synchronized (FileWatcher.LOCK) {
            LinkedHashMap watchers = FileWatcher.WATCHERS;
            FileWatcher fileWatcher = (FileWatcher) watchers.get(key);
            if (fileWatcher != null) {
                fileWatcher.listeners.remove(listener);
                if (fileWatcher.listeners.isEmpty()) {
                    watchers.remove(key);
                    fileWatcher.stopWatching();
                }
            }
        }
    }
}
