package com.melsavik.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the application database (additio-db) at DaoMaster.SCHEMA_VERSION. An older file is
 * rebuilt by DevOpenHelper; the version found on disk before that (the current one for a new
 * file) is kept in {@link #version}.
 */
public class AdditioOpenHelper extends DaoMaster.DevOpenHelper {

    public static final String DATABASE_NAME = "additio-db";

    /** Schema version of the database as it was opened: the old one while upgrading, else current. */
    public static int version = DaoMaster.SCHEMA_VERSION;

    /** The file had no schema yet when it was opened: a first start (the tables are created now). */
    public static boolean newDatabase;

    public AdditioOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        version = db.getVersion() == 0 ? DaoMaster.SCHEMA_VERSION : db.getVersion();
        newDatabase = db.getVersion() == 0;
    }
}
