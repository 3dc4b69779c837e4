package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "FOLDER".
 */
public class Folder extends AdditioSuperClass<Folder> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private Boolean open;
    private Integer position;
    private Integer type;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Long folderId;
    private transient Folder folder;
    private transient Long folder__resolvedKey;
    private transient List<MarkType> markTypeList;
    private transient List<Rubric> rubricList;
    private transient List<ConditionalValue> conditionalValueList;
    private transient List<Group> groupList;
    private transient List<Note> noteList;
    private transient List<File> fileList;
    private transient List<SkillGroup> skillGroupList;
    private transient List<StandardGroup> standardGroupList;
    private String folderGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FolderDao myDao;


    // KEEP METHODS
    /** A folder row shown open in the lists (OPEN). */
    public boolean isExpanded() {
        return Boolean.TRUE.equals(open);
    }

    public boolean isCollapsed() {
        return !isExpanded();
    }

    public void setExpanded(boolean expanded) {
        open = expanded;
    }
    /** Marks the folder as a local change and stores it, so the next sync sends it. */
    public void markUpdated() {
        setSynchronized(false);
        setPreventIncrementLocalCounterLastupdate(false);
        if (daoSession != null && getId() != null) {
            update();
        }
    }

    /** The live files of the folder, by position. */
    public List<File> getFileListOrdered() {
        List<File> files = new java.util.ArrayList<File>();
        if (daoSession == null || getId() == null) {
            return files;
        }
        for (File file : getFileList()) {
            if (!file.isDeleted()) {
                files.add(file);
            }
        }
        java.util.Collections.sort(files, new java.util.Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                int l = lhs.getPosition() != null ? lhs.getPosition() : Integer.MAX_VALUE;
                int r = rhs.getPosition() != null ? rhs.getPosition() : Integer.MAX_VALUE;
                return Integer.compare(l, r);
            }
        });
        return files;
    }

    /**
     * Folders by POSITION (unset last), then name; the no-folder entry (null) goes after every folder
     * (the sort dialog lists its sections in this order).
     */
    public static final java.util.Comparator<Folder> FolderComparator = new java.util.Comparator<Folder>() {
        @Override
        public int compare(Folder lhs, Folder rhs) {
            if (lhs == null || rhs == null) {
                return lhs == rhs ? 0 : (lhs == null ? 1 : -1);
            }
            Integer l = lhs.getPosition();
            Integer r = rhs.getPosition();
            if (l == null || r == null) {
                if (l != r) {
                    return l == null ? 1 : -1;
                }
            } else if (!l.equals(r)) {
                return l.compareTo(r);
            }
            String ln = lhs.getName() != null ? lhs.getName() : "";
            String rn = rhs.getName() != null ? rhs.getName() : "";
            return ln.compareToIgnoreCase(rn);
        }
    };

    // KEEP METHODS END

    public Folder() {
    }

    public Folder(Long id) {
        this.id = id;
    }

    public Folder(Long id, String name, Boolean open, Integer position, Integer type, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Long folderId) {
        this.id = id;
        this.name = name;
        this.open = open;
        this.position = position;
        this.type = type;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.folderId = folderId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFolderDao() : null;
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

    public Boolean getOpen() {
        return open;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    /** To-many relationship, resolved on first access and cached until resetMarkTypeList(). */
    public List<MarkType> getMarkTypeList() {
        if (markTypeList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<MarkType> markTypeListNew = daoSession.getMarkTypeDao().queryFolderMarkTypeList(id);
            synchronized (this) {
                if (markTypeList == null) {
                    markTypeList = markTypeListNew;
                }
            }
        }
        return markTypeList;
    }

    /** Drops the cached list, so the next getMarkTypeList() queries the database again. */
    public synchronized void resetMarkTypeList() {
        markTypeList = null;
    }

    /** getMarkTypeList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<MarkType> getMarkTypes() {
        List<MarkType> list = getMarkTypeList();
        return list != null ? new java.util.ArrayList<MarkType>(list) : null;
    }

    /** To-many relationship, resolved on first access and cached until resetRubricList(). */
    public List<Rubric> getRubricList() {
        if (rubricList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Rubric> rubricListNew = daoSession.getRubricDao().queryFolderRubricList(id);
            synchronized (this) {
                if (rubricList == null) {
                    rubricList = rubricListNew;
                }
            }
        }
        return rubricList;
    }

    /** Drops the cached list, so the next getRubricList() queries the database again. */
    public synchronized void resetRubricList() {
        rubricList = null;
    }

    /** getRubricList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<Rubric> getRubrics() {
        List<Rubric> list = getRubricList();
        return list != null ? new java.util.ArrayList<Rubric>(list) : null;
    }

    public void resetRubrics() {
        resetRubricList();
    }

    /** To-many relationship, resolved on first access and cached until resetConditionalValueList(). */
    public List<ConditionalValue> getConditionalValueList() {
        if (conditionalValueList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<ConditionalValue> conditionalValueListNew = daoSession.getConditionalValueDao().queryFolderConditionalValueList(id);
            synchronized (this) {
                if (conditionalValueList == null) {
                    conditionalValueList = conditionalValueListNew;
                }
            }
        }
        return conditionalValueList;
    }

    /** Drops the cached list, so the next getConditionalValueList() queries the database again. */
    public synchronized void resetConditionalValueList() {
        conditionalValueList = null;
    }

    /** getConditionalValueList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<ConditionalValue> getConditionalValues() {
        List<ConditionalValue> list = getConditionalValueList();
        return list != null ? new java.util.ArrayList<ConditionalValue>(list) : null;
    }

    public void resetConditionalValues() {
        resetConditionalValueList();
    }

    /** To-many relationship, resolved on first access and cached until resetGroupList(). */
    public List<Group> getGroupList() {
        if (groupList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Group> groupListNew = daoSession.getGroupDao().queryFolderGroupList(id);
            synchronized (this) {
                if (groupList == null) {
                    groupList = groupListNew;
                }
            }
        }
        return groupList;
    }

    /** Drops the cached list, so the next getGroupList() queries the database again. */
    public synchronized void resetGroupList() {
        groupList = null;
    }

    /** getGroupList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<Group> getGroups() {
        List<Group> list = getGroupList();
        return list != null ? new java.util.ArrayList<Group>(list) : null;
    }

    public void resetGroups() {
        resetGroupList();
    }

    /** To-many relationship, resolved on first access and cached until resetNoteList(). */
    public List<Note> getNoteList() {
        if (noteList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Note> noteListNew = daoSession.getNoteDao().queryFolderNoteList(id);
            synchronized (this) {
                if (noteList == null) {
                    noteList = noteListNew;
                }
            }
        }
        return noteList;
    }

    /** Drops the cached list, so the next getNoteList() queries the database again. */
    public synchronized void resetNoteList() {
        noteList = null;
    }

    /** getNoteList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<Note> getNotes() {
        List<Note> list = getNoteList();
        return list != null ? new java.util.ArrayList<Note>(list) : null;
    }

    public void resetNotes() {
        resetNoteList();
    }

    /** To-many relationship, resolved on first access and cached until resetFileList(). */
    public List<File> getFileList() {
        if (fileList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<File> fileListNew = daoSession.getFileDao().queryFolderFileList(id);
            synchronized (this) {
                if (fileList == null) {
                    fileList = fileListNew;
                }
            }
        }
        return fileList;
    }

    /** Drops the cached list, so the next getFileList() queries the database again. */
    public synchronized void resetFileList() {
        fileList = null;
    }

    /** getFileList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<File> getFiles() {
        List<File> list = getFileList();
        return list != null ? new java.util.ArrayList<File>(list) : null;
    }

    public void resetFiles() {
        resetFileList();
    }

    /** To-many relationship, resolved on first access and cached until resetSkillGroupList(). */
    public List<SkillGroup> getSkillGroupList() {
        if (skillGroupList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<SkillGroup> skillGroupListNew = daoSession.getSkillGroupDao().queryFolderSkillGroupList(id);
            synchronized (this) {
                if (skillGroupList == null) {
                    skillGroupList = skillGroupListNew;
                }
            }
        }
        return skillGroupList;
    }

    /** Drops the cached list, so the next getSkillGroupList() queries the database again. */
    public synchronized void resetSkillGroupList() {
        skillGroupList = null;
    }

    /** To-many relationship, resolved on first access and cached until resetStandardGroupList(). */
    public List<StandardGroup> getStandardGroupList() {
        if (standardGroupList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<StandardGroup> standardGroupListNew = daoSession.getStandardGroupDao().queryFolderStandardGroupList(id);
            synchronized (this) {
                if (standardGroupList == null) {
                    standardGroupList = standardGroupListNew;
                }
            }
        }
        return standardGroupList;
    }

    /** Drops the cached list, so the next getStandardGroupList() queries the database again. */
    public synchronized void resetStandardGroupList() {
        standardGroupList = null;
    }

    @Override
    public void copyFrom(Folder other) {
        name = other.name;
        open = other.open;
        position = other.position;
        type = other.type;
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
        Folder entityActual = (Folder) entity;
        if (entityActual.folderGuid != null) {
            List<Folder> entityList = session.getFolderDao().newQueryBuilder().where(FolderDao.Properties.Guid.eq(entityActual.folderGuid)).list();
            if (!entityList.isEmpty()) {
                this.folderId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateFolderList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getFolderList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getFolderDao();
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

    /**
     * Folders of one kind (TYPE: 1 mark types, 2 rubrics, 7 conditional values...) that are not
     * deleted, by position, then name.
     */
    public static java.util.ArrayList<Folder> getFoldersOfType(DaoSession session, int type) {
        de.greenrobot.dao.query.QueryBuilder builder = session.getFolderDao().activeQueryBuilder();
        builder.where(FolderDao.Properties.Type.eq(type));
        builder.orderAsc(FolderDao.Properties.Position, FolderDao.Properties.Name);
        return new java.util.ArrayList<Folder>(builder.list());
    }

    /**
     * The live entries the folder holds, by its TYPE: mark types (1), rubrics (2) or conditional
     * values (7); empty for a folder of another kind or one without a session.
     */
    public java.util.ArrayList<AdditioEntity> getItems() {
        java.util.ArrayList<AdditioEntity> items = new java.util.ArrayList<AdditioEntity>();
        if (daoSession == null || type == null) {
            return items;
        }
        List<? extends AdditioEntity> all = type == 1 ? getMarkTypeList() : type == 2 ? getRubricList()
                : type == 7 ? getConditionalValueList() : null;
        if (all != null) {
            for (AdditioEntity item : all) {
                if (!item.isDeleted()) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Takes the folder out of everything that points at it, before the folder row is deleted (the
     * folder lists' delete button): its mark types, rubrics, conditional values, groups, notes,
     * files, skill and standard groups and its sub-folders are left without a folder (FOLDER_ID
     * null) and stored, so they show at the top level instead of pointing at a removed row. The
     * entries themselves are kept.
     */
    public void removeFolderFromRelationships() {
        if (daoSession == null) {
            ErrorReporter.log("Entity is detached from DAO context");
            return;
        }
        java.util.List<AdditioSuperClass> linked = new java.util.ArrayList<AdditioSuperClass>();
        addAllLinked(linked, getMarkTypeList());
        addAllLinked(linked, getRubricList());
        addAllLinked(linked, getConditionalValueList());
        addAllLinked(linked, getGroupList());
        addAllLinked(linked, getNoteList());
        addAllLinked(linked, getFileList());
        addAllLinked(linked, getSkillGroupList());
        addAllLinked(linked, getStandardGroupList());
        if (id != null) {
            addAllLinked(linked, daoSession.getFolderDao().queryBuilder().where(FolderDao.Properties.FolderId.eq(id)).list());
        }
        for (AdditioSuperClass entity : linked) {
            if (entity instanceof MarkType) {
                ((MarkType) entity).setFolderId(null);
            } else if (entity instanceof Rubric) {
                ((Rubric) entity).setFolderId(null);
            } else if (entity instanceof ConditionalValue) {
                ((ConditionalValue) entity).setFolderId(null);
            } else if (entity instanceof Group) {
                ((Group) entity).setFolderId(null);
            } else if (entity instanceof Note) {
                ((Note) entity).setFolderId(null);
            } else if (entity instanceof File) {
                ((File) entity).setFolderId(null);
            } else if (entity instanceof SkillGroup) {
                ((SkillGroup) entity).setFolderId(null);
            } else if (entity instanceof StandardGroup) {
                ((StandardGroup) entity).setFolderId(null);
            } else if (entity instanceof Folder) {
                ((Folder) entity).setFolderId(null);
            }
            entity.getDao(daoSession).update(entity);
        }
        resetMarkTypeList();
        resetRubricList();
        resetConditionalValueList();
        resetGroupList();
        resetNoteList();
        resetFileList();
        resetSkillGroupList();
        resetStandardGroupList();
    }

    private static void addAllLinked(java.util.List<AdditioSuperClass> linked, List<?> entities) {
        if (entities == null) {
            return;
        }
        for (Object entity : entities) {
            linked.add((AdditioSuperClass) entity);
        }
    }
}
