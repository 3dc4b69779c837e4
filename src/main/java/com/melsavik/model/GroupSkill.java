package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "GROUP_SKILL".
 */
public class GroupSkill extends AdditioSuperClass<GroupSkill> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long groupId;
    private Long skillId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Long columnConfigId;
    private transient Group group;
    private transient Long group__resolvedKey;
    private transient Skill skill;
    private transient Long skill__resolvedKey;
    private transient ColumnConfig columnConfig;
    private transient Long columnConfig__resolvedKey;
    private String groupGuid;
    private String skillGuid;
    private String columnConfigGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GroupSkillDao myDao;


    /** The skill the link evaluates (its category is the skill set). */
    public Skill getParent() {
        return getSkill();
    }

    /**
     * The student's number in the column that evaluates this link: calculated again for a
     * calculated column or category, else the stored mark; rounded as the column says when rounded.
     */
    public Double calculateValue(DaoSession session, StudentGroup studentGroup, boolean rounded) {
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

    public GroupSkill() {
    }

    public GroupSkill(Long id) {
        this.id = id;
    }

    public GroupSkill(Long id, Long groupId, Long skillId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Long columnConfigId) {
        this.id = id;
        this.groupId = groupId;
        this.skillId = skillId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.columnConfigId = columnConfigId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGroupSkillDao() : null;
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

    public Long getSkillId() {
        return skillId;
    }

    public void setSkillId(Long skillId) {
        this.skillId = skillId;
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

    /** To-one relationship, resolved on first access and reloaded when skillId changes. */
    public Skill getSkill() {
        Long __key = this.skillId;
        if (skill__resolvedKey == null || !skill__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Skill skillNew = __key == null ? null : daoSession.getSkillDao().load(__key);
            synchronized (this) {
                skill = skillNew;
                skill__resolvedKey = __key;
            }
        }
        return skill;
    }

    public void setSkill(Skill skill) {
        synchronized (this) {
            this.skill = skill;
            skillId = skill == null ? null : skill.getId();
            skill__resolvedKey = skillId;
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
    public void copyFrom(GroupSkill other) {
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
        if (skillId != null) {
            List<Skill> entityList = session.getSkillDao().newQueryBuilder().where(SkillDao.Properties.Id.eq(skillId)).list();
            if (!entityList.isEmpty()) {
                this.skillGuid = entityList.get(0).getGuid();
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
        GroupSkill entityActual = (GroupSkill) entity;
        if (entityActual.groupGuid != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Guid.eq(entityActual.groupGuid)).list();
            if (!entityList.isEmpty()) {
                this.groupId = entityList.get(0).getId();
            }
        }
        if (entityActual.skillGuid != null) {
            List<Skill> entityList = session.getSkillDao().newQueryBuilder().where(SkillDao.Properties.Guid.eq(entityActual.skillGuid)).list();
            if (!entityList.isEmpty()) {
                this.skillId = entityList.get(0).getId();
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
        entityConnector.updateGroupSkillList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getGroupSkillList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getGroupSkillDao();
    }

    /** Whether the link is attached to a session (loaded from or stored in the database), as Group.isLoaded. */
    public boolean isLoaded() {
        return daoSession != null;
    }

    /** Not stored yet (no id): AssociatedColumnsDialog keeps it as it was handed over. */
    public boolean isNew() {
        return id == null;
    }

    /**
     * The columns of the group that count towards this skill (its ColumnConfigSkill links, not deleted, of live columns
     * in this group's tabs, the skill's own mark column left out), as AssociatedColumnsDialog lists them: one
     * checked item per link with the column title and the link's weight (1 when unset); the dialog's save deletes
     * unchecked links and stores the weights.
     */
    public java.util.ArrayList getColumns(android.content.Context context) {
        java.util.ArrayList items = new java.util.ArrayList();
        DaoSession session = daoSession != null ? daoSession : ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        if (session == null || skillId == null) {
            return items;
        }
        List<ColumnConfigSkill> links = session.getColumnConfigSkillDao().queryBuilder()
                .where(ColumnConfigSkillDao.Properties.SkillId.eq(skillId)).list();
        for (ColumnConfigSkill link : links) {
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

    /** Orders the group's links as their Skills are ordered (SkillComparator); links without one last. */
    public static final java.util.Comparator<GroupSkill> GroupSkillComparator = new java.util.Comparator<GroupSkill>() {
        @Override
        public int compare(GroupSkill lhs, GroupSkill rhs) {
            Skill l = lhs.getSkill();
            Skill r = rhs.getSkill();
            return l == null ? (r == null ? 0 : 1) : (r == null ? -1 : Skill.SkillComparator.compare(l, r));
        }
    };
}
