package com.melsavik.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Base of every DAO. Writes of synchronised entities (AdditioSuperClass) are stamped here: a new
 * row gets a GUID and DELETED = 0, and every insert or update takes the next value of the data
 * sync counter (SYNC_COUNTER type 0) as COUNTER_LASTUPDATE and the current time as UPDATED_AT,
 * unless the entity was marked synchronised (it comes from the server) or its increment was
 * prevented for this write.
 */
public abstract class AdditioBaseDao extends AbstractDao<Object, Object> {

    /** SYNC_COUNTER type of the data counter; type 1 counts student pictures. */
    public static final int DATA_COUNTER_TYPE = 0;
    public static final int PICTURE_COUNTER_TYPE = 1;

    public AdditioBaseDao(DaoConfig config) {
        super(config);
    }

    public AdditioBaseDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** A query builder that also accepts a property of another DAO naming one of this table's columns. */
    public static class AdditioQueryBuilder<T> extends QueryBuilder<T> {
        private final AbstractDao<T, ?> owner;

        protected AdditioQueryBuilder(AbstractDao<T, ?> dao) {
            super(dao);
            owner = dao;
        }

        @Override
        protected void checkProperty(Property property) {
            for (Property own : owner.getProperties()) {
                if (own == property || own.columnName.equals(property.columnName)) {
                    return;
                }
            }
            throw new DaoException("Property '" + property.name + "' is not part of " + owner);
        }
    }

    // The DAOs are used raw by their callers (QueryBuilder<Tab> q = tabDao.queryBuilder()), so the
    // generic results are returned as raw types.

    @Override
    public QueryBuilder queryBuilder() {
        return new AdditioQueryBuilder<Object>(this);
    }

    @Override
    public List loadAll() {
        return super.loadAll();
    }

    @Override
    public Query queryRawCreate(String where, Object... selectionArg) {
        return super.queryRawCreate(where, selectionArg);
    }

    @Override
    public List queryRaw(String where, String... selectionArg) {
        return super.queryRaw(where, selectionArg);
    }

    /** All rows, deleted ones included. */
    public QueryBuilder newQueryBuilder() {
        return queryBuilder();
    }

    /** All rows, deleted ones included; used to look rows up by key or GUID during the sync. */
    public QueryBuilder syncQueryBuilder() {
        return queryBuilder();
    }

    /** All rows, deleted ones included. */
    public QueryBuilder createQueryBuilder() {
        return queryBuilder();
    }

    /** Rows that are not soft-deleted (DELETED is 0 or unset). */
    public QueryBuilder activeQueryBuilder() {
        QueryBuilder builder = queryBuilder();
        Property deleted = findProperty("DELETED");
        if (deleted != null) {
            builder.whereOr(deleted.eq(0), deleted.isNull());
        }
        return builder;
    }

    public Property findProperty(String columnName) {
        for (Property property : getProperties()) {
            if (property.columnName.equals(columnName)) {
                return property;
            }
        }
        return null;
    }

    /** Inserts an entity without a key and updates one that has it. */
    public void save(Object entity) {
        if (getKey(entity) != null) {
            update(entity);
        } else {
            insert(entity);
        }
    }

    public void refreshEntity(Object entity) {
        refresh(entity);
    }

    public void deleteEntity(Object entity) {
        delete(entity);
    }

    @Override
    public long insert(Object entity) {
        stamp(entity);
        return super.insert(entity);
    }

    @Override
    public long insertOrReplace(Object entity) {
        stamp(entity);
        return super.insertOrReplace(entity);
    }

    @Override
    public void update(Object entity) {
        stamp(entity);
        super.update(entity);
    }

    @Override
    public void insertInTx(Iterable entities) {
        for (Object entity : entities) {
            stamp(entity);
        }
        super.insertInTx(entities);
    }

    @Override
    public void updateInTx(Iterable entities) {
        for (Object entity : entities) {
            stamp(entity);
        }
        super.updateInTx(entities);
    }

    private void stamp(Object entity) {
        if (!(entity instanceof AdditioSuperClass)) {
            return;
        }
        AdditioSuperClass item = (AdditioSuperClass) entity;
        if (item.getGuid() == null) {
            item.setGuid(UUID.randomUUID().toString());
        }
        if (item.getDeleted() == null) {
            item.setDeleted(0);
        }
        if (item.isSynchronized() || item.isPreventIncrementLocalCounterLastupdate()) {
            if (item.getUpdatedAt() == null) {
                item.setUpdatedAt(new Date());
            }
        } else {
            item.setCounterLastupdate(getAndIncrementSyncCounter(item));
            item.setUpdatedAt(new Date());
        }
        if (item instanceof Student && ((Student) item).isSyncPending()) {
            // A changed picture takes the next picture counter, so the picture sync uploads it.
            Student student = (Student) item;
            student.setCounterPictureLastupdate(nextCounter(PICTURE_COUNTER_TYPE));
            student.setPictureUpdatedAt(new Date());
            student.setSyncPending(false);
        }
        // A mark holds for one write only.
        item.setSynchronized(false);
        item.setPreventIncrementLocalCounterLastupdate(false);
    }

    /** Advances the data sync counter and returns its new value. */
    public Integer getAndIncrementSyncCounter(Object entity) {
        return nextCounter(DATA_COUNTER_TYPE);
    }

    /** Advances the SYNC_COUNTER row of the type and returns its new value. */
    private Integer nextCounter(int type) {
        AbstractDaoSession session = getSession();
        if (!(session instanceof DaoSession)) {
            return 0;
        }
        SyncCounterDao counterDao = ((DaoSession) session).getSyncCounterDao();
        synchronized (SyncCounterDao.class) {
            List<SyncCounter> counters = counterDao.queryBuilder()
                    .where(SyncCounterDao.Properties.Type.eq(type)).list();
            SyncCounter counter;
            if (counters.isEmpty()) {
                counter = new SyncCounter();
                counter.setType(type);
                counter.setCounter(1);
                counterDao.insert(counter);
            } else {
                counter = counters.get(0);
                counter.setCounter(counter.getCounter() == null ? 1 : counter.getCounter() + 1);
                counterDao.update(counter);
            }
            return counter.getCounter();
        }
    }

    /** Current value of the data sync counter, 0 before any change. */
    public Integer getSyncCounter() {
        AbstractDaoSession session = getSession();
        if (!(session instanceof DaoSession)) {
            return 0;
        }
        List<SyncCounter> counters = ((DaoSession) session).getSyncCounterDao().queryBuilder()
                .where(SyncCounterDao.Properties.Type.eq(DATA_COUNTER_TYPE)).list();
        return counters.isEmpty() || counters.get(0).getCounter() == null ? 0 : counters.get(0).getCounter();
    }

    public void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
        bindValues(stmt, (Object) entity);
    }

    public AdditioEntity createEntityFromCursor(Cursor cursor, int offset) {
        return (AdditioEntity) readEntity(cursor, offset);
    }

    public AdditioEntity readAdditioEntity(Cursor cursor, int offset) {
        return (AdditioEntity) readEntity(cursor, offset);
    }

    @SuppressWarnings("unchecked")
    public Object getKey(AdditioEntity entity) {
        return getKey((Object) entity);
    }

    @SuppressWarnings("unchecked")
    public Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
        return updateKeyAfterInsert((Object) entity, rowId);
    }

    @SuppressWarnings("unchecked")
    public void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
        readEntity(cursor, (Object) entity, offset);
    }
}
