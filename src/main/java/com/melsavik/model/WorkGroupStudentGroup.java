/*
 * Holds one row of WORK_GROUP_STUDENT_GROUP, which links a work group to a student group by their
 * ids, along with its position, guid, deleted marker and update fields. WorkGroupStudentGroupDao
 * reads and writes the persisted fields. Once a session is set through attachDaoSession, the
 * entity can lazily load its WorkGroup and StudentGroup, cache each by the key it was loaded for,
 * and delete or refresh itself. updateGuidsFromIds turns the two foreign ids into guids held in
 * unpersisted fields, and resolveIdsFromGuids does the reverse. fetchFromServer and updateOnServer
 * move lists of these entities through an EntityConnector.
 */
package com.melsavik.model;

import android.content.Context;

import com.melsavik.connector.EntityConnector;
import com.melsavik.domain.AppCommons;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "WORK_GROUP_STUDENT_GROUP".
 */
public class WorkGroupStudentGroup extends AdditioSuperClass<WorkGroupStudentGroup> implements Serializable {

    public static final int NONE = 0;

    private Long id;
    private Integer position;
    private Long workGroupId;
    private Long studentGroupId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private StudentGroup studentGroup;
    /**
     * Id that the cached studentGroup was loaded for; the getter reloads whenever this differs
     * from studentGroupId.
     */
    private Long studentGroup__resolvedKey;
    private WorkGroup workGroup;
    private Long workGroup__resolvedKey;

    // KEEP FIELDS - put your custom fields here
    private String workGroupGuid;
    /**
     * This field and workGroupGuid are not among the mapped columns, so they are never stored in
     * the table. They are filled by updateGuidsFromIds and read by resolveIdsFromGuids.
     */
    private String studentGroupGuid;
    // KEEP FIELDS END

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient WorkGroupStudentGroupDao myDao;

    // KEEP METHODS - put your custom methods here
    /**
     * Este método se usa para obtener la máxima posición dentro de todas las entidades de esta clase.
     *
     * @param context
     *            Contexto de la aplicación
     * @return Devuelve un <code>Integer</code>.
     */
    public static Integer findMaxPosition(Context context) {
        // Precondition: the context must be an object implementing AppCommons, such as the
        // application, or this cast throws ClassCastException.
        DaoSession daoSession = ((AppCommons) context).getDaoSession();
        if (daoSession != null) {
            // Loads every row of the table, including rows marked as deleted, and scans them in
            // memory.
            List<WorkGroupStudentGroup> itemList = new ArrayList<WorkGroupStudentGroup>(daoSession.getWorkGroupStudentGroupDao().queryBuilder().list());
            // Starting at -1 means an empty table, or one where every position is null, yields -1.
            // Example: positions 3, null and 7 give 7.
            Integer position = -1;

            for (WorkGroupStudentGroup item : itemList) {
                if (item.position != null && (item.position > position)) {
                    position = item.position;
                }
            }
            return position;
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
            // Returns null rather than -1 when no session is available, so callers must handle
            // both values.
            return null;
        }
    }

    // KEEP METHODS END

    public WorkGroupStudentGroup() {
    }

    public WorkGroupStudentGroup(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order used by the DAO's readWorkGroupStudentGroup. The
     * relation caches and guid fields start empty.
     */
    public WorkGroupStudentGroup(Long id, Integer position, Long workGroupId, Long studentGroupId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.position = position;
        this.workGroupId = workGroupId;
        this.studentGroupId = studentGroupId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** called by internal mechanisms, do not call yourself. */
    public final void attachDaoSession(DaoSession daoSession) {
        // Both session fields are transient, so after Java deserialization they are null, and
        // delete, refresh and relation loading only log until this method is called again. Passing
        // null detaches the entity.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWorkGroupStudentGroupDao() : null;
    }

    @Override
    public final Long getId() {
        return id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final Integer getPosition() {
        return position;
    }

    public final void setPosition(Integer position) {
        this.position = position;
    }


    public final Long getWorkGroupId() {
        return workGroupId;
    }

    public final void setWorkGroupId(Long workGroupId) {
        this.workGroupId = workGroupId;
    }


    public final Long getStudentGroupId() {
        return studentGroupId;
    }

    public final void setStudentGroupId(Long studentGroupId) {
        this.studentGroupId = studentGroupId;
    }

    @Override
    public final String getGuid() {
        return guid;
    }

    @Override
    public final void setGuid(String guid) {
        this.guid = guid;
    }

    @Override
    public final Integer getCounterLastupdate() {
        return counterLastupdate;
    }

    @Override
    public final void setCounterLastupdate(Integer counterLastupdate) {
        this.counterLastupdate = counterLastupdate;
    }

    @Override
    public final Integer getDeleted() {
        return deleted;
    }

    @Override
    public final void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    @Override
    public final Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public final void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /** To-one relationship, resolved on first access. */
    public final StudentGroup getStudentGroup() {
        Long __key = this.studentGroupId;
        // Reloads when nothing has been resolved yet or when the foreign id has changed since the
        // last load. While studentGroupId is null, the resolved key also stays null, so the lookup
        // runs on every call.
        if (studentGroup__resolvedKey == null || !studentGroup__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            // The load runs outside the lock. Only the update of the cached object and its key is
            // synchronized, so that the pair changes together.
            StudentGroup studentGroupNew = (StudentGroup) daoSession.getStudentGroupDao().load(__key);
            synchronized (this) {
                studentGroup = studentGroupNew;
                studentGroup__resolvedKey = __key;
            }
        }
        return studentGroup;
    }

    public final void setStudentGroup(StudentGroup studentGroup) {
        synchronized (this) {
            this.studentGroup = studentGroup;
            // Keeps the foreign id in step with the object and marks it as resolved, so the getter
            // returns this object without a lookup. Example: setting a group with id 5 sets both
            // studentGroupId and the resolved key to 5; setting null clears both.
            studentGroupId = studentGroup == null ? null : studentGroup.getId();
            studentGroup__resolvedKey = studentGroupId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public final WorkGroup getWorkGroup() {
        // Same lazy, key-checked caching as getStudentGroup, applied to workGroupId.
        Long __key = this.workGroupId;
        if (workGroup__resolvedKey == null || !workGroup__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            WorkGroup workGroupNew = (WorkGroup) daoSession.getWorkGroupDao().load(__key);
            synchronized (this) {
                workGroup = workGroupNew;
                workGroup__resolvedKey = __key;
            }
        }
        return workGroup;
    }

    public final void setWorkGroup(WorkGroup workGroup) {
        synchronized (this) {
            this.workGroup = workGroup;
            workGroupId = workGroup == null ? null : workGroup.getId();
            workGroup__resolvedKey = workGroupId;
        }
    }

    @Override
    public final void delete() {
        // Without a DAO, the call only logs and leaves the row untouched; the same holds for
        // refresh.
        if (myDao != null) {
            myDao.delete(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    @Override
    public final void refresh() {
        if (myDao != null) {
            myDao.refreshEntity(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    @Override
    public final List queryPage(DaoSession daoSession, AdditioSuperClass currentWhereItem, Integer recipeId, int page, int itemsPerPage) {
        WorkGroupStudentGroup workGroupStudentGroup = (WorkGroupStudentGroup) currentWhereItem;
        return super.queryPage(daoSession, this, recipeId, page, itemsPerPage);
    }

    @Override
    public final void updateGuidsFromIds(DaoSession session) {
        // A null id is skipped, and a missing related row leaves the previous guid in place. When
        // several rows match, only the first is used.
        if (workGroupId != null) {
            List<WorkGroup> entityList = session.getWorkGroupDao().newQueryBuilder().where(WorkGroupDao.Properties.Id.eq(workGroupId)).list();
            if (!entityList.isEmpty()) {
                this.workGroupGuid = entityList.get(0).getGuid();
            }
        }
        if (studentGroupId != null) {
            List<StudentGroup> entityList = session.getStudentGroupDao().newQueryBuilder().where(StudentGroupDao.Properties.Id.eq(studentGroupId)).list();
            if (!entityList.isEmpty()) {
                this.studentGroupGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public final void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        // The guids are read from the given entity, which may be a different instance, while the
        // resolved ids are written into this one. A guid with no local match leaves the
        // corresponding id unchanged.
        WorkGroupStudentGroup entityActual = (WorkGroupStudentGroup) entity;
        if (entityActual.workGroupGuid != null) {
            List<WorkGroup> entityList = session.getWorkGroupDao().newQueryBuilder().where(WorkGroupDao.Properties.Guid.eq(entityActual.workGroupGuid)).list();
            if (!entityList.isEmpty()) {
                this.workGroupId = entityList.get(0).getId();
            }
        }
        if (entityActual.studentGroupGuid != null) {
            List<StudentGroup> entityList = session.getStudentGroupDao().newQueryBuilder().where(StudentGroupDao.Properties.Guid.eq(entityActual.studentGroupGuid)).list();
            if (!entityList.isEmpty()) {
                this.studentGroupId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public final void copyPositionAndDeleted(AdditioSuperClass entity) {
        WorkGroupStudentGroup entityActual = (WorkGroupStudentGroup) entity;
        // Only these two fields are copied; the ids, guid and update fields stay as they are.
        this.position = entityActual.position;
        this.deleted = entityActual.deleted;
    }

    @Override
    public final void save(DaoSession session) {
        // A null id means the row has never been inserted. Insert lets the DAO write the new row
        // id back through updateKeyAfterInsert, so the next save becomes an update.
        if (this.id != null) {
            session.getWorkGroupStudentGroupDao().update(this);
        } else {
            session.getWorkGroupStudentGroupDao().insert(this);
        }
    }

    @Override
    public final void updateOnServer(EntityConnector entityConnector, String productKey, String session,
            List entityList) {
        // The constant 2 is passed as the first argument here but as the second argument in
        // fetchFromServer.
        entityConnector.updateWorkGroupStudentGroupList(2, productKey, session,
                entityList);
    }

    @Override
    public final List fetchFromServer(EntityConnector entityConnector, String productKey, String session,
            int offset, int limit) {
        // offset and limit are passed through to the connector unchanged.
        return entityConnector.getWorkGroupStudentGroupList(productKey, 2, session,
                offset, limit);
    }

    @Override
    public final AdditioBaseDao getDao(DaoSession session) {
        // Takes the DAO from the given session rather than the attached one, so this works on a
        // detached entity.
        return session.getWorkGroupStudentGroupDao();
    }
}
