package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "SKILL_GROUP".
 */
public class SkillGroup extends AdditioSuperClass<SkillGroup> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    private Integer position;
    private Integer role;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Long folderId;
    private Integer type;
    private transient Folder folder;
    private transient Long folder__resolvedKey;
    private transient List<Skill> skillList;
    private String folderGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SkillGroupDao myDao;


    /** The label a skill set's chip shows: its NAME. */
    public String getCode() {
        return name;
    }

    public SkillGroup() {
    }

    public SkillGroup(Long id) {
        this.id = id;
    }

    public SkillGroup(Long id, String name, String description, Integer position, Integer role, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Long folderId, Integer type) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.position = position;
        this.role = role;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.folderId = folderId;
        this.type = type;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSkillGroupDao() : null;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    /** To-many relationship, resolved on first access and cached until resetSkillList(). */
    public List<Skill> getSkillList() {
        if (skillList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Skill> skillListNew = daoSession.getSkillDao().querySkillGroupSkillList(id);
            synchronized (this) {
                if (skillList == null) {
                    skillList = skillListNew;
                }
            }
        }
        return skillList;
    }

    /** Drops the cached list, so the next getSkillList() queries the database again. */
    public synchronized void resetSkillList() {
        skillList = null;
    }

    /** getSkillList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<Skill> getSkills() {
        List<Skill> list = getSkillList();
        return list != null ? new java.util.ArrayList<Skill>(list) : null;
    }

    /**
     * The live stored skill group that an imported one duplicates: same name, description,
     * position, role and type (the fields an import copies), or null.
     */
    public static SkillGroup findExisting(DaoSession session, SkillGroup group) {
        List<SkillGroup> found = session.getSkillGroupDao().queryBuilder().where(SkillGroupDao.Properties.Deleted.eq(0),
                equalOrNull(SkillGroupDao.Properties.Name, group.name),
                equalOrNull(SkillGroupDao.Properties.Description, group.description),
                equalOrNull(SkillGroupDao.Properties.Position, group.position),
                equalOrNull(SkillGroupDao.Properties.Role, group.role),
                equalOrNull(SkillGroupDao.Properties.Type, group.type)).limit(1).list();
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public void copyFrom(SkillGroup other) {
        name = other.name;
        description = other.description;
        position = other.position;
        role = other.role;
        deleted = other.deleted;
        type = other.type;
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
        SkillGroup entityActual = (SkillGroup) entity;
        if (entityActual.folderGuid != null) {
            List<Folder> entityList = session.getFolderDao().newQueryBuilder().where(FolderDao.Properties.Guid.eq(entityActual.folderGuid)).list();
            if (!entityList.isEmpty()) {
                this.folderId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateSkillGroupList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getSkillGroupList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getSkillGroupDao();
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
