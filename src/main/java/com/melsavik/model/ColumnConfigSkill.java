package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "COLUMN_CONFIG_SKILL".
 */
public class ColumnConfigSkill extends AdditioSuperClass<ColumnConfigSkill> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Double factor;
    private String weight;
    private Long columnConfigId;
    private Long skillId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient ColumnConfig columnConfig;
    private transient Long columnConfig__resolvedKey;
    private transient Skill skill;
    private transient Long skill__resolvedKey;
    private String columnConfigGuid;
    private String skillGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ColumnConfigSkillDao myDao;


    /** The column the skill is linked to. */
    public ColumnConfig getLinkedColumnConfig() {
        return getColumnConfig();
    }

    public ColumnConfigSkill() {
    }

    public ColumnConfigSkill(Long id) {
        this.id = id;
    }

    public ColumnConfigSkill(Long id, Double factor, String weight, Long columnConfigId, Long skillId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.factor = factor;
        this.weight = weight;
        this.columnConfigId = columnConfigId;
        this.skillId = skillId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getColumnConfigSkillDao() : null;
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

    /** The skill's guid as synchronised (set by updateGuidsFromIds or read from a shared structure). */
    public String getSkillGuid() {
        return skillGuid;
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

    /** To-one relationship, resolved on first access and reloaded when skillId changes. */
    /** The link of this column's group to this column's skill, or null when there is none. */
    public GroupSkill getGroupSkill() {
        ColumnConfig column = getColumnConfig();
        Group group = column != null ? column.getGroup() : null;
        if (daoSession == null || group == null || skillId == null) {
            return null;
        }
        List<GroupSkill> links = daoSession.getGroupSkillDao().queryBuilder()
                .where(GroupSkillDao.Properties.GroupId.eq(group.getId()), GroupSkillDao.Properties.SkillId.eq(skillId))
                .list();
        return links.isEmpty() ? null : links.get(0);
    }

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

    @Override
    public void copyFrom(ColumnConfigSkill other) {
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
        if (skillId != null) {
            List<Skill> entityList = session.getSkillDao().newQueryBuilder().where(SkillDao.Properties.Id.eq(skillId)).list();
            if (!entityList.isEmpty()) {
                this.skillGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        ColumnConfigSkill entityActual = (ColumnConfigSkill) entity;
        if (entityActual.columnConfigGuid != null) {
            List<ColumnConfig> entityList = session.getColumnConfigDao().newQueryBuilder().where(ColumnConfigDao.Properties.Guid.eq(entityActual.columnConfigGuid)).list();
            if (!entityList.isEmpty()) {
                this.columnConfigId = entityList.get(0).getId();
            }
        }
        if (entityActual.skillGuid != null) {
            List<Skill> entityList = session.getSkillDao().newQueryBuilder().where(SkillDao.Properties.Guid.eq(entityActual.skillGuid)).list();
            if (!entityList.isEmpty()) {
                this.skillId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateColumnConfigSkillList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getColumnConfigSkillList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getColumnConfigSkillDao();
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
