package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "RUBRIC_MARK".
 */
public class RubricMark extends AdditioSuperClass<RubricMark> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long columnValueId;
    private Long rubricValueId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient ColumnValue columnValue;
    private transient Long columnValue__resolvedKey;
    private transient RubricValue rubricValue;
    private transient Long rubricValue__resolvedKey;
    private transient List<ColumnValue> columnValueList;
    private String columnValueGuid;
    private String rubricValueGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RubricMarkDao myDao;


    public RubricMark() {
    }

    public RubricMark(Long id) {
        this.id = id;
    }

    public RubricMark(Long id, Long columnValueId, Long rubricValueId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.columnValueId = columnValueId;
        this.rubricValueId = rubricValueId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** A copy of the mark as it is now, attached like it (the rubric grid keeps these to see whether its marks changed). */
    @Override
    public RubricMark clone() {
        RubricMark copy = new RubricMark(id, columnValueId, rubricValueId, guid, counterLastupdate, deleted, updatedAt);
        copy.daoSession = daoSession;
        copy.myDao = myDao;
        copy.columnValue = columnValue;
        copy.columnValue__resolvedKey = columnValue__resolvedKey;
        copy.rubricValue = rubricValue;
        copy.rubricValue__resolvedKey = rubricValue__resolvedKey;
        return copy;
    }

    /** The same mark: the same stored id and the same chosen cell (rubric value). */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RubricMark)) {
            return false;
        }
        RubricMark other = (RubricMark) o;
        return java.util.Objects.equals(id, other.id) && java.util.Objects.equals(rubricValueId, other.rubricValueId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, rubricValueId);
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRubricMarkDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getColumnValueId() {
        return columnValueId;
    }

    public void setColumnValueId(Long columnValueId) {
        this.columnValueId = columnValueId;
    }

    public Long getRubricValueId() {
        return rubricValueId;
    }

    public void setRubricValueId(Long rubricValueId) {
        this.rubricValueId = rubricValueId;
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

    /** The criterion (row) of the chosen cell. */
    public Long getRubricRowId() {
        RubricValue value = getRubricValue();
        return value != null ? value.getRubricRowId() : null;
    }

    /** To-one relationship, resolved on first access and reloaded when rubricValueId changes. */
    public RubricValue getRubricValue() {
        Long __key = this.rubricValueId;
        if (rubricValue__resolvedKey == null || !rubricValue__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            RubricValue rubricValueNew = __key == null ? null : daoSession.getRubricValueDao().load(__key);
            synchronized (this) {
                rubricValue = rubricValueNew;
                rubricValue__resolvedKey = __key;
            }
        }
        return rubricValue;
    }

    public void setRubricValue(RubricValue rubricValue) {
        synchronized (this) {
            this.rubricValue = rubricValue;
            rubricValueId = rubricValue == null ? null : rubricValue.getId();
            rubricValue__resolvedKey = rubricValueId;
        }
    }

    /** The mark's value: the numeric value of the rubric column (level) its rubric value sits in, or null. */
    public Double getValue() {
        RubricValue rubricValue = getRubricValue();
        RubricColumn column = rubricValue != null ? rubricValue.getRubricColumn() : null;
        return column != null ? column.getNumericValue() : null;
    }

    /**
     * The columns of the student's group that are calculated from this mark: the group's skill and
     * standard columns (GroupSkill / GroupStandard) of the skills and standards the marked
     * criterion (rubric row) is linked to.
     */
    public List<ColumnConfig> getRelatedGroupSkillsGroupStandardsColumnConfigs() {
        List<ColumnConfig> columns = new java.util.ArrayList<ColumnConfig>();
        RubricValue value = getRubricValue();
        RubricRow row = value != null ? value.getRubricRow() : null;
        ColumnValue columnValue = getColumnValue();
        StudentGroup studentGroup = columnValue != null ? columnValue.getStudentGroup() : null;
        Group group = studentGroup != null ? studentGroup.getGroup() : null;
        if (row == null || group == null) {
            return columns;
        }
        java.util.Set<Long> skillIds = new java.util.HashSet<Long>();
        for (RubricRowSkill link : row.getRubricRowSkillList()) {
            if (!link.isDeleted()) {
                skillIds.add(link.getSkillId());
            }
        }
        java.util.Set<Long> standardIds = new java.util.HashSet<Long>();
        for (RubricRowStandard link : row.getRubricRowStandardList()) {
            if (!link.isDeleted()) {
                standardIds.add(link.getStandardId());
            }
        }
        for (GroupSkill groupSkill : group.getGroupSkillList()) {
            ColumnConfig column = groupSkill.getColumnConfig();
            if (!groupSkill.isDeleted() && skillIds.contains(groupSkill.getSkillId()) && column != null && !columns.contains(column)) {
                columns.add(column);
            }
        }
        for (GroupStandard groupStandard : group.getGroupStandardList()) {
            ColumnConfig column = groupStandard.getColumnConfig();
            if (!groupStandard.isDeleted() && standardIds.contains(groupStandard.getStandardId()) && column != null && !columns.contains(column)) {
                columns.add(column);
            }
        }
        return columns;
    }

    /** To-many relationship, resolved on first access and cached until resetColumnValueList(). */
    public List<ColumnValue> getColumnValueList() {
        if (columnValueList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ColumnValue> columnValueListNew = daoSession.getColumnValueDao().queryRubricMarkColumnValueList(id);
            synchronized (this) {
                if (columnValueList == null) {
                    columnValueList = columnValueListNew;
                }
            }
        }
        return columnValueList;
    }

    /** Drops the cached list, so the next getColumnValueList() queries the database again. */
    public synchronized void resetColumnValueList() {
        columnValueList = null;
    }

    @Override
    public void copyFrom(RubricMark other) {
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
        if (rubricValueId != null) {
            List<RubricValue> entityList = session.getRubricValueDao().newQueryBuilder().where(RubricValueDao.Properties.Id.eq(rubricValueId)).list();
            if (!entityList.isEmpty()) {
                this.rubricValueGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        RubricMark entityActual = (RubricMark) entity;
        if (entityActual.columnValueGuid != null) {
            List<ColumnValue> entityList = session.getColumnValueDao().newQueryBuilder().where(ColumnValueDao.Properties.Guid.eq(entityActual.columnValueGuid)).list();
            if (!entityList.isEmpty()) {
                this.columnValueId = entityList.get(0).getId();
            }
        }
        if (entityActual.rubricValueGuid != null) {
            List<RubricValue> entityList = session.getRubricValueDao().newQueryBuilder().where(RubricValueDao.Properties.Guid.eq(entityActual.rubricValueGuid)).list();
            if (!entityList.isEmpty()) {
                this.rubricValueId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateRubricMarkList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getRubricMarkList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getRubricMarkDao();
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
