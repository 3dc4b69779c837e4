package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "FILE".
 */
public class File extends AdditioSuperClass<File> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String extension;
    private String name;
    private String path;
    private Integer position;
    private Integer type;
    private String url;
    private Long size;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Integer role;
    private String amazonS3BasePath;
    private Long folderId;
    private transient Folder folder;
    private transient Long folder__resolvedKey;
    private transient List<FileRelation> fileRelationList;
    private String folderGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FileDao myDao;

    /** TYPE: a document kept as a file (name and extension), a web link (a name only), a Google Drive file. */
    public static final int TYPE_DOCUMENT = 0;
    public static final int TYPE_LINK = 1;
    public static final int TYPE_GOOGLE_DRIVE = 2;

    // KEEP METHODS
    public String getFileName() {
        return name;
    }
    /** The order in lists (POSITION). */
    public Integer getSortOrder() {
        return position;
    }

    public void setSortOrder(int position) {
        this.position = position;
    }

    /** The local copy's path (PATH). */
    public void setLocalPath(String path) {
        this.path = path;
    }

    public boolean hasExtension() {
        return extension != null && !extension.isEmpty();
    }

    /** What kind of media the file holds: 0 not a local document, 2 image, 3 video or audio, 1 any other document. */
    public int getMediaType() {
        if (!isLocal()) {
            return 0;
        }
        if (isImage()) {
            return 2;
        }
        String mime = getMimeType();
        return mime != null && (mime.startsWith("video/") || mime.startsWith("audio/")) ? 3 : 1;
    }

    /** The MIME type of the extension, or null when unknown. */
    public String getMimeType() {
        if (!hasExtension()) {
            return null;
        }
        String ext = extension.toLowerCase(java.util.Locale.ENGLISH);
        String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime != null ? mime : java.net.URLConnection.guessContentTypeFromName("file." + ext);
    }

    /**
     * The drawable the file lists show for the file when it has no thumbnail (FileItem.sortOrder):
     * the Google Drive icon for a Drive file; 0 (the row's own icon) for the others, which have no
     * icon of their own in the app's drawables.
     */
    public int getIconResource() {
        return type != null && type == TYPE_GOOGLE_DRIVE ? com.melsavik.additio.R.drawable.ic_cloud_google_drive : 0;
    }

    /**
     * The transfer state the file lists mark (FileItem.pageCount: 2 error icon, 3 pending icon, 0
     * none): a document whose local copy is not on this device is pending (3) until the file sync
     * downloads it. Nothing in the model records a failed transfer, so 2 is not given.
     */
    public Integer getTransferStatus() {
        if (!isLocal()) {
            return 0;
        }
        return path == null || path.isEmpty() || !new java.io.File(path).exists() ? 3 : 0;
    }

    /** A size for people: bytes, KB, MB or GB with one decimal. */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0d;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.getDefault(), "%.1f %s", size, units[unit]);
    }

    /**
     * Draws the thumbnail of an image file from its local copy (the directory import) and stores it
     * where getThumbnailPath says, as a JPEG at most THUMBNAIL_SIZE pixels a side.
     */
    public static void generateThumbnail(android.content.Context context, java.io.File source, File file) {
        String thumbnailPath = file.getThumbnailPath(context);
        if (thumbnailPath == null || source == null) {
            return;
        }
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) {
            return;
        }
        android.graphics.Bitmap thumbnail = com.melsavik.ui.ColorUtils.scaleBitmap(bitmap, THUMBNAIL_SIZE);
        java.io.File target = new java.io.File(thumbnailPath);
        target.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(target)) {
            thumbnail.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /** The longest side of a generated thumbnail, in pixels. */
    public static final int THUMBNAIL_SIZE = 256;

    /**
     * Set when a transfer brought the file's local copy down in this session (FileSyncListDialog);
     * not stored (the table has no column for it).
     */
    private transient boolean downloaded;

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /** Where the file's thumbnail is kept: files/thumbnails/GUID.jpg. */
    public String getThumbnailPath(android.content.Context context) {
        if (guid == null) {
            return null;
        }
        return new java.io.File(new java.io.File(context.getFilesDir(), "thumbnails"), guid + ".jpg").getPath();
    }

    /** Orders files by name, ignoring case. */
    public static final java.util.Comparator<File> FileNameComparator = new java.util.Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
            String l = lhs.getName() != null ? lhs.getName() : "";
            String r = rhs.getName() != null ? rhs.getName() : "";
            return l.compareToIgnoreCase(r);
        }
    };

    /** The file's live relations (the objects it is attached to). */
    public java.util.ArrayList<FileRelation> getRelations() {
        java.util.ArrayList<FileRelation> relations = new java.util.ArrayList<FileRelation>();
        if (daoSession == null || id == null) {
            return relations;
        }
        for (FileRelation relation : getFileRelationList()) {
            if (!relation.isDeleted()) {
                relations.add(relation);
            }
        }
        return relations;
    }

    /** The live objects of one relation type the file is attached to. */
    private <E extends AdditioEntity> java.util.ArrayList<E> getRelated(int relationType, E prototype) {
        java.util.ArrayList<E> related = new java.util.ArrayList<E>();
        for (FileRelation relation : getRelations()) {
            if (relation.getType() != null && relation.getType() == relationType && relation.getRelatedObjectGuid() != null) {
                E entity = AdditioSuperClass.findByGuid(daoSession, prototype, relation.getRelatedObjectGuid(), false);
                if (entity != null && !related.contains(entity)) {
                    related.add(entity);
                }
            }
        }
        return related;
    }

    public java.util.ArrayList<Group> getGroups() {
        return getRelated(FileRelation.TYPE_GROUP, new Group());
    }

    public java.util.ArrayList<StudentGroup> getStudentGroups() {
        return getRelated(FileRelation.TYPE_STUDENT_GROUP, new StudentGroup());
    }

    public java.util.ArrayList<Note> getNotes() {
        return getRelated(FileRelation.TYPE_NOTE, new Note());
    }

    public java.util.ArrayList<ColumnValue> getColumnValues() {
        return getRelated(FileRelation.TYPE_COLUMN_VALUE, new ColumnValue());
    }

    public java.util.ArrayList<ColumnConfig> getColumnConfigs() {
        return getRelated(FileRelation.TYPE_COLUMN_CONFIG, new ColumnConfig());
    }

    public java.util.ArrayList<Event> getEvents() {
        return getRelated(FileRelation.TYPE_EVENT, new Event());
    }

    public java.util.ArrayList<PlanningSection> getPlanningSections() {
        return getRelated(FileRelation.TYPE_PLANNING_SECTION, new PlanningSection());
    }

    public java.util.ArrayList<Group> getRelatedGroups() {
        return getGroups();
    }

    public java.util.ArrayList<StudentGroup> getRelatedStudentGroups() {
        return getStudentGroups();
    }

    public java.util.ArrayList<Note> getRelatedNotes() {
        return getNotes();
    }

    public java.util.ArrayList<ColumnValue> getRelatedColumnValues() {
        return getColumnValues();
    }

    public java.util.ArrayList<ColumnConfig> getRelatedColumnConfigs() {
        return getColumnConfigs();
    }

    public java.util.ArrayList<Event> getRelatedEvents() {
        return getEvents();
    }

    public java.util.ArrayList<PlanningSection> getRelatedPlanningSections() {
        return getPlanningSections();
    }

    // KEEP METHODS END

    public File() {
    }

    public File(Long id) {
        this.id = id;
    }

    public File(Long id, String extension, String name, String path, Integer position, Integer type, String url, Long size, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Integer role, String amazonS3BasePath, Long folderId) {
        this.id = id;
        this.extension = extension;
        this.name = name;
        this.path = path;
        this.position = position;
        this.type = type;
        this.url = url;
        this.size = size;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.role = role;
        this.amazonS3BasePath = amazonS3BasePath;
        this.folderId = folderId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFileDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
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

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    /**
     * The key of the file's copy on the server storage (the files sync downloads it from there):
     * guid.extension under the file's base path when the server gave one (a file kept in another
     * user's folder, which the sync also lists), else under the logged-in user's folder, where the
     * sync uploads the user's own files (userId/guid.extension).
     */
    public String getRemoteKey() {
        return getRemotePrefix() + guid + "." + extension;
    }

    /** The key of the file's thumbnail on the server storage: guid_thumb.jpg beside the file. */
    public String getRemoteThumbnailKey() {
        return getRemotePrefix() + guid + "_thumb.jpg";
    }

    private String getRemotePrefix() {
        if (amazonS3BasePath != null && !amazonS3BasePath.isEmpty()) {
            return amazonS3BasePath.endsWith("/") ? amazonS3BasePath : amazonS3BasePath + "/";
        }
        return com.melsavik.domain.LoginAndLicenseManager.getInstance().getCurrentUserId() + "/";
    }

    public String getAmazonS3BasePath() {
        return amazonS3BasePath;
    }

    public void setAmazonS3BasePath(String amazonS3BasePath) {
        this.amazonS3BasePath = amazonS3BasePath;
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

    /** To-many relationship, resolved on first access and cached until resetFileRelationList(). */
    public List<FileRelation> getFileRelationList() {
        if (fileRelationList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<FileRelation> fileRelationListNew = daoSession.getFileRelationDao().queryFileFileRelationList(id);
            synchronized (this) {
                if (fileRelationList == null) {
                    fileRelationList = fileRelationListNew;
                }
            }
        }
        return fileRelationList;
    }

    /** Drops the cached list, so the next getFileRelationList() queries the database again. */
    public synchronized void resetFileRelationList() {
        fileRelationList = null;
    }

    @Override
    public void copyFrom(File other) {
        extension = other.extension;
        name = other.name;
        path = other.path;
        position = other.position;
        type = other.type;
        url = other.url;
        size = other.size;
        deleted = other.deleted;
        role = other.role;
        amazonS3BasePath = other.amazonS3BasePath;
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
        File entityActual = (File) entity;
        if (entityActual.folderGuid != null) {
            List<Folder> entityList = session.getFolderDao().newQueryBuilder().where(FolderDao.Properties.Guid.eq(entityActual.folderGuid)).list();
            if (!entityList.isEmpty()) {
                this.folderId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateFileList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getFileList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getFileDao();
    }

    @Override
    public void delete() {
        if (myDao != null) {
            myDao.delete(this);
        } else {
            ErrorReporter.log("Entity is detached from DAO context");
        }
    }

    /**
     * Deletes a file for good (the file list's confirmed delete): its relations, its record and
     * the copy kept on the device.
     */
    public static void deleteFile(File file) {
        for (FileRelation relation : file.getRelations()) {
            relation.delete();
        }
        file.delete();
        if (file.getPath() != null && !file.getPath().isEmpty()) {
            java.io.File localFile = new java.io.File(file.getPath());
            if (localFile.exists()) {
                localFile.delete();
            }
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

    /** Whether the extension names a picture format (a thumbnail can be drawn from it). */
    public boolean isImage() {
        if (extension == null) {
            return false;
        }
        String ext = extension.toLowerCase(java.util.Locale.ENGLISH);
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif") || ext.equals("bmp")
                || ext.equals("webp") || ext.equals("heic");
    }

    /** A document kept as a file on the device (PATH), not a link or a Drive file. */
    public boolean isLocal() {
        return type != null && type == TYPE_DOCUMENT;
    }

    /** Highest POSITION among the given files (deleted ones too), -1 when there is none. */
    public static Integer getMaxPosition(List files) {
        int max = -1;
        for (Object item : files) {
            Integer position = ((File) item).getPosition();
            if (position != null && position > max) {
                max = position;
            }
        }
        return max;
    }
}
