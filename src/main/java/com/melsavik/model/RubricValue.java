package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "RUBRIC_VALUE".
 */
public class RubricValue extends AdditioSuperClass<RubricValue> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String detail;
    private Long rubricColumnId;
    private Long rubricRowId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient RubricColumn rubricColumn;
    private transient Long rubricColumn__resolvedKey;
    private transient RubricRow rubricRow;
    private transient Long rubricRow__resolvedKey;
    private transient List<RubricMark> rubricMarkList;
    private String rubricColumnGuid;
    private String rubricRowGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RubricValueDao myDao;

    /** The grid's view of this cell while a rubric grid shows it (not stored). */
    private transient android.view.View view;

    public android.view.View getView() {
        return view;
    }

    public void setView(android.view.View view) {
        this.view = view;
    }


    /** Takes the cell's text (DETAIL) of another cell, not its keys or links. */
    public void copyValuesFrom(RubricValue other) {
        this.detail = other.getDetail();
    }

    public RubricValue() {
    }

    public RubricValue(Long id) {
        this.id = id;
    }

    public RubricValue(Long id, String detail, Long rubricColumnId, Long rubricRowId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.detail = detail;
        this.rubricColumnId = rubricColumnId;
        this.rubricRowId = rubricRowId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRubricValueDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Long getRubricColumnId() {
        return rubricColumnId;
    }

    public void setRubricColumnId(Long rubricColumnId) {
        this.rubricColumnId = rubricColumnId;
    }

    public Long getRubricRowId() {
        return rubricRowId;
    }

    public void setRubricRowId(Long rubricRowId) {
        this.rubricRowId = rubricRowId;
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

    /** The mark of the list given with this cell, or null. */
    public RubricMark findMark(java.util.List marks) {
        if (marks == null || id == null) {
            return null;
        }
        for (Object item : marks) {
            RubricMark mark = (RubricMark) item;
            if (mark != null && id.equals(mark.getRubricValueId())) {
                return mark;
            }
        }
        return null;
    }

    /** To-one relationship, resolved on first access and reloaded when rubricColumnId changes. */
    public RubricColumn getRubricColumn() {
        Long __key = this.rubricColumnId;
        if (rubricColumn__resolvedKey == null || !rubricColumn__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            RubricColumn rubricColumnNew = __key == null ? null : daoSession.getRubricColumnDao().load(__key);
            synchronized (this) {
                rubricColumn = rubricColumnNew;
                rubricColumn__resolvedKey = __key;
            }
        }
        return rubricColumn;
    }

    public void setRubricColumn(RubricColumn rubricColumn) {
        synchronized (this) {
            this.rubricColumn = rubricColumn;
            rubricColumnId = rubricColumn == null ? null : rubricColumn.getId();
            rubricColumn__resolvedKey = rubricColumnId;
        }
    }

    /** To-one relationship, resolved on first access and reloaded when rubricRowId changes. */
    public RubricRow getRubricRow() {
        Long __key = this.rubricRowId;
        if (rubricRow__resolvedKey == null || !rubricRow__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            RubricRow rubricRowNew = __key == null ? null : daoSession.getRubricRowDao().load(__key);
            synchronized (this) {
                rubricRow = rubricRowNew;
                rubricRow__resolvedKey = __key;
            }
        }
        return rubricRow;
    }

    public void setRubricRow(RubricRow rubricRow) {
        synchronized (this) {
            this.rubricRow = rubricRow;
            rubricRowId = rubricRow == null ? null : rubricRow.getId();
            rubricRow__resolvedKey = rubricRowId;
        }
    }

    /** To-many relationship, resolved on first access and cached until resetRubricMarkList(). */
    public List<RubricMark> getRubricMarkList() {
        if (rubricMarkList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<RubricMark> rubricMarkListNew = daoSession.getRubricMarkDao().queryRubricValueRubricMarkList(id);
            synchronized (this) {
                if (rubricMarkList == null) {
                    rubricMarkList = rubricMarkListNew;
                }
            }
        }
        return rubricMarkList;
    }

    /** Drops the cached list, so the next getRubricMarkList() queries the database again. */
    public synchronized void resetRubricMarkList() {
        rubricMarkList = null;
    }

    @Override
    public void copyFrom(RubricValue other) {
        detail = other.detail;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (rubricColumnId != null) {
            List<RubricColumn> entityList = session.getRubricColumnDao().newQueryBuilder().where(RubricColumnDao.Properties.Id.eq(rubricColumnId)).list();
            if (!entityList.isEmpty()) {
                this.rubricColumnGuid = entityList.get(0).getGuid();
            }
        }
        if (rubricRowId != null) {
            List<RubricRow> entityList = session.getRubricRowDao().newQueryBuilder().where(RubricRowDao.Properties.Id.eq(rubricRowId)).list();
            if (!entityList.isEmpty()) {
                this.rubricRowGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        RubricValue entityActual = (RubricValue) entity;
        if (entityActual.rubricColumnGuid != null) {
            List<RubricColumn> entityList = session.getRubricColumnDao().newQueryBuilder().where(RubricColumnDao.Properties.Guid.eq(entityActual.rubricColumnGuid)).list();
            if (!entityList.isEmpty()) {
                this.rubricColumnId = entityList.get(0).getId();
            }
        }
        if (entityActual.rubricRowGuid != null) {
            List<RubricRow> entityList = session.getRubricRowDao().newQueryBuilder().where(RubricRowDao.Properties.Guid.eq(entityActual.rubricRowGuid)).list();
            if (!entityList.isEmpty()) {
                this.rubricRowId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateRubricValueList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getRubricValueList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getRubricValueDao();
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
}
