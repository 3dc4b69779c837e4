package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "PLANNING_SECTION_ACTIVITY".
 */
public class PlanningSectionActivity extends AdditioSuperClass<PlanningSectionActivity> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String title;
    private Integer type;
    private Integer position;
    private Long planningSectionId;
    private Long columnConfigId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Long exerciseId;
    private transient PlanningSection planningSection;
    private transient Long planningSection__resolvedKey;
    private transient ColumnConfig columnConfig;
    private transient Long columnConfig__resolvedKey;
    private String planningSectionGuid;
    private String columnConfigGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlanningSectionActivityDao myDao;

    // KEEP METHODS
    /** TYPE of an activity that is not evaluated, and of one that is (linked to a column). */
    public static final int TYPE_NOT_EVALUATIVE = 0;
    public static final int TYPE_EVALUATIVE = 1;

    public boolean isEvaluative() {
        return type != null && type == TYPE_EVALUATIVE;
    }

    public boolean isNotEvaluative() {
        return !isEvaluative();
    }
    /** The title to show: the activity's own, else its column's. */
    public String getDisplayTitle() {
        if (title != null && !title.isEmpty()) {
            return title;
        }
        ColumnConfig column = hasColumnConfig() ? getColumnConfig() : null;
        return column != null ? column.getTitle() : "";
    }

    /** The activity evaluates through a grid column (COLUMN_CONFIG_ID). */
    public boolean hasColumnConfig() {
        return columnConfigId != null;
    }

    public boolean isColumnActivity() {
        return hasColumnConfig();
    }

    public ColumnConfig getColumn() {
        return hasColumnConfig() ? getColumnConfig() : null;
    }

    public PlanningSection getSection() {
        return getPlanningSection();
    }

    public boolean isEvaluable() {
        return isEvaluative();
    }

    public boolean isNotEvaluable() {
        return isNotEvaluative();
    }

    /** Highest POSITION among the activities, -1 when there is none. */
    public static Integer getMaxPosition(List activities) {
        int max = -1;
        for (Object item : activities) {
            Integer position = ((PlanningSectionActivity) item).getPosition();
            if (position != null && position > max) {
                max = position;
            }
        }
        return max;
    }

    // KEEP METHODS END

    public PlanningSectionActivity() {
    }

    public PlanningSectionActivity(Long id) {
        this.id = id;
    }

    public PlanningSectionActivity(Long id, String title, Integer type, Integer position, Long planningSectionId, Long columnConfigId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Long exerciseId) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.position = position;
        this.planningSectionId = planningSectionId;
        this.columnConfigId = columnConfigId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.exerciseId = exerciseId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPlanningSectionActivityDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public Long getPlanningSectionId() {
        return planningSectionId;
    }

    public void setPlanningSectionId(Long planningSectionId) {
        this.planningSectionId = planningSectionId;
    }

    public Long getColumnConfigId() {
        return columnConfigId;
    }

    public void setColumnConfigId(Long columnConfigId) {
        this.columnConfigId = columnConfigId;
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

    public Long getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(Long exerciseId) {
        this.exerciseId = exerciseId;
    }

    /** To-one relationship, resolved on first access and reloaded when planningSectionId changes. */
    public PlanningSection getPlanningSection() {
        Long __key = this.planningSectionId;
        if (planningSection__resolvedKey == null || !planningSection__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            PlanningSection planningSectionNew = __key == null ? null : daoSession.getPlanningSectionDao().load(__key);
            synchronized (this) {
                planningSection = planningSectionNew;
                planningSection__resolvedKey = __key;
            }
        }
        return planningSection;
    }

    public void setPlanningSection(PlanningSection planningSection) {
        synchronized (this) {
            this.planningSection = planningSection;
            planningSectionId = planningSection == null ? null : planningSection.getId();
            planningSection__resolvedKey = planningSectionId;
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
    public void copyFrom(PlanningSectionActivity other) {
        title = other.title;
        type = other.type;
        position = other.position;
        deleted = other.deleted;
        exerciseId = other.exerciseId;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (planningSectionId != null) {
            List<PlanningSection> entityList = session.getPlanningSectionDao().newQueryBuilder().where(PlanningSectionDao.Properties.Id.eq(planningSectionId)).list();
            if (!entityList.isEmpty()) {
                this.planningSectionGuid = entityList.get(0).getGuid();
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
        PlanningSectionActivity entityActual = (PlanningSectionActivity) entity;
        if (entityActual.planningSectionGuid != null) {
            List<PlanningSection> entityList = session.getPlanningSectionDao().newQueryBuilder().where(PlanningSectionDao.Properties.Guid.eq(entityActual.planningSectionGuid)).list();
            if (!entityList.isEmpty()) {
                this.planningSectionId = entityList.get(0).getId();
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
        entityConnector.updatePlanningSectionActivityList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getPlanningSectionActivityList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return title;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getPlanningSectionActivityDao();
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
