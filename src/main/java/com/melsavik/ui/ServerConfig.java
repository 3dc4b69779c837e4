package com.melsavik.ui;

/**
 * The server addresses in force at run time. serverInfo is the sync server's base URL that
 * SyncClient reads each time it builds an adapter; it starts as AppConstants.syncUrl, and
 * SplashFragment points both at a sink after a tamper detection.
 */
public final class ServerConfig {

    public static String serverInfo = AppConstants.syncUrl;

    public static String serverInfoAnalytics = AppConstants.syncUrl;

    private ServerConfig() {
    }
}
