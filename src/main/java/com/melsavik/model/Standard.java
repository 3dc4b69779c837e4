package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "STANDARD".
 */
public class Standard extends AdditioSuperClass<Standard> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String code;
    private String description;
    private Integer position;
    private Long standardGroupId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient StandardGroup standardGroup;
    private transient Long standardGroup__resolvedKey;
    private transient List<StandardSkill> standardSkillList;
    private transient List<GroupStandard> groupStandardList;
    private transient List<ColumnConfigStandard> columnConfigStandardList;
    private transient List<RubricRowStandard> rubricRowStandardList;
    private String standardGroupGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StandardDao myDao;


    public Standard() {
    }

    public Standard(Long id) {
        this.id = id;
    }

    public Standard(Long id, String code, String description, Integer position, Long standardGroupId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.code = code;
        this.description = description;
        this.position = position;
        this.standardGroupId = standardGroupId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStandardDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Long getStandardGroupId() {
        return standardGroupId;
    }

    public void setStandardGroupId(Long standardGroupId) {
        this.standardGroupId = standardGroupId;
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

    /** To-one relationship, resolved on first access and reloaded when standardGroupId changes. */
    public StandardGroup getStandardGroup() {
        Long __key = this.standardGroupId;
        if (standardGroup__resolvedKey == null || !standardGroup__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            StandardGroup standardGroupNew = __key == null ? null : daoSession.getStandardGroupDao().load(__key);
            synchronized (this) {
                standardGroup = standardGroupNew;
                standardGroup__resolvedKey = __key;
            }
        }
        return standardGroup;
    }

    public void setStandardGroup(StandardGroup standardGroup) {
        synchronized (this) {
            this.standardGroup = standardGroup;
            standardGroupId = standardGroup == null ? null : standardGroup.getId();
            standardGroup__resolvedKey = standardGroupId;
        }
    }

    /** To-many relationship, resolved on first access and cached until resetStandardSkillList(). */
    public List<StandardSkill> getStandardSkillList() {
        if (standardSkillList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<StandardSkill> standardSkillListNew = daoSession.getStandardSkillDao().queryStandardStandardSkillList(id);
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

    /** getStandardSkillList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<StandardSkill> getStandardSkills() {
        List<StandardSkill> list = getStandardSkillList();
        return list != null ? new java.util.ArrayList<StandardSkill>(list) : null;
    }

    /** To-many relationship, resolved on first access and cached until resetGroupStandardList(). */
    public List<GroupStandard> getGroupStandardList() {
        if (groupStandardList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<GroupStandard> groupStandardListNew = daoSession.getGroupStandardDao().queryStandardGroupStandardList(id);
            synchronized (this) {
                if (groupStandardList == null) {
                    groupStandardList = groupStandardListNew;
                }
            }
        }
        return groupStandardList;
    }

    /** Drops the cached list, so the next getGroupStandardList() queries the database again. */
    public synchronized void resetGroupStandardList() {
        groupStandardList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetColumnConfigStandardList(). */
    public List<ColumnConfigStandard> getColumnConfigStandardList() {
        if (columnConfigStandardList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ColumnConfigStandard> columnConfigStandardListNew = daoSession.getColumnConfigStandardDao().queryStandardColumnConfigStandardList(id);
            synchronized (this) {
                if (columnConfigStandardList == null) {
                    columnConfigStandardList = columnConfigStandardListNew;
                }
            }
        }
        return columnConfigStandardList;
    }

    /** Drops the cached list, so the next getColumnConfigStandardList() queries the database again. */
    public synchronized void resetColumnConfigStandardList() {
        columnConfigStandardList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetRubricRowStandardList(). */
    public List<RubricRowStandard> getRubricRowStandardList() {
        if (rubricRowStandardList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<RubricRowStandard> rubricRowStandardListNew = daoSession.getRubricRowStandardDao().queryStandardRubricRowStandardList(id);
            synchronized (this) {
                if (rubricRowStandardList == null) {
                    rubricRowStandardList = rubricRowStandardListNew;
                }
            }
        }
        return rubricRowStandardList;
    }

    /** Drops the cached list, so the next getRubricRowStandardList() queries the database again. */
    public synchronized void resetRubricRowStandardList() {
        rubricRowStandardList = null;
    }

    /**
     * The live stored standard that an imported one duplicates: same group, code, description and
     * position (the fields an import copies), or null.
     */
    public static Standard findExisting(DaoSession session, Standard standard) {
        List<Standard> found = session.getStandardDao().queryBuilder().where(StandardDao.Properties.Deleted.eq(0),
                equalOrNull(StandardDao.Properties.StandardGroupId, standard.standardGroupId),
                equalOrNull(StandardDao.Properties.Code, standard.code),
                equalOrNull(StandardDao.Properties.Description, standard.description),
                equalOrNull(StandardDao.Properties.Position, standard.position)).limit(1).list();
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public void copyFrom(Standard other) {
        code = other.code;
        description = other.description;
        position = other.position;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (standardGroupId != null) {
            List<StandardGroup> entityList = session.getStandardGroupDao().newQueryBuilder().where(StandardGroupDao.Properties.Id.eq(standardGroupId)).list();
            if (!entityList.isEmpty()) {
                this.standardGroupGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        Standard entityActual = (Standard) entity;
        if (entityActual.standardGroupGuid != null) {
            List<StandardGroup> entityList = session.getStandardGroupDao().newQueryBuilder().where(StandardGroupDao.Properties.Guid.eq(entityActual.standardGroupGuid)).list();
            if (!entityList.isEmpty()) {
                this.standardGroupId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateStandardList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getStandardList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return code;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getStandardDao();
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

    /** Orders Standards by position, then by code (rows without a position last). */
    public static final Comparator<Standard> StandardComparator = new Comparator<Standard>() {
        @Override
        public int compare(Standard lhs, Standard rhs) {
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
