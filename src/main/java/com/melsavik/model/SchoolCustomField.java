package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "SCHOOL_CUSTOM_FIELD".
 */
public class SchoolCustomField extends AdditioSuperClass<SchoolCustomField> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Integer position;
    private Integer type;
    private String name;
    private Boolean visible;
    private String guid;
    private Date updatedAt;
    private Integer deleted;
    private Integer counterLastupdate;
    private transient List<StudentGroupSchoolCustomField> studentGroupSchoolCustomFieldList;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SchoolCustomFieldDao myDao;


    public SchoolCustomField() {
    }

    public SchoolCustomField(Long id) {
        this.id = id;
    }

    public SchoolCustomField(Long id, Integer position, Integer type, String name, Boolean visible, String guid, Date updatedAt, Integer deleted, Integer counterLastupdate) {
        this.id = id;
        this.position = position;
        this.type = type;
        this.name = name;
        this.visible = visible;
        this.guid = guid;
        this.updatedAt = updatedAt;
        this.deleted = deleted;
        this.counterLastupdate = counterLastupdate;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSchoolCustomFieldDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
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
    public Date getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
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
    public Integer getCounterLastupdate() {
        return counterLastupdate;
    }

    @Override
    public void setCounterLastupdate(Integer counterLastupdate) {
        this.counterLastupdate = counterLastupdate;
    }

    /** To-many relationship, resolved on first access and cached until resetStudentGroupSchoolCustomFieldList(). */
    public List<StudentGroupSchoolCustomField> getStudentGroupSchoolCustomFieldList() {
        if (studentGroupSchoolCustomFieldList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<StudentGroupSchoolCustomField> studentGroupSchoolCustomFieldListNew = daoSession.getStudentGroupSchoolCustomFieldDao().findBySchoolCustomFieldId(id);
            synchronized (this) {
                if (studentGroupSchoolCustomFieldList == null) {
                    studentGroupSchoolCustomFieldList = studentGroupSchoolCustomFieldListNew;
                }
            }
        }
        return studentGroupSchoolCustomFieldList;
    }

    /** Drops the cached list, so the next getStudentGroupSchoolCustomFieldList() queries the database again. */
    public synchronized void resetStudentGroupSchoolCustomFieldList() {
        studentGroupSchoolCustomFieldList = null;
    }

    @Override
    public void copyFrom(SchoolCustomField other) {
        position = other.position;
        type = other.type;
        name = other.name;
        visible = other.visible;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        SchoolCustomField entityActual = (SchoolCustomField) entity;
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getSchoolCustomFields(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getSchoolCustomFieldDao();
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
