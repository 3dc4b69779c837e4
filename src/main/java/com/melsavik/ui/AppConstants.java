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

    /** How long MainActivity waits before it asks the server for the app's version again (one day). */
    public static final long VERSION_CHECK_INTERVAL = 24L * 60L * 60L * 1000L;

    /** The structure import's mode when the import screen sends none (its first option, ImportStructureFragment.tabMode 0). */
    public static final Integer DEFAULT_TAB_IMPORT_MODE = 0;

    /** The log environment number of this build (LogEnvironment: 3 = production); the crash reports' setting. */
    public static final int ENVIRONMENT = 3;

    /**
     * The student's web reports (student menu): incidents or follow-ups. StudentDialogFragment builds
     * the page's route from it and ConfirmationFragment titles the page.
     */
    public static final Integer INCIDENT_TYPE = 0;
    public static final Integer FOLLOW_UP_TYPE = 1;

    private AppConstants() {
    }
}
