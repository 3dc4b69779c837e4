package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "PLANNING_UNIT".
 */
public class PlanningUnit extends AdditioSuperClass<PlanningUnit> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Date startDate;
    private Long groupId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Long projectId;
    private transient Group group;
    private transient Long group__resolvedKey;
    private transient List<Planning> planningList;
    private String groupGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlanningUnitDao myDao;

    // KEEP METHODS
    /** Start of the unit (START_DATE). */
    public Date getDate() {
        return startDate;
    }
    /** Orders units by start date (undated last). */
    public static final java.util.Comparator<PlanningUnit> PlanningUnitComparator = new java.util.Comparator<PlanningUnit>() {
        @Override
        public int compare(PlanningUnit lhs, PlanningUnit rhs) {
            Date l = lhs.getStartDate();
            Date r = rhs.getStartDate();
            if (l == null || r == null) {
                return l == null ? (r == null ? 0 : 1) : -1;
            }
            return l.compareTo(r);
        }
    };

    public void setDate(Date date) {
        this.startDate = date;
    }

    /** The course (group) the unit belongs to: its start and end dates bound the unit's. */
    public Group getCourse() {
        return groupId != null ? getGroup() : null;
    }

    /** The live plannings of the unit. */
    public List<Planning> getLinkedPlannings() {
        List<Planning> plannings = new java.util.ArrayList<Planning>();
        if (daoSession == null || id == null) {
            return plannings;
        }
        for (Planning planning : getPlanningList()) {
            if (!planning.isDeleted()) {
                plannings.add(planning);
            }
        }
        return plannings;
    }

    /**
     * The unit's own planning (its title is the unit's name on the planning cards): the first live
     * planning of the unit; a unit without one (a new unit) shows an unsaved virtual planning, stored
     * once its card is edited (Planning.createForUnit). A detached unit reads it through the app's session.
     */
    public Planning getPlanning(android.content.Context context) {
        List<Planning> plannings = daoSession != null ? getPlanningList()
                : ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession().getPlanningDao().queryPlanningUnitPlanningList(id);
        for (Planning planning : plannings) {
            if (!planning.isDeleted()) {
                return planning;
            }
        }
        Planning shown = new Planning();
        shown.setVirtual(true);
        shown.setPlanningUnitId(id);
        shown.setGroupId(groupId);
        if (daoSession != null && groupId != null) {
            shown.setGroup(getGroup());
        }
        return shown;
    }

    /**
     * What the unit card's Copy puts on the planning clipboard: the unit's own stored planning (a paste
     * takes an Event or a Planning, and the session card's paste reads the clipboard planning's sections
     * again from the database, so it must be a stored row). Null when the unit has no planning.
     */
    public Planning createCopy(android.content.Context context) {
        Planning planning = getPlanning(context);
        return planning.isVirtual() ? null : planning;
    }

    /** Resolves the group now, so it is at hand off the session's thread. */
    public void loadRelations() {
        if (daoSession != null && groupId != null) {
            getGroup();
        }
    }

    // KEEP METHODS END

    public PlanningUnit() {
    }

    public PlanningUnit(Long id) {
        this.id = id;
    }

    public PlanningUnit(Long id, Date startDate, Long groupId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Long projectId) {
        this.id = id;
        this.startDate = startDate;
        this.groupId = groupId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.projectId = projectId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPlanningUnitDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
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

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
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

    /** To-many relationship, resolved on first access and cached until resetPlanningList(). */
    public List<Planning> getPlanningList() {
        if (planningList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Planning> planningListNew = daoSession.getPlanningDao().queryPlanningUnitPlanningList(id);
            synchronized (this) {
                if (planningList == null) {
                    planningList = planningListNew;
                }
            }
        }
        return planningList;
    }

    /** Drops the cached list, so the next getPlanningList() queries the database again. */
    public synchronized void resetPlanningList() {
        planningList = null;
    }

    /** getPlanningList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<Planning> getPlannings() {
        List<Planning> list = getPlanningList();
        return list != null ? new java.util.ArrayList<Planning>(list) : null;
    }

    @Override
    public void copyFrom(PlanningUnit other) {
        startDate = other.startDate;
        deleted = other.deleted;
        projectId = other.projectId;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (groupId != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Id.eq(groupId)).list();
            if (!entityList.isEmpty()) {
                this.groupGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        PlanningUnit entityActual = (PlanningUnit) entity;
        if (entityActual.groupGuid != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Guid.eq(entityActual.groupGuid)).list();
            if (!entityList.isEmpty()) {
                this.groupId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updatePlanningUnitList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getPlanningUnitList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getPlanningUnitDao();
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
