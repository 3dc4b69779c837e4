/*
 * Function that ignores its argument and returns a SettingsEntry over a new SettingsCache built
 * from the held config and repository. Each call also sets the session's sizeFromStream flag to
 * true.
 */
package com.melsavik.ui;

import java.util.function.Function;

public final class ReadyStateMapper implements Function {
    public final ExecutorHolder config;
    public final CachedKey repository;
    public final StreamParser session;

    public ReadyStateMapper(ExecutorHolder config, CachedKey repository, StreamParser session) {
        this.config = config;
        this.repository = repository;
        this.session = session;
    }

    @Override
    public Object apply(Object id) {
        final SettingsCache settingsCache = new SettingsCache(config, repository);
        final SettingsEntry entry = new SettingsEntry(settingsCache);
        session.sizeFromStream = true;
        return entry;
    }
}
