package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "COLUMN_CONFIG_STANDARD".
 */
public class ColumnConfigStandard extends AdditioSuperClass<ColumnConfigStandard> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Double factor;
    private String weight;
    private Long columnConfigId;
    private Long standardId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient ColumnConfig columnConfig;
    private transient Long columnConfig__resolvedKey;
    private transient Standard standard;
    private transient Long standard__resolvedKey;
    private String columnConfigGuid;
    private String standardGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ColumnConfigStandardDao myDao;


    /** The column the standard is linked to. */
    public ColumnConfig getLinkedColumnConfig() {
        return getColumnConfig();
    }

    public ColumnConfigStandard() {
    }

    public ColumnConfigStandard(Long id) {
        this.id = id;
    }

    public ColumnConfigStandard(Long id, Double factor, String weight, Long columnConfigId, Long standardId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.factor = factor;
        this.weight = weight;
        this.columnConfigId = columnConfigId;
        this.standardId = standardId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getColumnConfigStandardDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getFactor() {
        return factor;
    }

    public void setFactor(Double factor) {
        this.factor = factor;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Long getColumnConfigId() {
        return columnConfigId;
    }

    public void setColumnConfigId(Long columnConfigId) {
        this.columnConfigId = columnConfigId;
    }

    public Long getStandardId() {
        return standardId;
    }

    public void setStandardId(Long standardId) {
        this.standardId = standardId;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /** The standard's guid as synchronised (set by updateGuidsFromIds or read from a shared structure). */
    public String getStandardGuid() {
        return standardGuid;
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

    /** To-one relationship, resolved on first access and reloaded when columnConfigId changes. */
    public ColumnConfig getColumnConfig() {
        Long __key = this.columnConfigId;
        if (columnConfig__resolvedKey == null || !columnConfig__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            ColumnConfig columnConfigNew = __key == null ? null : daoSession.getColumnConfigDao().load(__key);
            synchronized (this) {
                columnConfig = columnConfigNew;
                columnConfig__resolvedKey = __key;
            }
        }
        return columnConfig;
    }

    public void setColumnConfig(ColumnConfig columnConfig) {
        synchronized (this) {
            this.columnConfig = columnConfig;
            columnConfigId = columnConfig == null ? null : columnConfig.getId();
            columnConfig__resolvedKey = columnConfigId;
        }
    }

    /** To-one relationship, resolved on first access and reloaded when standardId changes. */
    /** The link of this column's group to this column's standard, or null when there is none. */
    public GroupStandard getGroupStandard() {
        ColumnConfig column = getColumnConfig();
        Group group = column != null ? column.getGroup() : null;
        if (daoSession == null || group == null || standardId == null) {
            return null;
        }
        List<GroupStandard> links = daoSession.getGroupStandardDao().queryBuilder()
                .where(GroupStandardDao.Properties.GroupId.eq(group.getId()), GroupStandardDao.Properties.StandardId.eq(standardId))
                .list();
        return links.isEmpty() ? null : links.get(0);
    }

    public Standard getStandard() {
        Long __key = this.standardId;
        if (standard__resolvedKey == null || !standard__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Standard standardNew = __key == null ? null : daoSession.getStandardDao().load(__key);
            synchronized (this) {
                standard = standardNew;
                standard__resolvedKey = __key;
            }
        }
        return standard;
    }

    public void setStandard(Standard standard) {
        synchronized (this) {
            this.standard = standard;
            standardId = standard == null ? null : standard.getId();
            standard__resolvedKey = standardId;
        }
    }

    @Override
    public void copyFrom(ColumnConfigStandard other) {
        factor = other.factor;
        weight = other.weight;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (columnConfigId != null) {
            List<ColumnConfig> entityList = session.getColumnConfigDao().newQueryBuilder().where(ColumnConfigDao.Properties.Id.eq(columnConfigId)).list();
            if (!entityList.isEmpty()) {
                this.columnConfigGuid = entityList.get(0).getGuid();
            }
        }
        if (standardId != null) {
            List<Standard> entityList = session.getStandardDao().newQueryBuilder().where(StandardDao.Properties.Id.eq(standardId)).list();
            if (!entityList.isEmpty()) {
                this.standardGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        ColumnConfigStandard entityActual = (ColumnConfigStandard) entity;
        if (entityActual.columnConfigGuid != null) {
            List<ColumnConfig> entityList = session.getColumnConfigDao().newQueryBuilder().where(ColumnConfigDao.Properties.Guid.eq(entityActual.columnConfigGuid)).list();
            if (!entityList.isEmpty()) {
                this.columnConfigId = entityList.get(0).getId();
            }
        }
        if (entityActual.standardGuid != null) {
            List<Standard> entityList = session.getStandardDao().newQueryBuilder().where(StandardDao.Properties.Guid.eq(entityActual.standardGuid)).list();
            if (!entityList.isEmpty()) {
                this.standardId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateColumnConfigStandardList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getColumnConfigStandardList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getColumnConfigStandardDao();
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
