/*
 * Routes java.util.logging output for chosen logger names to the Android log. The static map pairs
 * logger names with Android log tags. configure sets up a named logger at most once: it chooses a
 * level from what the Android tag allows and attaches AndroidLogHandler. The shared set remembers
 * which loggers have already been set up.
 */
package com.melsavik.ui;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class OkHttpLogging {
    public static final CopyOnWriteArraySet loggers = new CopyOnWriteArraySet();
    /**
     * Built from an insertion-ordered map and then passed through copyToMap, so its entries are
     * fixed once class loading finishes.
     */
    public static final Map loggerTags;

    static {
        Map tags = new LinkedHashMap();
        Package pkg = HttpClientFactory.class.getPackage();
        String pkgName;
        if (pkg != null) {
            pkgName = pkg.getName();
        } else {
            pkgName = null;
        }
        // The package entry is skipped when the class reports no package, and the class-name
        // entries are still added.
        if (pkgName != null) {
            tags.put(pkgName, "OkHttp");
        }
        tags.put(HttpClientFactory.class.getName(), "");
        tags.put(Http2Protocol.class.getName(), "");
        tags.put(TaskRunnerHolder.class.getName(), "okhttp.TaskRunner");
        tags.put("okhttp3.mockwebserver.MockWebServer", "okhttp.MockWebServer");

        loggerTags = MapUtilsKt.copyToMap(tags);
    }

    /**
     * Holding each Logger in the static set keeps a strong reference to it. java.util.logging
     * keeps loggers only weakly, so a dropped logger could be collected and lose this setup.
     */
    public static void configure(String key, String tag) {
        Logger logger = Logger.getLogger(key);
        CopyOnWriteArraySet registered = loggers;
        // add returns false for a logger that is already in the set, so calling configure again
        // with the same key changes nothing.
        if (registered.add(logger)) {
            logger.setUseParentHandlers(false);
            // 3 and 4 are android.util.Log.DEBUG and INFO. For example, a tag that is loggable at
            // INFO but not at DEBUG gives Level.INFO, and a tag loggable at neither gives WARNING.
            Level level =
                    Log.isLoggable(tag, 3) ? Level.FINE :
                    Log.isLoggable(tag, 4) ? Level.INFO :
                    Level.WARNING;
            logger.setLevel(level);
            logger.addHandler(AndroidLogHandler.INSTANCE);
        }
    }
}
