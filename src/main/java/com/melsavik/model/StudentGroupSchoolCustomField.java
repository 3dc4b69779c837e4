package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "STUDENT_GROUP_SCHOOL_CUSTOM_FIELD".
 */
public class StudentGroupSchoolCustomField extends AdditioSuperClass<StudentGroupSchoolCustomField> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String value;
    private long schoolCustomFieldId;
    private String studentGroupBaseGuid;
    private long studentGroupId;
    private String guid;
    private Date updatedAt;
    private Integer deleted;
    private Integer counterLastupdate;
    private transient SchoolCustomField schoolCustomField;
    private transient Long schoolCustomField__resolvedKey;
    private transient StudentGroup studentGroup;
    private transient Long studentGroup__resolvedKey;
    private String schoolCustomFieldGuid;
    private String studentGroupGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StudentGroupSchoolCustomFieldDao myDao;


    public StudentGroupSchoolCustomField() {
    }

    public StudentGroupSchoolCustomField(Long id) {
        this.id = id;
    }

    public StudentGroupSchoolCustomField(Long id, String value, long schoolCustomFieldId, String studentGroupBaseGuid, long studentGroupId, String guid, Date updatedAt, Integer deleted, Integer counterLastupdate) {
        this.id = id;
        this.value = value;
        this.schoolCustomFieldId = schoolCustomFieldId;
        this.studentGroupBaseGuid = studentGroupBaseGuid;
        this.studentGroupId = studentGroupId;
        this.guid = guid;
        this.updatedAt = updatedAt;
        this.deleted = deleted;
        this.counterLastupdate = counterLastupdate;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStudentGroupSchoolCustomFieldDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getSchoolCustomFieldId() {
        return schoolCustomFieldId;
    }

    public void setSchoolCustomFieldId(long schoolCustomFieldId) {
        this.schoolCustomFieldId = schoolCustomFieldId;
    }

    public String getStudentGroupBaseGuid() {
        return studentGroupBaseGuid;
    }

    public void setStudentGroupBaseGuid(String studentGroupBaseGuid) {
        this.studentGroupBaseGuid = studentGroupBaseGuid;
    }

    public long getStudentGroupId() {
        return studentGroupId;
    }

    public void setStudentGroupId(long studentGroupId) {
        this.studentGroupId = studentGroupId;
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

    /** To-one relationship, resolved on first access and reloaded when schoolCustomFieldId changes. */
    public SchoolCustomField getSchoolCustomField() {
        Long __key = this.schoolCustomFieldId;
        if (schoolCustomField__resolvedKey == null || !schoolCustomField__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            SchoolCustomField schoolCustomFieldNew = __key == null ? null : daoSession.getSchoolCustomFieldDao().load(__key);
            synchronized (this) {
                schoolCustomField = schoolCustomFieldNew;
                schoolCustomField__resolvedKey = __key;
            }
        }
        return schoolCustomField;
    }

    public void setSchoolCustomField(SchoolCustomField schoolCustomField) {
        synchronized (this) {
            this.schoolCustomField = schoolCustomField;
            schoolCustomFieldId = schoolCustomField == null ? 0L : schoolCustomField.getId();
            schoolCustomField__resolvedKey = Long.valueOf(schoolCustomFieldId);
        }
    }

    /** To-one relationship, resolved on first access and reloaded when studentGroupId changes. */
    public StudentGroup getStudentGroup() {
        Long __key = this.studentGroupId;
        if (studentGroup__resolvedKey == null || !studentGroup__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            StudentGroup studentGroupNew = __key == null ? null : daoSession.getStudentGroupDao().load(__key);
            synchronized (this) {
                studentGroup = studentGroupNew;
                studentGroup__resolvedKey = __key;
            }
        }
        return studentGroup;
    }

    public void setStudentGroup(StudentGroup studentGroup) {
        synchronized (this) {
            this.studentGroup = studentGroup;
            studentGroupId = studentGroup == null ? 0L : studentGroup.getId();
            studentGroup__resolvedKey = Long.valueOf(studentGroupId);
        }
    }

    @Override
    public void copyFrom(StudentGroupSchoolCustomField other) {
        value = other.value;
        studentGroupBaseGuid = other.studentGroupBaseGuid;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (true) {
            List<SchoolCustomField> entityList = session.getSchoolCustomFieldDao().newQueryBuilder().where(SchoolCustomFieldDao.Properties.Id.eq(schoolCustomFieldId)).list();
            if (!entityList.isEmpty()) {
                this.schoolCustomFieldGuid = entityList.get(0).getGuid();
            }
        }
        if (true) {
            List<StudentGroup> entityList = session.getStudentGroupDao().newQueryBuilder().where(StudentGroupDao.Properties.Id.eq(studentGroupId)).list();
            if (!entityList.isEmpty()) {
                this.studentGroupGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        StudentGroupSchoolCustomField entityActual = (StudentGroupSchoolCustomField) entity;
        if (entityActual.schoolCustomFieldGuid != null) {
            List<SchoolCustomField> entityList = session.getSchoolCustomFieldDao().newQueryBuilder().where(SchoolCustomFieldDao.Properties.Guid.eq(entityActual.schoolCustomFieldGuid)).list();
            if (!entityList.isEmpty()) {
                this.schoolCustomFieldId = entityList.get(0).getId();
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
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getStudentGroupSchoolCustomField(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getStudentGroupSchoolCustomFieldDao();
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
