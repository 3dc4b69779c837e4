package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "GROUP_STANDARD".
 */
public class GroupStandard extends AdditioSuperClass<GroupStandard> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long groupId;
    private Long standardId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Long columnConfigId;
    private transient Group group;
    private transient Long group__resolvedKey;
    private transient Standard standard;
    private transient Long standard__resolvedKey;
    private transient ColumnConfig columnConfig;
    private transient Long columnConfig__resolvedKey;
    private String groupGuid;
    private String standardGuid;
    private String columnConfigGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GroupStandardDao myDao;


    /**
     * The student's number in the column that evaluates this link: calculated again for a
     * calculated column or category, else the stored mark; rounded as the column says when rounded.
     */
    public Double calculateValue(StudentGroup studentGroup, boolean rounded) {
        ColumnConfig column = getColumnConfig();
        if (column == null || column.isDeleted() || studentGroup == null) {
            return null;
        }
        Double number;
        if (column.isCalculated() || column.isCategory()) {
            number = column.calculateFor(studentGroup);
        } else {
            ColumnValue value = column.getColumnValue(studentGroup);
            number = value != null ? value.getNumericValue() : null;
        }
        if (number != null && rounded && column.getRoundingDecimal() != null) {
            number = new java.math.BigDecimal(number.toString())
                    .setScale(column.getRoundingDecimal(), java.math.RoundingMode.HALF_UP).doubleValue();
        }
        return number;
    }

    public GroupStandard() {
    }

    public GroupStandard(Long id) {
        this.id = id;
    }

    public GroupStandard(Long id, Long groupId, Long standardId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Long columnConfigId) {
        this.id = id;
        this.groupId = groupId;
        this.standardId = standardId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.columnConfigId = columnConfigId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGroupStandardDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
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

    public Long getColumnConfigId() {
        return columnConfigId;
    }

    public void setColumnConfigId(Long columnConfigId) {
        this.columnConfigId = columnConfigId;
    }

    /** To-one relationship, resolved on first access and reloaded when groupId changes. */
    public Group getGroup() {
        Long __key = this.groupId;
        if (group__resolvedKey == null || !group__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Group groupNew = __key == null ? null : daoSession.getGroupDao().load(__key);
            synchronized (this) {
                group = groupNew;
                group__resolvedKey = __key;
            }
        }
        return group;
    }

    public void setGroup(Group group) {
        synchronized (this) {
            this.group = group;
            groupId = group == null ? null : group.getId();
            group__resolvedKey = groupId;
        }
    }

    /** To-one relationship, resolved on first access and reloaded when standardId changes. */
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
    public void copyFrom(GroupStandard other) {
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (groupId != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Id.eq(groupId)).list();
            if (!entityList.isEmpty()) {
                this.groupGuid = entityList.get(0).getGuid();
            }
        }
        if (standardId != null) {
            List<Standard> entityList = session.getStandardDao().newQueryBuilder().where(StandardDao.Properties.Id.eq(standardId)).list();
            if (!entityList.isEmpty()) {
                this.standardGuid = entityList.get(0).getGuid();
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
        GroupStandard entityActual = (GroupStandard) entity;
        if (entityActual.groupGuid != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Guid.eq(entityActual.groupGuid)).list();
            if (!entityList.isEmpty()) {
                this.groupId = entityList.get(0).getId();
            }
        }
        if (entityActual.standardGuid != null) {
            List<Standard> entityList = session.getStandardDao().newQueryBuilder().where(StandardDao.Properties.Guid.eq(entityActual.standardGuid)).list();
            if (!entityList.isEmpty()) {
                this.standardId = entityList.get(0).getId();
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
        entityConnector.updateGroupStandardList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getGroupStandardList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getGroupStandardDao();
    }

    /**
     * The columns of the group that count towards this standard (its ColumnConfigStandard links, not deleted, of live columns
     * in this group's tabs, the standard's own mark column left out), as AssociatedColumnsDialog lists them: one
     * checked item per link with the column title and the link's weight (1 when unset); the dialog's save deletes
     * unchecked links and stores the weights.
     */
    public java.util.ArrayList getColumns() {
        java.util.ArrayList items = new java.util.ArrayList();
        DaoSession session = daoSession;
        if (session == null || standardId == null) {
            return items;
        }
        List<ColumnConfigStandard> links = session.getColumnConfigStandardDao().queryBuilder()
                .where(ColumnConfigStandardDao.Properties.StandardId.eq(standardId)).list();
        for (ColumnConfigStandard link : links) {
            if (link.isDeleted()) {
                continue;
            }
            ColumnConfig column = link.getColumnConfig();
            if (column == null || column.isDeleted() || column.getTab() == null || groupId == null
                    || !groupId.equals(column.getTab().getGroupId())
                    || (columnConfigId != null && columnConfigId.equals(column.getId()))) {
                continue;
            }
            String weight = link.getWeight() != null && !link.getWeight().isEmpty() ? link.getWeight() : "1";
            items.add(new com.melsavik.ui.AssociatedColumnItem(false, column.getTitle(), weight, link, null, column));
        }
        return items;
    }

    /** Deletes the link's column (its sub-columns and values) when it is live, then the link. */
    @Override
    public void deleteWithColumns() {
        ColumnConfig column = getColumnConfig();
        if (column != null && (column.getDeleted() == null || column.getDeleted() == 0)) {
            column.deleteWithColumns();
        }
        delete();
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

    /** Orders the group's links as their Standards are ordered (StandardComparator); links without one last. */
    public static final java.util.Comparator<GroupStandard> GroupStandardComparator = new java.util.Comparator<GroupStandard>() {
        @Override
        public int compare(GroupStandard lhs, GroupStandard rhs) {
            Standard l = lhs.getStandard();
            Standard r = rhs.getStandard();
            return l == null ? (r == null ? 0 : 1) : (r == null ? -1 : Standard.StandardComparator.compare(l, r));
        }
    };
}
