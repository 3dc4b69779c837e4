package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "HOLIDAY".
 */
public class Holiday extends AdditioSuperClass<Holiday> implements Serializable, com.melsavik.ui.SelectableItem {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Date endDate;
    private String name;
    private Date startDate;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient HolidayDao myDao;


    /** The holiday's title, its NAME. */
    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    /** Holidays that have not ended yet: an end date today or later (none counts as not ended). */
    public static final com.google.common.base.Predicate<Holiday> holidaysNotPassedFilter = new com.google.common.base.Predicate<Holiday>() {
        @Override
        public boolean apply(Holiday holiday) {
            if (holiday == null || holiday.getEndDate() == null) {
                return holiday != null;
            }
            java.util.Calendar today = java.util.Calendar.getInstance();
            today.set(java.util.Calendar.HOUR_OF_DAY, 0);
            today.set(java.util.Calendar.MINUTE, 0);
            today.set(java.util.Calendar.SECOND, 0);
            today.set(java.util.Calendar.MILLISECOND, 0);
            return !holiday.getEndDate().before(today.getTime());
        }
    };

    public Holiday() {
    }

    public Holiday(Long id) {
        this.id = id;
    }

    public Holiday(Long id, Date endDate, String name, Date startDate, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.endDate = endDate;
        this.name = name;
        this.startDate = startDate;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getHolidayDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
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

    @Override
    public void copyFrom(Holiday other) {
        endDate = other.endDate;
        name = other.name;
        startDate = other.startDate;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        Holiday entityActual = (Holiday) entity;
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateHolidayList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getHolidayList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getHolidayDao();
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

    /** The name the share list shows (ShareHolidaysDialog). */
    @Override
    public String getDisplayTitle() {
        return name != null ? name : "";
    }

    @Override
    public java.util.ArrayList<String> getSearchTokens() {
        java.util.ArrayList<String> tokens = new java.util.ArrayList<String>();
        tokens.add(getDisplayTitle());
        return tokens;
    }
}
