package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "CONDITIONAL_VALUE".
 */
public class ConditionalValue extends AdditioSuperClass<ConditionalValue> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Integer position;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Long folderId;
    private transient Folder folder;
    private transient Long folder__resolvedKey;
    private transient List<ValueRange> valueRangeList;
    private String folderGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ConditionalValueDao myDao;


    /** The order in lists (POSITION). */
    public Integer getSortOrder() {
        return position;
    }

    public void setSortOrder(int position) {
        this.position = position;
    }

    public ConditionalValue() {
    }

    public ConditionalValue(Long id) {
        this.id = id;
    }

    public ConditionalValue(Long id, String name, Integer position, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Long folderId) {
        this.id = id;
        this.name = name;
        this.position = position;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.folderId = folderId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getConditionalValueDao() : null;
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

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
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

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    /** To-one relationship, resolved on first access and reloaded when folderId changes. */
    public Folder getFolder() {
        Long __key = this.folderId;
        if (folder__resolvedKey == null || !folder__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Folder folderNew = __key == null ? null : daoSession.getFolderDao().load(__key);
            synchronized (this) {
                folder = folderNew;
                folder__resolvedKey = __key;
            }
        }
        return folder;
    }

    public void setFolder(Folder folder) {
        synchronized (this) {
            this.folder = folder;
            folderId = folder == null ? null : folder.getId();
            folder__resolvedKey = folderId;
        }
    }

    /** To-many relationship, resolved on first access and cached until resetValueRangeList(). */
    public List<ValueRange> getValueRangeList() {
        if (valueRangeList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ValueRange> valueRangeListNew = daoSession.getValueRangeDao().queryConditionalValueValueRangeList(id);
            synchronized (this) {
                if (valueRangeList == null) {
                    valueRangeList = valueRangeListNew;
                }
            }
        }
        return valueRangeList;
    }

    /** Drops the cached list, so the next getValueRangeList() queries the database again. */
    public synchronized void resetValueRangeList() {
        valueRangeList = null;
    }

    /** getValueRangeList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<ValueRange> getValueRanges() {
        List<ValueRange> list = getValueRangeList();
        return list != null ? new java.util.ArrayList<ValueRange>(list) : null;
    }

    @Override
    public void copyFrom(ConditionalValue other) {
        name = other.name;
        position = other.position;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (folderId != null) {
            List<Folder> entityList = session.getFolderDao().newQueryBuilder().where(FolderDao.Properties.Id.eq(folderId)).list();
            if (!entityList.isEmpty()) {
                this.folderGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        ConditionalValue entityActual = (ConditionalValue) entity;
        if (entityActual.folderGuid != null) {
            List<Folder> entityList = session.getFolderDao().newQueryBuilder().where(FolderDao.Properties.Guid.eq(entityActual.folderGuid)).list();
            if (!entityList.isEmpty()) {
                this.folderId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateConditionalValueList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getConditionalValueList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getConditionalValueDao();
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

    /** Orders conditional values by POSITION (unset last), then by GUID, as their list queries them. */
    public static final java.util.Comparator<ConditionalValue> ConditionalValueComparator = new java.util.Comparator<ConditionalValue>() {
        @Override
        public int compare(ConditionalValue lhs, ConditionalValue rhs) {
            Integer l = lhs.getPosition();
            Integer r = rhs.getPosition();
            if (l == null || r == null) {
                if (l != r) {
                    return l == null ? 1 : -1;
                }
            } else if (!l.equals(r)) {
                return l.compareTo(r);
            }
            String lg = lhs.getGuid() != null ? lhs.getGuid() : "";
            String rg = rhs.getGuid() != null ? rhs.getGuid() : "";
            return lg.compareTo(rg);
        }
    };
}
