package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "MARK_TYPE_VALUE".
 */
public class MarkTypeValue extends AdditioSuperClass<MarkTypeValue> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String iconImage;
    private String name;
    private Double numericValue;
    private Integer position;
    private Long markTypeId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient MarkType markType;
    private transient Long markType__resolvedKey;
    private String markTypeGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MarkTypeValueDao myDao;

    // KEEP METHODS
    /** The text of the value (NAME). */
    public String getValue() {
        return name;
    }

    public void setValue(String value) {
        name = value;
    }

    public String getTitle() {
        return name;
    }

    /** Name of the value's icon (ICON_IMAGE). */
    public String getIcon() {
        return iconImage;
    }

    public void setIcon(String icon) {
        iconImage = icon;
    }

    public String getText() {
        return name;
    }

    /**
     * The value of the list with the given name: its NAME, or for an icon value its ICON_IMAGE
     * (an icon column's default value is the icon's name). Null when none matches.
     */
    public static MarkTypeValue findByName(String name, List values) {
        if (name == null || values == null) {
            return null;
        }
        for (Object item : values) {
            MarkTypeValue value = (MarkTypeValue) item;
            if (name.equals(value.getName()) || name.equals(value.getIconImage())) {
                return value;
            }
        }
        return null;
    }

    /** The value of the list with the given numeric value (NUMERIC_VALUE), or null. */
    public static MarkTypeValue findByNumericValue(List values, Double numericValue) {
        if (numericValue == null || values == null) {
            return null;
        }
        for (Object item : values) {
            MarkTypeValue value = (MarkTypeValue) item;
            if (value.getNumericValue() != null && value.getNumericValue().doubleValue() == numericValue.doubleValue()) {
                return value;
            }
        }
        return null;
    }

    /**
     * The value of the list that belongs to the mark type (a null id: one not stored yet) and has
     * the numeric value (NUMERIC_VALUE), or null: a picker row's fallback when it holds no value id.
     */
    public static MarkTypeValue find(List values, Long markTypeId, Double numericValue) {
        if (values == null || numericValue == null) {
            return null;
        }
        for (Object item : values) {
            MarkTypeValue value = (MarkTypeValue) item;
            if (java.util.Objects.equals(markTypeId, value.getMarkTypeId()) && value.getNumericValue() != null
                    && value.getNumericValue().doubleValue() == numericValue.doubleValue()) {
                return value;
            }
        }
        return null;
    }
    /** The code a mark stores for this value: its NAME (what a value's TEXT_VALUE holds). */
    public String getCode() {
        return name;
    }

    public String getTextValue() {
        return name;
    }

    /** The GUID of the value's mark type, or null. */
    public String getMarkTypeGuid() {
        MarkType markType = markTypeId != null ? getMarkType() : null;
        return markType != null ? markType.getGuid() : null;
    }

    // KEEP METHODS END

    public MarkTypeValue() {
    }

    public MarkTypeValue(Long id) {
        this.id = id;
    }

    public MarkTypeValue(Long id, String iconImage, String name, Double numericValue, Integer position, Long markTypeId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.iconImage = iconImage;
        this.name = name;
        this.numericValue = numericValue;
        this.position = position;
        this.markTypeId = markTypeId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMarkTypeValueDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getNumericValue() {
        return numericValue;
    }

    public void setNumericValue(Double numericValue) {
        this.numericValue = numericValue;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Long getMarkTypeId() {
        return markTypeId;
    }

    public void setMarkTypeId(Long markTypeId) {
        this.markTypeId = markTypeId;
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

    @Override
    public void copyFrom(MarkTypeValue other) {
        iconImage = other.iconImage;
        name = other.name;
        numericValue = other.numericValue;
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
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        MarkTypeValue entityActual = (MarkTypeValue) entity;
        if (entityActual.markTypeGuid != null) {
            List<MarkType> entityList = session.getMarkTypeDao().newQueryBuilder().where(MarkTypeDao.Properties.Guid.eq(entityActual.markTypeGuid)).list();
            if (!entityList.isEmpty()) {
                this.markTypeId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateMarkTypeValueList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getMarkTypeValueList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getMarkTypeValueDao();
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
