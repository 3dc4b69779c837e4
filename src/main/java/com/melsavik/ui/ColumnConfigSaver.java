package com.melsavik.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoSession;

/**
 * Stores a column the grid has just added (ViewActionListener 13: the new attendance column of today, or a
 * quick tab's new column after its formula and links were refreshed): its row is written, then the column and
 * the columns calculated from it are calculated again, as the column settings screen ends its save
 * (BackgroundTask3). A failure is reported, and the transaction leaves the stored column as it was.
 */
public final class ColumnConfigSaver {
    public final Context context;

    public ColumnConfigSaver(Context context) {
        this.context = context;
    }

    public final boolean save(ColumnConfig column) {
        DaoSession session = ((AppCommons) context.getApplicationContext()).getDaoSession();
        SQLiteDatabase database = session.getDatabase();
        database.beginTransaction();
        try {
            session.getColumnConfigDao().update(column);
            column.resetColumnValueList();
            column.recalculate();
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            ErrorReporter.getInstance().recordException(e);
            return false;
        } finally {
            database.endTransaction();
        }
    }
}
