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
    public static String syncUrl = System.getProperty("sync.url", AppUtils.SYNC_BASE_URL);

    /** How long MainActivity waits before it asks the server for the app's version again (one day). */
    public static final long VERSION_CHECK_INTERVAL = 24L * 60L * 60L * 1000L;

    /** The structure import's mode when the import screen sends none (its first option, ImportStructureFragment.tabMode 0). */
    public static final Integer DEFAULT_TAB_IMPORT_MODE = 0;
    // How an imported group structure's tabs are placed (ImportStructureFragment's options,
    // ShareStructureHelper.importStructureJson): merge into the tabs of the same title (the default),
    // replace the current tab's columns, add every tab as new, put all columns into the most recent
    // tab or into the current tab; NONE imports the plannings only.
    public static final Integer IMPORT_MODE_MERGE = DEFAULT_TAB_IMPORT_MODE;
    public static final Integer IMPORT_MODE_REPLACE = 1;
    public static final Integer IMPORT_MODE_NEW_TABS = 2;
    public static final Integer IMPORT_MODE_RECENT_TAB = 3;
    public static final Integer IMPORT_MODE_SELECTED_TAB = 4;
    public static final Integer IMPORT_MODE_NONE = -1;

    /** The log environment number of this build (LogEnvironment: 3 = production); the crash reports' setting. */
    public static final int ENVIRONMENT = 3;

    /**
     * The student's web reports (student menu): incidents or follow-ups. StudentDialogFragment builds
     * the page's route from it and ConfirmationFragment titles the page.
     */
    public static final Integer INCIDENT_TYPE = 0;
    public static final Integer FOLLOW_UP_TYPE = 1;

    /**
     * The group and column colour palette, "#RRGGBB": GroupEditDialogFragment picks a random one of the 24 for a new
     * group and stores the picked one without its '#'; ColorPickerDialog's default palette is the same list, so the
     * "ColorIndex" it returns indexes this array.
     */
    public static final String[] COLORS = {
            "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#2196F3", "#03A9F4", "#00BCD4",
            "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800", "#FF5722",
            "#795548", "#9E9E9E", "#607D8B", "#B71C1C", "#880E4F", "#1A237E", "#004D40", "#33691E"};

    public static final String[] DEFAULT_COLORS = COLORS;

    private AppConstants() {
    }
}
