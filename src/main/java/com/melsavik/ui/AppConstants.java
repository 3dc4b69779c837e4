package com.melsavik.ui;

/**
 * Build-time settings of the app.
 */
public final class AppConstants {

    /**
     * The sync server's base URL (the production one is AppUtils.SYNC_BASE_URL). The system
     * property "sync.url" selects another server, such as one on this machine, and
     * SettingsFragment names the environment from this value.
     */
    public static String syncUrl = System.getProperty("sync.url", "https://sync.company.example/v1/");

    private AppConstants() {
    }
}
