package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "RUBRIC_ROW".
 */
public class RubricRow extends AdditioSuperClass<RubricRow> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String detail;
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
    private transient List<RubricRowSkill> rubricRowSkillList;
    private transient List<RubricRowStandard> rubricRowStandardList;
    private String rubricGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RubricRowDao myDao;

    /** The grid's view of this row (criterion) while a rubric grid shows it (not stored). */
    private transient android.view.View view;

    public android.view.View getView() {
        return view;
    }

    public void setView(android.view.View view) {
        this.view = view;
    }

    // KEEP METHODS
    /**
     * Makes the criterion's skill links exactly the given ones (the rubric row editor's save,
     * PlanningFragment): map of skill id to (skill, chip); a chip's weight text is stored as WEIGHT
     * and, when it reads as a number, as FACTOR. Links of skills no longer chosen are deleted.
     */
    public void updateSkills(DaoSession session, java.util.Map skills) {
        java.util.HashSet<Long> kept = new java.util.HashSet<Long>();
        for (RubricRowSkill link : new java.util.ArrayList<RubricRowSkill>(getRubricRowSkillList())) {
            if (link.isDeleted()) {
                continue;
            }
            androidx.core.util.Pair chosen = (androidx.core.util.Pair) skills.get(link.getSkillId());
            if (chosen == null || kept.contains(link.getSkillId())) {
                link.delete();
                continue;
            }
            kept.add(link.getSkillId());
            String weight = ((com.melsavik.ui.ChipItem) chosen.second).value;
            link.setWeight(weight);
            link.setFactor(parseFactor(weight));
            session.getRubricRowSkillDao().update(link);
        }
        for (Object key : skills.keySet()) {
            if (kept.contains(key)) {
                continue;
            }
            androidx.core.util.Pair chosen = (androidx.core.util.Pair) skills.get(key);
            RubricRowSkill link = new RubricRowSkill();
            link.setRubricRowId(id);
            link.setSkillId(((Skill) chosen.first).getId());
            String weight = ((com.melsavik.ui.ChipItem) chosen.second).value;
            link.setWeight(weight);
            link.setFactor(parseFactor(weight));
            session.getRubricRowSkillDao().insert(link);
        }
        resetRubricRowSkillList();
    }

    /** updateSkills for the criterion's standards (map of standard id to (standard, chip)). */
    public void updateStandards(DaoSession session, java.util.Map standards) {
        java.util.HashSet<Long> kept = new java.util.HashSet<Long>();
        for (RubricRowStandard link : new java.util.ArrayList<RubricRowStandard>(getRubricRowStandardList())) {
            if (link.isDeleted()) {
                continue;
            }
            androidx.core.util.Pair chosen = (androidx.core.util.Pair) standards.get(link.getStandardId());
            if (chosen == null || kept.contains(link.getStandardId())) {
                link.delete();
                continue;
            }
            kept.add(link.getStandardId());
            String weight = ((com.melsavik.ui.ChipItem) chosen.second).value;
            link.setWeight(weight);
            link.setFactor(parseFactor(weight));
            session.getRubricRowStandardDao().update(link);
        }
        for (Object key : standards.keySet()) {
            if (kept.contains(key)) {
                continue;
            }
            androidx.core.util.Pair chosen = (androidx.core.util.Pair) standards.get(key);
            RubricRowStandard link = new RubricRowStandard();
            link.setRubricRowId(id);
            link.setStandardId(((Standard) chosen.first).getId());
            String weight = ((com.melsavik.ui.ChipItem) chosen.second).value;
            link.setWeight(weight);
            link.setFactor(parseFactor(weight));
            session.getRubricRowStandardDao().insert(link);
        }
        resetRubricRowStandardList();
    }

    /** A weight text as a number (a comma counts as the decimal point); null when it is not one. */
    private static Double parseFactor(String weight) {
        if (weight == null) {
            return null;
        }
        try {
            return Double.valueOf(weight.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The skills linked to this criterion (its RubricRowSkill rows that are not deleted), in link order. */
    public List<Skill> getSkills() {
        List<Skill> skills = new java.util.ArrayList<Skill>();
        List<RubricRowSkill> links = getRubricRowSkillList();
        if (links != null) {
            for (RubricRowSkill link : links) {
                if (!link.isDeleted() && link.getSkill() != null) {
                    skills.add(link.getSkill());
                }
            }
        }
        return skills;
    }

    /** The standards linked to this criterion (its RubricRowStandard rows that are not deleted), in link order. */
    public List<Standard> getStandards() {
        List<Standard> standards = new java.util.ArrayList<Standard>();
        List<RubricRowStandard> links = getRubricRowStandardList();
        if (links != null) {
            for (RubricRowStandard link : links) {
                if (!link.isDeleted() && link.getStandard() != null) {
                    standards.add(link.getStandard());
                }
            }
        }
        return standards;
    }

    /** The mark among marks that grades this criterion (a mark of one of its cells), or null. */
    public RubricMark findMark(java.util.List marks) {
        if (marks == null || id == null) {
            return null;
        }
        for (Object item : marks) {
            RubricMark mark = (RubricMark) item;
            if (mark != null && id.equals(mark.getRubricRowId())) {
                return mark;
            }
        }
        return null;
    }

    /** Description of the criterion (DETAIL). */
    public String getDescription() {
        return detail;
    }

    /** Weight of the criterion in percent (NUMERIC_VALUE). */
    public Double getPercentage() {
        return numericValue;
    }

    /** The marks of the value given with this row's levels, deleted ones left out. */
    public List<RubricMark> findMarks(ColumnValue columnValue) {
        List<RubricMark> marks = new java.util.ArrayList<RubricMark>();
        List<RubricMark> all = columnValue.getRubricMarkList();
        if (all != null) {
            for (RubricMark mark : all) {
                RubricValue value = mark.getRubricValue();
                if (!mark.isDeleted() && value != null && id != null && id.equals(value.getRubricRowId())) {
                    marks.add(mark);
                }
            }
        }
        return marks;
    }
    // KEEP METHODS END

    public RubricRow() {
    }

    public RubricRow(Long id) {
        this.id = id;
    }

    public RubricRow(Long id, String detail, Double numericValue, Integer position, String textValue, String title, Long rubricId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.detail = detail;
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
        myDao = daoSession != null ? daoSession.getRubricRowDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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
            List<RubricValue> rubricValueListNew = daoSession.getRubricValueDao().queryRubricRowRubricValueList(id);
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

    /** To-many relationship, resolved on first access and cached until resetRubricRowSkillList(). */
    public List<RubricRowSkill> getRubricRowSkillList() {
        if (rubricRowSkillList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<RubricRowSkill> rubricRowSkillListNew = daoSession.getRubricRowSkillDao().queryRubricRowRubricRowSkillList(id);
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

    /** To-many relationship, resolved on first access and cached until resetRubricRowStandardList(). */
    public List<RubricRowStandard> getRubricRowStandardList() {
        if (rubricRowStandardList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<RubricRowStandard> rubricRowStandardListNew = daoSession.getRubricRowStandardDao().queryRubricRowRubricRowStandardList(id);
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

    @Override
    public void copyFrom(RubricRow other) {
        detail = other.detail;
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
        RubricRow entityActual = (RubricRow) entity;
        if (entityActual.rubricGuid != null) {
            List<Rubric> entityList = session.getRubricDao().newQueryBuilder().where(RubricDao.Properties.Guid.eq(entityActual.rubricGuid)).list();
            if (!entityList.isEmpty()) {
                this.rubricId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateRubricRowList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getRubricRowList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return title;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getRubricRowDao();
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
