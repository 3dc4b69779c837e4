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
 * DAO for table "STUDENT_GROUP".
 */
public class StudentGroupDao extends AdditioBaseDao {

    public static final String TABLENAME = "STUDENT_GROUP";

    /**
     * Properties of entity StudentGroup. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, long.class, "groupId", false, "GROUP_ID");
        public final static Property StudentId = new Property(2, long.class, "studentId", false, "STUDENT_ID");
        public final static Property Position = new Property(3, Integer.class, "position", false, "POSITION");
        public final static Property IconName = new Property(4, String.class, "iconName", false, "ICON_NAME");
        public final static Property Guid = new Property(5, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(6, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(7, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(8, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property Subgroup = new Property(9, String.class, "subgroup", false, "SUBGROUP");
        public final static Property StudentGroupBaseId = new Property(10, Long.class, "studentGroupBaseId", false, "STUDENT_GROUP_BASE_ID");
        public final static Property GroupBaseId = new Property(11, Long.class, "groupBaseId", false, "GROUP_BASE_ID");
        public final static Property Hidden = new Property(12, Boolean.class, "hidden", false, "HIDDEN");
    }

    private DaoSession daoSession;

    private Query<StudentGroup> group_StudentGroupListQuery;
    private Query<StudentGroup> student_StudentGroupListQuery;

    public StudentGroupDao(DaoConfig config) {
        super(config);
    }

    public StudentGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindStudentGroup(SQLiteStatement stmt, StudentGroup entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
        stmt.bindLong(3, entity.getStudentId());

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(4, position);
        }

        String iconName = entity.getIconName();
        if (iconName != null) {
            stmt.bindString(5, iconName);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(6, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(7, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(8, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(9, updatedAt.getTime());
        }

        String subgroup = entity.getSubgroup();
        if (subgroup != null) {
            stmt.bindString(10, subgroup);
        }

        Long studentGroupBaseId = entity.getStudentGroupBaseId();
        if (studentGroupBaseId != null) {
            stmt.bindLong(11, studentGroupBaseId);
        }

        Long groupBaseId = entity.getGroupBaseId();
        if (groupBaseId != null) {
            stmt.bindLong(12, groupBaseId);
        }

        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(13, hidden ? 1L : 0L);
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        StudentGroup object = (StudentGroup) entity;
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
        return readStudentGroup(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readStudentGroupFields(cursor, (StudentGroup) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((StudentGroup) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindStudentGroup(stmt, (StudentGroup) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        StudentGroup object = (StudentGroup) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindStudentGroup(stmt, (StudentGroup) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readStudentGroup(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        StudentGroup object = (StudentGroup) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((StudentGroup) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readStudentGroupFields(cursor, (StudentGroup) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public StudentGroup load(Object key) {
        return (StudentGroup) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a Group to its StudentGroup rows. */
    public final List queryGroupStudentGroupList(Long value) {
        synchronized (this) {
            if (group_StudentGroupListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GroupId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                group_StudentGroupListQuery = queryBuilder.build();
            }
        }
        Query query = group_StudentGroupListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a Student to its StudentGroup rows. */
    public final List queryStudentStudentGroupList(Long value) {
        synchronized (this) {
            if (student_StudentGroupListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.StudentId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                student_StudentGroupListQuery = queryBuilder.build();
            }
        }
        Query query = student_StudentGroupListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static StudentGroup readStudentGroup(Cursor cursor, int offset) {
        return new StudentGroup((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.getLong(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3),
                (cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7),
                (cursor.isNull(offset + 8)) ? null : new Date(cursor.getLong(offset + 8)),
                (cursor.isNull(offset + 9)) ? null : cursor.getString(offset + 9),
                (cursor.isNull(offset + 10)) ? null : cursor.getLong(offset + 10),
                (cursor.isNull(offset + 11)) ? null : cursor.getLong(offset + 11),
                (cursor.isNull(offset + 12)) ? null : cursor.getShort(offset + 12) != 0);
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readStudentGroupFields(Cursor cursor, StudentGroup entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getLong(offset + 1));
        entity.setStudentId(cursor.getLong(offset + 2));
        entity.setPosition((cursor.isNull(offset + 3)) ? null : cursor.getInt(offset + 3));
        entity.setIconName((cursor.isNull(offset + 4)) ? null : cursor.getString(offset + 4));
        entity.setGuid((cursor.isNull(offset + 5)) ? null : cursor.getString(offset + 5));
        entity.setCounterLastupdate((cursor.isNull(offset + 6)) ? null : cursor.getInt(offset + 6));
        entity.setDeleted((cursor.isNull(offset + 7)) ? null : cursor.getInt(offset + 7));
        entity.setUpdatedAt((cursor.isNull(offset + 8)) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setSubgroup((cursor.isNull(offset + 9)) ? null : cursor.getString(offset + 9));
        entity.setStudentGroupBaseId((cursor.isNull(offset + 10)) ? null : cursor.getLong(offset + 10));
        entity.setGroupBaseId((cursor.isNull(offset + 11)) ? null : cursor.getLong(offset + 11));
        entity.setHidden((cursor.isNull(offset + 12)) ? null : cursor.getShort(offset + 12) != 0);
    }
}
