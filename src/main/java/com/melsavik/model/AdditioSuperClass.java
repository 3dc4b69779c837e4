package com.melsavik.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsavik.connector.EntityConnector;
import com.melsavik.domain.AppCommons;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Base of the synchronised entities. It holds the per-write sync marks read by AdditioBaseDao,
 * the lookups shared by every entity type (a prototype instance names the table), and the hooks
 * the synchronisation calls: GUID/id translation of references, paging of local changes and the
 * server calls of each type.
 */
public abstract class AdditioSuperClass<T> extends AdditioEntity {

    private static final long serialVersionUID = 1L;

    /** Columns every synchronised table has; usable in the query builder of any DAO. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Guid = new Property(1, String.class, "guid", false, "GUID");
        public final static Property CounterLastupdate = new Property(2, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");
        public final static Property Deleted = new Property(3, Integer.class, "deleted", false, "DELETED");
        public final static Property UpdatedAt = new Property(4, Date.class, "updatedAt", false, "UPDATED_AT");
    }

    /** Orders by UPDATED_AT, oldest first; rows without a date come first. */
    public static final Comparator<AdditioEntity> UpdatedAtComparator = new Comparator<AdditioEntity>() {
        @Override
        public int compare(AdditioEntity lhs, AdditioEntity rhs) {
            Date l = lhs.getUpdatedAt();
            Date r = rhs.getUpdatedAt();
            if (l == null) {
                return r == null ? 0 : -1;
            }
            return r == null ? 1 : l.compareTo(r);
        }
    };

    /** Set when the entity holds the server's state: the next write keeps its counter and date. */
    private transient boolean synchronizedWithServer;
    private transient boolean preventIncrementLocalCounterLastupdate;

    public void setSynchronized(boolean value) {
        synchronizedWithServer = value;
    }

    public boolean isSynchronized() {
        return synchronizedWithServer;
    }

    public void setPreventIncrementLocalCounterLastupdate(boolean value) {
        preventIncrementLocalCounterLastupdate = value;
    }

    public boolean isPreventIncrementLocalCounterLastupdate() {
        return preventIncrementLocalCounterLastupdate;
    }

    /** True when the entity changed after the last data sync (see isPendingSync(DaoSession)). */
    public boolean isPendingSync(Context context) {
        return isPendingSync(((AppCommons) context.getApplicationContext()).getDaoSession());
    }

    /**
     * True when the entity changed after the last data sync: its COUNTER_LASTUPDATE is above the
     * counter recorded by that sync, or no data sync has been recorded yet.
     */
    public boolean isPendingSync(DaoSession session) {
        List<?> statuses = session.getSyncStatusDao().queryBuilder()
                .where(SyncStatusDao.Properties.Type.eq(SyncStatus.DATA_TYPE)).limit(1).list();
        Integer lastSync = statuses.isEmpty() ? null : ((SyncStatus) statuses.get(0)).getCounterLastsync();
        if (lastSync == null) {
            return true;
        }
        Integer counter = getCounterLastupdate();
        return counter != null && counter > lastSync;
    }

    /** Copies the synchronised fields of another instance of the same type (not its key). */
    @SuppressWarnings("unchecked")
    public void copyFrom(T other) {
        copyPositionAndDeleted((AdditioSuperClass) other);
    }

    public void copyPositionAndDeleted(AdditioSuperClass entity) {
        setDeleted(entity.getDeleted());
    }

    /** Inserts the entity when it has no key yet, else updates it. */
    @SuppressWarnings("unchecked")
    public void save(DaoSession session) {
        AdditioBaseDao dao = getDao(session);
        if (getId() != null) {
            dao.update(this);
        } else {
            dao.insert(this);
        }
    }

    /** Removes the entity and what depends on it; entities without dependents just delete. */
    public void deleteWithColumns() {
        delete();
    }

    public void refresh() {
    }

    /** Fills the GUIDs of the referenced rows from the local keys, before an upload. */
    public void updateGuidsFromIds(DaoSession session) {
    }

    /** Sets the local keys of the references named by GUID in the given (downloaded) entity. */
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
    }

    /** One page of the rows changed after the given counter, deleted rows included. */
    @SuppressWarnings("unchecked")
    public List queryPage(DaoSession daoSession, AdditioSuperClass currentWhereItem, Integer counter, int page, int itemsPerPage) {
        AdditioBaseDao dao = getDao(daoSession);
        QueryBuilder builder = dao.queryBuilder();
        if (counter != null) {
            builder.where(Properties.CounterLastupdate.gt(counter));
        }
        builder.orderAsc(Properties.Id).offset(page * itemsPerPage).limit(itemsPerPage);
        return new ArrayList(builder.list());
    }

    /** Uploads changed rows; types without a server endpoint send nothing. */
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
    }

    /** Downloads one page of rows changed on the server; types without an endpoint get none. */
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return new ArrayList();
    }

    /** The entity as a JSON-like map (field names as serialised by Gson). */
    public Map toMap(Gson gson, Map mapEntity) {
        Map<String, Object> map = gson.fromJson(gson.toJson(this), new TypeToken<Map<String, Object>>() {
        }.getType());
        if (mapEntity != null) {
            mapEntity.putAll(map);
            return mapEntity;
        }
        return map;
    }

    /** Name shown for the entity; types with a name or title column return it. */
    public String getDisplayName() {
        return getGuid();
    }

    /**
     * Where the entity sits, innermost first: its own display name, then what holds it up to its
     * group (a column: its categories, tab and group; a value: its column's path; a student,
     * note or event: its group; a planning section: its planning and group). The file relation
     * dialog drops the first entry and lists the rest from the group down.
     */
    public java.util.ArrayList<String> getLocationPath() {
        java.util.ArrayList<String> path = new java.util.ArrayList<String>();
        AdditioSuperClass holder = this;
        if (this instanceof StudentGroup) {
            Student student = ((StudentGroup) this).getStudent();
            path.add(student != null ? student.getDisplayName() : getDisplayName());
        } else {
            path.add(getDisplayName());
        }
        if (holder instanceof ColumnValue) {
            holder = ((ColumnValue) holder).getColumnConfig();
            if (holder != null) {
                path.add(holder.getDisplayName());
            }
        }
        Group group = null;
        if (holder instanceof ColumnConfig) {
            java.util.Set<ColumnConfig> seen = new java.util.HashSet<ColumnConfig>();
            ColumnConfig parent = ((ColumnConfig) holder).getParentColumn();
            while (parent != null && seen.add(parent)) {
                path.add(parent.getDisplayName());
                parent = parent.getParentColumn();
            }
            Tab tab = ((ColumnConfig) holder).getTab();
            if (tab != null) {
                path.add(tab.getTitle());
                group = tab.getGroup();
            }
        } else if (holder instanceof StudentGroup) {
            group = ((StudentGroup) holder).getGroup();
        } else if (holder instanceof Note) {
            group = ((Note) holder).getGroup();
        } else if (holder instanceof Event) {
            group = ((Event) holder).getGroup();
        } else if (holder instanceof PlanningSection) {
            Planning planning = ((PlanningSection) holder).getPlanning();
            if (planning != null) {
                path.add(planning.getDisplayName());
                group = planning.getGroup();
            }
        }
        if (group != null && group != this) {
            path.add(group.getName());
        }
        return path;
    }

    // Lookups. The prototype instance only names the table (through its DAO).

    public static <E extends AdditioEntity> E findById(List<E> list, Number id) {
        if (list == null || id == null) {
            return null;
        }
        for (E item : list) {
            if (item != null && item.getId() != null && item.getId().longValue() == id.longValue()) {
                return item;
            }
        }
        return null;
    }

    public static <E extends AdditioEntity> E findEntity(List<E> list, Number id) {
        return findById(list, id);
    }

    /** From the list; a soft-deleted entity only when includeDeleted. */
    public static <E extends AdditioEntity> E findEntity(List<E> list, E prototype, Number id, Boolean includeDeleted) {
        E item = findById(list, id);
        if (item != null && item.isDeleted() && !Boolean.TRUE.equals(includeDeleted)) {
            return null;
        }
        return item;
    }

    @SuppressWarnings("unchecked")
    public static <E> E findEntity(AdditioBaseDao dao, Number id) {
        return id == null ? null : (E) dao.load(id.longValue());
    }

    @SuppressWarnings("unchecked")
    public static <E extends AdditioEntity> E loadEntity(AdditioBaseDao dao, E prototype, Number id, Boolean includeDeleted) {
        if (id == null) {
            return null;
        }
        E item = (E) dao.load(id.longValue());
        return item != null && item.isDeleted() && !Boolean.TRUE.equals(includeDeleted) ? null : item;
    }

    public static <E extends AdditioEntity> E loadEntity(DaoSession session, E prototype, Number id, Boolean includeDeleted) {
        return findById(session, prototype, id, includeDeleted);
    }

    /** The row with this key; a soft-deleted one only when includeDeleted. */
    @SuppressWarnings("unchecked")
    public static <E extends AdditioEntity> E findById(DaoSession session, E prototype, Number id, Boolean includeDeleted) {
        if (id == null) {
            return null;
        }
        return loadEntity(prototype.getDao(session), prototype, id, includeDeleted);
    }

    /** The row with this GUID; a soft-deleted one only when includeDeleted. */
    public static <E extends AdditioEntity> E findById(DaoSession session, E prototype, String guid, Boolean includeDeleted) {
        return findByGuid(session, prototype, guid, includeDeleted);
    }

    public static <E extends AdditioEntity> E getByKey(DaoSession session, E prototype, Number id, Boolean includeDeleted) {
        return findById(session, prototype, id, includeDeleted);
    }

    /** The row with this GUID; a soft-deleted one only when includeDeleted. */
    @SuppressWarnings("unchecked")
    public static <E extends AdditioEntity> E findByGuid(DaoSession session, E prototype, String guid, Boolean includeDeleted) {
        if (guid == null) {
            return null;
        }
        AdditioBaseDao dao = prototype.getDao(session);
        QueryBuilder builder = Boolean.TRUE.equals(includeDeleted) ? dao.queryBuilder() : dao.activeQueryBuilder();
        List<E> found = builder.where(Properties.Guid.eq(guid)).limit(1).list();
        return found.isEmpty() ? null : found.get(0);
    }

    public static <E extends AdditioEntity> E getByGuid(DaoSession session, E prototype, String guid, Boolean includeDeleted) {
        return findByGuid(session, prototype, guid, includeDeleted);
    }

    public static <E extends AdditioEntity> E loadById(DaoSession session, E prototype, String guid, Boolean includeDeleted) {
        return findByGuid(session, prototype, guid, includeDeleted);
    }

    public static <E extends AdditioEntity> E findOrCreate(DaoSession session, E prototype, String guid, Boolean includeDeleted) {
        return findByGuid(session, prototype, guid, includeDeleted);
    }

    public static <E extends AdditioEntity> E findOrCreate(DaoSession session, E prototype, Number id, Boolean includeDeleted) {
        return findById(session, prototype, id, includeDeleted);
    }

    /** Every row of the prototype's table, deleted ones included. */
    @SuppressWarnings("unchecked")
    public static <E extends AdditioEntity> List<E> loadAll(DaoSession session, E prototype) {
        return new ArrayList<E>(prototype.getDao(session).loadAll());
    }

    /** Removes each entity of the list from the database. */
    public static void deleteAll(List list) {
        if (list == null) {
            return;
        }
        for (Object item : list) {
            ((AdditioEntity) item).delete();
        }
    }

    /** Rows changed after the given counter; soft-deleted ones only when includeDeleted. */
    @SuppressWarnings("unchecked")
    public static <E extends AdditioEntity> List<E> findChangedSince(DaoSession session, E prototype, Integer counter, boolean includeDeleted) {
        AdditioBaseDao dao = prototype.getDao(session);
        QueryBuilder builder = includeDeleted ? dao.queryBuilder() : dao.activeQueryBuilder();
        if (counter != null) {
            builder.where(Properties.CounterLastupdate.gt(counter));
        }
        return new ArrayList<E>(builder.list());
    }

    public static <E extends AdditioEntity> List<E> getUpdatedSince(DaoSession session, E prototype, Integer counter, boolean includeDeleted) {
        return findChangedSince(session, prototype, counter, includeDeleted);
    }

    /** Number of rows that are not soft-deleted. */
    /** property = value, or property IS NULL for a null value (a plain eq never matches null). */
    public static de.greenrobot.dao.query.WhereCondition equalOrNull(Property property, Object value) {
        return value == null ? property.isNull() : property.eq(value);
    }

    /**
     * Brings back the rows of dao whose foreign key fk is ownerId and that were soft-deleted with
     * their owner: DELETED = 1 and a sync counter at or after counter (the owner's counter of its
     * delete; all such rows when null). Each is written with DELETED = 0 as a local change.
     */
    static void resurrectRelated(AdditioBaseDao dao, Property fk, Long ownerId, Integer counter) {
        Property deleted = dao.findProperty("DELETED");
        if (ownerId == null || deleted == null) {
            return;
        }
        QueryBuilder builder = dao.queryBuilder().where(fk.eq(ownerId), deleted.eq(1));
        Property counterLastupdate = dao.findProperty("COUNTER_LASTUPDATE");
        if (counter != null && counterLastupdate != null) {
            builder.where(counterLastupdate.ge(counter));
        }
        for (Object row : builder.list()) {
            ((AdditioSuperClass) row).setDeleted(0);
            dao.update(row);
        }
    }

    public static int countRecords(DaoSession session, AdditioEntity prototype) {
        return (int) prototype.getDao(session).activeQueryBuilder().count();
    }

    /** SQL condition: the row of alias is not soft-deleted; takes one argument, "0". */
    static String active(String alias) {
        return "(" + alias + ".DELETED IS NULL OR " + alias + ".DELETED = ?)";
    }

    /** SQL condition: the group of alias G is not a sample one (or there is none); takes one argument, "0". */
    static String notSample() {
        return "(G._id IS NULL OR G.IS_SAMPLE IS NULL OR G.IS_SAMPLE = ?)";
    }

    /** The first column of the first row of a counting query (0 when it gives no row). */
    static int countRows(DaoSession session, String sql, String... args) {
        android.database.Cursor cursor = session.getDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Same size and equal elements in the same order; two nulls are equal. */
    public static boolean equalLists(List a, List b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            Object x = a.get(i);
            Object y = b.get(i);
            if (x == null ? y != null : !x.equals(y)) {
                return false;
            }
        }
        return true;
    }

    public static boolean listsEqual(List a, List b) {
        return equalLists(a, b);
    }

    public static boolean areListsEqual(List a, List b) {
        return equalLists(a, b);
    }
}
