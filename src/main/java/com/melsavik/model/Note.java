package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "NOTE".
 */
public class Note extends AdditioSuperClass<Note> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String comment;
    private Date date;
    private Boolean favourite;
    private String htmlText;
    private String text;
    private String title;
    private Integer type;
    private Date diaryDate;
    private Long groupId;
    private Long studentGroupId;
    private Long eventId;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Boolean isTemplate;
    private Long folderId;
    private transient Group group;
    private transient Long group__resolvedKey;
    private transient StudentGroup studentGroup;
    private transient Long studentGroup__resolvedKey;
    private transient Event event;
    private transient Long event__resolvedKey;
    private transient Folder folder;
    private transient Long folder__resolvedKey;
    private transient List<Label> labelList;
    private String groupGuid;
    private String studentGroupGuid;
    private String eventGuid;
    private String folderGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NoteDao myDao;

    // KEEP METHODS
    /** The note lists' order: newest date first; notes without a date go last. */
    public static final java.util.Comparator<Note> NoteComparator = new java.util.Comparator<Note>() {
        @Override
        public int compare(Note first, Note second) {
            Date firstDate = first.getDate();
            Date secondDate = second.getDate();
            if (firstDate == null || secondDate == null) {
                return firstDate == secondDate ? 0 : (firstDate == null ? 1 : -1);
            }
            return secondDate.compareTo(firstDate);
        }
    };

    /** The student of the note's student-group row, or null. */
    public Student getStudent() {
        StudentGroup row = getStudentGroup();
        return row != null ? row.getStudent() : null;
    }
    /** The note's text (TEXT), else its formatted text (HTML_TEXT). */
    public String getContent() {
        return text != null ? text : getHtmlText();
    }

    /** TYPE of an ordinary note; a note without a type counts as one (BaseNoteEditorFragment). 2 is a diary note. */
    public static final int NOTE_DEFAULT_TYPE = 1;

    /** The notes matching a raw WHERE clause, its arguments given as parameters. */
    public static java.util.ArrayList<Note> queryWithFilter(DaoSession session, String where, java.util.ArrayList arguments) {
        String[] args = new String[arguments.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(arguments.get(i));
        }
        return new java.util.ArrayList<Note>(session.getNoteDao().queryRaw(where, args));
    }

    /** How many files are attached to the note (its live FILE_RELATION rows). */
    public int getAttachmentCount(android.content.Context context) {
        return guid != null ? FileRelation.queryByOwner(context, guid).size() : 0;
    }

    // KEEP METHODS END

    public Note() {
    }

    public Note(Long id) {
        this.id = id;
    }

    public Note(Long id, String comment, Date date, Boolean favourite, String htmlText, String text, String title, Integer type, Date diaryDate, Long groupId, Long studentGroupId, Long eventId, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Boolean isTemplate, Long folderId) {
        this.id = id;
        this.comment = comment;
        this.date = date;
        this.favourite = favourite;
        this.htmlText = htmlText;
        this.text = text;
        this.title = title;
        this.type = type;
        this.diaryDate = diaryDate;
        this.groupId = groupId;
        this.studentGroupId = studentGroupId;
        this.eventId = eventId;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.isTemplate = isTemplate;
        this.folderId = folderId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getNoteDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Boolean getFavourite() {
        return favourite;
    }

    public void setFavourite(Boolean favourite) {
        this.favourite = favourite;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getDiaryDate() {
        return diaryDate;
    }

    public void setDiaryDate(Date diaryDate) {
        this.diaryDate = diaryDate;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getStudentGroupId() {
        return studentGroupId;
    }

    public void setStudentGroupId(Long studentGroupId) {
        this.studentGroupId = studentGroupId;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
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

    public Boolean getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(Boolean isTemplate) {
        this.isTemplate = isTemplate;
    }

    public boolean isTemplate() {
        return isTemplate != null && isTemplate;
    }

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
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

    /** To-one relationship, resolved on first access and reloaded when eventId changes. */
    public Event getEvent() {
        Long __key = this.eventId;
        if (event__resolvedKey == null || !event__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Event eventNew = __key == null ? null : daoSession.getEventDao().load(__key);
            synchronized (this) {
                event = eventNew;
                event__resolvedKey = __key;
            }
        }
        return event;
    }

    public void setEvent(Event event) {
        synchronized (this) {
            this.event = event;
            eventId = event == null ? null : event.getId();
            event__resolvedKey = eventId;
        }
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

    /** To-many relationship, resolved on first access and cached until resetLabelList(). */
    public List<Label> getLabelList() {
        if (labelList == null) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            List<Label> labelListNew = daoSession.getLabelDao().queryNoteLabelList(id);
            synchronized (this) {
                if (labelList == null) {
                    labelList = labelListNew;
                }
            }
        }
        return labelList;
    }

    /** Drops the cached list, so the next getLabelList() queries the database again. */
    public synchronized void resetLabelList() {
        labelList = null;
    }

    /** getLabelList() as a new ArrayList (null when detached). */
    public java.util.ArrayList<Label> getLabels() {
        List<Label> list = getLabelList();
        return list != null ? new java.util.ArrayList<Label>(list) : null;
    }

    @Override
    public void copyFrom(Note other) {
        comment = other.comment;
        date = other.date;
        favourite = other.favourite;
        htmlText = other.htmlText;
        text = other.text;
        title = other.title;
        type = other.type;
        diaryDate = other.diaryDate;
        deleted = other.deleted;
        isTemplate = other.isTemplate;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (groupId != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Id.eq(groupId)).list();
            if (!entityList.isEmpty()) {
                this.groupGuid = entityList.get(0).getGuid();
            }
        }
        if (studentGroupId != null) {
            List<StudentGroup> entityList = session.getStudentGroupDao().newQueryBuilder().where(StudentGroupDao.Properties.Id.eq(studentGroupId)).list();
            if (!entityList.isEmpty()) {
                this.studentGroupGuid = entityList.get(0).getGuid();
            }
        }
        if (eventId != null) {
            List<Event> entityList = session.getEventDao().newQueryBuilder().where(EventDao.Properties.Id.eq(eventId)).list();
            if (!entityList.isEmpty()) {
                this.eventGuid = entityList.get(0).getGuid();
            }
        }
        if (folderId != null) {
            List<Folder> entityList = session.getFolderDao().newQueryBuilder().where(FolderDao.Properties.Id.eq(folderId)).list();
            if (!entityList.isEmpty()) {
                this.folderGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        Note entityActual = (Note) entity;
        if (entityActual.groupGuid != null) {
            List<Group> entityList = session.getGroupDao().newQueryBuilder().where(GroupDao.Properties.Guid.eq(entityActual.groupGuid)).list();
            if (!entityList.isEmpty()) {
                this.groupId = entityList.get(0).getId();
            }
        }
        if (entityActual.studentGroupGuid != null) {
            List<StudentGroup> entityList = session.getStudentGroupDao().newQueryBuilder().where(StudentGroupDao.Properties.Guid.eq(entityActual.studentGroupGuid)).list();
            if (!entityList.isEmpty()) {
                this.studentGroupId = entityList.get(0).getId();
            }
        }
        if (entityActual.eventGuid != null) {
            List<Event> entityList = session.getEventDao().newQueryBuilder().where(EventDao.Properties.Guid.eq(entityActual.eventGuid)).list();
            if (!entityList.isEmpty()) {
                this.eventId = entityList.get(0).getId();
            }
        }
        if (entityActual.folderGuid != null) {
            List<Folder> entityList = session.getFolderDao().newQueryBuilder().where(FolderDao.Properties.Guid.eq(entityActual.folderGuid)).list();
            if (!entityList.isEmpty()) {
                this.folderId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateNoteList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getNoteList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return title;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getNoteDao();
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
     * Notes that are not deleted, except those of the sample group (the licence statistics); with
     * pendingOnly, only those changed after the last data sync (all of them before any sync).
     */
    public static int countNotes(DaoSession session, boolean pendingOnly) {
        String sql = "SELECT COUNT(*) FROM " + NoteDao.TABLENAME + " N LEFT JOIN " + GroupDao.TABLENAME
                + " G ON G._id = N.GROUP_ID WHERE " + active("N") + " AND " + notSample();
        Integer lastSync = null;
        if (pendingOnly) {
            List<SyncStatus> statuses = session.getSyncStatusDao().queryBuilder()
                    .where(SyncStatusDao.Properties.Type.eq(SyncStatus.DATA_TYPE)).limit(1).list();
            lastSync = statuses.isEmpty() ? null : statuses.get(0).getCounterLastsync();
        }
        if (lastSync == null) {
            return countRows(session, sql, "0", "0");
        }
        return countRows(session, sql + " AND N.COUNTER_LASTUPDATE > ?", "0", "0", String.valueOf(lastSync));
    }
}
