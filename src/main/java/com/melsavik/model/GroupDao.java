package com.melsavik.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

/**
 * DAO for table "Groups".
 */
public class GroupDao extends AdditioBaseDao {

    public static final String TABLENAME = "Groups";

    /**
     * Properties of entity Group. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Color = new Property(1, String.class, "color", false, "COLOR");
        public final static Property EndDate = new Property(2, Date.class, "endDate", false, "END_DATE");
        public final static Property LastOpened = new Property(3, Date.class, "lastOpened", false, "LAST_OPENED");
        public final static Property Position = new Property(4, Integer.class, "position", false, "POSITION");
        public final static Property StartDate = new Property(5, Date.class, "startDate", false, "START_DATE");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property Subtitle = new Property(7, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Classroom = new Property(9, String.class, "classroom", false, "CLASSROOM");
        public final static Property Highlight = new Property(10, Boolean.class, "highlight", false, "HIGHLIGHT");
        public final static Property ShowStudentsPicture = new Property(11, Boolean.class, "showStudentsPicture", false, "SHOW_STUDENTS_PICTURE");
        public final static Property IsSample = new Property(12, Boolean.class, "isSample", false, "IS_SAMPLE");
        public final static Property RowHeight = new Property(13, Double.class, "rowHeight", false, "ROW_HEIGHT");
        public final static Property RowWidth = new Property(14, Double.class, "rowWidth", false, "ROW_WIDTH");
        public final static Property Guid = new Property(15, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(16, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(17, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(18, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property ShowStudentsSubgroup = new Property(19, Boolean.class, "showStudentsSubgroup", false, "SHOW_STUDENTS_SUBGROUP");
        public final static Property Role = new Property(20, Integer.class, "role", false, "ROLE");
        public final static Property ShowInCalendar = new Property(21, Boolean.class, "showInCalendar", false, "SHOW_IN_CALENDAR");
        public final static Property IsShared = new Property(22, Boolean.class, "isShared", false, "IS_SHARED");
        public final static Property AttendanceMarkTypeId = new Property(23, Long.class, "attendanceMarkTypeId", false, "ATTENDANCE_MARK_TYPE_ID");
        public final static Property CommunicationsStatus = new Property(24, Integer.class, "communicationsStatus", false, "COMMUNICATIONS_STATUS");
        public final static Property SkillsEnabled = new Property(25, Boolean.class, "skillsEnabled", false, "SKILLS_ENABLED");
        public final static Property StandardsEnabled = new Property(26, Boolean.class, "standardsEnabled", false, "STANDARDS_ENABLED");
        public final static Property CommunicationsConfig = new Property(27, String.class, "communicationsConfig", false, "COMMUNICATIONS_CONFIG");
        public final static Property OwnerGuid = new Property(28, String.class, "ownerGuid", false, "OWNER_GUID");
        public final static Property TreatEmptyAsZero = new Property(29, Boolean.class, "treatEmptyAsZero", false, "TREAT_EMPTY_AS_ZERO");
        public final static Property Migrated60 = new Property(30, Boolean.class, "migrated60", false, "MIGRATED_6_0");
        public final static Property SkillsAndStandardsConfig = new Property(31, String.class, "skillsAndStandardsConfig", false, "SKILLS_AND_STANDARDS_CONFIG");
        public final static Property CommunicationsAttendanceMode = new Property(32, Integer.class, "communicationsAttendanceMode", false, "COMMUNICATIONS_ATTENDANCE_MODE");
        public final static Property CommunicationsAttendanceVisibility = new Property(33, Integer.class, "communicationsAttendanceVisibility", false, "COMMUNICATIONS_ATTENDANCE_VISIBILITY");
        public final static Property GroupBaseId = new Property(34, Long.class, "groupBaseId", false, "GROUP_BASE_ID");
        public final static Property FolderId = new Property(35, Long.class, "folderId", false, "FOLDER_ID");
        public final static Property SpecificSkillsEnabled = new Property(36, Boolean.class, "specificSkillsEnabled", false, "SPECIFIC_SKILLS_ENABLED");
        public final static Property Type = new Property(37, String.class, "type", false, "TYPE");
        public final static Property AutofillData = new Property(38, String.class, "autofillData", false, "AUTOFILL_DATA");
    }

    private DaoSession daoSession;

    private Query<Group> folder_GroupListQuery;

    public GroupDao(DaoConfig config) {
        super(config);
    }

    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindGroup(SQLiteStatement stmt, Group entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String color = entity.getColorString();
        if (color != null) {
            stmt.bindString(2, color);
        }

        Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(3, endDate.getTime());
        }

        Date lastOpened = entity.getLastOpened();
        if (lastOpened != null) {
            stmt.bindLong(4, lastOpened.getTime());
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(5, position);
        }

        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(6, startDate.getTime());
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(8, subtitle);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String classroom = entity.getClassroom();
        if (classroom != null) {
            stmt.bindString(10, classroom);
        }

        Boolean highlight = entity.getHighlight();
        if (highlight != null) {
            stmt.bindLong(11, highlight ? 1L : 0L);
        }

        Boolean showStudentsPicture = entity.getShowStudentsPicture();
        if (showStudentsPicture != null) {
            stmt.bindLong(12, showStudentsPicture ? 1L : 0L);
        }

        Boolean isSample = entity.getIsSample();
        if (isSample != null) {
            stmt.bindLong(13, isSample ? 1L : 0L);
        }

        Double rowHeight = entity.getRowHeight();
        if (rowHeight != null) {
            stmt.bindDouble(14, rowHeight);
        }

        Double rowWidth = entity.getRowWidth();
        if (rowWidth != null) {
            stmt.bindDouble(15, rowWidth);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(16, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(17, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(18, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(19, updatedAt.getTime());
        }

        Boolean showStudentsSubgroup = entity.getShowStudentsSubgroup();
        if (showStudentsSubgroup != null) {
            stmt.bindLong(20, showStudentsSubgroup ? 1L : 0L);
        }

        Integer role = entity.getRole();
        if (role != null) {
            stmt.bindLong(21, role);
        }

        Boolean showInCalendar = entity.getShowInCalendar();
        if (showInCalendar != null) {
            stmt.bindLong(22, showInCalendar ? 1L : 0L);
        }

        Boolean isShared = entity.getIsShared();
        if (isShared != null) {
            stmt.bindLong(23, isShared ? 1L : 0L);
        }

        Long attendanceMarkTypeId = entity.getAttendanceMarkTypeId();
        if (attendanceMarkTypeId != null) {
            stmt.bindLong(24, attendanceMarkTypeId);
        }

        Integer communicationsStatus = entity.getCommunicationsStatus();
        if (communicationsStatus != null) {
            stmt.bindLong(25, communicationsStatus);
        }

        Boolean skillsEnabled = entity.getSkillsEnabled();
        if (skillsEnabled != null) {
            stmt.bindLong(26, skillsEnabled ? 1L : 0L);
        }

        Boolean standardsEnabled = entity.getStandardsEnabled();
        if (standardsEnabled != null) {
            stmt.bindLong(27, standardsEnabled ? 1L : 0L);
        }

        String communicationsConfig = entity.getCommunicationsConfig();
        if (communicationsConfig != null) {
            stmt.bindString(28, communicationsConfig);
        }

        String ownerGuid = entity.getOwnerGuid();
        if (ownerGuid != null) {
            stmt.bindString(29, ownerGuid);
        }

        Boolean treatEmptyAsZero = entity.getTreatEmptyAsZero();
        if (treatEmptyAsZero != null) {
            stmt.bindLong(30, treatEmptyAsZero ? 1L : 0L);
        }

        Boolean migrated60 = entity.getMigrated60();
        if (migrated60 != null) {
            stmt.bindLong(31, migrated60 ? 1L : 0L);
        }

        String skillsAndStandardsConfig = entity.getSkillsAndStandardsConfig();
        if (skillsAndStandardsConfig != null) {
            stmt.bindString(32, skillsAndStandardsConfig);
        }

        Integer communicationsAttendanceMode = entity.getCommunicationsAttendanceMode();
        if (communicationsAttendanceMode != null) {
            stmt.bindLong(33, communicationsAttendanceMode);
        }

        Integer communicationsAttendanceVisibility = entity.getCommunicationsAttendanceVisibility();
        if (communicationsAttendanceVisibility != null) {
            stmt.bindLong(34, communicationsAttendanceVisibility);
        }

        Long groupBaseId = entity.getGroupBaseId();
        if (groupBaseId != null) {
            stmt.bindLong(35, groupBaseId);
        }

        Long folderId = entity.getFolderId();
        if (folderId != null) {
            stmt.bindLong(36, folderId);
        }

        Boolean specificSkillsEnabled = entity.getSpecificSkillsEnabled();
        if (specificSkillsEnabled != null) {
            stmt.bindLong(37, specificSkillsEnabled ? 1L : 0L);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(38, type);
        }

        String autofillData = entity.getAutofillData();
        if (autofillData != null) {
            stmt.bindString(39, autofillData);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        Group object = (Group) entity;
        super.attachEntity(object);
        // The entity gets the session once attached, so its relation getters and active
        // operations work from then on.
        object.attachDaoSession(daoSession);
    }

    @Override
    public final Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Object readEntity(Cursor cursor, int offset) {
        return readGroup(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readGroupFields(cursor, (Group) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((Group) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindGroup(stmt, (Group) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        Group object = (Group) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindGroup(stmt, (Group) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readGroup(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        Group object = (Group) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((Group) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readGroupFields(cursor, (Group) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public Group load(Object key) {
        return (Group) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Folder to its Group rows. */
    public final List queryFolderGroupList(Long value) {
        synchronized (this) {
            if (folder_GroupListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FolderId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                folder_GroupListQuery = queryBuilder.build();
            }
        }
        Query query = folder_GroupListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static Group readGroup(Cursor cursor, int offset) {
        return new Group((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1),
                (cursor.isNull(offset + 2)) ? null : new Date(cursor.getLong(offset + 2)),
                (cursor.isNull(offset + 3)) ? null : new Date(cursor.getLong(offset + 3)),
                (cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4),
                (cursor.isNull(offset + 5)) ? null : new Date(cursor.getLong(offset + 5)),
                (cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getString(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getString(offset + 9),
                (cursor.isNull(offset + 10)) ? null : cursor.getShort(offset + 10) != 0,
                (cursor.isNull(offset + 11)) ? null : cursor.getShort(offset + 11) != 0,
                (cursor.isNull(offset + 12)) ? null : cursor.getShort(offset + 12) != 0,
                (cursor.isNull(offset + 13)) ? null : cursor.getDouble(offset + 13),
                (cursor.isNull(offset + 14)) ? null : cursor.getDouble(offset + 14),
                (cursor.isNull(offset + 15)) ? null : cursor.getString(offset + 15),
                (cursor.isNull(offset + 16)) ? null : cursor.getInt(offset + 16),
                (cursor.isNull(offset + 17)) ? null : cursor.getInt(offset + 17),
                (cursor.isNull(offset + 18)) ? null : new Date(cursor.getLong(offset + 18)),
                (cursor.isNull(offset + 19)) ? null : cursor.getShort(offset + 19) != 0,
                (cursor.isNull(offset + 20)) ? null : cursor.getInt(offset + 20),
                (cursor.isNull(offset + 21)) ? null : cursor.getShort(offset + 21) != 0,
                (cursor.isNull(offset + 22)) ? null : cursor.getShort(offset + 22) != 0,
                (cursor.isNull(offset + 23)) ? null : cursor.getLong(offset + 23),
                (cursor.isNull(offset + 24)) ? null : cursor.getInt(offset + 24),
                (cursor.isNull(offset + 25)) ? null : cursor.getShort(offset + 25) != 0,
                (cursor.isNull(offset + 26)) ? null : cursor.getShort(offset + 26) != 0,
                (cursor.isNull(offset + 27)) ? null : cursor.getString(offset + 27),
                (cursor.isNull(offset + 28)) ? null : cursor.getString(offset + 28),
                (cursor.isNull(offset + 29)) ? null : cursor.getShort(offset + 29) != 0,
                (cursor.isNull(offset + 30)) ? null : cursor.getShort(offset + 30) != 0,
                (cursor.isNull(offset + 31)) ? null : cursor.getString(offset + 31),
                (cursor.isNull(offset + 32)) ? null : cursor.getInt(offset + 32),
                (cursor.isNull(offset + 33)) ? null : cursor.getInt(offset + 33),
                (cursor.isNull(offset + 34)) ? null : cursor.getLong(offset + 34),
                (cursor.isNull(offset + 35)) ? null : cursor.getLong(offset + 35),
                (cursor.isNull(offset + 36)) ? null : cursor.getShort(offset + 36) != 0,
                (cursor.isNull(offset + 37)) ? null : cursor.getString(offset + 37),
                (cursor.isNull(offset + 38)) ? null : cursor.getString(offset + 38));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readGroupFields(Cursor cursor, Group entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setColorString((cursor.isNull(offset + 1)) ? null : cursor.getString(offset + 1));
        entity.setEndDate((cursor.isNull(offset + 2)) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setLastOpened((cursor.isNull(offset + 3)) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setPosition((cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4));
        entity.setStartDate((cursor.isNull(offset + 5)) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setStatus((cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6));
        entity.setSubtitle((cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7));
        entity.setTitle((cursor.isNull(offset + 8)) ? null : cursor.getString(offset + 8));
        entity.setClassroom((cursor.isNull(offset + 9)) ? null : cursor.getString(offset + 9));
        entity.setHighlight((cursor.isNull(offset + 10)) ? null : cursor.getShort(offset + 10) != 0);
        entity.setShowStudentsPicture((cursor.isNull(offset + 11)) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsSample((cursor.isNull(offset + 12)) ? null : cursor.getShort(offset + 12) != 0);
        entity.setRowHeight((cursor.isNull(offset + 13)) ? null : cursor.getDouble(offset + 13));
        entity.setRowWidth((cursor.isNull(offset + 14)) ? null : cursor.getDouble(offset + 14));
        entity.setGuid((cursor.isNull(offset + 15)) ? null : cursor.getString(offset + 15));
        entity.setCounterLastupdate((cursor.isNull(offset + 16)) ? null : cursor.getInt(offset + 16));
        entity.setDeleted((cursor.isNull(offset + 17)) ? null : cursor.getInt(offset + 17));
        entity.setUpdatedAt((cursor.isNull(offset + 18)) ? null : new Date(cursor.getLong(offset + 18)));
        entity.setShowStudentsSubgroup((cursor.isNull(offset + 19)) ? null : cursor.getShort(offset + 19) != 0);
        entity.setRole((cursor.isNull(offset + 20)) ? null : cursor.getInt(offset + 20));
        entity.setShowInCalendar((cursor.isNull(offset + 21)) ? null : cursor.getShort(offset + 21) != 0);
        entity.setIsShared((cursor.isNull(offset + 22)) ? null : cursor.getShort(offset + 22) != 0);
        entity.setAttendanceMarkTypeId((cursor.isNull(offset + 23)) ? null : cursor.getLong(offset + 23));
        entity.setCommunicationsStatus((cursor.isNull(offset + 24)) ? null : cursor.getInt(offset + 24));
        entity.setSkillsEnabled((cursor.isNull(offset + 25)) ? null : cursor.getShort(offset + 25) != 0);
        entity.setStandardsEnabled((cursor.isNull(offset + 26)) ? null : cursor.getShort(offset + 26) != 0);
        entity.setCommunicationsConfig((cursor.isNull(offset + 27)) ? null : cursor.getString(offset + 27));
        entity.setOwnerGuid((cursor.isNull(offset + 28)) ? null : cursor.getString(offset + 28));
        entity.setTreatEmptyAsZero((cursor.isNull(offset + 29)) ? null : cursor.getShort(offset + 29) != 0);
        entity.setMigrated60((cursor.isNull(offset + 30)) ? null : cursor.getShort(offset + 30) != 0);
        entity.setSkillsAndStandardsConfig((cursor.isNull(offset + 31)) ? null : cursor.getString(offset + 31));
        entity.setCommunicationsAttendanceMode((cursor.isNull(offset + 32)) ? null : cursor.getInt(offset + 32));
        entity.setCommunicationsAttendanceVisibility((cursor.isNull(offset + 33)) ? null : cursor.getInt(offset + 33));
        entity.setGroupBaseId((cursor.isNull(offset + 34)) ? null : cursor.getLong(offset + 34));
        entity.setFolderId((cursor.isNull(offset + 35)) ? null : cursor.getLong(offset + 35));
        entity.setSpecificSkillsEnabled((cursor.isNull(offset + 36)) ? null : cursor.getShort(offset + 36) != 0);
        entity.setType((cursor.isNull(offset + 37)) ? null : cursor.getString(offset + 37));
        entity.setAutofillData((cursor.isNull(offset + 38)) ? null : cursor.getString(offset + 38));
    }
}
