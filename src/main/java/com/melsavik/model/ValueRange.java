package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "VALUE_RANGE".
 */
public class ValueRange extends AdditioSuperClass<ValueRange> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Double fromValue;
    private Boolean fromIncluded;
    private Double toValue;
    private Boolean toIncluded;
    private String text;
    private Integer position;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Long markTypeId;
    private Long columnConfigId;
    private Integer type;
    private Long conditionalValueId;
    private transient MarkType markType;
    private transient Long markType__resolvedKey;
    private transient ColumnConfig columnConfig;
    private transient Long columnConfig__resolvedKey;
    private transient ConditionalValue conditionalValue;
    private transient Long conditionalValue__resolvedKey;
    private String markTypeGuid;
    private String columnConfigGuid;
    private String conditionalValueGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ValueRangeDao myDao;


    /** Both bounds are set and the range is not reversed (FROM_VALUE <= TO_VALUE). */
    public boolean isValidRange() {
        return fromValue != null && toValue != null && fromValue <= toValue;
    }

    public ValueRange() {
    }

    /**
     * A copy of the range's stored fields (the range editors edit the copy and compare it with the original:
     * SwipeListFragment through ValueMapper2 14).
     */
    public ValueRange(ValueRange other) {
        this(other.id, other.fromValue, other.fromIncluded, other.toValue, other.toIncluded, other.text, other.position,
                other.guid, other.counterLastupdate, other.deleted, other.updatedAt, other.markTypeId, other.columnConfigId,
                other.type, other.conditionalValueId);
        this.markTypeGuid = other.markTypeGuid;
        this.columnConfigGuid = other.columnConfigGuid;
        this.conditionalValueGuid = other.conditionalValueGuid;
    }

    public ValueRange(Long id) {
        this.id = id;
    }

    public ValueRange(Long id, Double fromValue, Boolean fromIncluded, Double toValue, Boolean toIncluded, String text, Integer position, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Long markTypeId, Long columnConfigId, Integer type, Long conditionalValueId) {
        this.id = id;
        this.fromValue = fromValue;
        this.fromIncluded = fromIncluded;
        this.toValue = toValue;
        this.toIncluded = toIncluded;
        this.text = text;
        this.position = position;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.markTypeId = markTypeId;
        this.columnConfigId = columnConfigId;
        this.type = type;
        this.conditionalValueId = conditionalValueId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getValueRangeDao() : null;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getConditionalValueId() {
        return conditionalValueId;
    }

    public void setConditionalValueId(Long conditionalValueId) {
        this.conditionalValueId = conditionalValueId;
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

    /** To-one relationship, resolved on first access and reloaded when conditionalValueId changes. */
    public ConditionalValue getConditionalValue() {
        Long __key = this.conditionalValueId;
        if (conditionalValue__resolvedKey == null || !conditionalValue__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            ConditionalValue conditionalValueNew = __key == null ? null : daoSession.getConditionalValueDao().load(__key);
            synchronized (this) {
                conditionalValue = conditionalValueNew;
                conditionalValue__resolvedKey = __key;
            }
        }
        return conditionalValue;
    }

    public void setConditionalValue(ConditionalValue conditionalValue) {
        synchronized (this) {
            this.conditionalValue = conditionalValue;
            conditionalValueId = conditionalValue == null ? null : conditionalValue.getId();
            conditionalValue__resolvedKey = conditionalValueId;
        }
    }

    @Override
    public void copyFrom(ValueRange other) {
        fromValue = other.fromValue;
        fromIncluded = other.fromIncluded;
        toValue = other.toValue;
        toIncluded = other.toIncluded;
        text = other.text;
        position = other.position;
        deleted = other.deleted;
        type = other.type;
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
        if (conditionalValueId != null) {
            List<ConditionalValue> entityList = session.getConditionalValueDao().newQueryBuilder().where(ConditionalValueDao.Properties.Id.eq(conditionalValueId)).list();
            if (!entityList.isEmpty()) {
                this.conditionalValueGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        ValueRange entityActual = (ValueRange) entity;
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
        if (entityActual.conditionalValueGuid != null) {
            List<ConditionalValue> entityList = session.getConditionalValueDao().newQueryBuilder().where(ConditionalValueDao.Properties.Guid.eq(entityActual.conditionalValueGuid)).list();
            if (!entityList.isEmpty()) {
                this.conditionalValueId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateValueRangeList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getValueRangeList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getValueRangeDao();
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

    /** The lower bound's "included" check box of the range row (RangeToggleListener 0): FROM_INCLUDED. */
    public void setPrimaryOption(boolean included) {
        setFromIncluded(included);
    }

    /** The upper bound's "included" check box (RangeToggleListener 1): TO_INCLUDED. */
    public void setSecondaryOption(boolean included) {
        setToIncluded(included);
    }
}
