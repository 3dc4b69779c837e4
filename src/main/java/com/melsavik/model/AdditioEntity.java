package com.melsavik.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Common contract of every synchronised entity: a local key, a GUID shared with the server, the
 * local change counter (COUNTER_LASTUPDATE), the soft-delete flag (DELETED, 1 = deleted) and the
 * time of the last change (UPDATED_AT).
 */
public abstract class AdditioEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract Long getId();

    public abstract String getGuid();

    public abstract void setGuid(String guid);

    public abstract Integer getCounterLastupdate();

    public abstract void setCounterLastupdate(Integer counterLastupdate);

    public abstract Integer getDeleted();

    public abstract void setDeleted(Integer deleted);

    /** Sets DELETED to 1 (true) or 0 (false). */
    public void setDeleted(boolean deleted) {
        setDeleted(Integer.valueOf(deleted ? 1 : 0));
    }

    public abstract Date getUpdatedAt();

    public abstract void setUpdatedAt(Date updatedAt);

    /** Removes the row through the DAO the entity is attached to. */
    public abstract void delete();

    public abstract AdditioBaseDao getDao(DaoSession session);

    /** True when the row is soft-deleted (DELETED = 1). */
    public boolean isDeleted() {
        Integer deleted = getDeleted();
        return deleted != null && deleted.intValue() == 1;
    }
}
