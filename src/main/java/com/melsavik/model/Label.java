package com.melsavik.model;

import com.melsavik.connector.EntityConnector;
import com.melsavik.ui.ErrorReporter;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "LABEL".
 */
public class Label extends AdditioSuperClass<Label> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String guid;
    private Integer counterLastupdate;
    private Integer deleted;
    private Date updatedAt;
    private Long noteId;
    private transient Note note;
    private transient Long note__resolvedKey;
    private String noteGuid;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LabelDao myDao;


    // KEEP METHODS
    /**
     * One label per distinct name among the labels of notes that are not deleted, by name: the
     * choices of the note label chips.
     */
    public static List<Label> getAll(android.content.Context context) {
        DaoSession session = ((com.melsavik.domain.AppCommons) context.getApplicationContext()).getDaoSession();
        String query = " INNER JOIN " + NoteDao.TABLENAME + " N ON T." + LabelDao.Properties.NoteId.columnName
                + " = N." + NoteDao.Properties.Id.columnName + " AND T." + LabelDao.Properties.Deleted.columnName
                + " = 0 AND N." + NoteDao.Properties.Deleted.columnName + " = 0 GROUP BY T." + LabelDao.Properties.Name.columnName
                + " ORDER BY T." + LabelDao.Properties.Name.columnName + " ASC";
        return session.getLabelDao().queryRawCreate(query).list();
    }
    // KEEP METHODS END

    public Label() {
    }

    public Label(Long id) {
        this.id = id;
    }

    public Label(Long id, String name, String guid, Integer counterLastupdate, Integer deleted, Date updatedAt, Long noteId) {
        this.id = id;
        this.name = name;
        this.guid = guid;
        this.counterLastupdate = counterLastupdate;
        this.deleted = deleted;
        this.updatedAt = updatedAt;
        this.noteId = noteId;
    }

    /** Called by the DAO when the entity is loaded or inserted. */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLabelDao() : null;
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

    public Long getNoteId() {
        return noteId;
    }

    public void setNoteId(Long noteId) {
        this.noteId = noteId;
    }

    /** To-one relationship, resolved on first access and reloaded when noteId changes. */
    public Note getNote() {
        Long __key = this.noteId;
        if (note__resolvedKey == null || !note__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                ErrorReporter.log("Entity is detached from DAO context");
                return null;
            }
            Note noteNew = __key == null ? null : daoSession.getNoteDao().load(__key);
            synchronized (this) {
                note = noteNew;
                note__resolvedKey = __key;
            }
        }
        return note;
    }

    public void setNote(Note note) {
        synchronized (this) {
            this.note = note;
            noteId = note == null ? null : note.getId();
            note__resolvedKey = noteId;
        }
    }

    @Override
    public void copyFrom(Label other) {
        name = other.name;
        deleted = other.deleted;
    }

    @Override
    public void updateGuidsFromIds(DaoSession session) {
        if (noteId != null) {
            List<Note> entityList = session.getNoteDao().newQueryBuilder().where(NoteDao.Properties.Id.eq(noteId)).list();
            if (!entityList.isEmpty()) {
                this.noteGuid = entityList.get(0).getGuid();
            }
        }
    }

    @Override
    public void resolveIdsFromGuids(DaoSession session, AdditioSuperClass entity) {
        Label entityActual = (Label) entity;
        if (entityActual.noteGuid != null) {
            List<Note> entityList = session.getNoteDao().newQueryBuilder().where(NoteDao.Properties.Guid.eq(entityActual.noteGuid)).list();
            if (!entityList.isEmpty()) {
                this.noteId = entityList.get(0).getId();
            }
        }
    }

    @Override
    public void updateOnServer(EntityConnector entityConnector, String productKey, String session, List entityList) {
        entityConnector.updateLabelList(2, productKey, session, entityList);
    }

    @Override
    public List fetchFromServer(EntityConnector entityConnector, String productKey, String session, int offset, int limit) {
        return entityConnector.getLabelList(productKey, 2, session, offset, limit);
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public AdditioBaseDao getDao(DaoSession session) {
        return session.getLabelDao();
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
