package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "STUDENT_GROUP".
 */
public class StudentGroup extends AdditioSuperClass<StudentGroup> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private long groupId;
    private long studentId;
    private Integer position;
    private String iconName;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private String subgroup;
    private Long studentGroupBaseId;
    private Long groupBaseId;
    private Boolean hidden;
    private transient Group group;
    private transient Long group__resolvedKey;
    private transient Student student;
    private transient Long student__resolvedKey;
    private transient List<ColumnValue> columnValueList;
    private transient List<Event> eventList;
    private transient List<Note> noteList;
    private transient List<Seat> seatList;
    private transient List<WorkGroupStudentGroup> workGroupStudentGroupList;
    private transient List<StudentGroupExternal> studentGroupExternalList;
    private transient List<StudentGroupSchoolCustomField> studentGroupSchoolCustomFieldList;
    private String groupGuid;
    private String studentGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StudentGroupDao myDao;

    // KEEP METHODS
    /** Stores the row's changes (update through its DAO). */
    public void refreshStudentGroup() {
        update();
    }

    /** A student kept in the group but no longer active in it (HIDDEN). */
    public boolean isInactive() {
        return hidden != null && hidden;
    }

    /** The highest POSITION among the rows (-1 for none), so a new row goes at max + 1. */
    public static int getMaxPosition(List<StudentGroup> studentGroups) {
        int max = -1;
        if (studentGroups != null) {
            for (StudentGroup studentGroup : studentGroups) {
                if (studentGroup.getPosition() != null && studentGroup.getPosition() > max) {
                    max = studentGroup.getPosition();
                }
            }
        }
        return max;
    }
    /** Active in the group: not deleted and not hidden. */
    public boolean isActive() {
        return !isDeleted() && !isInactive();
    }

    public boolean isRemoved() {
        return isDeleted();
    }

    /** Students in list order (POSITION, unset last), as the group's student lists sort them. */
    public static final java.util.Comparator<StudentGroup> StudentGroupComparator = new java.util.Comparator<StudentGroup>() {
        @Override
        public int compare(StudentGroup lhs, StudentGroup rhs) {
            int l = lhs.getPosition() != null ? lhs.getPosition() : Integer.MAX_VALUE;
            int r = rhs.getPosition() != null ? rhs.getPosition() : Integer.MAX_VALUE;
            return Integer.compare(l, r);
        }
    };

    /** The student's group is linked to an outside platform (a school integration may switch its attendance off). */
    public boolean isRestrictedGroup() {
        Group group = getGroup();
        return group != null && group.isExternal();
    }

    /** The student is linked to an outside platform itself (a STUDENT_GROUP_EXTERNAL row not deleted). */
    public boolean isManagedGroup() {
        if (getId() == null) {
            return false;
        }
        for (StudentGroupExternal external : getStudentGroupExternalList()) {
            if (!external.isDeleted()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The student's id on the outside platform (STUDENT_GROUP_EXTERNAL EXTERNAL_ID of the first row not deleted),
     * or null when the student is not linked; the student menu's incident and follow-up reports need it.
     */
    public String getExternalId() {
        if (getId() == null) {
            return null;
        }
        for (StudentGroupExternal external : getStudentGroupExternalList()) {
            if (!external.isDeleted() && external.getExternalId() != null) {
                return external.getExternalId();
            }
        }
        return null;
    }

    /** The student's name as lists show and search it: "name surname". */
    public String getDisplayLabel() {
        Student student = getStudent();
        if (student == null) {
            return null;
        }
        String name = student.getName() != null ? student.getName() : "";
        String surname = student.getSurname() != null ? student.getSurname() : "";
        return (name + " " + surname).trim();
    }

    /** Drops the cached values, so they are read again. */
    public void resetMarks() {
        resetColumnValueList();
    }

    /** Recalculates this student's numbers in every calculated column and category of the group. */
    public void recalculate() {
        Group group = getGroup();
        if (group == null) {
            return;
        }
        for (ColumnConfig column : group.getColumnConfigList()) {
            column.recalculateFor(this);
        }
        resetColumnValueList();
    }

    /** Takes the GUID of the group the row now points at. */
    public void refreshGroupGuid() {
        Group group = getGroup();
        groupGuid = group != null ? group.getGuid() : null;
    }

    /** The colours of the student's group (getPrimaryColor), or null without a group. */
    public Group getColorConfig() {
        return getGroup();
    }

    /**
     * Undo of a student removal (Command): the row is live again (DELETED 0, a local change the next
     * sync sends) with its values, events, notes, seats and outside links deleted at or after
     * counter, its sync counter of the delete.
     */
    public void resurrectV2(Integer counter) {
        setDeleted(0);
        update();
        if (daoSession == null || id == null) {
            return;
        }
        resurrectRelated(daoSession.getColumnValueDao(), ColumnValueDao.Properties.StudentGroupId, id, counter);
        resurrectRelated(daoSession.getEventDao(), EventDao.Properties.StudentGroupId, id, counter);
        resurrectRelated(daoSession.getNoteDao(), NoteDao.Properties.StudentGroupId, id, counter);
        resurrectRelated(daoSession.getSeatDao(), SeatDao.Properties.StudentGroupId, id, counter);
        resurrectRelated(daoSession.getStudentGroupExternalDao(), StudentGroupExternalDao.Properties.StudentGroupId, id, counter);
        resurrectRelated(daoSession.getWorkGroupStudentGroupDao(), WorkGroupStudentGroupDao.Properties.StudentGroupId, id, counter);
    }

    // KEEP METHODS END

    public StudentGroup() {
    }

    public StudentGroup(Long id) {
        this.id = id;
    }

    public StudentGroup(Long id, long groupId, long studentId, Integer position, String iconName, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, String subgroup, Long studentGroupBaseId, Long groupBaseId, Boolean hidden) {
        this.id = id;
        this.groupId = groupId;
        this.studentId = studentId;
        this.position = position;
        this.iconName = iconName;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.subgroup = subgroup;
        this.studentGroupBaseId = studentGroupBaseId;
        this.groupBaseId = groupBaseId;
        this.hidden = hidden;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStudentGroupDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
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

    public String getSubgroup() {
        return subgroup;
    }

    public void setSubgroup(String subgroup) {
        this.subgroup = subgroup;
    }

    public Long getStudentGroupBaseId() {
        return studentGroupBaseId;
    }

    public void setStudentGroupBaseId(Long studentGroupBaseId) {
        this.studentGroupBaseId = studentGroupBaseId;
    }

    public Long getGroupBaseId() {
        return groupBaseId;
    }

    public void setGroupBaseId(Long groupBaseId) {
        this.groupBaseId = groupBaseId;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    /** To-one relationship, resolved on first access and reloaded when groupId changes. */
    public Group getGroup() {
        Long __key = this.groupId;
        if (group__resolvedKey == null || !group__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Group groupNew = __key == null ? null : daoSession.getGroupDao().load(__key);
            synchronized (this) {
                group = groupNew;
                group__resolvedKey = __key;
            }
        }
        return group;
    }

    public void setGroup(Group group) {
        synchronized (this) {
            this.group = group;
            groupId = group == null ? 0L : group.getId();
            group__resolvedKey = Long.valueOf(groupId);
        }
    }

    /** To-one relationship, resolved on first access and reloaded when studentId changes. */
    public Student getStudent() {
        Long __key = this.studentId;
        if (student__resolvedKey == null || !student__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Student studentNew = __key == null ? null : daoSession.getStudentDao().load(__key);
            synchronized (this) {
                student = studentNew;
                student__resolvedKey = __key;
            }
        }
        return student;
    }

    public void setStudent(Student student) {
        synchronized (this) {
            this.student = student;
            studentId = student == null ? 0L : student.getId();
            student__resolvedKey = Long.valueOf(studentId);
        }
    }

    /** To-many relationship, resolved on first access and cached until resetColumnValueList(). */
    public List<ColumnValue> getColumnValueList() {
        if (columnValueList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ColumnValue> columnValueListNew = daoSession.getColumnValueDao().queryStudentGroupColumnValueList(id);
            synchronized (this) {
                if (columnValueList == null) {
                    columnValueList = columnValueListNew;
                }
            }
        }
        return columnValueList;
    }

    /** Drops the cached list, so the next getColumnValueList() queries the database again. */
    public synchronized void resetColumnValueList() {
        columnValueList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetEventList(). */
    public List<Event> getEventList() {
        if (eventList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Event> eventListNew = daoSession.getEventDao().queryStudentGroupEventList(id);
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

    /** To-many relationship, resolved on first access and cached until resetNoteList(). */
    public List<Note> getNoteList() {
        if (noteList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Note> noteListNew = daoSession.getNoteDao().queryStudentGroupNoteList(id);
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

    /** To-many relationship, resolved on first access and cached until resetSeatList(). */
    public List<Seat> getSeatList() {
        if (seatList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Seat> seatListNew = daoSession.getSeatDao().queryStudentGroupSeatList(id);
            synchronized (this) {
                if (seatList == null) {
                    seatList = seatListNew;
                }
            }
        }
        return seatList;
    }

    /** Drops the cached list, so the next getSeatList() queries the database again. */
    public synchronized void resetSeatList() {
        seatList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetWorkGroupStudentGroupList(). */
    public List<WorkGroupStudentGroup> getWorkGroupStudentGroupList() {
        if (workGroupStudentGroupList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<WorkGroupStudentGroup> workGroupStudentGroupListNew = daoSession.getWorkGroupStudentGroupDao().loadByStudentGroup(id);
            synchronized (this) {
                if (workGroupStudentGroupList == null) {
                    workGroupStudentGroupList = workGroupStudentGroupListNew;
                }
            }
        }
        return workGroupStudentGroupList;
    }

    /** Drops the cached list, so the next getWorkGroupStudentGroupList() queries the database again. */
    public synchronized void resetWorkGroupStudentGroupList() {
        workGroupStudentGroupList = null;
    }

    /** getWorkGroupStudentGroupList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<WorkGroupStudentGroup> getWorkGroupStudentGroups() {
        List<WorkGroupStudentGroup> list = getWorkGroupStudentGroupList();
        return list != null ? new java.util.ArrayList<WorkGroupStudentGroup>(list) : null;
    }

    /** To-many relationship, resolved on first access and cached until resetStudentGroupExternalList(). */
    public List<StudentGroupExternal> getStudentGroupExternalList() {
        if (studentGroupExternalList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<StudentGroupExternal> studentGroupExternalListNew = daoSession.getStudentGroupExternalDao().queryStudentGroupStudentGroupExternalList(id);
            synchronized (this) {
                if (studentGroupExternalList == null) {
                    studentGroupExternalList = studentGroupExternalListNew;
                }
            }
        }
        return studentGroupExternalList;
    }

    /** Drops the cached list, so the next getStudentGroupExternalList() queries the database again. */
    public synchronized void resetStudentGroupExternalList() {
        studentGroupExternalList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetStudentGroupSchoolCustomFieldList(). */
    public List<StudentGroupSchoolCustomField> getStudentGroupSchoolCustomFieldList() {
        if (studentGroupSchoolCustomFieldList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<StudentGroupSchoolCustomField> studentGroupSchoolCustomFieldListNew = daoSession.getStudentGroupSchoolCustomFieldDao().findByStudentGroupId(id);
            synchronized (this) {
                if (studentGroupSchoolCustomFieldList == null) {
                    studentGroupSchoolCustomFieldList = studentGroupSchoolCustomFieldListNew;
                }
            }
        }
        return studentGroupSchoolCustomFieldList;
    }

    /** Drops the cached list, so the next getStudentGroupSchoolCustomFieldList() queries the database again. */
    public synchronized void resetStudentGroupSchoolCustomFieldList() {
        studentGroupSchoolCustomFieldList = null;
    }

    @Override
    public void copyFrom(StudentGroup other) {
        position = other.position;
        iconName = other.iconName;
        deleted = other.deleted;
        subgroup = other.subgroup;
        studentGroupBaseId = other.studentGroupBaseId;
        groupBaseId = other.groupBaseId;
        hidden = other.hidden;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (true) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Id.eq(groupId)).list();
            if (!entityList.isEmpty()) {
                this.groupGuid = entityList.get(0).getGuid();
            }
        }
        if (true) {
            List<Student> entityList = session.getStudentDao().newQueryBuilder().where(StudentDao.Properties.Id.eq(studentId)).list();
            if (!entityList.isEmpty()) {
                this.studentGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        StudentGroup entityActual = (StudentGroup) entity;
        if (entityActual.groupGuid != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Guid.eq(entityActual.groupGuid)).list();
            if (!entityList.isEmpty()) {
                this.groupId = entityList.get(0).getId();
            }
        }
        if (entityActual.studentGuid != null) {
            List<Student> entityList = session.getStudentDao().newQueryBuilder().where(StudentDao.Properties.Guid.eq(entityActual.studentGuid)).list();
            if (!entityList.isEmpty()) {
                this.studentId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateStudentGroupList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getStudentGroupList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getStudentGroupDao();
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

    // no column stores it: kept in memory only; null leaves the dependent feature hidden
    private transient String guidance;

    public String getGuidance() {
        return guidance;
    }

    // no column stores it: kept in memory only; null leaves the dependent feature hidden
    private transient String guidanceData;

    public String getGuidanceData() {
        return guidanceData;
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
}
