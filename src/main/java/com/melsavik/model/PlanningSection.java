package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "PLANNING_SECTION".
 */
public class PlanningSection extends AdditioSuperClass<PlanningSection> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String content;
    private Integer type;
    private Integer position;
    private Boolean showInNext;
    private String title;
    private Long planningId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient Planning planning;
    private transient Long planning__resolvedKey;
    private transient List<PlanningSectionActivity> planningSectionActivityList;
    private String planningGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlanningSectionDao myDao;


    /** Orders sections by POSITION (unset last). */
    public static final java.util.Comparator<PlanningSection> PlanningSectionComparator = new java.util.Comparator<PlanningSection>() {
        @Override
        public int compare(PlanningSection lhs, PlanningSection rhs) {
            int l = lhs.getPosition() != null ? lhs.getPosition() : Integer.MAX_VALUE;
            int r = rhs.getPosition() != null ? rhs.getPosition() : Integer.MAX_VALUE;
            return Integer.compare(l, r);
        }
    };

    /** A new, unsaved copy of the section's own fields (no id, guid or planning). */
    public static PlanningSection copyOf(PlanningSection section) {
        PlanningSection copy = new PlanningSection();
        copy.setTitle(section.getTitle());
        copy.setContent(section.getContent());
        copy.setType(section.getType());
        copy.setPosition(section.getPosition());
        copy.setShowInNext(section.getShowInNext());
        return copy;
    }

    /**
     * Adds to this stored section a copy of each given activity (its title, type, position and grid
     * column): the activities of a pasted section.
     */
    public void copyActivitiesFrom(android.content.Context context, List<PlanningSectionActivity> activities) {
        DaoSession session = daoSession != null ? daoSession
                : ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        for (PlanningSectionActivity activity : activities) {
            PlanningSectionActivity copy = new PlanningSectionActivity();
            copy.copyFrom(activity);
            copy.setColumnConfigId(activity.getColumnConfigId());
            copy.setPlanningSectionId(id);
            session.getPlanningSectionActivityDao().insert(copy);
        }
        resetPlanningSectionActivityList();
    }

    /** The live activities, by position. */
    public List<PlanningSectionActivity> getActivities() {
        List<PlanningSectionActivity> activities = new java.util.ArrayList<PlanningSectionActivity>();
        if (daoSession == null || id == null) {
            return activities;
        }
        for (PlanningSectionActivity activity : getPlanningSectionActivityList()) {
            if (!activity.isDeleted()) {
                activities.add(activity);
            }
        }
        java.util.Collections.sort(activities, new java.util.Comparator<PlanningSectionActivity>() {
            @Override
            public int compare(PlanningSectionActivity lhs, PlanningSectionActivity rhs) {
                int l = lhs.getPosition() != null ? lhs.getPosition() : Integer.MAX_VALUE;
                int r = rhs.getPosition() != null ? rhs.getPosition() : Integer.MAX_VALUE;
                return Integer.compare(l, r);
            }
        });
        return activities;
    }

    /** The live activities that are evaluated (TYPE_EVALUATIVE), by position. */
    public List<PlanningSectionActivity> getEvaluableActivities() {
        List<PlanningSectionActivity> activities = new java.util.ArrayList<PlanningSectionActivity>();
        for (PlanningSectionActivity activity : getActivities()) {
            if (activity.isEvaluative()) {
                activities.add(activity);
            }
        }
        return activities;
    }

    public List<PlanningSectionActivity> getNotEvaluableActivities() {
        List<PlanningSectionActivity> activities = new java.util.ArrayList<PlanningSectionActivity>();
        for (PlanningSectionActivity activity : getActivities()) {
            if (activity.isNotEvaluative()) {
                activities.add(activity);
            }
        }
        return activities;
    }

    public List<PlanningSectionActivity> getPlanningSectionActivityEvaluativeList() {
        return getEvaluableActivities();
    }

    public List<PlanningSectionActivity> getPlanningSectionActivityNotEvaluativeList() {
        return getNotEvaluableActivities();
    }

    /** The live activities that evaluate through a grid column. */
    public List<PlanningSectionActivity> getColumnActivities() {
        List<PlanningSectionActivity> activities = new java.util.ArrayList<PlanningSectionActivity>();
        for (PlanningSectionActivity activity : getActivities()) {
            if (activity.hasColumnConfig()) {
                activities.add(activity);
            }
        }
        return activities;
    }

    /** The files attached to the section (FILE_RELATION of its GUID), by position. */
    public List<FileRelation> getFileRelations(android.content.Context context) {
        return guid != null ? FileRelation.queryByOwner(context, guid) : new java.util.ArrayList<FileRelation>();
    }

    public int getFilesCount(android.content.Context context) {
        return getFileRelations(context).size();
    }

    public PlanningSection() {
    }

    public PlanningSection(Long id) {
        this.id = id;
    }

    public PlanningSection(Long id, String content, Integer type, Integer position, Boolean showInNext, String title, Long planningId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.content = content;
        this.type = type;
        this.position = position;
        this.showInNext = showInNext;
        this.title = title;
        this.planningId = planningId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPlanningSectionDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Boolean getShowInNext() {
        return showInNext;
    }

    public void setShowInNext(Boolean showInNext) {
        this.showInNext = showInNext;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getPlanningId() {
        return planningId;
    }

    public void setPlanningId(Long planningId) {
        this.planningId = planningId;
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

    /** To-one relationship, resolved on first access and reloaded when planningId changes. */
    public Planning getPlanning() {
        Long __key = this.planningId;
        if (planning__resolvedKey == null || !planning__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Planning planningNew = __key == null ? null : daoSession.getPlanningDao().load(__key);
            synchronized (this) {
                planning = planningNew;
                planning__resolvedKey = __key;
            }
        }
        return planning;
    }

    public void setPlanning(Planning planning) {
        synchronized (this) {
            this.planning = planning;
            planningId = planning == null ? null : planning.getId();
            planning__resolvedKey = planningId;
        }
    }

    /** To-many relationship, resolved on first access and cached until resetPlanningSectionActivityList(). */
    public List<PlanningSectionActivity> getPlanningSectionActivityList() {
        if (planningSectionActivityList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<PlanningSectionActivity> planningSectionActivityListNew = daoSession.getPlanningSectionActivityDao().queryPlanningSectionPlanningSectionActivityList(id);
            synchronized (this) {
                if (planningSectionActivityList == null) {
                    planningSectionActivityList = planningSectionActivityListNew;
                }
            }
        }
        return planningSectionActivityList;
    }

    /** Drops the cached list, so the next getPlanningSectionActivityList() queries the database again. */
    public synchronized void resetPlanningSectionActivityList() {
        planningSectionActivityList = null;
    }

    @Override
    public void copyFrom(PlanningSection other) {
        content = other.content;
        type = other.type;
        position = other.position;
        showInNext = other.showInNext;
        title = other.title;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (planningId != null) {
            List<Planning> entityList = session.getPlanningDao().newQueryBuilder().where(PlanningDao.Properties.Id.eq(planningId)).list();
            if (!entityList.isEmpty()) {
                this.planningGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        PlanningSection entityActual = (PlanningSection) entity;
        if (entityActual.planningGuid != null) {
            List<Planning> entityList = session.getPlanningDao().newQueryBuilder().where(PlanningDao.Properties.Guid.eq(entityActual.planningGuid)).list();
            if (!entityList.isEmpty()) {
                this.planningId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updatePlanningSectionList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getPlanningSectionList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return title;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getPlanningSectionDao();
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
