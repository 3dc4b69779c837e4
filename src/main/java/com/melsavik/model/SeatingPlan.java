package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "SEATING_PLAN".
 */
public class SeatingPlan extends AdditioSuperClass<SeatingPlan> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Double gridWidth;
    private Double gridHeight;
    private Double lastZoom;
    private Boolean showHiddenSeats;
    private Integer position;
    private Boolean isSelected;
    private long groupId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient Group group;
    private transient Long group__resolvedKey;
    private transient List<Seat> seatList;
    private String groupGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SeatingPlanDao myDao;

    // KEEP METHODS
    /** The plan's seats that are not deleted. */
    public List<Seat> getSeats() {
        List<Seat> seats = new java.util.ArrayList<Seat>();
        List<Seat> all = getSeatList();
        if (all != null) {
            for (Seat seat : all) {
                if (!seat.isDeleted()) {
                    seats.add(seat);
                }
            }
        }
        return seats;
    }
    /** The zoom the plan was last shown at, in percent (LAST_ZOOM). */
    public Double getZoom() {
        return lastZoom;
    }

    /** The plan the group shows (IS_SELECTED). */
    public boolean isActive() {
        return isSelected != null && isSelected;
    }

    public void setActive(boolean active) {
        this.isSelected = active;
    }

    /** The live seats that are not hidden. */
    public List<Seat> getVisibleSeats() {
        List<Seat> seats = new java.util.ArrayList<Seat>();
        for (Seat seat : getSeats()) {
            if (!Boolean.TRUE.equals(seat.getHidden())) {
                seats.add(seat);
            }
        }
        return seats;
    }

    // KEEP METHODS END

    public SeatingPlan() {
    }

    public SeatingPlan(Long id) {
        this.id = id;
    }

    public SeatingPlan(Long id, String name, Double gridWidth, Double gridHeight, Double lastZoom, Boolean showHiddenSeats, Integer position, Boolean isSelected, long groupId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.name = name;
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;
        this.lastZoom = lastZoom;
        this.showHiddenSeats = showHiddenSeats;
        this.position = position;
        this.isSelected = isSelected;
        this.groupId = groupId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSeatingPlanDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getGridWidth() {
        return gridWidth;
    }

    public void setGridWidth(Double gridWidth) {
        this.gridWidth = gridWidth;
    }

    public Double getGridHeight() {
        return gridHeight;
    }

    public void setGridHeight(Double gridHeight) {
        this.gridHeight = gridHeight;
    }

    public Double getLastZoom() {
        return lastZoom;
    }

    public void setLastZoom(Double lastZoom) {
        this.lastZoom = lastZoom;
    }

    public Boolean getShowHiddenSeats() {
        return showHiddenSeats;
    }

    public void setShowHiddenSeats(Boolean showHiddenSeats) {
        this.showHiddenSeats = showHiddenSeats;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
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
            groupId = group == null ? 0L : group.getId();
            group__resolvedKey = Long.valueOf(groupId);
        }
    }

    /** To-many relationship, resolved on first access and cached until resetSeatList(). */
    public List<Seat> getSeatList() {
        if (seatList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Seat> seatListNew = daoSession.getSeatDao().querySeatingPlanSeatList(id);
            synchronized (this) {
                if (seatList == null) {
                    seatList = seatListNew;
                }
            }
        }
        return seatList;
    }

    /** Drops the cached list, so the next getSeatList() queries the database again. */
    public synchronized void resetSeatList() {
        seatList = null;
    }

    @Override
    public void copyFrom(SeatingPlan other) {
        name = other.name;
        gridWidth = other.gridWidth;
        gridHeight = other.gridHeight;
        lastZoom = other.lastZoom;
        showHiddenSeats = other.showHiddenSeats;
        position = other.position;
        isSelected = other.isSelected;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (true) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Id.eq(groupId)).list();
            if (!entityList.isEmpty()) {
                this.groupGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        SeatingPlan entityActual = (SeatingPlan) entity;
        if (entityActual.groupGuid != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Guid.eq(entityActual.groupGuid)).list();
            if (!entityList.isEmpty()) {
                this.groupId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateSeatingPlanList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getSeatingPlanList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getSeatingPlanDao();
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
