package com.melsavik.model;

import java.util.HashMap;
import java.util.Map;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "SETTINGS".
 */
public class Settings implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String code;
    private String value;

    // KEEP METHODS
    // Codes of the rows of the SETTINGS table (one row per setting, created on first use).
    public static final String GENERAL = "GENERAL";
    public static final String HIDE_HELP_MEDIA = "HIDE_HELP_MEDIA";
    public static final String STUDENT_FULL_NAME_FORMAT = "STUDENT_FULL_NAME_FORMAT";
    public static final String CALENDAR_ENABLED = "CALENDAR_ENABLED";
    public static final String CALENDAR_SYNC = "CALENDAR_SYNC";
    public static final String CALENDAR_INTEGRATION = "CALENDAR_INTEGRATION";
    public static final String CALENDAR_WEEK = "CALENDAR_WEEK";
    public static final String CALENDAR_WITH_TASKS = "CALENDAR_WITH_TASKS";
    public static final String HIDE_WEEKENDS = "HIDE_WEEKENDS";
    public static final String SIX_DAY_WEEK = "SIX_DAY_WEEK";
    public static final String SHOW_WEEK_NUMBERS = "SHOW_WEEK_NUMBERS";
    public static final String START_ON_MONDAY = "START_ON_MONDAY";
    public static final String ALWAYS_MONDAY_FIRST = "ALWAYS_MONDAY_FIRST";
    public static final String HIDDEN_COLUMNS = "HIDDEN_COLUMNS";
    public static final String TODAY_FOLLOWINGS = "TODAY_FOLLOWINGS";
    public static final String PLANNING_FOLLOWINGS = "PLANNING_FOLLOWINGS";
    public static final String TUTORIAL_SHOWN = "TUTORIAL_SHOWN";
    public static final String HINT_SHOWN = "HINT_SHOWN";
    public static final String STORAGE_TYPE = "STORAGE_TYPE";
    /** "true": the group list is ordered by last opened, not by the manual order (the item sort dialog's checkbox). */
    public static final String SORT_RECENT_GROUPS = "SORT_RECENT_GROUPS";
    public static final String RANDOM_WITHOUT_REPETITION = "RANDOM_WITHOUT_REPETITION";
    public static final String RANDOM_BACKGROUND = "RANDOM_BACKGROUND";
    public static final String POSTPONE_VALUE = "POSTPONE_VALUE";
    public static final String SYNC_DAYS = "SYNC_DAYS";
    public static final String WEEKENDS_ENABLED = "WEEKENDS_ENABLED";
    /** Path of the app's files directory last worked out; empty until it is (the storage dialog clears it). */
    public static final String FILES_DIRECTORY = "FILES_DIRECTORY";

    /** Value of a setting whose row does not exist yet; "false" for the codes not listed. */
    private static final Map<String, String> DEFAULTS = new HashMap<String, String>();

    static {
        DEFAULTS.put(STUDENT_FULL_NAME_FORMAT, "2");
        DEFAULTS.put(START_ON_MONDAY, "true");
        DEFAULTS.put(STORAGE_TYPE, "1");
        DEFAULTS.put(POSTPONE_VALUE, "1");
        DEFAULTS.put(SYNC_DAYS, "7");
        DEFAULTS.put(WEEKENDS_ENABLED, "true");
        DEFAULTS.put(FILES_DIRECTORY, "");
    }

    /** Session of the loaded row, used to read the other settings through it. */
    private transient DaoSession daoSession;

    public static String defaultValue(String code) {
        String value = DEFAULTS.get(code);
        return value != null ? value : "false";
    }

    /** The row with this code, created with its default value when missing. */
    public static Settings find(DaoSession session, String code) {
        SettingsDao dao = session.getSettingsDao();
        java.util.List rows = dao.queryBuilder().where(SettingsDao.Properties.Code.eq(code)).limit(1).list();
        Settings settings;
        if (rows.isEmpty()) {
            settings = new Settings(null, code, defaultValue(code));
            dao.insert(settings);
        } else {
            settings = (Settings) rows.get(0);
        }
        settings.daoSession = session;
        return settings;
    }

    /** Value of the setting, its default when the row is missing (the row is not created). */
    public static String getValue(DaoSession session, String code) {
        java.util.List rows = session.getSettingsDao().queryBuilder().where(SettingsDao.Properties.Code.eq(code)).limit(1).list();
        String value = rows.isEmpty() ? null : ((Settings) rows.get(0)).getValue();
        return value != null ? value : defaultValue(code);
    }

    /** Stores the value of a setting, creating its row when missing. */
    public static void setValue(DaoSession session, String code, String value) {
        Settings settings = find(session, code);
        settings.setValue(value);
        session.getSettingsDao().update(settings);
    }

    /** The value of another setting: this row's own when it has that code. */
    private String keyed(String key) {
        if (key.equals(code)) {
            return value != null ? value : defaultValue(key);
        }
        return daoSession != null ? getValue(daoSession, key) : defaultValue(key);
    }

    // Loaders of the rows the callers read.

    public static Settings getInstance(DaoSession session) {
        return find(session, HIDE_HELP_MEDIA);
    }

    public static Settings get(DaoSession session) {
        return find(session, GENERAL);
    }

    public static Settings load(DaoSession session) {
        return find(session, GENERAL);
    }

    public static Settings getSettings(DaoSession session) {
        return find(session, GENERAL);
    }

    public static Settings findSettings(DaoSession session) {
        return find(session, STORAGE_TYPE);
    }

    public static Settings loadSettings(DaoSession session) {
        return find(session, CALENDAR_ENABLED);
    }

    public static Settings loadOrCreate(DaoSession session) {
        return find(session, STUDENT_FULL_NAME_FORMAT);
    }

    public static Settings getStartsOnMondaySetting(DaoSession session) {
        return find(session, START_ON_MONDAY);
    }

    public static Settings findWeekStartsMonday(DaoSession session) {
        return find(session, START_ON_MONDAY);
    }

    public static Settings findAlwaysMondayFirst(DaoSession session) {
        return find(session, ALWAYS_MONDAY_FIRST);
    }

    public static Settings getSixDayWeekSetting(DaoSession session) {
        return find(session, SIX_DAY_WEEK);
    }

    public static Settings getCalendarSetting(DaoSession session) {
        return find(session, CALENDAR_ENABLED);
    }

    public static Settings getCalendarSyncSetting(DaoSession session) {
        return find(session, CALENDAR_SYNC);
    }

    public static Settings getCalendarWeekSetting(DaoSession session) {
        return find(session, CALENDAR_WEEK);
    }

    public static Settings getCalendarWithTasksSetting(DaoSession session) {
        return find(session, CALENDAR_WITH_TASKS);
    }

    public static Settings getHideWeekends(DaoSession session) {
        return find(session, HIDE_WEEKENDS);
    }

    public static Settings getWeekendsEnabled(DaoSession session) {
        return find(session, WEEKENDS_ENABLED);
    }

    public static Settings getShowWeekNumbers(DaoSession session) {
        return find(session, SHOW_WEEK_NUMBERS);
    }

    public static Settings getStartOnMonday(DaoSession session) {
        return find(session, START_ON_MONDAY);
    }

    public static Settings getMondayFirstDay(DaoSession session) {
        return find(session, START_ON_MONDAY);
    }

    public static Settings getRandomBackground(DaoSession session) {
        return find(session, RANDOM_BACKGROUND);
    }

    public static Settings getFilesDirectorySetting(DaoSession session) {
        return find(session, FILES_DIRECTORY);
    }

    public static Settings getShowFollowUp(android.content.Context context) {
        return find(((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession(), PLANNING_FOLLOWINGS);
    }

    public static Settings findHiddenColumns(DaoSession session) {
        return find(session, HIDDEN_COLUMNS);
    }

    public static Settings findTodayFollowings(DaoSession session) {
        return find(session, TODAY_FOLLOWINGS);
    }

    public static Settings findPlanningFollowings(DaoSession session) {
        return find(session, PLANNING_FOLLOWINGS);
    }

    // Keyed values ("true"/"false" for the switches).

    public String getStudentFullNameFormat() {
        return keyed(STUDENT_FULL_NAME_FORMAT);
    }

    public String getCalendarSync() {
        return keyed(CALENDAR_SYNC);
    }

    public void setCalendarSync(String value) {
        if (daoSession != null) {
            setValue(daoSession, CALENDAR_SYNC, value);
        }
    }

    public String getCalendarIntegration() {
        return keyed(CALENDAR_INTEGRATION);
    }






    public String getTutorialShown() {
        return keyed(TUTORIAL_SHOWN);
    }

    public String getTutorialDone() {
        return keyed(TUTORIAL_SHOWN);
    }

    public String getHintShown() {
        return keyed(HINT_SHOWN);
    }

    public String getStorageType() {
        return keyed(STORAGE_TYPE);
    }

    public String getFileStorage() {
        return keyed(STORAGE_TYPE);
    }

    public String getSortByName() {
        return keyed(SORT_RECENT_GROUPS);
    }

    public String getSortRecentGroups() {
        return keyed(SORT_RECENT_GROUPS);
    }

    public String getRandomWithoutRepetition() {
        return keyed(RANDOM_WITHOUT_REPETITION);
    }



    public String getPostponeValue() {
        return keyed(POSTPONE_VALUE);
    }

    public String getSyncDays() {
        return keyed(SYNC_DAYS);
    }

    /** The settings DAO of the application's session. */
    public static SettingsDao getDao(android.content.Context context) {
        return ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession().getSettingsDao();
    }
    // KEEP METHODS END

    public Settings() {
    }

    public Settings(Long id) {
        this.id = id;
    }

    public Settings(Long id, String code, String value) {
        this.id = id;
        this.code = code;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Codes of the settings screen's own switches (ReloadDataTask), stored as "true"/"false" rows
     * like the others: the sync warning banner, the quotes on start, the help menu, the planner's
     * empty days, the group lessons in the calendar and the schools recommendation alert.
     */
    public static final String SYNC_HIDE_WARNING = "SYNC_HIDE_WARNING";
    public static final String HIDE_QUOTES = "HIDE_QUOTES";
    public static final String HIDE_HELP_MENU = "HIDE_HELP_MENU";
    public static final String HIDE_EMPTY_DAYS = "HIDE_EMPTY_DAYS";
    public static final String HIDE_GROUP_LESSONS = "HIDE_GROUP_LESSONS";
    public static final String RECOMMEND_SCHOOL_HIDE_ALERT = "RECOMMEND_SCHOOL_HIDE_ALERT";
}
