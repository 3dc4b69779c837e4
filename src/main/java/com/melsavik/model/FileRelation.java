package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "FILE_RELATION".
 */
public class FileRelation extends AdditioSuperClass<FileRelation> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String relatedObjectGuid;
    private Integer type;
    private Integer position;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Long fileId;
    private transient File file;
    private transient Long file__resolvedKey;
    private String fileGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FileRelationDao myDao;


    // KEEP METHODS
    /** The relations (attached files) of the object with this guid that are not deleted, by position. */
    public static List<FileRelation> queryByOwner(android.content.Context context, String relatedObjectGuid) {
        DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        return (List<FileRelation>) session.getFileRelationDao().activeQueryBuilder()
                .where(FileRelationDao.Properties.RelatedObjectGuid.eq(relatedObjectGuid))
                .orderAsc(FileRelationDao.Properties.Position)
                .list();
    }

    /** The files of these relations, in the same order; a missing or deleted file is left out. */
    public static java.util.ArrayList<File> loadFiles(List<FileRelation> relations) {
        java.util.ArrayList<File> files = new java.util.ArrayList<File>();
        for (FileRelation relation : relations) {
            File file = relation.getFile();
            if (file != null && (file.getDeleted() == null || file.getDeleted() == 0)) {
                files.add(file);
            }
        }
        return files;
    }
    /**
     * TYPE: the kind of object RELATED_OBJECT_GUID names. The order is the file lists' (FileListLoader,
     * FileListLoader2); a column value's attachments are type 3 (AttachmentFragment, StateHolder).
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_STUDENT_GROUP = 1;
    public static final int TYPE_NOTE = 2;
    public static final int TYPE_COLUMN_VALUE = 3;
    public static final int TYPE_EVENT = 4;
    public static final int TYPE_COLUMN_CONFIG = 5;
    public static final int TYPE_PLANNING_SECTION = 6;

    public static List<FileRelation> getRelationsByGuid(android.content.Context context, String relatedObjectGuid) {
        return queryByOwner(context, relatedObjectGuid);
    }

    /** The live relation of the file to the object with the guid, or null. */
    public static FileRelation findRelation(android.content.Context context, Long fileId, String relatedObjectGuid) {
        DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        List rows = session.getFileRelationDao().activeQueryBuilder()
                .where(FileRelationDao.Properties.FileId.eq(fileId), FileRelationDao.Properties.RelatedObjectGuid.eq(relatedObjectGuid))
                .limit(1).list();
        return rows.isEmpty() ? null : (FileRelation) rows.get(0);
    }

    public static FileRelation findByFile(android.content.Context context, Long fileId, String relatedObjectGuid) {
        return findRelation(context, fileId, relatedObjectGuid);
    }

    /** Highest POSITION among the relations, -1 when there is none (a new one goes at max + 1). */
    public static Integer getMaxPosition(List relations) {
        int max = -1;
        if (relations != null) {
            for (Object item : relations) {
                Integer position = ((FileRelation) item).getPosition();
                if (position != null && position > max) {
                    max = position;
                }
            }
        }
        return max;
    }

    public static Integer getMaxOrder(List relations) {
        return getMaxPosition(relations);
    }

    /**
     * Links the files to the object (a group, student, note, column value, event, column or planning
     * section; the relation's TYPE follows from its class): files already linked to it are skipped,
     * the new relations go after its current ones (POSITION), all in one transaction.
     */
    public static void linkFiles(android.content.Context context, Object owner, List files) {
        int type;
        if (owner instanceof Group) {
            type = TYPE_GROUP;
        } else if (owner instanceof StudentGroup) {
            type = TYPE_STUDENT_GROUP;
        } else if (owner instanceof Note) {
            type = TYPE_NOTE;
        } else if (owner instanceof ColumnValue) {
            type = TYPE_COLUMN_VALUE;
        } else if (owner instanceof Event) {
            type = TYPE_EVENT;
        } else if (owner instanceof ColumnConfig) {
            type = TYPE_COLUMN_CONFIG;
        } else if (owner instanceof PlanningSection) {
            type = TYPE_PLANNING_SECTION;
        } else {
            return;
        }
        String guid = ((AdditioEntity) owner).getGuid();
        if (guid == null || files == null || files.isEmpty()) {
            return;
        }
        DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        android.database.sqlite.SQLiteDatabase database = session.getDatabase();
        database.beginTransaction();
        try {
            int position = getMaxPosition(getRelationsByGuid(context, guid)) + 1;
            for (Object item : files) {
                Long fileId = ((File) item).getId();
                if (fileId != null && findRelation(context, fileId, guid) == null) {
                    FileRelation relation = create(fileId, guid, type);
                    relation.setPosition(position++);
                    session.getFileRelationDao().insert(relation);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** A new, unsaved relation of the file to the object with the guid. */
    public static FileRelation create(Long fileId, String relatedObjectGuid, int type) {
        FileRelation relation = new FileRelation();
        relation.initialize();
        relation.setFileId(fileId);
        relation.setRelatedObjectGuid(relatedObjectGuid);
        relation.setType(type);
        return relation;
    }

    /** Gives a new relation its GUID and live state. */
    public void initialize() {
        if (guid == null) {
            guid = java.util.UUID.randomUUID().toString();
        }
        deleted = 0;
    }

    /** The object the file is attached to (RELATED_OBJECT_GUID). */
    public void setParentId(String relatedObjectGuid) {
        this.relatedObjectGuid = relatedObjectGuid;
    }

    public void setOrder(int position) {
        this.position = position;
    }

    /** A new, unsaved relation of another file to the same object, of the same type, at the end of the given position. */
    public FileRelation copyFor(android.content.Context context, File file, String relatedObjectGuid) {
        FileRelation copy = create(file.getId(), relatedObjectGuid != null ? relatedObjectGuid : this.relatedObjectGuid,
                type != null ? type : TYPE_GROUP);
        copy.setPosition(getMaxPosition(getRelationsByGuid(context, copy.getRelatedObjectGuid())) + 1);
        return copy;
    }

    // KEEP METHODS END

    public FileRelation() {
    }

    public FileRelation(Long id) {
        this.id = id;
    }

    public FileRelation(Long id, String relatedObjectGuid, Integer type, Integer position, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Long fileId) {
        this.id = id;
        this.relatedObjectGuid = relatedObjectGuid;
        this.type = type;
        this.position = position;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.fileId = fileId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFileRelationDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRelatedObjectGuid() {
        return relatedObjectGuid;
    }

    public void setRelatedObjectGuid(String relatedObjectGuid) {
        this.relatedObjectGuid = relatedObjectGuid;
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

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    /** To-one relationship, resolved on first access and reloaded when fileId changes. */
    public File getFile() {
        Long __key = this.fileId;
        if (file__resolvedKey == null || !file__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            File fileNew = __key == null ? null : daoSession.getFileDao().load(__key);
            synchronized (this) {
                file = fileNew;
                file__resolvedKey = __key;
            }
        }
        return file;
    }

    public void setFile(File file) {
        synchronized (this) {
            this.file = file;
            fileId = file == null ? null : file.getId();
            file__resolvedKey = fileId;
        }
    }

    @Override
    public void copyFrom(FileRelation other) {
        relatedObjectGuid = other.relatedObjectGuid;
        type = other.type;
        position = other.position;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (fileId != null) {
            List<File> entityList = session.getFileDao().newQueryBuilder().where(FileDao.Properties.Id.eq(fileId)).list();
            if (!entityList.isEmpty()) {
                this.fileGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        FileRelation entityActual = (FileRelation) entity;
        if (entityActual.fileGuid != null) {
            List<File> entityList = session.getFileDao().newQueryBuilder().where(FileDao.Properties.Guid.eq(entityActual.fileGuid)).list();
            if (!entityList.isEmpty()) {
                this.fileId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateFileRelationList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getFileRelationList(productKey, 2, session, offset, limit);
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getFileRelationDao();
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
