package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "WORK_GROUP".
 */
public class WorkGroup extends AdditioSuperClass<WorkGroup> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String title;
    private Integer position;
    private Long groupId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private transient Group group;
    private transient Long group__resolvedKey;
    private transient List<WorkGroupStudentGroup> workGroupStudentGroupList;
    private String groupGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WorkGroupDao myDao;

    // KEEP METHODS
    public String getName() {
        return title;
    }

    /** The group's work groups that are not deleted, by position. */
    public static java.util.ArrayList<WorkGroup> findByGroup(DaoSession session, Group group) {
        java.util.ArrayList<WorkGroup> workGroups = new java.util.ArrayList<WorkGroup>();
        if (group == null || group.getId() == null) {
            return workGroups;
        }
        List<WorkGroup> rows = session.getWorkGroupDao().queryBuilder()
                .where(WorkGroupDao.Properties.GroupId.eq(group.getId()))
                .orderAsc(WorkGroupDao.Properties.Position).list();
        for (WorkGroup workGroup : rows) {
            if (!workGroup.isDeleted()) {
                workGroups.add(workGroup);
            }
        }
        return workGroups;
    }
    /** The students of the work group (live memberships), by membership position. */
    public java.util.ArrayList<StudentGroup> getStudentsGroup() {
        java.util.ArrayList<StudentGroup> students = new java.util.ArrayList<StudentGroup>();
        if (daoSession == null || id == null) {
            return students;
        }
        List<WorkGroupStudentGroup> members = new java.util.ArrayList<WorkGroupStudentGroup>(getWorkGroupStudentGroupList());
        java.util.Collections.sort(members, new java.util.Comparator<WorkGroupStudentGroup>() {
            @Override
            public int compare(WorkGroupStudentGroup lhs, WorkGroupStudentGroup rhs) {
                int l = lhs.getPosition() != null ? lhs.getPosition() : Integer.MAX_VALUE;
                int r = rhs.getPosition() != null ? rhs.getPosition() : Integer.MAX_VALUE;
                return Integer.compare(l, r);
            }
        });
        for (WorkGroupStudentGroup member : members) {
            if (!member.isDeleted() && member.getStudentGroup() != null) {
                students.add(member.getStudentGroup());
            }
        }
        return students;
    }

    /** Adds the students that are not members yet, after the last member. */
    public void addStudentsGroup(android.content.Context context, java.util.ArrayList<StudentGroup> students) {
        DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        java.util.ArrayList<StudentGroup> current = getStudentsGroup();
        int position = -1;
        for (WorkGroupStudentGroup member : getWorkGroupStudentGroupList()) {
            if (member.getPosition() != null && member.getPosition() > position) {
                position = member.getPosition();
            }
        }
        for (StudentGroup student : students) {
            if (!current.contains(student)) {
                WorkGroupStudentGroup member = new WorkGroupStudentGroup();
                member.setWorkGroup(this);
                member.setStudentGroup(student);
                member.setPosition(++position);
                session.getWorkGroupStudentGroupDao().insert(member);
            }
        }
        resetWorkGroupStudentGroupList();
    }

    /** Removes the memberships of students no longer in the given list (soft delete, so the sync sends it). */
    public void deleteUnnecesaryStudentsGroup(java.util.ArrayList<StudentGroup> students) {
        if (daoSession == null || id == null) {
            return;
        }
        for (WorkGroupStudentGroup member : new java.util.ArrayList<WorkGroupStudentGroup>(getWorkGroupStudentGroupList())) {
            if (!member.isDeleted() && !students.contains(member.getStudentGroup())) {
                member.setDeleted(1);
                daoSession.getWorkGroupStudentGroupDao().update(member);
            }
        }
        resetWorkGroupStudentGroupList();
    }

    /** Highest POSITION among the stored work groups, -1 when there is none. */
    public static int getMaxPosition(android.content.Context context) {
        DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        List rows = session.getWorkGroupDao().queryBuilder().orderDesc(WorkGroupDao.Properties.Position).limit(1).list();
        if (rows.isEmpty() || ((WorkGroup) rows.get(0)).getPosition() == null) {
            return -1;
        }
        return ((WorkGroup) rows.get(0)).getPosition();
    }

    public static java.util.ArrayList<WorkGroup> getWorkGroups(DaoSession session, Group group) {
        return findByGroup(session, group);
    }

    // KEEP METHODS END

    public WorkGroup() {
    }

    public WorkGroup(Long id) {
        this.id = id;
    }

    public WorkGroup(Long id, String title, Integer position, Long groupId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt) {
        this.id = id;
        this.title = title;
        this.position = position;
        this.groupId = groupId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWorkGroupDao() : null;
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

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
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

    /** To-many relationship, resolved on first access and cached until resetWorkGroupStudentGroupList(). */
    public List<WorkGroupStudentGroup> getWorkGroupStudentGroupList() {
        if (workGroupStudentGroupList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<WorkGroupStudentGroup> workGroupStudentGroupListNew = daoSession.getWorkGroupStudentGroupDao().loadByWorkGroup(id);
            synchronized (this) {
                if (workGroupStudentGroupList == null) {
                    workGroupStudentGroupList = workGroupStudentGroupListNew;
                }
            }
        }
        return workGroupStudentGroupList;
    }

    /** Drops the cached list, so the next getWorkGroupStudentGroupList() queries the database again. */
    public synchronized void resetWorkGroupStudentGroupList() {
        workGroupStudentGroupList = null;
    }

    @Override
    public void copyFrom(WorkGroup other) {
        title = other.title;
        position = other.position;
        deleted = other.deleted;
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
        WorkGroup entityActual = (WorkGroup) entity;
        if (entityActual.groupGuid != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Guid.eq(entityActual.groupGuid)).list();
            if (!entityList.isEmpty()) {
                this.groupId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateWorkGroupList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getWorkGroupList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return title;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getWorkGroupDao();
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

    /** Work groups in list order (POSITION, unset last), then by name. */
    public static final java.util.Comparator<WorkGroup> WorkGroupComparator = new java.util.Comparator<WorkGroup>() {
        @Override
        public int compare(WorkGroup lhs, WorkGroup rhs) {
            int l = lhs.getPosition() != null ? lhs.getPosition() : Integer.MAX_VALUE;
            int r = rhs.getPosition() != null ? rhs.getPosition() : Integer.MAX_VALUE;
            if (l != r) {
                return Integer.compare(l, r);
            }
            String ln = lhs.getName() != null ? lhs.getName() : "";
            String rn = rhs.getName() != null ? rhs.getName() : "";
            return ln.compareToIgnoreCase(rn);
        }
    };
}
