package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "STANDARD_SKILL".
 */
public class StandardSkill extends AdditioSuperClass<StandardSkill> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Double weight;
    private Long standardId;
    private Long skillId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient Standard standard;
    private transient Long standard__resolvedKey;
    private transient Skill skill;
    private transient Long skill__resolvedKey;
    private String standardGuid;
    private String skillGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StandardSkillDao myDao;


    public StandardSkill() {
    }

    public StandardSkill(Long id) {
        this.id = id;
    }

    public StandardSkill(Long id, Double weight, Long standardId, Long skillId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.weight = weight;
        this.standardId = standardId;
        this.skillId = skillId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStandardSkillDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Long getStandardId() {
        return standardId;
    }

    public void setStandardId(Long standardId) {
        this.standardId = standardId;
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

    /** The standard's guid as synchronised (set by updateGuidsFromIds or read from a shared structure). */
    public String getStandardGuid() {
        return standardGuid;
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

    /** The live stored link of the same standard and skill, or null. */
    public static StandardSkill findExisting(DaoSession session, StandardSkill link) {
        List<StandardSkill> found = session.getStandardSkillDao().queryBuilder().where(StandardSkillDao.Properties.Deleted.eq(0),
                equalOrNull(StandardSkillDao.Properties.StandardId, link.standardId),
                equalOrNull(StandardSkillDao.Properties.SkillId, link.skillId)).limit(1).list();
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public void copyFrom(StandardSkill other) {
        weight = other.weight;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (standardId != null) {
            List<Standard> entityList = session.getStandardDao().newQueryBuilder().where(StandardDao.Properties.Id.eq(standardId)).list();
            if (!entityList.isEmpty()) {
                this.standardGuid = entityList.get(0).getGuid();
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
        StandardSkill entityActual = (StandardSkill) entity;
        if (entityActual.standardGuid != null) {
            List<Standard> entityList = session.getStandardDao().newQueryBuilder().where(StandardDao.Properties.Guid.eq(entityActual.standardGuid)).list();
            if (!entityList.isEmpty()) {
                this.standardId = entityList.get(0).getId();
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
        entityConnector.updateStandardSkillList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getStandardSkillList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getStandardSkillDao();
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
