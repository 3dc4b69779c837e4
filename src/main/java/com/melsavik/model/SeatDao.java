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
 * DAO for table "SEAT".
 */
public class SeatDao extends AdditioBaseDao {

    public static final String TABLENAME = "SEAT";

    /**
     * Properties of entity Seat. Ordinals are the bind indices minus one and the cursor offsets
     * of the columns, in the order of the CREATE TABLE statement.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PositionX = new Property(1, Double.class, "positionX", false, "POSITION_X");
        public final static Property PositionY = new Property(2, Double.class, "positionY", false, "POSITION_Y");
        public final static Property Hidden = new Property(3, Boolean.class, "hidden", false, "HIDDEN");
        public final static Property Position = new Property(4, Integer.class, "position", false, "POSITION");
        public final static Property StudentGroupId = new Property(5, Long.class, "studentGroupId", false, "STUDENT_GROUP_ID");
        public final static Property SeatingPlanId = new Property(6, Long.class, "seatingPlanId", false, "SEATING_PLAN_ID");
        public final static Property Guid = new Property(7, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(8, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(9, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(10, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    private DaoSession daoSession;

    private Query<Seat> studentGroup_SeatListQuery;
    private Query<Seat> seatingPlan_SeatListQuery;

    public SeatDao(DaoConfig config) {
        super(config);
    }

    public SeatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Sets all fields of the given entity for a prepared statement; null fields stay unbound, so
     * they are written as SQL NULL.
     */
    public static void bindSeat(SQLiteStatement stmt, Seat entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double positionX = entity.getPositionX();
        if (positionX != null) {
            stmt.bindDouble(2, positionX);
        }

        Double positionY = entity.getPositionY();
        if (positionY != null) {
            stmt.bindDouble(3, positionY);
        }

        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(4, hidden ? 1L : 0L);
        }

        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(5, position);
        }

        Long studentGroupId = entity.getStudentGroupId();
        if (studentGroupId != null) {
            stmt.bindLong(6, studentGroupId);
        }

        Long seatingPlanId = entity.getSeatingPlanId();
        if (seatingPlanId != null) {
            stmt.bindLong(7, seatingPlanId);
        }

        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(8, guid);
        }

        Integer counterLastupdate = entity.getCounterLastupdate();
        if (counterLastupdate != null) {
            stmt.bindLong(9, counterLastupdate);
        }

        Integer deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(10, deleted);
        }

        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(11, updatedAt.getTime());
        }
    }

    @Override
    public final void attachEntity(Object entity) {
        Seat object = (Seat) entity;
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
        return readSeat(cursor, offset);
    }

    @Override
    public final void readEntity(Cursor cursor, Object entity, int offset) {
        readSeatFields(cursor, (Seat) entity, offset);
    }

    @Override
    public final Object updateKeyAfterInsert(Object entity, long rowId) {
        ((Seat) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Object entity) {
        bindSeat(stmt, (Seat) entity);
    }

    @Override
    public final Object getKey(Object entity) {
        Seat object = (Seat) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindSeat(stmt, (Seat) entity);
    }

    @Override
    public final AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return readSeat(cursor, offset);
    }

    @Override
    public final Object getKey(AdditioEntity entity) {
        Seat object = (Seat) entity;
        return (object != null) ? object.getId() : null;
    }

    @Override
    public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        ((Seat) entity).setId(rowId);
        return rowId;
    }

    @Override
    public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readSeatFields(cursor, (Seat) entity, offset);
    }

    /** The row with this key, or null. */
    @Override
    public Seat load(Object key) {
        return (Seat) super.load(key);
    }

    /** Internal query to resolve the to-many relationship of a StudentGroup to its Seat rows. */
    public final List queryStudentGroupSeatList(Long value) {
        synchronized (this) {
            if (studentGroup_SeatListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.StudentGroupId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                studentGroup_SeatListQuery = queryBuilder.build();
            }
        }
        Query query = studentGroup_SeatListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    /** Internal query to resolve the to-many relationship of a SeatingPlan to its Seat rows. */
    public final List querySeatingPlanSeatList(Long value) {
        synchronized (this) {
            if (seatingPlan_SeatListQuery == null) {
                QueryBuilder queryBuilder = queryBuilder();
                queryBuilder.where(Properties.SeatingPlanId.eq((Object) null));
                // Ordered by POSITION, with GUID breaking ties.
                queryBuilder.orderRaw("POSITION ASC,GUID ASC");
                seatingPlan_SeatListQuery = queryBuilder.build();
            }
        }
        Query query = seatingPlan_SeatListQuery.forCurrentThread();
        query.setParameter(0, value);
        return query.list();
    }

    public static Seat readSeat(Cursor cursor, int offset) {
        return new Seat((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0),
                (cursor.isNull(offset + 1)) ? null : cursor.getDouble(offset + 1),
                (cursor.isNull(offset + 2)) ? null : cursor.getDouble(offset + 2),
                (cursor.isNull(offset + 3)) ? null : cursor.getShort(offset + 3) != 0,
                (cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4),
                (cursor.isNull(offset + 5)) ? null : cursor.getLong(offset + 5),
                (cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6),
                (cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7),
                (cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8),
                (cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9),
                (cursor.isNull(offset + 10)) ? null : new Date(cursor.getLong(offset + 10)));
    }

    /** Reads the cursor row at the given offset into the passed instance. */
    public static void readSeatFields(Cursor cursor, Seat entity, int offset) {
        entity.setId((cursor.isNull(offset + 0)) ? null : cursor.getLong(offset + 0));
        entity.setPositionX((cursor.isNull(offset + 1)) ? null : cursor.getDouble(offset + 1));
        entity.setPositionY((cursor.isNull(offset + 2)) ? null : cursor.getDouble(offset + 2));
        entity.setHidden((cursor.isNull(offset + 3)) ? null : cursor.getShort(offset + 3) != 0);
        entity.setPosition((cursor.isNull(offset + 4)) ? null : cursor.getInt(offset + 4));
        entity.setStudentGroupId((cursor.isNull(offset + 5)) ? null : cursor.getLong(offset + 5));
        entity.setSeatingPlanId((cursor.isNull(offset + 6)) ? null : cursor.getLong(offset + 6));
        entity.setGuid((cursor.isNull(offset + 7)) ? null : cursor.getString(offset + 7));
        entity.setCounterLastupdate((cursor.isNull(offset + 8)) ? null : cursor.getInt(offset + 8));
        entity.setDeleted((cursor.isNull(offset + 9)) ? null : cursor.getInt(offset + 9));
        entity.setUpdatedAt((cursor.isNull(offset + 10)) ? null : new Date(cursor.getLong(offset + 10)));
    }
}
