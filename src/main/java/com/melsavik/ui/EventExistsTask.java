/*
 * Runs one of two database jobs, chosen by the type byte. Type 0 looks up the context id for key
 * inside a transaction and reports whether any event row references it. It returns false when no
 * context is found. Any other type hands a DispatchTask to the callback's inTransaction and
 * returns that result as an Iterable.
 */
package com.melsavik.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventExistsTask implements ResultTask2 {
    public final byte type;
    public final AttachmentBinding holder;
    public final ConfigValue2 key;

    public EventExistsTask(AttachmentBinding holder, ConfigValue2 key, byte type) {
        this.type = type;
        this.holder = holder;
        this.key = key;
    }

    @Override
    public final Object execute() {
        switch (type) {
            case 0:
                Callback callback = (Callback) holder.outputFile;
                SQLiteDatabase database = callback.getDatabase();

                // Both the context lookup and the event query run inside one transaction.
                database.beginTransaction();
                try {
                    Long contextId = Callback.findContextId(database, key);

                    Boolean result;
                    if (contextId == null) {
                        result = false;
                    } else {
                        // LIMIT 1 stops the scan at the first match, so moveToNext is true exactly
                        // when at least one event exists.
                        String sql = "SELECT 1 FROM events WHERE context_id = ? LIMIT 1";

                        Cursor cursor = callback.getDatabase().rawQuery(sql, new String[]{contextId.toString()});
                        try { result = cursor.moveToNext(); }
                        finally { cursor.close(); }
                    }

                    // Marked successful only after the result is computed; if anything throws
                    // first, endTransaction in the finally block rolls the transaction back.
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }

            default:
                Callback source = (Callback) holder.outputFile;

                return (Iterable) source.inTransaction(new DispatchTask(source, key, (byte) 4));
        }
    }
}
