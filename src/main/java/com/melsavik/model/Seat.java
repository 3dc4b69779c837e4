package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "SEAT".
 */
public class Seat extends AdditioSuperClass<Seat> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Double positionX;
    private Double positionY;
    private Boolean hidden;
    private Integer position;
    private Long studentGroupId;
    private Long seatingPlanId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient StudentGroup studentGroup;
    private transient Long studentGroup__resolvedKey;
    private transient SeatingPlan seatingPlan;
    private transient Long seatingPlan__resolvedKey;
    private String studentGroupGuid;
    private String seatingPlanGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SeatDao myDao;

    // KEEP METHODS
    public StudentGroup getGroupStudent() {
        return getStudentGroup();
    }
    // KEEP METHODS END

    public Seat() {
    }

    public Seat(Long id) {
        this.id = id;
    }

    public Seat(Long id, Double positionX, Double positionY, Boolean hidden, Integer position, Long studentGroupId, Long seatingPlanId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.positionX = positionX;
        this.positionY = positionY;
        this.hidden = hidden;
        this.position = position;
        this.studentGroupId = studentGroupId;
        this.seatingPlanId = seatingPlanId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSeatDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getPositionX() {
        return positionX;
    }

    public void setPositionX(Double positionX) {
        this.positionX = positionX;
    }

    public Double getPositionY() {
        return positionY;
    }

    public void setPositionY(Double positionY) {
        this.positionY = positionY;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /** The order (POSITION) after all the given seats' orders: 0 when none has one. */
    public static Integer getNextOrder(List<Seat> seats) {
        int next = 0;
        for (Seat seat : seats) {
            if (seat.getPosition() != null && seat.getPosition() >= next) {
                next = seat.getPosition() + 1;
            }
        }
        return next;
    }

    public Long getStudentGroupId() {
        return studentGroupId;
    }

    public void setStudentGroupId(Long studentGroupId) {
        this.studentGroupId = studentGroupId;
    }

    public Long getSeatingPlanId() {
        return seatingPlanId;
    }

    public void setSeatingPlanId(Long seatingPlanId) {
        this.seatingPlanId = seatingPlanId;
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

    /** To-one relationship, resolved on first access and reloaded when studentGroupId changes. */
    public StudentGroup getStudentGroup() {
        Long __key = this.studentGroupId;
        if (studentGroup__resolvedKey == null || !studentGroup__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            StudentGroup studentGroupNew = __key == null ? null : daoSession.getStudentGroupDao().load(__key);
            synchronized (this) {
                studentGroup = studentGroupNew;
                studentGroup__resolvedKey = __key;
            }
        }
        return studentGroup;
    }

    public void setStudentGroup(StudentGroup studentGroup) {
        synchronized (this) {
            this.studentGroup = studentGroup;
            studentGroupId = studentGroup == null ? null : studentGroup.getId();
            studentGroup__resolvedKey = studentGroupId;
        }
    }

    /** To-one relationship, resolved on first access and reloaded when seatingPlanId changes. */
    public SeatingPlan getSeatingPlan() {
        Long __key = this.seatingPlanId;
        if (seatingPlan__resolvedKey == null || !seatingPlan__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            SeatingPlan seatingPlanNew = __key == null ? null : daoSession.getSeatingPlanDao().load(__key);
            synchronized (this) {
                seatingPlan = seatingPlanNew;
                seatingPlan__resolvedKey = __key;
            }
        }
        return seatingPlan;
    }

    public void setSeatingPlan(SeatingPlan seatingPlan) {
        synchronized (this) {
            this.seatingPlan = seatingPlan;
            seatingPlanId = seatingPlan == null ? null : seatingPlan.getId();
            seatingPlan__resolvedKey = seatingPlanId;
        }
    }

    @Override
    public void copyFrom(Seat other) {
        positionX = other.positionX;
        positionY = other.positionY;
        hidden = other.hidden;
        position = other.position;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (studentGroupId != null) {
            List<StudentGroup> entityList = session.getStudentGroupDao().newQueryBuilder().where(StudentGroupDao.Properties.Id.eq(studentGroupId)).list();
            if (!entityList.isEmpty()) {
                this.studentGroupGuid = entityList.get(0).getGuid();
            }
        }
        if (seatingPlanId != null) {
            List<SeatingPlan> entityList = session.getSeatingPlanDao().newQueryBuilder().where(SeatingPlanDao.Properties.Id.eq(seatingPlanId)).list();
            if (!entityList.isEmpty()) {
                this.seatingPlanGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        Seat entityActual = (Seat) entity;
        if (entityActual.studentGroupGuid != null) {
            List<StudentGroup> entityList = session.getStudentGroupDao().newQueryBuilder().where(StudentGroupDao.Properties.Guid.eq(entityActual.studentGroupGuid)).list();
            if (!entityList.isEmpty()) {
                this.studentGroupId = entityList.get(0).getId();
            }
        }
        if (entityActual.seatingPlanGuid != null) {
            List<SeatingPlan> entityList = session.getSeatingPlanDao().newQueryBuilder().where(SeatingPlanDao.Properties.Guid.eq(entityActual.seatingPlanGuid)).list();
            if (!entityList.isEmpty()) {
                this.seatingPlanId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateSeatList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getSeatList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getSeatDao();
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
