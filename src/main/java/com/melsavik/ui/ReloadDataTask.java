package com.melsavik.ui;

import android.content.Context;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Settings;

/**
 * Loads the settings screen's rows off the main thread (SettingsFragment.reloadData/reloadSettings):
 * the logged-in user and each Settings row the list shows, created with its default when missing.
 * Each reload carries the screen's load counter; only the latest one fills the screen, and only
 * while it is attached.
 */
public final class ReloadDataTask extends AbstractAndroidBackend {
    public final SettingsFragment fragment;
    public final DaoSession daoSession;
    public final int requestTag;
    public final Context appContext;
    public EditorViewHolder holder;

    public ReloadDataTask(SettingsFragment fragment, DaoSession daoSession, int requestTag) {
        super((byte) 0);
        this.fragment = fragment;
        this.daoSession = daoSession;
        this.requestTag = requestTag;
        this.appContext = fragment.context.getApplicationContext();
    }

    @Override
    public final void start() {
        try {
            EditorViewHolder rows = new EditorViewHolder();
            rows.user = ((AppCommons) appContext).getCurrentUser();
            rows.syncHideWarningSetting = Settings.find(daoSession, Settings.SYNC_HIDE_WARNING);
            rows.syncAlertDaysSetting = Settings.find(daoSession, Settings.SYNC_DAYS);
            rows.hideQuotesSetting = Settings.find(daoSession, Settings.HIDE_QUOTES);
            rows.hideHelpMenuSetting = Settings.find(daoSession, Settings.HIDE_HELP_MENU);
            rows.hideHelpMediaSetting = Settings.find(daoSession, Settings.HIDE_HELP_MEDIA);
            // "1" is the internal storage.
            rows.fileStorageSetting = Settings.find(daoSession, Settings.STORAGE_TYPE);
            // "2" is first name then last name.
            rows.studentNameOrderSetting = Settings.find(daoSession, Settings.STUDENT_FULL_NAME_FORMAT);
            // The random student pick goes through the whole class before repeating anybody.
            rows.fullCyclePickStudentSetting = Settings.find(daoSession, Settings.RANDOM_WITHOUT_REPETITION);
            // The two rows that need the calendar permission, as MainActivity.onResume turns them off.
            rows.calendarAdditioSetting = Settings.find(daoSession, Settings.CALENDAR_ENABLED);
            rows.calendarPersonalSetting = Settings.find(daoSession, Settings.CALENDAR_SYNC);
            rows.hideEmptyDaysSetting = Settings.find(daoSession, Settings.HIDE_EMPTY_DAYS);
            // The week start the calendars read; the row shows it inverted ("Sunday is first day").
            rows.firstWeekDaySetting = Settings.find(daoSession, Settings.START_ON_MONDAY);
            rows.hideWeekendsSetting = Settings.find(daoSession, Settings.HIDE_WEEKENDS);
            rows.hideGroupLessonsSetting = Settings.find(daoSession, Settings.HIDE_GROUP_LESSONS);
            rows.recommendSchoolHideAlertSetting = Settings.find(daoSession, Settings.RECOMMEND_SCHOOL_HIDE_ALERT);
            this.holder = rows;
        } catch (Exception e) {
            // The screen keeps what it showed; the next reload tries again.
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        if (this.holder == null || this.requestTag != this.fragment.loadCounter || !this.fragment.isAdded()) {
            return;
        }
        this.fragment.daoSession = this.daoSession;
        this.fragment.settingsHolder = this.holder;
        this.fragment.populateSettings();
    }
}
