package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "RUBRIC_COLUMN".
 */
public class RubricColumn extends AdditioSuperClass<RubricColumn> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Double numericValue;
    private Integer position;
    private String textValue;
    private String title;
    private Long rubricId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient Rubric rubric;
    private transient Long rubric__resolvedKey;
    private transient List<RubricValue> rubricValueList;
    private String rubricGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RubricColumnDao myDao;

    /** The grid's view of this header (level) while a rubric grid shows it (not stored). */
    private transient android.view.View view;

    public android.view.View getView() {
        return view;
    }

    public void setView(android.view.View view) {
        this.view = view;
    }


    public RubricColumn() {
    }

    public RubricColumn(Long id) {
        this.id = id;
    }

    public RubricColumn(Long id, Double numericValue, Integer position, String textValue, String title, Long rubricId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.numericValue = numericValue;
        this.position = position;
        this.textValue = textValue;
        this.title = title;
        this.rubricId = rubricId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRubricColumnDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getNumericValue() {
        return numericValue;
    }

    public void setNumericValue(Double numericValue) {
        this.numericValue = numericValue;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getRubricId() {
        return rubricId;
    }

    public void setRubricId(Long rubricId) {
        this.rubricId = rubricId;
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

    /**
     * The colour of a cell marked at this level on the grid: from the rubric red (#D32F2F, the
     * lowest level) to the rubric green (#388E3C, the highest) by the level's place among the
     * rubric's levels; a rubric of one level shows green.
     */
    public int getColor() {
        int red = 0xFFD32F2F;
        int green = 0xFF388E3C;
        List<RubricColumn> columns = getRubric() != null ? getRubric().getColumns() : null;
        int count = columns != null ? columns.size() : 0;
        int index = -1;
        for (int i = 0; columns != null && i < count; i++) {
            if (columns.get(i) == this || (id != null && id.equals(columns.get(i).getId()))) {
                index = i;
            }
        }
        if (count <= 1 || index < 0) {
            return green;
        }
        float fraction = index / (float) (count - 1);
        int r = Math.round(((red >> 16) & 0xFF) + fraction * (((green >> 16) & 0xFF) - ((red >> 16) & 0xFF)));
        int g = Math.round(((red >> 8) & 0xFF) + fraction * (((green >> 8) & 0xFF) - ((red >> 8) & 0xFF)));
        int b = Math.round((red & 0xFF) + fraction * ((green & 0xFF) - (red & 0xFF)));
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /** To-one relationship, resolved on first access and reloaded when rubricId changes. */
    public Rubric getRubric() {
        Long __key = this.rubricId;
        if (rubric__resolvedKey == null || !rubric__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Rubric rubricNew = __key == null ? null : daoSession.getRubricDao().load(__key);
            synchronized (this) {
                rubric = rubricNew;
                rubric__resolvedKey = __key;
            }
        }
        return rubric;
    }

    public void setRubric(Rubric rubric) {
        synchronized (this) {
            this.rubric = rubric;
            rubricId = rubric == null ? null : rubric.getId();
            rubric__resolvedKey = rubricId;
        }
    }

    /** To-many relationship, resolved on first access and cached until resetRubricValueList(). */
    public List<RubricValue> getRubricValueList() {
        if (rubricValueList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<RubricValue> rubricValueListNew = daoSession.getRubricValueDao().queryRubricColumnRubricValueList(id);
            synchronized (this) {
                if (rubricValueList == null) {
                    rubricValueList = rubricValueListNew;
                }
            }
        }
        return rubricValueList;
    }

    /** Drops the cached list, so the next getRubricValueList() queries the database again. */
    public synchronized void resetRubricValueList() {
        rubricValueList = null;
    }

    @Override
    public void copyFrom(RubricColumn other) {
        numericValue = other.numericValue;
        position = other.position;
        textValue = other.textValue;
        title = other.title;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (rubricId != null) {
            List<Rubric> entityList = session.getRubricDao().newQueryBuilder().where(RubricDao.Properties.Id.eq(rubricId)).list();
            if (!entityList.isEmpty()) {
                this.rubricGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        RubricColumn entityActual = (RubricColumn) entity;
        if (entityActual.rubricGuid != null) {
            List<Rubric> entityList = session.getRubricDao().newQueryBuilder().where(RubricDao.Properties.Guid.eq(entityActual.rubricGuid)).list();
            if (!entityList.isEmpty()) {
                this.rubricId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateRubricColumnList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getRubricColumnList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return title;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getRubricColumnDao();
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
