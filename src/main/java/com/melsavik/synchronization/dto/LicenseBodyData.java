package com.melsavik.synchronization.dto;

import java.io.Serializable;

/**
 * The body of the licence check and the device registration: the device, the app's version and
 * the usage counters of the local database.
 */
public class LicenseBodyData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String deviceId;
    private String deviceName;
    private String version;
    private Integer platform;
    private Integer premium;
    private Integer appUsage;
    private Integer groupCount;
    private Integer groupLessonsCount;
    private Integer tabCount;
    private Integer studentCount;
    private Integer fileCount;
    private Integer rubricCount;
    private Integer eventCount;
    private Integer columnConfigCount;
    private Integer noteCount;
    private Integer pendingNoteCount;
    private Integer assistanceColumnCount;

    public LicenseBodyData(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    /** This client's platform code is always 2, as in SynchronizationDevice. */
    public final void setPlatform() {
        this.platform = 2;
    }

    public final void setPremium(int premium) {
        this.premium = premium;
    }

    public final void setAppUsage(int appUsage) {
        this.appUsage = appUsage;
    }

    public final void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public final void setGroupLessonsCount(int groupLessonsCount) {
        this.groupLessonsCount = groupLessonsCount;
    }

    public final void setTabCount(int tabCount) {
        this.tabCount = tabCount;
    }

    public final void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public final void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public final void setRubricCount(int rubricCount) {
        this.rubricCount = rubricCount;
    }

    public final void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public final void setColumnConfigCount(int columnConfigCount) {
        this.columnConfigCount = columnConfigCount;
    }

    public final void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    public final void setPendingNoteCount(int pendingNoteCount) {
        this.pendingNoteCount = pendingNoteCount;
    }

    public final void setAssistanceColumnCount(int assistanceColumnCount) {
        this.assistanceColumnCount = assistanceColumnCount;
    }
}
