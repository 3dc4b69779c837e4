package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "COLUMN_VALUE_EXT".
 */
public class ColumnValueExt extends AdditioSuperClass<ColumnValueExt> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String formula;
    private Long columnValueId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient ColumnValue columnValue;
    private transient Long columnValue__resolvedKey;
    private String columnValueGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ColumnValueExtDao myDao;


    public ColumnValueExt() {
    }

    public ColumnValueExt(Long id) {
        this.id = id;
    }

    public ColumnValueExt(Long id, String formula, Long columnValueId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.formula = formula;
        this.columnValueId = columnValueId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getColumnValueExtDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public Long getColumnValueId() {
        return columnValueId;
    }

    public void setColumnValueId(Long columnValueId) {
        this.columnValueId = columnValueId;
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

    /** To-one relationship, resolved on first access and reloaded when columnValueId changes. */
    public ColumnValue getColumnValue() {
        Long __key = this.columnValueId;
        if (columnValue__resolvedKey == null || !columnValue__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            ColumnValue columnValueNew = __key == null ? null : daoSession.getColumnValueDao().load(__key);
            synchronized (this) {
                columnValue = columnValueNew;
                columnValue__resolvedKey = __key;
            }
        }
        return columnValue;
    }

    public void setColumnValue(ColumnValue columnValue) {
        synchronized (this) {
            this.columnValue = columnValue;
            columnValueId = columnValue == null ? null : columnValue.getId();
            columnValue__resolvedKey = columnValueId;
        }
    }

    /** A column reference in a formula: [C-guid] (ColumnConfig's formula format). */
    private static final java.util.regex.Pattern COLUMN_REFERENCE = java.util.regex.Pattern.compile("\\[C-(.*?)\\]");

    /**
     * The GUIDs of the columns this value formula is linked to: the value's own column first, then
     * the columns the formula names, each once; empty when detached and without a formula.
     */
    public List<String> getConfigGuids() {
        List<String> guids = new java.util.ArrayList<String>();
        ColumnValue value = daoSession != null ? getColumnValue() : null;
        ColumnConfig own = value != null ? value.getColumnConfig() : null;
        if (own != null && own.getGuid() != null) {
            guids.add(own.getGuid());
        }
        if (formula != null) {
            java.util.regex.Matcher matcher = COLUMN_REFERENCE.matcher(formula);
            while (matcher.find()) {
                if (!guids.contains(matcher.group(1))) {
                    guids.add(matcher.group(1));
                }
            }
        }
        return guids;
    }

    @Override
    public void copyFrom(ColumnValueExt other) {
        formula = other.formula;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (columnValueId != null) {
            List<ColumnValue> entityList = session.getColumnValueDao().newQueryBuilder().where(ColumnValueDao.Properties.Id.eq(columnValueId)).list();
            if (!entityList.isEmpty()) {
                this.columnValueGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        ColumnValueExt entityActual = (ColumnValueExt) entity;
        if (entityActual.columnValueGuid != null) {
            List<ColumnValue> entityList = session.getColumnValueDao().newQueryBuilder().where(ColumnValueDao.Properties.Guid.eq(entityActual.columnValueGuid)).list();
            if (!entityList.isEmpty()) {
                this.columnValueId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateColumnValueExtList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getColumnValueExtList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getColumnValueExtDao();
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
