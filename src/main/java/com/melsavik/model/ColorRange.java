package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "COLOR_RANGE".
 */
public class ColorRange extends AdditioSuperClass<ColorRange> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Double fromValue;
    private Boolean fromIncluded;
    private Double toValue;
    private Boolean toIncluded;
    private Boolean isBackgroundColor;
    private String color;
    private Integer position;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Long markTypeId;
    private Long columnConfigId;
    private transient MarkType markType;
    private transient Long markType__resolvedKey;
    private transient ColumnConfig columnConfig;
    private transient Long columnConfig__resolvedKey;
    private String markTypeGuid;
    private String columnConfigGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ColorRangeDao myDao;


    public ColorRange() {
    }

    public ColorRange(Long id) {
        this.id = id;
    }

    public ColorRange(Long id, Double fromValue, Boolean fromIncluded, Double toValue, Boolean toIncluded, Boolean isBackgroundColor, String color, Integer position, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Long markTypeId, Long columnConfigId) {
        this.id = id;
        this.fromValue = fromValue;
        this.fromIncluded = fromIncluded;
        this.toValue = toValue;
        this.toIncluded = toIncluded;
        this.isBackgroundColor = isBackgroundColor;
        this.color = color;
        this.position = position;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.markTypeId = markTypeId;
        this.columnConfigId = columnConfigId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getColorRangeDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getFromValue() {
        return fromValue;
    }

    public void setFromValue(Double fromValue) {
        this.fromValue = fromValue;
    }

    public Boolean getFromIncluded() {
        return fromIncluded;
    }

    public void setFromIncluded(Boolean fromIncluded) {
        this.fromIncluded = fromIncluded;
    }

    public Double getToValue() {
        return toValue;
    }

    public void setToValue(Double toValue) {
        this.toValue = toValue;
    }

    public Boolean getToIncluded() {
        return toIncluded;
    }

    public void setToIncluded(Boolean toIncluded) {
        this.toIncluded = toIncluded;
    }

    public Boolean getIsBackgroundColor() {
        return isBackgroundColor;
    }

    public void setIsBackgroundColor(Boolean isBackgroundColor) {
        this.isBackgroundColor = isBackgroundColor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /** The range colour (COLOR) as an ARGB int; 0 when unset or unreadable. */
    public int getColorInt() {
        Integer value = Group.parseColor(color);
        return value != null ? value : 0;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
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

    public Long getMarkTypeId() {
        return markTypeId;
    }

    public void setMarkTypeId(Long markTypeId) {
        this.markTypeId = markTypeId;
    }

    public Long getColumnConfigId() {
        return columnConfigId;
    }

    public void setColumnConfigId(Long columnConfigId) {
        this.columnConfigId = columnConfigId;
    }

    /** To-one relationship, resolved on first access and reloaded when markTypeId changes. */
    public MarkType getMarkType() {
        Long __key = this.markTypeId;
        if (markType__resolvedKey == null || !markType__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            MarkType markTypeNew = __key == null ? null : daoSession.getMarkTypeDao().load(__key);
            synchronized (this) {
                markType = markTypeNew;
                markType__resolvedKey = __key;
            }
        }
        return markType;
    }

    public void setMarkType(MarkType markType) {
        synchronized (this) {
            this.markType = markType;
            markTypeId = markType == null ? null : markType.getId();
            markType__resolvedKey = markTypeId;
        }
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

    @Override
    public void copyFrom(ColorRange other) {
        fromValue = other.fromValue;
        fromIncluded = other.fromIncluded;
        toValue = other.toValue;
        toIncluded = other.toIncluded;
        isBackgroundColor = other.isBackgroundColor;
        color = other.color;
        position = other.position;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (markTypeId != null) {
            List<MarkType> entityList = session.getMarkTypeDao().newQueryBuilder().where(MarkTypeDao.Properties.Id.eq(markTypeId)).list();
            if (!entityList.isEmpty()) {
                this.markTypeGuid = entityList.get(0).getGuid();
            }
        }
        if (columnConfigId != null) {
            List<ColumnConfig> entityList = session.getColumnConfigDao().newQueryBuilder().where(ColumnConfigDao.Properties.Id.eq(columnConfigId)).list();
            if (!entityList.isEmpty()) {
                this.columnConfigGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        ColorRange entityActual = (ColorRange) entity;
        if (entityActual.markTypeGuid != null) {
            List<MarkType> entityList = session.getMarkTypeDao().newQueryBuilder().where(MarkTypeDao.Properties.Guid.eq(entityActual.markTypeGuid)).list();
            if (!entityList.isEmpty()) {
                this.markTypeId = entityList.get(0).getId();
            }
        }
        if (entityActual.columnConfigGuid != null) {
            List<ColumnConfig> entityList = session.getColumnConfigDao().newQueryBuilder().where(ColumnConfigDao.Properties.Guid.eq(entityActual.columnConfigGuid)).list();
            if (!entityList.isEmpty()) {
                this.columnConfigId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateColorRangeList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getColorRangeList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getColorRangeDao();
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
