package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import android.content.Context;
import com.melsavik.domain.AppCommons;
import java.util.Calendar;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "Groups".
 */
public class Group extends AdditioSuperClass<Group> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String color;
    private Date endDate;
    private Date lastOpened;
    private Integer position;
    private Date startDate;
    private Integer status;
    private String subtitle;
    private String title;
    private String classroom;
    private Boolean highlight;
    private Boolean showStudentsPicture;
    private Boolean isSample;
    private Double rowHeight;
    private Double rowWidth;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Boolean showStudentsSubgroup;
    private Integer role;
    private Boolean showInCalendar;
    private Boolean isShared;
    private Long attendanceMarkTypeId;
    private Integer communicationsStatus;
    private Boolean skillsEnabled;
    private Boolean standardsEnabled;
    private String communicationsConfig;
    private String ownerGuid;
    private Boolean treatEmptyAsZero;
    private Boolean migrated60;
    private String skillsAndStandardsConfig;
    private Integer communicationsAttendanceMode;
    private Integer communicationsAttendanceVisibility;
    private Long groupBaseId;
    private Long folderId;
    private Boolean specificSkillsEnabled;
    private String type;
    private String autofillData;
    private transient MarkType attendanceMarkType;
    private transient Long attendanceMarkType__resolvedKey;
    private transient Folder folder;
    private transient Long folder__resolvedKey;
    private transient List<GroupLessons> groupLessonsList;
    private transient List<StudentGroup> studentGroupList;
    private transient List<Tab> tabList;
    private transient List<Event> eventList;
    private transient List<Note> noteList;
    private transient List<SeatingPlan> seatingPlanList;
    private transient List<PlanningUnit> planningUnitList;
    private transient List<Planning> planningList;
    private transient List<GroupSkill> groupSkillList;
    private transient List<GroupStandard> groupStandardList;
    private transient List<WorkGroup> workGroupList;
    private transient List<GroupExternal> groupExternalList;
    private String attendanceMarkTypeGuid;
    private String folderGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GroupDao myDao;

    // KEEP METHODS
    /** STATUS of a group in use; 3 marks an archived group. */
    public static final int STATUS_ENABLED = 0;
    public static final int STATUS_ARCHIVED = 3;

    /** Colour used when the group has none (or an unreadable one): opaque blue. */
    public static final int DEFAULT_COLOR = 0xFF1E88E5;

    /**
     * The stored colour as an ARGB int. The COLOR column holds "#RRGGBB", "#AARRGGBB" (hex, the
     * '#' optional) or a decimal int; null when unset or unreadable.
     */
    public Integer getColor() {
        return parseColor(color);
    }

    /** The colour as an ARGB int, DEFAULT_COLOR when unset. */
    public Integer getColorInt() {
        Integer value = parseColor(color);
        return value != null ? value : DEFAULT_COLOR;
    }

    /** Stores an ARGB colour as "#AARRGGBB"; null clears it. */
    public void setColor(Integer value) {
        color = value == null ? null : String.format("#%08X", value);
    }

    static Integer parseColor(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        try {
            if (s.startsWith("#") || s.length() == 6 || s.length() == 8) {
                String hex = s.startsWith("#") ? s.substring(1) : s;
                if (hex.length() == 6) {
                    return (int) (0xFF000000L | Long.parseLong(hex, 16));
                }
                if (hex.length() == 8) {
                    return (int) Long.parseLong(hex, 16);
                }
                return null;
            }
            return (int) Long.parseLong(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Boolean isArchived() {
        return status != null && status == STATUS_ARCHIVED;
    }

    /**
     * The grid can format the group's cells (display values, icons, colour ranges, disabled
     * numbers): the group is a stored row attached to the database session that those lookups use.
     * A detached copy only shows the values' text.
     */
    public boolean isFormatted() {
        return daoSession != null && id != null;
    }

    public boolean hasSkillsAndStandards() {
        return isSkillsEnabled() || isStandardsEnabled() || Boolean.TRUE.equals(specificSkillsEnabled);
    }

    /**
     * A group that holds a skills-and-standards configuration shares it with its tabs: they read
     * and write the group's value instead of their own.
     */
    public boolean isSkillsAndStandardsConfigShared() {
        return skillsAndStandardsConfig != null;
    }

    /** Builds the sample group in the application's session (see createSample(DaoSession, Rubric)). */
    public static Group createSample(Context context, Rubric rubric) {
        return createSample(((AppCommons) context.getApplicationContext()).getDaoSession(), rubric);
    }

    /**
     * Creates and stores the sample group: a group flagged IS_SAMPLE with four students, the
     * attendance tab at position 0 (as GroupSaveTask gives every new group), one tab and a numeric
     * column, plus a column evaluated with the given rubric when there is one. The group runs from
     * today for one year.
     */
    public static Group createSample(DaoSession session, Rubric rubric) {
        Calendar calendar = Calendar.getInstance();
        Group group = new Group();
        group.setTitle("Sample group");
        group.setSubtitle("");
        group.setColor(DEFAULT_COLOR);
        group.setStatus(STATUS_ENABLED);
        group.setIsSample(Boolean.TRUE);
        group.setPosition(0);
        group.setHighlight(Boolean.FALSE);
        group.setShowStudentsPicture(Boolean.TRUE);
        group.setShowStudentsSubgroup(Boolean.FALSE);
        group.setSkillsEnabled(Boolean.FALSE);
        group.setStandardsEnabled(Boolean.FALSE);
        group.setSpecificSkillsEnabled(Boolean.FALSE);
        group.setStartDate(calendar.getTime());
        calendar.add(Calendar.YEAR, 1);
        group.setEndDate(calendar.getTime());
        group.setRole(0);
        session.getGroupDao().insert(group);

        String[][] names = {{"Anna", "Smith"}, {"David", "Brown"}, {"Laura", "Jones"}, {"Mark", "Wilson"}};
        for (int i = 0; i < names.length; i++) {
            Student student = new Student();
            student.setName(names[i][0]);
            student.setSurname(names[i][1]);
            session.getStudentDao().insert(student);
            StudentGroup studentGroup = new StudentGroup();
            studentGroup.setGroup(group);
            studentGroup.setStudent(student);
            studentGroup.setPosition(i);
            studentGroup.setHidden(Boolean.FALSE);
            session.getStudentGroupDao().insert(studentGroup);
        }

        Tab tab = group.getAttendanceTab();
        tab.setTitle("Attendance");
        tab.setPosition(0);
        session.getTabDao().insert(tab);
        tab = Tab.createDefault();
        tab.setTitle("Evaluation");
        tab.setPosition(1);
        tab.setType(0);
        tab.setGroup(group);
        session.getTabDao().insert(tab);

        ColumnConfig exam = ColumnConfig.newColumn(tab, "Exam", 0);
        session.getColumnConfigDao().insert(exam);
        if (rubric != null) {
            ColumnConfig rubricColumn = ColumnConfig.newColumn(tab, rubric.getName(), 1);
            rubricColumn.setRubric(rubric);
            session.getColumnConfigDao().insert(rubricColumn);
        }
        group.resetStudentGroupList();
        group.resetTabList();
        return group;
    }

    /** Words a search matches the group by: its title, subtitle and classroom. */
    public java.util.ArrayList<String> getSearchTokens() {
        java.util.ArrayList<String> tokens = new java.util.ArrayList<String>();
        for (String text : new String[] {title, subtitle, classroom}) {
            if (text != null && !text.isEmpty()) {
                tokens.add(text);
            }
        }
        return tokens;
    }

    // Names the callers use for the title, subtitle and colour.

    public String getName() {
        return title;
    }

    public void setName(String name) {
        title = name;
    }

    public String getDescription() {
        return subtitle;
    }

    public void setDescription(String description) {
        subtitle = description;
    }

    /** The colour as an ARGB int (DEFAULT_COLOR when unset). */
    public Integer getRGBColor() {
        return getColorInt();
    }

    public Integer getGroupColor() {
        return getColorInt();
    }

    /** The colour as "#RRGGBB"; null while the group has no (readable) colour, as a new group in the editor. */
    public String getColorHex() {
        Integer value = getColor();
        return value == null ? null : String.format("#%06X", value & 0xFFFFFF);
    }

    /** Stores the colour the editor gives as "RRGGBB" (no '#') as "#RRGGBB", the form Color.parseColor reads. */
    public void setColorHex(String hex) {
        color = "#" + hex;
    }

    /** Students of the group's student-group rows that are not deleted, in row order. */
    public java.util.ArrayList<Student> getStudents() {
        java.util.ArrayList<Student> students = new java.util.ArrayList<Student>();
        List<StudentGroup> rows = getStudentGroupList();
        if (rows != null) {
            for (StudentGroup row : rows) {
                if (!row.isDeleted() && row.getStudent() != null) {
                    students.add(row.getStudent());
                }
            }
        }
        return students;
    }

    /** Tabs that are not deleted, by position; hidden tabs only when includeHidden. */
    public java.util.ArrayList<Tab> getTabs(boolean includeHidden) {
        java.util.ArrayList<Tab> tabs = new java.util.ArrayList<Tab>();
        List<Tab> all = getTabList();
        if (all != null) {
            for (Tab tab : all) {
                if (!tab.isDeleted() && (includeHidden || !tab.isHidden())) {
                    tabs.add(tab);
                }
            }
        }
        return tabs;
    }

    /**
     * The group's links to key skills (skills whose category, SkillGroup, has type 0) that are not
     * deleted. Callers (grid headers, radar chart, save task) read them as GroupSkill rows.
     */
    public java.util.ArrayList<GroupSkill> getSkills() {
        return getSkillLinks(0);
    }

    /** The group's links to specific skills (category type 1) that are not deleted. */
    public java.util.ArrayList<GroupSkill> getSpecificSkills() {
        return getSkillLinks(1);
    }

    private java.util.ArrayList<GroupSkill> getSkillLinks(int categoryType) {
        java.util.ArrayList<GroupSkill> skills = new java.util.ArrayList<GroupSkill>();
        List<GroupSkill> links = getGroupSkillList();
        if (links != null) {
            for (GroupSkill link : links) {
                Skill skill = link.isDeleted() ? null : link.getSkill();
                SkillGroup category = skill != null ? skill.getSkillGroup() : null;
                int type = category != null && category.getType() != null ? category.getType() : 0;
                if (skill != null && type == categoryType) {
                    skills.add(link);
                }
            }
        }
        return skills;
    }

    /**
     * Makes the group's standards exactly the given ones (the group standards picker,
     * StandardSkillGroupDialogFragment): live links to standards no longer chosen are flagged deleted,
     * a chosen standard without a live link gets one (its deleted link comes back when there is one).
     * With reload the cached link list is dropped afterwards, so the next reads see the change.
     */
    public void saveStandards(DaoSession session, java.util.List<Standard> standards, boolean reload) {
        GroupStandardDao dao = session.getGroupStandardDao();
        java.util.HashSet<Long> chosen = new java.util.HashSet<Long>();
        for (Standard standard : standards) {
            if (standard != null) {
                chosen.add(standard.getId());
            }
        }
        java.util.HashMap<Long, GroupStandard> existing = new java.util.HashMap<Long, GroupStandard>();
        List<GroupStandard> links = getGroupStandardList();
        if (links != null) {
            for (GroupStandard link : links) {
                boolean live = !link.isDeleted();
                if (live && !chosen.contains(link.getStandardId())) {
                    link.setDeleted(1);
                    dao.update(link);
                } else if (live || !existing.containsKey(link.getStandardId())) {
                    existing.put(link.getStandardId(), link);
                }
            }
        }
        for (Long standardId : chosen) {
            GroupStandard link = existing.get(standardId);
            if (link == null) {
                link = new GroupStandard();
                link.setGroupId(getId());
                link.setStandardId(standardId);
                dao.insert(link);
            } else if (link.isDeleted()) {
                link.setDeleted(0);
                dao.update(link);
            }
        }
        if (reload) {
            resetGroupStandardList();
        }
    }

    /** saveStandards for the group's key skills (skills whose category has type 0). */
    public void saveSkills(DaoSession session, java.util.List<Skill> skills, boolean reload) {
        saveSkillLinks(session, skills, 0, reload);
    }

    /** saveStandards for the group's specific skills (skills whose category has type 1). */
    public void saveSpecificSkills(DaoSession session, java.util.List<Skill> skills, boolean reload) {
        saveSkillLinks(session, skills, 1, reload);
    }

    /** The skill links of one category type become exactly the given skills; other types stay. */
    private void saveSkillLinks(DaoSession session, java.util.List<Skill> skills, int categoryType, boolean reload) {
        GroupSkillDao dao = session.getGroupSkillDao();
        java.util.HashSet<Long> chosen = new java.util.HashSet<Long>();
        for (Skill skill : skills) {
            if (skill != null) {
                chosen.add(skill.getId());
            }
        }
        java.util.HashMap<Long, GroupSkill> existing = new java.util.HashMap<Long, GroupSkill>();
        List<GroupSkill> links = getGroupSkillList();
        if (links != null) {
            for (GroupSkill link : links) {
                Skill skill = link.getSkill();
                SkillGroup category = skill != null ? skill.getSkillGroup() : null;
                int type = category != null && category.getType() != null ? category.getType() : 0;
                if (type != categoryType) {
                    continue;
                }
                boolean live = !link.isDeleted();
                if (live && !chosen.contains(link.getSkillId())) {
                    link.setDeleted(1);
                    dao.update(link);
                } else if (live || !existing.containsKey(link.getSkillId())) {
                    existing.put(link.getSkillId(), link);
                }
            }
        }
        for (Long skillId : chosen) {
            GroupSkill link = existing.get(skillId);
            if (link == null) {
                link = new GroupSkill();
                link.setGroupId(getId());
                link.setSkillId(skillId);
                dao.insert(link);
            } else if (link.isDeleted()) {
                link.setDeleted(0);
                dao.update(link);
            }
        }
        if (reload) {
            resetGroupSkillList();
        }
    }

    /** The distinct skill categories (SkillGroup) of the group's skill links, in link order. */
    public java.util.ArrayList<SkillGroup> getSkillGroupList() {
        java.util.LinkedHashSet<SkillGroup> groups = new java.util.LinkedHashSet<SkillGroup>();
        List<GroupSkill> links = getGroupSkillList();
        if (links != null) {
            for (GroupSkill link : links) {
                if (!link.isDeleted() && link.getSkill() != null) {
                    groups.add(link.getSkill().getSkillGroup());
                }
            }
        }
        groups.remove(null);
        return new java.util.ArrayList<SkillGroup>(groups);
    }

    /** The distinct standard groups of the group's standard links, in link order. */
    public java.util.ArrayList<StandardGroup> getStandardGroupList() {
        java.util.LinkedHashSet<StandardGroup> groups = new java.util.LinkedHashSet<StandardGroup>();
        for (GroupStandard link : getStandards()) {
            groups.add(link.getStandard().getStandardGroup());
        }
        groups.remove(null);
        return new java.util.ArrayList<StandardGroup>(groups);
    }

    /** The group's links to standards that are not deleted (GroupStandard rows). */
    public java.util.ArrayList<GroupStandard> getStandards() {
        java.util.ArrayList<GroupStandard> standards = new java.util.ArrayList<GroupStandard>();
        List<GroupStandard> links = getGroupStandardList();
        if (links != null) {
            for (GroupStandard link : links) {
                if (!link.isDeleted() && link.getStandard() != null) {
                    standards.add(link);
                }
            }
        }
        return standards;
    }

    /**
     * Drops the relation lists read so far, so the next reads come from the database: before the
     * group goes into a Bundle (the lists are transient) and when a form reloads it.
     */
    public void clearCache() {
        resetGroupLessonsList();
        resetStudentGroupList();
        resetTabList();
        resetEventList();
        resetNoteList();
        resetSeatingPlanList();
        resetPlanningUnitList();
        resetPlanningList();
        resetGroupSkillList();
        resetGroupStandardList();
        resetWorkGroupList();
        resetGroupExternalList();
    }

    public void prepareForSerialization() {
        clearCache();
    }

    /** The group screen's "show hidden students" choice; kept with the open group only, not stored. */
    private transient Boolean showHiddenStudents = Boolean.FALSE;

    public void setShowHiddenStudents(Boolean showHiddenStudents) {
        this.showHiddenStudents = showHiddenStudents;
    }

    /** Whether the student rows were read since the last reset (resetStudentGroupList). */
    public boolean isStudentGroupListLoaded() {
        return studentGroupList != null;
    }

    /**
     * Whether recreating the lessons' events would lose something planned: one of the given events
     * (the group's lesson events) that is not deleted has a planning or a note that is not deleted.
     * The group form then asks whether to delete or preserve the events.
     */
    public boolean hasEventChanges(java.util.ArrayList<Event> events, java.util.ArrayList<GroupLessons> lessons) {
        if (events == null) {
            return false;
        }
        for (Event event : events) {
            if (event == null || event.isDeleted()) {
                continue;
            }
            List<Planning> plannings = event.getPlanningList();
            if (plannings != null) {
                for (Planning planning : plannings) {
                    if (!planning.isDeleted()) {
                        return true;
                    }
                }
            }
            List<Note> notes = event.getNoteList();
            if (notes != null) {
                for (Note note : notes) {
                    if (!note.isDeleted()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The group's tab (not deleted, hidden ones too) with this title, or null. */
    public Tab findTabByTitle(String tabTitle) {
        for (Tab tab : getTabs(true)) {
            if (tabTitle != null && tabTitle.equals(tab.getTitle())) {
                return tab;
            }
        }
        return null;
    }

    public String getGroupName() {
        return title;
    }

    /** When the group was last opened (LAST_OPENED). */
    public Date getLastAccessDate() {
        return lastOpened;
    }

    /**
     * Groups that are not deleted: without the excluded one, shared groups only when
     * includeShared, archived ones only when includeArchived; the most recently opened first when
     * byLastOpened, else by position and title.
     */
    public static java.util.ArrayList<Group> queryGroups(DaoSession session, Boolean byLastOpened, Long excludedGroupId,
            Boolean includeShared, Boolean includeArchived) {
        de.greenrobot.dao.query.QueryBuilder builder = session.getGroupDao().activeQueryBuilder();
        if (excludedGroupId != null) {
            builder.where(GroupDao.Properties.Id.notEq(excludedGroupId));
        }
        if (!Boolean.TRUE.equals(includeShared)) {
            builder.whereOr(GroupDao.Properties.IsShared.isNull(), GroupDao.Properties.IsShared.eq(false));
        }
        if (!Boolean.TRUE.equals(includeArchived)) {
            builder.whereOr(GroupDao.Properties.Status.isNull(), GroupDao.Properties.Status.notEq(STATUS_ARCHIVED));
        }
        if (Boolean.TRUE.equals(byLastOpened)) {
            builder.orderDesc(GroupDao.Properties.LastOpened);
        } else {
            builder.orderAsc(GroupDao.Properties.Position, GroupDao.Properties.Title);
        }
        return new java.util.ArrayList<Group>(builder.list());
    }

    public static java.util.ArrayList<Group> getGroupList(DaoSession session, Boolean byLastOpened, Long excludedGroupId,
            Boolean includeShared, Boolean includeArchived) {
        return queryGroups(session, byLastOpened, excludedGroupId, includeShared, includeArchived);
    }

    public static java.util.ArrayList<Group> getGroups(DaoSession session, Boolean byLastOpened, Long excludedGroupId,
            Boolean includeShared, Boolean includeArchived) {
        return queryGroups(session, byLastOpened, excludedGroupId, includeShared, includeArchived);
    }

    public void updateInDatabase() {
        update();
    }

    /** STATUS, which tells archived groups (STATUS_ARCHIVED) apart. */
    public Integer getArchiveState() {
        return status;
    }

    /** Empty marks count as zero in calculations (TREAT_EMPTY_AS_ZERO). */
    public Boolean getEmptyAsZero() {
        return treatEmptyAsZero;
    }

    /** The group's lessons that are not deleted. */
    public java.util.ArrayList<GroupLessons> getLessons() {
        java.util.ArrayList<GroupLessons> lessons = new java.util.ArrayList<GroupLessons>();
        List<GroupLessons> all = getGroupLessonsList();
        if (all != null) {
            for (GroupLessons lesson : all) {
                if (!lesson.isDeleted()) {
                    lessons.add(lesson);
                }
            }
        }
        return lessons;
    }

    /** The group's attendance tab that is not deleted, or null. */
    private Tab findAttendanceTab() {
        List<Tab> tabs = getTabList();
        if (tabs != null) {
            for (Tab tab : tabs) {
                if (!tab.isDeleted() && tab.isAssistanceEnabled()) {
                    return tab;
                }
            }
        }
        return null;
    }

    /** True when the group has an attendance tab. */
    /** In use: not archived (a group without a status counts as in use). */
    public boolean isEnabled() {
        return status == null || status == STATUS_ENABLED;
    }

    public boolean isAttendanceEnabled() {
        return findAttendanceTab() != null;
    }

    /**
     * The group's attendance tab; a group without one gets a new, unsaved attendance tab, so the
     * callers always have a tab to show.
     */
    public Tab getAttendanceTab() {
        Tab tab = findAttendanceTab();
        if (tab == null) {
            tab = Tab.createDefault();
            tab.setIsAssistance(Boolean.TRUE);
            tab.setGroup(this);
        }
        return tab;
    }
    /** The rows of an export: the group's students that are not deleted, in the grid's order. */
    public List<StudentGroup> getStudentGroupsForExport() {
        List<StudentGroup> rows = new java.util.ArrayList<StudentGroup>();
        for (StudentGroup studentGroup : getStudentGroupList()) {
            if (!studentGroup.isDeleted()) {
                rows.add(studentGroup);
            }
        }
        return rows;
    }

    /**
     * Order of the groups in a folder of the group list: the most recently opened first when the
     * sort dialog's "recent first" setting is on, otherwise by their position (the manual order);
     * missing values go last.
     */
    public static final class GroupComparator implements java.util.Comparator<Group> {
        private final boolean byLastOpened;

        public GroupComparator(boolean byLastOpened) {
            this.byLastOpened = byLastOpened;
        }

        @Override
        public int compare(Group first, Group second) {
            if (byLastOpened) {
                Date firstOpened = first.getLastOpened();
                Date secondOpened = second.getLastOpened();
                if (firstOpened == null || secondOpened == null) {
                    return firstOpened == secondOpened ? 0 : (firstOpened == null ? 1 : -1);
                }
                return secondOpened.compareTo(firstOpened);
            }
            Integer firstPosition = first.getPosition();
            Integer secondPosition = second.getPosition();
            if (firstPosition == null || secondPosition == null) {
                return firstPosition == secondPosition ? 0 : (firstPosition == null ? 1 : -1);
            }
            return firstPosition.compareTo(secondPosition);
        }
    }
    /** The user's kind of access to the group (ROLE): 0 or unset own, 3 shared read-only. */
    public Integer getTypeUserOnline() {
        return role != null ? role : 0;
    }

    public Integer getPermission() {
        return getTypeUserOnline();
    }

    public Integer getShareType() {
        return getTypeUserOnline();
    }

    public Integer getLockLevel() {
        return getTypeUserOnline();
    }

    /** The group belongs to this user (ROLE 0 or unset), rather than being shared with them. */
    public boolean isOwned() {
        return role == null || role == 0;
    }

    /** Marks, skills and standards of the group can't be changed here (shared read-only). */
    public boolean isLocked() {
        return isReadOnly();
    }

    public Boolean getShared() {
        return isShared;
    }

    /** Hidden from the calendar and the reports (SHOW_IN_CALENDAR false). */
    public boolean isHidden() {
        return Boolean.FALSE.equals(showInCalendar);
    }

    /** In use: not deleted and not archived. */
    public boolean isAvailable() {
        return !isDeleted() && isEnabled();
    }

    public boolean isVisible() {
        return isAvailable();
    }

    /**
     * COMMUNICATIONS_STATUS: unset or 0 when the group is not linked to the families' messaging,
     * 3 when the link is paused; any other status is a live link.
     */
    public Integer getEdvoiceStatus() {
        return communicationsStatus != null ? communicationsStatus : 0;
    }

    public boolean isEdvoiceLinked() {
        return getEdvoiceStatus() != 0;
    }

    public boolean hasEdvoice() {
        return isEdvoiceLinked();
    }

    /** Linked to the families' messaging and not paused: marks and attendance are sent. */
    public boolean isEdvoiceEnabled() {
        return isEdvoiceLinked() && getEdvoiceStatus() != 3;
    }

    public boolean isCommunicationsEnabled() {
        return isEdvoiceEnabled();
    }

    /** What attendance is sent (COMMUNICATIONS_ATTENDANCE_MODE). */
    public Integer getEdvoiceMode() {
        return communicationsAttendanceMode;
    }

    /** Who receives it (COMMUNICATIONS_ATTENDANCE_VISIBILITY). */
    public Integer getEdvoiceRecipients() {
        return communicationsAttendanceVisibility;
    }

    /** The messaging settings (COMMUNICATIONS_CONFIG, JSON). */
    public String getEdvoiceConfig() {
        return communicationsConfig;
    }

    /** A group synchronised from before 6.0 (MIGRATED_6_0 not set) still needs its calculated columns recalculated. */
    public boolean needsRecalculation() {
        return !Boolean.TRUE.equals(migrated60);
    }

    /**
     * Reads the group's tabs and columns again (the sync changed the group's archive state) and
     * recalculates its calculated columns and categories.
     */
    public void refreshColumnConfigs() {
        resetTabList();
        List<Tab> tabs = getTabList();
        if (tabs != null) {
            for (Tab tab : tabs) {
                tab.resetColumnConfigs();
            }
        }
        for (ColumnConfig column : getColumnConfigList()) {
            column.reload();
        }
        recalculateAll();
    }

    /** Recalculates every calculated column and category of the group, each once. */
    public void recalculateAll() {
        ColumnConfig.recalculateAll((List<ColumnConfig>) getColumnConfigList(), Boolean.TRUE);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public Long getGroupId() {
        return id;
    }

    /** The group's first tab that is not deleted, by position: the one the grid opens on. */
    public Tab getMainTab() {
        Tab first = null;
        List<Tab> tabs = getTabList();
        if (tabs != null) {
            for (Tab tab : tabs) {
                if (!tab.isDeleted() && (first == null || (tab.getPosition() != null
                        && (first.getPosition() == null || tab.getPosition() < first.getPosition())))) {
                    first = tab;
                }
            }
        }
        return first;
    }

    public Tab getTab() {
        return getMainTab();
    }

    public Tab getSkillTab() {
        return getSkillsTab();
    }

    public Tab getStandardTab() {
        return getStandardsTab();
    }

    /** The skills tab (its columns evaluate the group's skills). */
    public Tab getSkillsColumn() {
        return getSkillsTab();
    }

    public Tab getStandardsColumn() {
        return getStandardsTab();
    }

    public Tab getCompetencesColumn() {
        return getSpecificSkillsTab();
    }

    public Boolean getCompetencesEnabled() {
        return specificSkillsEnabled;
    }

    public boolean hasSkillsEnabled() {
        return isSkillsEnabled();
    }

    public boolean hasStandardsEnabled() {
        return isStandardsEnabled();
    }

    /** The link to the outside platform of the given kind (GROUP_EXTERNAL EXTERNAL_LINK), or null. */
    public String getLink(Integer externalType) {
        if (externalType == null || daoSession == null || id == null) {
            return null;
        }
        for (GroupExternal external : getGroupExternalList()) {
            if (!external.isDeleted() && externalType.equals(external.getType())) {
                return external.getExternalLink();
            }
        }
        return null;
    }

    /** The students active in the group (not deleted, not hidden), by position. */
    public java.util.ArrayList<StudentGroup> getVisibleStudentGroupsList() {
        java.util.ArrayList<StudentGroup> visible = new java.util.ArrayList<StudentGroup>();
        List<StudentGroup> all = getStudentGroupList();
        if (all != null) {
            for (StudentGroup studentGroup : all) {
                if (studentGroup.isActive()) {
                    visible.add(studentGroup);
                }
            }
        }
        java.util.Collections.sort(visible, new java.util.Comparator<StudentGroup>() {
            @Override
            public int compare(StudentGroup lhs, StudentGroup rhs) {
                int l = lhs.getPosition() != null ? lhs.getPosition() : Integer.MAX_VALUE;
                int r = rhs.getPosition() != null ? rhs.getPosition() : Integer.MAX_VALUE;
                return Integer.compare(l, r);
            }
        });
        return visible;
    }

    /** The group's hidden students (not deleted, inactive), by position: the rows getVisibleStudentGroupsList leaves out. */
    public java.util.ArrayList<StudentGroup> getInactiveStudents() {
        java.util.ArrayList<StudentGroup> inactive = new java.util.ArrayList<StudentGroup>();
        List<StudentGroup> all = getStudentGroupList();
        if (all != null) {
            for (StudentGroup studentGroup : all) {
                if (!studentGroup.isDeleted() && studentGroup.isInactive()) {
                    inactive.add(studentGroup);
                }
            }
        }
        java.util.Collections.sort(inactive, new java.util.Comparator<StudentGroup>() {
            @Override
            public int compare(StudentGroup lhs, StudentGroup rhs) {
                int l = lhs.getPosition() != null ? lhs.getPosition() : Integer.MAX_VALUE;
                int r = rhs.getPosition() != null ? rhs.getPosition() : Integer.MAX_VALUE;
                return Integer.compare(l, r);
            }
        });
        return inactive;
    }

    /** The order in lists (POSITION). */
    public Integer getSortOrder() {
        return position;
    }

    public void setSortOrder(int position) {
        this.position = position;
    }

    /** The group's colour as an ARGB int, the default colour when unset: what its screens tint with. */
    public int getPrimaryColor() {
        return getColorInt();
    }

    // KEEP METHODS END

    public Group() {
    }

    public Group(Long id) {
        this.id = id;
    }

    public Group(Long id, String color, Date endDate, Date lastOpened, Integer position, Date startDate, Integer status, String subtitle, String title, String classroom, Boolean highlight, Boolean showStudentsPicture, Boolean isSample, Double rowHeight, Double rowWidth, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Boolean showStudentsSubgroup, Integer role, Boolean showInCalendar, Boolean isShared, Long attendanceMarkTypeId, Integer communicationsStatus, Boolean skillsEnabled, Boolean standardsEnabled, String communicationsConfig, String ownerGuid, Boolean treatEmptyAsZero, Boolean migrated60, String skillsAndStandardsConfig, Integer communicationsAttendanceMode, Integer communicationsAttendanceVisibility, Long groupBaseId, Long folderId, Boolean specificSkillsEnabled, String type, String autofillData) {
        this.id = id;
        this.color = color;
        this.endDate = endDate;
        this.lastOpened = lastOpened;
        this.position = position;
        this.startDate = startDate;
        this.status = status;
        this.subtitle = subtitle;
        this.title = title;
        this.classroom = classroom;
        this.highlight = highlight;
        this.showStudentsPicture = showStudentsPicture;
        this.isSample = isSample;
        this.rowHeight = rowHeight;
        this.rowWidth = rowWidth;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.showStudentsSubgroup = showStudentsSubgroup;
        this.role = role;
        this.showInCalendar = showInCalendar;
        this.isShared = isShared;
        this.attendanceMarkTypeId = attendanceMarkTypeId;
        this.communicationsStatus = communicationsStatus;
        this.skillsEnabled = skillsEnabled;
        this.standardsEnabled = standardsEnabled;
        this.communicationsConfig = communicationsConfig;
        this.ownerGuid = ownerGuid;
        this.treatEmptyAsZero = treatEmptyAsZero;
        this.migrated60 = migrated60;
        this.skillsAndStandardsConfig = skillsAndStandardsConfig;
        this.communicationsAttendanceMode = communicationsAttendanceMode;
        this.communicationsAttendanceVisibility = communicationsAttendanceVisibility;
        this.groupBaseId = groupBaseId;
        this.folderId = folderId;
        this.specificSkillsEnabled = specificSkillsEnabled;
        this.type = type;
        this.autofillData = autofillData;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGroupDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getColorString() {
        return color;
    }

    public void setColorString(String color) {
        this.color = color;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getLastOpened() {
        return lastOpened;
    }

    public void setLastOpened(Date lastOpened) {
        this.lastOpened = lastOpened;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public Boolean getHighlight() {
        return highlight;
    }

    public void setHighlight(Boolean highlight) {
        this.highlight = highlight;
    }

    public Boolean getShowStudentsPicture() {
        return showStudentsPicture;
    }

    public void setShowStudentsPicture(Boolean showStudentsPicture) {
        this.showStudentsPicture = showStudentsPicture;
    }

    public Boolean getIsSample() {
        return isSample;
    }

    public void setIsSample(Boolean isSample) {
        this.isSample = isSample;
    }

    public boolean isSample() {
        return isSample != null && isSample;
    }

    public Double getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(Double rowHeight) {
        this.rowHeight = rowHeight;
    }

    public Double getRowWidth() {
        return rowWidth;
    }

    public void setRowWidth(Double rowWidth) {
        this.rowWidth = rowWidth;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public Integer getCounterLastupdate() {
        return counterLastupdate;
    }

    @Override
    public void setCounterLastupdate(Integer counterLastupdate) {
        this.counterLastupdate = counterLastupdate;
    }

    @Override
    public Integer getDeleted() {
        return deleted;
    }

    @Override
    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    @Override
    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Boolean getShowStudentsSubgroup() {
        return showStudentsSubgroup;
    }

    public void setShowStudentsSubgroup(Boolean showStudentsSubgroup) {
        this.showStudentsSubgroup = showStudentsSubgroup;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Boolean getShowInCalendar() {
        return showInCalendar;
    }

    public void setShowInCalendar(Boolean showInCalendar) {
        this.showInCalendar = showInCalendar;
    }

    public Boolean getIsShared() {
        return isShared;
    }

    public void setIsShared(Boolean isShared) {
        this.isShared = isShared;
    }

    public boolean isShared() {
        return isShared != null && isShared;
    }

    /** Shared with this user by its owner (not owned here). */
    public boolean isSharedWithUser() {
        return !isOwned();
    }

    /** Linked to an outside platform (a GROUP_EXTERNAL row not deleted). */
    public boolean isExternal() {
        if (daoSession == null || id == null) {
            return false;
        }
        for (GroupExternal external : getGroupExternalList()) {
            if (!external.isDeleted()) {
                return true;
            }
        }
        return false;
    }

    public Long getAttendanceMarkTypeId() {
        return attendanceMarkTypeId;
    }

    public void setAttendanceMarkTypeId(Long attendanceMarkTypeId) {
        this.attendanceMarkTypeId = attendanceMarkTypeId;
    }

    public Integer getCommunicationsStatus() {
        return communicationsStatus;
    }

    public void setCommunicationsStatus(Integer communicationsStatus) {
        this.communicationsStatus = communicationsStatus;
    }

    public Boolean getSkillsEnabled() {
        return skillsEnabled;
    }

    public void setSkillsEnabled(Boolean skillsEnabled) {
        this.skillsEnabled = skillsEnabled;
    }

    public boolean isSkillsEnabled() {
        return skillsEnabled != null && skillsEnabled;
    }

    public Boolean getStandardsEnabled() {
        return standardsEnabled;
    }

    public void setStandardsEnabled(Boolean standardsEnabled) {
        this.standardsEnabled = standardsEnabled;
    }

    public boolean isStandardsEnabled() {
        return standardsEnabled != null && standardsEnabled;
    }

    public String getCommunicationsConfig() {
        return communicationsConfig;
    }

    public void setCommunicationsConfig(String communicationsConfig) {
        this.communicationsConfig = communicationsConfig;
    }

    public String getOwnerGuid() {
        return ownerGuid;
    }

    public void setOwnerGuid(String ownerGuid) {
        this.ownerGuid = ownerGuid;
    }

    public Boolean getTreatEmptyAsZero() {
        return treatEmptyAsZero;
    }

    public void setTreatEmptyAsZero(Boolean treatEmptyAsZero) {
        this.treatEmptyAsZero = treatEmptyAsZero;
    }

    public Boolean getMigrated60() {
        return migrated60;
    }

    public void setMigrated60(Boolean migrated60) {
        this.migrated60 = migrated60;
    }

    public String getSkillsAndStandardsConfig() {
        return skillsAndStandardsConfig;
    }

    public void setSkillsAndStandardsConfig(String skillsAndStandardsConfig) {
        this.skillsAndStandardsConfig = skillsAndStandardsConfig;
    }

    public Integer getCommunicationsAttendanceMode() {
        return communicationsAttendanceMode;
    }

    public void setCommunicationsAttendanceMode(Integer communicationsAttendanceMode) {
        this.communicationsAttendanceMode = communicationsAttendanceMode;
    }

    public Integer getCommunicationsAttendanceVisibility() {
        return communicationsAttendanceVisibility;
    }

    public void setCommunicationsAttendanceVisibility(Integer communicationsAttendanceVisibility) {
        this.communicationsAttendanceVisibility = communicationsAttendanceVisibility;
    }

    public Long getGroupBaseId() {
        return groupBaseId;
    }

    public void setGroupBaseId(Long groupBaseId) {
        this.groupBaseId = groupBaseId;
    }

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public Boolean getSpecificSkillsEnabled() {
        return specificSkillsEnabled;
    }

    public void setSpecificSkillsEnabled(Boolean specificSkillsEnabled) {
        this.specificSkillsEnabled = specificSkillsEnabled;
    }

    public boolean isSpecificSkillsEnabled() {
        return specificSkillsEnabled != null && specificSkillsEnabled;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAutofillData() {
        return autofillData;
    }

    public void setAutofillData(String autofillData) {
        this.autofillData = autofillData;
    }

    /** To-one relationship, resolved on first access and reloaded when attendanceMarkTypeId changes. */
    public MarkType getAttendanceMarkType() {
        Long __key = this.attendanceMarkTypeId;
        if (attendanceMarkType__resolvedKey == null || !attendanceMarkType__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            MarkType attendanceMarkTypeNew = __key == null ? null : daoSession.getMarkTypeDao().load(__key);
            synchronized (this) {
                attendanceMarkType = attendanceMarkTypeNew;
                attendanceMarkType__resolvedKey = __key;
            }
        }
        return attendanceMarkType;
    }

    public void setAttendanceMarkType(MarkType attendanceMarkType) {
        synchronized (this) {
            this.attendanceMarkType = attendanceMarkType;
            attendanceMarkTypeId = attendanceMarkType == null ? null : attendanceMarkType.getId();
            attendanceMarkType__resolvedKey = attendanceMarkTypeId;
        }
    }

    /** To-one relationship, resolved on first access and reloaded when folderId changes. */
    public Folder getFolder() {
        Long __key = this.folderId;
        if (folder__resolvedKey == null || !folder__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Folder folderNew = __key == null ? null : daoSession.getFolderDao().load(__key);
            synchronized (this) {
                folder = folderNew;
                folder__resolvedKey = __key;
            }
        }
        return folder;
    }

    public void setFolder(Folder folder) {
        synchronized (this) {
            this.folder = folder;
            folderId = folder == null ? null : folder.getId();
            folder__resolvedKey = folderId;
        }
    }

    /** To-many relationship, resolved on first access and cached until resetGroupLessonsList(). */
    public List<GroupLessons> getGroupLessonsList() {
        if (groupLessonsList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<GroupLessons> groupLessonsListNew = daoSession.getGroupLessonsDao().queryGroupGroupLessonsList(id);
            synchronized (this) {
                if (groupLessonsList == null) {
                    groupLessonsList = groupLessonsListNew;
                }
            }
        }
        return groupLessonsList;
    }

    /** Drops the cached list, so the next getGroupLessonsList() queries the database again. */
    public synchronized void resetGroupLessonsList() {
        groupLessonsList = null;
    }

    public void resetGroupLessons() {
        resetGroupLessonsList();
    }

    /** To-many relationship, resolved on first access and cached until resetStudentGroupList(). */
    public List<StudentGroup> getStudentGroupList() {
        if (studentGroupList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<StudentGroup> studentGroupListNew = daoSession.getStudentGroupDao().queryGroupStudentGroupList(id);
            synchronized (this) {
                if (studentGroupList == null) {
                    studentGroupList = studentGroupListNew;
                }
            }
        }
        return studentGroupList;
    }

    /** Drops the cached list, so the next getStudentGroupList() queries the database again. */
    public synchronized void resetStudentGroupList() {
        studentGroupList = null;
    }

    /** getStudentGroupList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<StudentGroup> getStudentGroups() {
        List<StudentGroup> list = getStudentGroupList();
        return list != null ? new java.util.ArrayList<StudentGroup>(list) : null;
    }

    /** The columns of the group's tabs that are not deleted, tab by tab. */
    public java.util.ArrayList<ColumnConfig> getColumnConfigList() {
        java.util.ArrayList<ColumnConfig> columns = new java.util.ArrayList<ColumnConfig>();
        List<Tab> tabs = getTabList();
        if (tabs != null) {
            for (Tab tab : tabs) {
                if (tab.isDeleted()) {
                    continue;
                }
                for (ColumnConfig column : tab.getColumnConfigs()) {
                    if (!column.isDeleted()) {
                        columns.add(column);
                    }
                }
            }
        }
        return columns;
    }

    /** To-many relationship, resolved on first access and cached until resetTabList(). */
    public List<Tab> getTabList() {
        if (tabList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Tab> tabListNew = daoSession.getTabDao().queryGroupTabList(id);
            synchronized (this) {
                if (tabList == null) {
                    tabList = tabListNew;
                }
            }
        }
        return tabList;
    }

    /** Drops the cached list, so the next getTabList() queries the database again. */
    public synchronized void resetTabList() {
        tabList = null;
    }

    /** getTabList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<Tab> getTabs() {
        List<Tab> list = getTabList();
        return list != null ? new java.util.ArrayList<Tab>(list) : null;
    }

    /** The titles of getTabs(), index for index, as a new list the caller may extend; empty when detached. */
    public java.util.ArrayList<String> getTabNames() {
        java.util.ArrayList<String> names = new java.util.ArrayList<String>();
        List<Tab> tabs = getTabs();
        if (tabs != null) {
            for (Tab tab : tabs) {
                names.add(tab.getTitle());
            }
        }
        return names;
    }

    public void resetTabs() {
        resetTabList();
    }

    /** To-many relationship, resolved on first access and cached until resetEventList(). */
    public List<Event> getEventList() {
        if (eventList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Event> eventListNew = daoSession.getEventDao().queryGroupEventList(id);
            synchronized (this) {
                if (eventList == null) {
                    eventList = eventListNew;
                }
            }
        }
        return eventList;
    }

    /** Drops the cached list, so the next getEventList() queries the database again. */
    public synchronized void resetEventList() {
        eventList = null;
    }

    /** getEventList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<Event> getEvents() {
        List<Event> list = getEventList();
        return list != null ? new java.util.ArrayList<Event>(list) : null;
    }

    public void resetEvents() {
        resetEventList();
    }

    /** To-many relationship, resolved on first access and cached until resetNoteList(). */
    public List<Note> getNoteList() {
        if (noteList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Note> noteListNew = daoSession.getNoteDao().queryGroupNoteList(id);
            synchronized (this) {
                if (noteList == null) {
                    noteList = noteListNew;
                }
            }
        }
        return noteList;
    }

    /** Drops the cached list, so the next getNoteList() queries the database again. */
    public synchronized void resetNoteList() {
        noteList = null;
    }

    /** getNoteList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<Note> getNotes() {
        List<Note> list = getNoteList();
        return list != null ? new java.util.ArrayList<Note>(list) : null;
    }

    public void resetNotes() {
        resetNoteList();
    }

    /** To-many relationship, resolved on first access and cached until resetSeatingPlanList(). */
    public List<SeatingPlan> getSeatingPlanList() {
        if (seatingPlanList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<SeatingPlan> seatingPlanListNew = daoSession.getSeatingPlanDao().queryGroupSeatingPlanList(id);
            synchronized (this) {
                if (seatingPlanList == null) {
                    seatingPlanList = seatingPlanListNew;
                }
            }
        }
        return seatingPlanList;
    }

    /** Drops the cached list, so the next getSeatingPlanList() queries the database again. */
    public synchronized void resetSeatingPlanList() {
        seatingPlanList = null;
    }

    /** getSeatingPlanList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<SeatingPlan> getSeatingPlans() {
        List<SeatingPlan> list = getSeatingPlanList();
        return list != null ? new java.util.ArrayList<SeatingPlan>(list) : null;
    }

    /** To-many relationship, resolved on first access and cached until resetPlanningUnitList(). */
    public List<PlanningUnit> getPlanningUnitList() {
        if (planningUnitList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<PlanningUnit> planningUnitListNew = daoSession.getPlanningUnitDao().queryGroupPlanningUnitList(id);
            synchronized (this) {
                if (planningUnitList == null) {
                    planningUnitList = planningUnitListNew;
                }
            }
        }
        return planningUnitList;
    }

    /** Drops the cached list, so the next getPlanningUnitList() queries the database again. */
    public synchronized void resetPlanningUnitList() {
        planningUnitList = null;
    }

    /** getPlanningUnitList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<PlanningUnit> getPlanningUnits() {
        List<PlanningUnit> list = getPlanningUnitList();
        return list != null ? new java.util.ArrayList<PlanningUnit>(list) : null;
    }

    public void resetPlanningUnits() {
        resetPlanningUnitList();
    }

    /**
     * The group's planning template (its live plannings marked as template, as the sync matches them) for
     * a group that may be detached, as one passed in a Bundle is: the app's session is used when the group
     * has none. A group without one gets a new template, stored when its editor saves it.
     */
    public List<Planning> getPlanningList(android.content.Context context) {
        DaoSession session = daoSession != null ? daoSession
                : ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        List<Planning> templates = new java.util.ArrayList<Planning>();
        for (Planning planning : (List<Planning>) session.getPlanningDao().queryBuilder()
                .where(PlanningDao.Properties.GroupId.eq(id), PlanningDao.Properties.IsTemplate.eq(true)).list()) {
            if (!planning.isDeleted()) {
                templates.add(planning);
            }
        }
        if (templates.isEmpty()) {
            Planning template = new Planning();
            template.setGroupId(id);
            template.setIsTemplate(Boolean.TRUE);
            template.setAiGenerated(Boolean.FALSE);
            templates.add(template);
        }
        return templates;
    }

    /** To-many relationship, resolved on first access and cached until resetPlanningList(). */
    public List<Planning> getPlanningList() {
        if (planningList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Planning> planningListNew = daoSession.getPlanningDao().queryGroupPlanningList(id);
            synchronized (this) {
                if (planningList == null) {
                    planningList = planningListNew;
                }
            }
        }
        return planningList;
    }

    /** Drops the cached list, so the next getPlanningList() queries the database again. */
    public synchronized void resetPlanningList() {
        planningList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetGroupSkillList(). */
    public List<GroupSkill> getGroupSkillList() {
        if (groupSkillList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<GroupSkill> groupSkillListNew = daoSession.getGroupSkillDao().queryGroupGroupSkillList(id);
            synchronized (this) {
                if (groupSkillList == null) {
                    groupSkillList = groupSkillListNew;
                }
            }
        }
        return groupSkillList;
    }

    /** Drops the cached list, so the next getGroupSkillList() queries the database again. */
    public synchronized void resetGroupSkillList() {
        groupSkillList = null;
    }

    /** getGroupSkillList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<GroupSkill> getGroupSkills() {
        List<GroupSkill> list = getGroupSkillList();
        return list != null ? new java.util.ArrayList<GroupSkill>(list) : null;
    }

    public void resetGroupSkills() {
        resetGroupSkillList();
    }

    /** To-many relationship, resolved on first access and cached until resetGroupStandardList(). */
    public List<GroupStandard> getGroupStandardList() {
        if (groupStandardList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<GroupStandard> groupStandardListNew = daoSession.getGroupStandardDao().queryGroupGroupStandardList(id);
            synchronized (this) {
                if (groupStandardList == null) {
                    groupStandardList = groupStandardListNew;
                }
            }
        }
        return groupStandardList;
    }

    /** Drops the cached list, so the next getGroupStandardList() queries the database again. */
    public synchronized void resetGroupStandardList() {
        groupStandardList = null;
    }

    /** getGroupStandardList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<GroupStandard> getGroupStandards() {
        List<GroupStandard> list = getGroupStandardList();
        return list != null ? new java.util.ArrayList<GroupStandard>(list) : null;
    }

    public void resetGroupStandards() {
        resetGroupStandardList();
    }

    /** To-many relationship, resolved on first access and cached until resetWorkGroupList(). */
    public List<WorkGroup> getWorkGroupList() {
        if (workGroupList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<WorkGroup> workGroupListNew = daoSession.getWorkGroupDao().loadRootWorkGroups(id);
            synchronized (this) {
                if (workGroupList == null) {
                    workGroupList = workGroupListNew;
                }
            }
        }
        return workGroupList;
    }

    /** Drops the cached list, so the next getWorkGroupList() queries the database again. */
    public synchronized void resetWorkGroupList() {
        workGroupList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetGroupExternalList(). */
    public List<GroupExternal> getGroupExternalList() {
        if (groupExternalList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<GroupExternal> groupExternalListNew = daoSession.getGroupExternalDao().queryGroupGroupExternalList(id);
            synchronized (this) {
                if (groupExternalList == null) {
                    groupExternalList = groupExternalListNew;
                }
            }
        }
        return groupExternalList;
    }

    /** Drops the cached list, so the next getGroupExternalList() queries the database again. */
    public synchronized void resetGroupExternalList() {
        groupExternalList = null;
    }

    /**
     * Drops every cached to-many list (lessons, students, tabs, events, notes, seating plans, units,
     * plannings, skills, standards, work groups, externals), so they are read again; the grid reload
     * (AsyncDataTask 10) calls it after clearing the session.
     */
    public void resetRelations() {
        resetGroupLessonsList();
        resetStudentGroupList();
        resetTabList();
        resetEventList();
        resetNoteList();
        resetSeatingPlanList();
        resetPlanningUnitList();
        resetPlanningList();
        resetGroupSkillList();
        resetGroupStandardList();
        resetWorkGroupList();
        resetGroupExternalList();
    }

    @Override
    public void copyFrom(Group other) {
        color = other.color;
        endDate = other.endDate;
        lastOpened = other.lastOpened;
        position = other.position;
        startDate = other.startDate;
        status = other.status;
        subtitle = other.subtitle;
        title = other.title;
        classroom = other.classroom;
        highlight = other.highlight;
        showStudentsPicture = other.showStudentsPicture;
        isSample = other.isSample;
        rowHeight = other.rowHeight;
        rowWidth = other.rowWidth;
        deleted = other.deleted;
        showStudentsSubgroup = other.showStudentsSubgroup;
        role = other.role;
        showInCalendar = other.showInCalendar;
        isShared = other.isShared;
        communicationsStatus = other.communicationsStatus;
        skillsEnabled = other.skillsEnabled;
        standardsEnabled = other.standardsEnabled;
        communicationsConfig = other.communicationsConfig;
        ownerGuid = other.ownerGuid;
        treatEmptyAsZero = other.treatEmptyAsZero;
        migrated60 = other.migrated60;
        skillsAndStandardsConfig = other.skillsAndStandardsConfig;
        communicationsAttendanceMode = other.communicationsAttendanceMode;
        communicationsAttendanceVisibility = other.communicationsAttendanceVisibility;
        groupBaseId = other.groupBaseId;
        specificSkillsEnabled = other.specificSkillsEnabled;
        type = other.type;
        autofillData = other.autofillData;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (attendanceMarkTypeId != null) {
            List<MarkType> entityList = session.getMarkTypeDao().newQueryBuilder().where(MarkTypeDao.Properties.Id.eq(attendanceMarkTypeId)).list();
            if (!entityList.isEmpty()) {
                this.attendanceMarkTypeGuid = entityList.get(0).getGuid();
            }
        }
        if (folderId != null) {
            List<Folder> entityList = session.getFolderDao().newQueryBuilder().where(FolderDao.Properties.Id.eq(folderId)).list();
            if (!entityList.isEmpty()) {
                this.folderGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        Group entityActual = (Group) entity;
        if (entityActual.attendanceMarkTypeGuid != null) {
            List<MarkType> entityList = session.getMarkTypeDao().newQueryBuilder().where(MarkTypeDao.Properties.Guid.eq(entityActual.attendanceMarkTypeGuid)).list();
            if (!entityList.isEmpty()) {
                this.attendanceMarkTypeId = entityList.get(0).getId();
            }
        }
        if (entityActual.folderGuid != null) {
            List<Folder> entityList = session.getFolderDao().newQueryBuilder().where(FolderDao.Properties.Guid.eq(entityActual.folderGuid)).list();
            if (!entityList.isEmpty()) {
                this.folderId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateGroupList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getGroupList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return title;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getGroupDao();
    }

    @Override
    public void delete() {
        if (myDao != null) {
            myDao.delete(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    /** Inserts or updates the entity through the DAO it is attached to. */
    public void save() {
        if (myDao != null) {
            myDao.save(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    /**
     * The user lost access to the shared group (ShareGroupSyncTask): its share fields (IS_SHARED,
     * ROLE, OWNER_GUID) are cleared and stored as a synchronised write.
     */
    public void resetShareData() {
        setIsShared(false);
        setRole(null);
        setOwnerGuid(null);
        setSynchronized(true);
        update();
    }

    /**
     * The server archived the group (SyncTask, after its archive request): STATUS_ARCHIVED is stored
     * as a synchronised write, so the next sync does not send it back as a local change.
     */
    public void archive() {
        setStatus(STATUS_ARCHIVED);
        setSynchronized(true);
        update();
    }

    public void update() {
        if (myDao != null) {
            myDao.update(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    @Override
    public void refresh() {
        if (myDao != null) {
            myDao.refresh(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    /** Groups that are not deleted and not the sample group (the licence statistics). */
    public static int countGroups(DaoSession session) {
        return countRows(session, "SELECT COUNT(*) FROM " + GroupDao.TABLENAME + " G WHERE " + active("G") + " AND " + notSample(),
                "0", "0");
    }

    /** Most students a group holds (the message groupbase_view_students_max_reached names it). */
    public static final int MAX_STUDENTS = 300;

    /**
     * Imports students of another group (source, where they were picked) into this one: each student
     * not yet in this group gets a link after the existing ones; the same student rows are linked,
     * not copied. All links are written in one transaction. True when at least one picked student
     * was already in this group (and so was left as it was).
     */
    public boolean importStudents(android.content.Context context, Group source, java.util.ArrayList students) {
        DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        android.database.sqlite.SQLiteDatabase database = session.getDatabase();
        boolean repeated = false;
        database.beginTransaction();
        try {
            int position = StudentGroup.getMaxPosition(getStudentGroupList()) + 1;
            for (Object item : students) {
                Student student = (Student) item;
                if (student.findStudentGroup(this) != null) {
                    repeated = true;
                    continue;
                }
                StudentGroup studentGroup = new StudentGroup();
                studentGroup.setGroup(this);
                studentGroup.setStudent(student);
                studentGroup.setPosition(position++);
                studentGroup.setHidden(Boolean.FALSE);
                studentGroup.setDeleted(0);
                session.getStudentGroupDao().insert(studentGroup);
                studentGroup.updateGuidsFromIds(session);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        resetStudentGroupList();
        return repeated;
    }

    /**
     * Whether the group can take the students about to be added: 0 when it can, -1 when the group
     * would then hold more than MAX_STUDENTS. students are the new rows (Students, or any rows for
     * keyMode 0); a student that matches one of the group's students by name and surname
     * (keyMode 2), ident (3) or both (4) is already there and is not counted; with keyMode 0 every row is
     * new. Without a list, the students of source (when given) or one more student are checked.
     */
    public Integer validateStudentCount(List<?> students, Integer keyMode, Group source) {
        java.util.ArrayList<Student> current = getStudents();
        if (students == null) {
            students = source != null ? source.getStudents() : java.util.Collections.singletonList(null);
        }
        int mode = keyMode == null ? 0 : keyMode;
        int added = 0;
        for (Object row : students) {
            if (mode == 0 || !(row instanceof Student) || findMatch(current, (Student) row, mode) == null) {
                added++;
            }
        }
        return current.size() + added > MAX_STUDENTS ? -1 : 0;
    }

    private static Student findMatch(List<Student> students, Student row, int keyMode) {
        for (Student student : students) {
            boolean name = equalText(student.getName(), row.getName()) && equalText(student.getSurname(), row.getSurname());
            boolean ident = row.getIdent() != null && !row.getIdent().trim().isEmpty() && equalText(student.getIdent(), row.getIdent());
            if (keyMode == 2 ? name : keyMode == 3 ? ident : keyMode == 4 && name && ident) {
                return student;
            }
        }
        return null;
    }

    private static boolean equalText(String a, String b) {
        return a == null || b == null ? a == b : a.trim().equalsIgnoreCase(b.trim());
    }

    /** Role 3: the group is shared with this user read-only (its menus and grid hide edits). */
    public boolean isReadOnly() {
        return role != null && role == 3;
    }

    public boolean isEditable() {
        return !isReadOnly();
    }

    /** Ids of the groups opened since their last-opened dates were last sent to the server. */
    private static final java.util.Set<Long> openedGroupIds = new java.util.HashSet<Long>();

    /** Marks the group as opened (GroupDetailsFragment), so the next sync sends its LAST_OPENED. */
    public void setOpened(Boolean opened) {
        synchronized (openedGroupIds) {
            if (Boolean.TRUE.equals(opened)) {
                openedGroupIds.add(id);
            } else {
                openedGroupIds.remove(id);
            }
        }
    }

    /**
     * The live groups opened since the last call (SyncTask sends their LAST_OPENED after a complete
     * sync); the marks are taken, so each opening is sent once.
     */
    public static java.util.ArrayList<Group> findRecentGroups(DaoSession session) {
        java.util.ArrayList<Long> ids;
        synchronized (openedGroupIds) {
            ids = new java.util.ArrayList<Long>(openedGroupIds);
            openedGroupIds.clear();
        }
        java.util.ArrayList<Group> groups = new java.util.ArrayList<Group>();
        if (!ids.isEmpty()) {
            groups.addAll(session.getGroupDao().queryBuilder()
                    .where(GroupDao.Properties.Id.in(ids), GroupDao.Properties.Deleted.eq(0)).list());
        }
        return groups;
    }

    /** Whether the group is attached to a session (loaded from or stored in the database). */
    public boolean isLoaded() {
        return daoSession != null;
    }

    /**
     * Whether the group's skills and standards tabs carry average columns (the "add_average_column"
     * switch of their skills-and-standards configuration, which a tab takes from the group when the
     * group shares one): read from the key skills tab, else the specific skills tab, else the
     * standards tab; false when the group has none of them.
     */
    public boolean isAverageEnabled() {
        Tab tab = getSkillsTab();
        if (tab == null) {
            tab = getSpecificSkillsTab();
        }
        if (tab == null) {
            tab = getStandardsTab();
        }
        return tab != null && com.melsavik.dto.TabConfiguration.fromTab(tab).hasAverageColumn();
    }

    /** The key skills tab (Tab type 2), or null when the group has none. */
    public Tab getSkillsTab() {
        return findTabOfType(2);
    }

    /** The standards tab (Tab type 3), or null when the group has none. */
    public Tab getStandardsTab() {
        return findTabOfType(3);
    }

    /** The specific skills tab (Tab type 4), or null when the group has none. */
    public Tab getSpecificSkillsTab() {
        return findTabOfType(4);
    }

    /**
     * Turns the standards on for the group and gives it its standards tab (type 3) when it has
     * none, as the group screen does (the structure import, before it links the standards).
     */
    public Tab createStandardsTab(Context context, DaoSession session) {
        setStandardsEnabled(Boolean.TRUE);
        session.getGroupDao().update(this);
        return createExtraTab(context, session, 3, com.melsavik.additio.R.string.standards_title);
    }

    /** createStandardsTab for the key skills: skillsEnabled and the key skills tab (type 2). */
    public Tab createPrimarySkillsTab(Context context, DaoSession session) {
        setSkillsEnabled(Boolean.TRUE);
        session.getGroupDao().update(this);
        return createExtraTab(context, session, 2, com.melsavik.additio.R.string.key_skills_title);
    }

    /** createStandardsTab for the specific skills: specificSkillsEnabled and their tab (type 4). */
    public Tab createSecondarySkillsTab(Context context, DaoSession session) {
        setSpecificSkillsEnabled(Boolean.TRUE);
        session.getGroupDao().update(this);
        return createExtraTab(context, session, 4, com.melsavik.additio.R.string.specific_skills_title);
    }

    /** The group's tab of the type, or a new one after its other tabs (GroupDetailsFragment.addExtraTab). */
    private Tab createExtraTab(Context context, DaoSession session, int type, int titleRes) {
        Tab tab = findTabOfType(type);
        if (tab != null) {
            return tab;
        }
        tab = new Tab();
        tab.setTitle(context.getString(titleRes));
        tab.setType(type);
        tab.setHeaderHeight(Tab.HEADER_HEIGHT_MIN);
        tab.setHidden(Boolean.FALSE);
        tab.setGroup(this);
        resetTabList();
        tab.setPosition(Tab.getMaxPosition(getTabList()).intValue() + 1);
        session.getTabDao().insert(tab);
        resetTabList();
        return tab;
    }

    private Tab findTabOfType(int type) {
        List<Tab> tabs = getTabList();
        if (tabs != null) {
            for (Tab tab : tabs) {
                if (!tab.isDeleted() && tab.getType() != null && tab.getType() == type) {
                    return tab;
                }
            }
        }
        return null;
    }

    /** The mark types the group's live columns use, once each, in tab and column order. */
    public java.util.ArrayList<MarkType> getMarkTypes() {
        java.util.LinkedHashSet<MarkType> markTypes = new java.util.LinkedHashSet<MarkType>();
        for (ColumnConfig column : getAllColumns()) {
            if (column.getMarkType() != null && !column.getMarkType().isDeleted()) {
                markTypes.add(column.getMarkType());
            }
        }
        return new java.util.ArrayList<MarkType>(markTypes);
    }

    /** The rubrics the group's live columns evaluate with, once each, in tab and column order. */
    public java.util.ArrayList<Rubric> getRubrics() {
        java.util.LinkedHashSet<Rubric> rubrics = new java.util.LinkedHashSet<Rubric>();
        for (ColumnConfig column : getAllColumns()) {
            if (column.getRubric() != null && !column.getRubric().isDeleted()) {
                rubrics.add(column.getRubric());
            }
        }
        return new java.util.ArrayList<Rubric>(rubrics);
    }

    private List<ColumnConfig> getAllColumns() {
        List<ColumnConfig> columns = new java.util.ArrayList<ColumnConfig>();
        for (Tab tab : getTabs(true)) {
            columns.addAll(Tab.collectColumnConfigs(tab, true, true));
        }
        return columns;
    }

    /**
     * The holidays that touch the group's course: live holidays from its start date to its end
     * date (open on a side without a date).
     */
    public List<Holiday> getPeriods() {
        if (daoSession == null) {
            ErrorReporter.log("Entity is detached from DAO context");
            return new java.util.ArrayList<Holiday>();
        }
        de.greenrobot.dao.query.QueryBuilder builder = daoSession.getHolidayDao().activeQueryBuilder();
        if (endDate != null) {
            builder.where(HolidayDao.Properties.StartDate.le(endDate));
        }
        if (startDate != null) {
            builder.where(HolidayDao.Properties.EndDate.ge(startDate));
        }
        return builder.list();
    }

    /** Whether a live event of the list overlaps one of the periods (holidays). */
    public boolean hasEventsInPeriods(List events, List<Holiday> periods) {
        for (Object item : events) {
            Event event = (Event) item;
            if (!event.isDeleted() && isInPeriods(event.getStartDate(), event.getEndDate(), periods)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInPeriods(Date start, Date end, List<Holiday> periods) {
        if (start == null) {
            return false;
        }
        Date last = end != null ? end : start;
        for (Holiday period : periods) {
            // The holiday overlap test of Event.isExcluded: it starts before the event ends and
            // ends at or after its start.
            if (period.getStartDate() != null && period.getEndDate() != null
                    && period.getStartDate().before(last) && !period.getEndDate().before(start)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Brings the lessons' events (events: their live events) in line with the group's holidays
     * (getPeriods): an event on a holiday stays when preserve is TRUE, otherwise it is marked
     * deleted and leaves the device calendar; each class day of a lesson (GroupLessons.getClassDays)
     * that falls on no holiday and has no live event of that lesson gets a new one, stored and
     * written to the device calendar through helper. Lessons on specific weeks have no class days.
     */
    public void updateEvents(Context context, List lessons, List events, Boolean preserve, com.melsavik.ui.ContextHolder helper) {
        if (daoSession == null) {
            ErrorReporter.log("Entity is detached from DAO context");
            return;
        }
        List<Holiday> periods = getPeriods();
        AdditioBaseDao eventDao = daoSession.getEventDao();
        if (!Boolean.TRUE.equals(preserve)) {
            for (Object item : events) {
                Event event = (Event) item;
                if (!event.isDeleted() && isInPeriods(event.getStartDate(), event.getEndDate(), periods)) {
                    event.deleteFromCalendar(helper);
                    event.setDeleted(1);
                    eventDao.update(event);
                }
            }
        }
        for (Object item : lessons) {
            GroupLessons lesson = (GroupLessons) item;
            lesson.resetEventList();
            java.util.HashSet<Long> takenDays = new java.util.HashSet<>();
            List<Event> lessonEvents = lesson.getEventList();
            if (lessonEvents != null) {
                for (Event event : lessonEvents) {
                    if (!event.isDeleted() && event.getStartDate() != null) {
                        takenDays.add(startOfDay(event.getStartDate()));
                    }
                }
            }
            for (Date classDay : lesson.getClassDays()) {
                if (takenDays.contains(classDay.getTime())) {
                    continue;
                }
                Event event = lesson.newEventOn(classDay);
                if (isInPeriods(event.getStartDate(), event.getEndDate(), periods)) {
                    continue;
                }
                eventDao.insert(event);
                event.syncToCalendar(context, helper);
            }
            lesson.resetEventList();
        }
        resetEvents();
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Kept for this session only (no column): the mark from which a student passes. */
    private transient Double passMark;
    /** Kept for this session only (no column): the group's structure has been shared (request 42). */
    private transient boolean structureShared;

    public Double getPassMark() {
        return passMark;
    }

    public void setPassMark(Double passMark) {
        this.passMark = passMark;
    }

    public boolean isStructureShared() {
        return structureShared;
    }

    /** The share-structure screen came back with RESULT_OK. */
    public void markStructureShared() {
        this.structureShared = true;
    }

    /**
     * The group's hidden students (getInactiveStudents), or null when it has none: the group screen
     * offers its "show hidden students" toggle only for a group that has some (or is linked to an
     * outside platform).
     */
    public java.util.ArrayList<StudentGroup> getHiddenStudents() {
        java.util.ArrayList<StudentGroup> hidden = getInactiveStudents();
        return hidden.isEmpty() ? null : hidden;
    }

    /**
     * The group form's edited lessons (GroupSaveTask, existing group with changed lessons; events:
     * the edited lessons' events, in date order). The stored lessons the form dropped, which the
     * caller flagged deleted in getGroupLessonsList, are stored with that flag. Then the events
     * that no longer fit their lesson's schedule go: an event of a dropped lesson, or one that is
     * not on a class day of its lesson (GroupLessons.getClassDays) at the lesson's start time, is
     * marked deleted and leaves the device calendar; with preserve (the "preserve events" answer to
     * the planning question) one holding a planning or a note that is not deleted stays, as in
     * GroupLessons.applyDateChange. Last, updateEvents brings the lessons in line with the holidays
     * and gives every class day without an event a new one.
     */
    public void saveLessons(Context context, java.util.ArrayList<GroupLessons> lessons, java.util.ArrayList<Event> events,
                            boolean preserve, com.melsavik.ui.ContextHolder helper) {
        if (daoSession == null) {
            ErrorReporter.log("Entity is detached from DAO context");
            return;
        }
        AdditioBaseDao eventDao = daoSession.getEventDao();
        java.util.HashSet<Long> editedIds = new java.util.HashSet<>();
        for (GroupLessons lesson : lessons) {
            if (lesson.getId() != null) {
                editedIds.add(lesson.getId());
            }
        }
        List<GroupLessons> stored = getGroupLessonsList();
        if (stored != null) {
            for (GroupLessons lesson : stored) {
                if (lesson.getId() == null || editedIds.contains(lesson.getId())) {
                    continue;
                }
                daoSession.getGroupLessonsDao().update(lesson);
                if (!lesson.isDeleted()) {
                    continue;
                }
                lesson.resetEventList();
                List<Event> lessonEvents = lesson.getEventList();
                if (lessonEvents != null) {
                    for (Event event : lessonEvents) {
                        if (!event.isDeleted() && !(preserve && hasPlannedContent(event))) {
                            event.deleteFromCalendar(helper);
                            event.setDeleted(1);
                            eventDao.update(event);
                        }
                    }
                }
                lesson.resetEventList();
            }
        }
        if (events != null) {
            java.util.HashMap<Long, java.util.HashSet<Long>> classDays = new java.util.HashMap<>();
            java.util.HashMap<Long, GroupLessons> lessonsById = new java.util.HashMap<>();
            for (GroupLessons lesson : lessons) {
                if (lesson.getId() == null) {
                    continue;
                }
                java.util.HashSet<Long> days = new java.util.HashSet<>();
                for (Date day : lesson.getClassDays()) {
                    days.add(day.getTime());
                }
                classDays.put(lesson.getId(), days);
                lessonsById.put(lesson.getId(), lesson);
            }
            for (Event event : events) {
                if (event == null || event.isDeleted() || event.getStartDate() == null) {
                    continue;
                }
                GroupLessons lesson = lessonsById.get(event.getGroupLessonsId());
                if (lesson == null) {
                    continue;
                }
                boolean fits = classDays.get(lesson.getId()).contains(startOfDay(event.getStartDate()))
                        && sameTimeOfDay(event.getStartDate(), lesson.getStartTime());
                if (!fits && !(preserve && hasPlannedContent(event))) {
                    event.deleteFromCalendar(helper);
                    event.setDeleted(1);
                    eventDao.update(event);
                }
            }
        }
        updateEvents(context, lessons, events != null ? events : new java.util.ArrayList<Event>(), Boolean.valueOf(preserve), helper);
        resetGroupLessonsList();
    }

    /** A planning or a note of the event that is not deleted (what hasEventChanges asks about). */
    private static boolean hasPlannedContent(Event event) {
        List<Planning> plannings = event.getPlanningList();
        if (plannings != null) {
            for (Planning planning : plannings) {
                if (!planning.isDeleted()) {
                    return true;
                }
            }
        }
        List<Note> notes = event.getNoteList();
        if (notes != null) {
            for (Note note : notes) {
                if (!note.isDeleted()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean sameTimeOfDay(Date date, Date time) {
        if (time == null) {
            return true;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(date);
        Calendar b = Calendar.getInstance();
        b.setTime(time);
        return a.get(Calendar.HOUR_OF_DAY) == b.get(Calendar.HOUR_OF_DAY) && a.get(Calendar.MINUTE) == b.get(Calendar.MINUTE);
    }

    /**
     * After a new group is saved with the events of its lessons: the next reminder alarm is set again
     * over all live events, as an event's own save does.
     */
    public static void scheduleUpdate(android.content.Context context, Group group) {
        EventReminders.reschedule(context);
    }

    // no column stores it: kept in memory only; null leaves the dependent feature hidden
    private transient String standardsConfig;

    public String getStandardsConfig() {
        return standardsConfig;
    }

    // no column stores it: kept in memory only; null leaves the dependent feature hidden
    private transient String skillsConfig;

    public String getSkillsConfig() {
        return skillsConfig;
    }

    // no column stores it: kept in memory only; null leaves the dependent feature hidden
    private transient String specificSkillsConfig;

    public String getSpecificSkillsConfig() {
        return specificSkillsConfig;
    }

    // no column stores it: kept in memory only; null leaves the dependent feature hidden
    private transient String defaultGuidance;

    public String getDefaultGuidance() {
        return defaultGuidance;
    }

    // no column stores it: kept in memory only; null leaves the dependent feature hidden
    private transient String incidentConfig;

    public String getIncidentConfig() {
        return incidentConfig;
    }

    // no column stores it: kept in memory only; null leaves the dependent feature hidden
    private transient Long schoolId;

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    // no column stores it: kept in memory only; null leaves the dependent feature hidden
    /** The group's planning mode (3: by standards, PlanningView.standardMode). */
    private transient Integer planningMode;

    public Integer getPlanningMode() {
        return planningMode;
    }

    /** Reads the tab list again on next access (after a tab was added or deleted): resetTabList(). */
    public void refreshTabs() {
        resetTabList();
    }

    /** The first tab whose skills-and-standards config names other tabs: the skills tab (type 2), or null. */
    public Tab getFirstTab() {
        return getSkillsTab();
    }

    /** The second such tab: the standards tab (type 3), or null. */
    public Tab getSecondTab() {
        return getStandardsTab();
    }

    /** The group's tabs (getTabs()), whose guids the skills/standards tab configs may keep. */
    public java.util.ArrayList<Tab> getColumnItems() {
        return getTabs();
    }
}
