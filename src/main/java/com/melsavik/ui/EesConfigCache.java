/*
 * Fills a config cache entry on a miss. Given an app id string, it reads the stored config row,
 * parses its byte payload into an EesConfig, hands that to the manager's putConfig and returns
 * whatever the manager's config cache now holds under that id. A missing row yields null with no
 * logging or parsing.
 */
package com.melsavik.ui;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EesConfigCache extends IntBufferBase {
    public final ConfigManager manager;

    public EesConfigCache(ConfigManager configManager) {
        super(20);
        this.manager = configManager;
    }

    @Override
    public final Object create(Object gspCode) {
        String gspCodeString = (String) gspCode;
        Checks.checkNotEmptyString(gspCodeString);
        ConfigManager manager = this.manager;
        manager.checkState();
        Checks.checkNotEmptyString(gspCodeString);
        RepositoryFacade r = manager.owner.repository;
        AnalyticsContext.verify(r);
        MultiTypeHolder entity = r.queryConfig(gspCodeString);
        if (entity == null) {
            return null;
        } else {
            AnalyticsService analyticsService = (AnalyticsService) manager.service;
            EventLogger2 u = analyticsService.logger;
            AnalyticsService.checkInitialized(u);
            u.debugEmitter.emitWithArg(gspCodeString, "Populate EES config from database on cache miss. appId");
            byte[] parcelledBytes = (byte[]) entity.payload;
            EesConfig m = manager.parseConfig(gspCodeString, parcelledBytes);
            // The result is read back from the manager's cache after this put instead of returning
            // m, so if putConfig stored nothing under this id the method returns null.
            manager.putConfig(gspCodeString, m);

            // copy the cache entries under its lock and look the id up in the copy
            IntBufferBase intBufferBase = manager.configCache;
            intBufferBase.getClass();
            LinkedHashMap map = new LinkedHashMap<>();
            // The lock is held only while entries are copied; the lookup by id then runs on the
            // copy without the lock.
            synchronized (intBufferBase.lock) {
                LinkedHashMap linkedHashMap = (LinkedHashMap) intBufferBase.store.entries;
                Iterable<Map.Entry> entrySet = linkedHashMap.entrySet();
                entrySet.getClass();

                for (Map.Entry next : entrySet) {
                    map.put(next.getKey(), next.getValue());
                }
            }
            return (EesConfig) map.get(gspCodeString);
        }
    }
}
