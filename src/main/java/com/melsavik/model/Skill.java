package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "SKILL".
 */
public class Skill extends AdditioSuperClass<Skill> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String acronym;
    private String color;
    private String description;
    private String icon;
    private Integer position;
    private Long skillGroupId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient SkillGroup skillGroup;
    private transient Long skillGroup__resolvedKey;
    private transient List<StandardSkill> standardSkillList;
    private transient List<GroupSkill> groupSkillList;
    private transient List<ColumnConfigSkill> columnConfigSkillList;
    private transient List<RubricRowSkill> rubricRowSkillList;
    private String skillGroupGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SkillDao myDao;

    // KEEP METHODS
    /** Short code of the skill (ACRONYM). */
    public String getCode() {
        return acronym;
    }
    /** The skill set the skill belongs to (its SKILL_GROUP: TYPE 0 key skills, 1 specific skills). */
    public SkillGroup getCategory() {
        return getSkillGroup();
    }

    /** The colour (COLOR) as "#rrggbb". */
    public String getColorHex() {
        if (color == null || color.isEmpty()) {
            return null;
        }
        return color.startsWith("#") ? color : "#" + color;
    }

    public String getColorHEX() {
        return getColorHex();
    }

    // KEEP METHODS END

    public Skill() {
    }

    public Skill(Long id) {
        this.id = id;
    }

    public Skill(Long id, String acronym, String color, String description, String icon, Integer position, Long skillGroupId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.acronym = acronym;
        this.color = color;
        this.description = description;
        this.icon = icon;
        this.position = position;
        this.skillGroupId = skillGroupId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSkillDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAcronym() {
        return acronym;
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Long getSkillGroupId() {
        return skillGroupId;
    }

    public void setSkillGroupId(Long skillGroupId) {
        this.skillGroupId = skillGroupId;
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

    /** To-one relationship, resolved on first access and reloaded when skillGroupId changes. */
    public SkillGroup getSkillGroup() {
        Long __key = this.skillGroupId;
        if (skillGroup__resolvedKey == null || !skillGroup__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            SkillGroup skillGroupNew = __key == null ? null : daoSession.getSkillGroupDao().load(__key);
            synchronized (this) {
                skillGroup = skillGroupNew;
                skillGroup__resolvedKey = __key;
            }
        }
        return skillGroup;
    }

    public void setSkillGroup(SkillGroup skillGroup) {
        synchronized (this) {
            this.skillGroup = skillGroup;
            skillGroupId = skillGroup == null ? null : skillGroup.getId();
            skillGroup__resolvedKey = skillGroupId;
        }
    }

    /** To-many relationship, resolved on first access and cached until resetStandardSkillList(). */
    public List<StandardSkill> getStandardSkillList() {
        if (standardSkillList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<StandardSkill> standardSkillListNew = daoSession.getStandardSkillDao().querySkillStandardSkillList(id);
            synchronized (this) {
                if (standardSkillList == null) {
                    standardSkillList = standardSkillListNew;
                }
            }
        }
        return standardSkillList;
    }

    /** Drops the cached list, so the next getStandardSkillList() queries the database again. */
    public synchronized void resetStandardSkillList() {
        standardSkillList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetGroupSkillList(). */
    public List<GroupSkill> getGroupSkillList() {
        if (groupSkillList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<GroupSkill> groupSkillListNew = daoSession.getGroupSkillDao().querySkillGroupSkillList(id);
            synchronized (this) {
                if (groupSkillList == null) {
                    groupSkillList = groupSkillListNew;
                }
            }
        }
        return groupSkillList;
    }

    /** Drops the cached list, so the next getGroupSkillList() queries the database again. */
    public synchronized void resetGroupSkillList() {
        groupSkillList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetColumnConfigSkillList(). */
    public List<ColumnConfigSkill> getColumnConfigSkillList() {
        if (columnConfigSkillList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ColumnConfigSkill> columnConfigSkillListNew = daoSession.getColumnConfigSkillDao().querySkillColumnConfigSkillList(id);
            synchronized (this) {
                if (columnConfigSkillList == null) {
                    columnConfigSkillList = columnConfigSkillListNew;
                }
            }
        }
        return columnConfigSkillList;
    }

    /** Drops the cached list, so the next getColumnConfigSkillList() queries the database again. */
    public synchronized void resetColumnConfigSkillList() {
        columnConfigSkillList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetRubricRowSkillList(). */
    public List<RubricRowSkill> getRubricRowSkillList() {
        if (rubricRowSkillList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<RubricRowSkill> rubricRowSkillListNew = daoSession.getRubricRowSkillDao().querySkillRubricRowSkillList(id);
            synchronized (this) {
                if (rubricRowSkillList == null) {
                    rubricRowSkillList = rubricRowSkillListNew;
                }
            }
        }
        return rubricRowSkillList;
    }

    /** Drops the cached list, so the next getRubricRowSkillList() queries the database again. */
    public synchronized void resetRubricRowSkillList() {
        rubricRowSkillList = null;
    }

    /**
     * The live stored skill of the same skill group that an imported one duplicates: same acronym,
     * colour, description, icon and position (the fields an import copies), or null.
     */
    public static Skill findExisting(DaoSession session, Skill skill) {
        List<Skill> found = session.getSkillDao().queryBuilder().where(SkillDao.Properties.Deleted.eq(0),
                equalOrNull(SkillDao.Properties.SkillGroupId, skill.skillGroupId),
                equalOrNull(SkillDao.Properties.Acronym, skill.acronym),
                equalOrNull(SkillDao.Properties.Color, skill.color),
                equalOrNull(SkillDao.Properties.Description, skill.description),
                equalOrNull(SkillDao.Properties.Icon, skill.icon),
                equalOrNull(SkillDao.Properties.Position, skill.position)).limit(1).list();
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public void copyFrom(Skill other) {
        acronym = other.acronym;
        color = other.color;
        description = other.description;
        icon = other.icon;
        position = other.position;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (skillGroupId != null) {
            List<SkillGroup> entityList = session.getSkillGroupDao().newQueryBuilder().where(SkillGroupDao.Properties.Id.eq(skillGroupId)).list();
            if (!entityList.isEmpty()) {
                this.skillGroupGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        Skill entityActual = (Skill) entity;
        if (entityActual.skillGroupGuid != null) {
            List<SkillGroup> entityList = session.getSkillGroupDao().newQueryBuilder().where(SkillGroupDao.Properties.Guid.eq(entityActual.skillGroupGuid)).list();
            if (!entityList.isEmpty()) {
                this.skillGroupId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateSkillList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getSkillList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return description;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getSkillDao();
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

    /** Orders Skills by position, then by acronym (rows without a position last). */
    public static final Comparator<Skill> SkillComparator = new Comparator<Skill>() {
        @Override
        public int compare(Skill lhs, Skill rhs) {
            Integer l = lhs.getPosition();
            Integer r = rhs.getPosition();
            if (l == null || r == null || !l.equals(r)) {
                return l == null ? (r == null ? 0 : 1) : (r == null ? -1 : l.compareTo(r));
            }
            String lk = lhs.getCode();
            String rk = rhs.getCode();
            return lk == null ? (rk == null ? 0 : -1) : (rk == null ? 1 : lk.compareToIgnoreCase(rk));
        }
    };
}
