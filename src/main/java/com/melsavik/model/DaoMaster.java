/*
 * Creates the local SQLite schema at version 45, rebuilds it by discarding every table when the
 * stored version is lower, and hands out DAO sessions bound to one open database. Android's
 * SQLiteOpenHelper calls the nested helper's onCreate when the file has no schema yet, and calls a
 * subclass's onUpgrade when the stored version is behind SCHEMA_VERSION. A caller then wraps the
 * opened SQLiteDatabase in a DaoMaster, which registers 55 DAO classes, and asks it for sessions
 * that share that database and configuration map. onCreate creates 55 tables and onUpgrade drops
 * the same 55 in the same order, so a table added to one list needs a matching line in the other.
 */
package com.melsavik.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 45): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper, where it decides whether onCreate or onUpgrade runs, and to the
     * AbstractDaoMaster base. Any change to the DDL below needs this number raised. Otherwise
     * devices already at version 45 never reach onUpgrade and keep the old table shapes, so
     * queries naming new columns fail there. With DevOpenHelper, raising it from 45 to 46 empties
     * every table on existing installs.
     */
    public static final int SCHEMA_VERSION = 45;

    /**
     * Abstract because SQLiteOpenHelper's onUpgrade is not implemented here, so each subclass
     * decides what happens to existing rows when the version rises. onCreate is final, so every
     * subclass builds the identical version-45 schema.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        /**
         * Fixes the version at SCHEMA_VERSION, so a helper can never stamp the file with a number
         * that disagrees with the DDL in onCreate. Under SQLiteOpenHelper's rules, a null name
         * gives an in-memory database and a null factory uses the default cursor factory.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs when the database has no version yet, which means a fresh file, and again from
         * DevOpenHelper.onUpgrade after the drops. SQLiteOpenHelper runs it inside a transaction,
         * so if any statement throws, no table is kept and no version is stored. None of the
         * CREATE statements say IF NOT EXISTS, so running this against a database that still holds
         * one of these tables fails with a table-already-exists error.
         */
        @Override
        public final void onCreate(SQLiteDatabase db) {
            // Logs at info level under the fixed tag greenDAO, so a fresh build shows in logcat as
            // 'Creating tables for schema version 45'.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Names are wrapped in single quotes, which SQLite accepts as quoted identifiers where
            // a name is expected. '_id' declared INTEGER PRIMARY KEY becomes an alias of SQLite's
            // rowid. With AUTOINCREMENT, ids are never reused: if the row holding the highest id,
            // 7, is deleted, the next insert still gets 8, tracked in sqlite_sequence.
            db.execSQL("CREATE TABLE 'SCHOOL' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'CITY' TEXT," +
                    "'GUID' TEXT," +
                    "'EMAIL' TEXT," +
                    "'NAME' TEXT," +
                    "'TYPE' INTEGER," +
                    "'PARTNER_ID' INTEGER," +
                    "'PRODUCT_TYPE' INTEGER," +
                    "'COUNTRY_ID' INTEGER);");
            // SQLite has no boolean or date type, so FORCE_CHANGE_PASSWORD and
            // FEATURED_IMAGE_END_DATE are held as INTEGER values. USER carries none of the GUID,
            // DELETED or counter columns found on most later tables.
            db.execSQL("CREATE TABLE 'USER' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'EMAIL' TEXT," +
                    "'FULL_NAME' TEXT," +
                    "'PIN' TEXT," +
                    "'FEATURED_IMAGE' TEXT," +
                    "'FEATURED_IMAGE_END_DATE' INTEGER," +
                    "'FORCE_CHANGE_PASSWORD' INTEGER);");
            // CODE and VALUE are both TEXT, and nothing makes CODE unique, so two rows with the
            // same CODE can coexist and a lookup by CODE may return both.
            db.execSQL("CREATE TABLE 'SETTINGS' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'CODE' TEXT," +
                    "'VALUE' TEXT);");
            // First table with the four columns repeated through most of the schema: GUID as TEXT,
            // and COUNTER_LASTUPDATE, DELETED and UPDATED_AT as INTEGER. A row whose DELETED value
            // is set is still an ordinary row to SQLite. Only queries that test that column leave
            // it out.
            db.execSQL("CREATE TABLE 'HOLIDAY' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'END_DATE' INTEGER," +
                    "'NAME' TEXT," +
                    "'START_DATE' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // FOLDER_ID inside FOLDER lets one folder row refer to another by id. No REFERENCES
            // clause appears anywhere in this DDL, so SQLite never checks that a referenced id
            // exists, and deleting a parent row leaves its children pointing at a missing id.
            db.execSQL("CREATE TABLE 'FOLDER' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'NAME' TEXT," +
                    "'OPEN' INTEGER," +
                    "'POSITION' INTEGER," +
                    "'TYPE' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'FOLDER_ID' INTEGER);");
            // The numeric limits, interval and default are REAL, stored as 8-byte floating point,
            // while DEFAULT_VALUE keeps a TEXT default beside them. There is no CHECK, so a row
            // whose NUMERIC_MIN_VALUE is above NUMERIC_MAX_VALUE is accepted as written.
            db.execSQL("CREATE TABLE 'MARK_TYPE' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'DEFAULT_VALUE' TEXT," +
                    "'DEFAULT_NUMERIC_VALUE' REAL," +
                    "'HIDDEN' INTEGER," +
                    "'KEYBOARD_TYPE' INTEGER," +
                    "'NAME' TEXT," +
                    "'NUMERIC_INTERVAL' REAL," +
                    "'NUMERIC_MAX_VALUE' REAL," +
                    "'NUMERIC_MIN_VALUE' REAL," +
                    "'POSITION' INTEGER," +
                    "'TYPE' INTEGER," +
                    "'IS_ATTENDANCE' INTEGER," +
                    "'DEFAULT_TYPE_IDENTIFIER' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'ROLE' INTEGER," +
                    "'FOLDER_ID' INTEGER);");
            // Linked to its mark type only through the plain integer MARK_TYPE_ID. That column has
            // no index, so fetching all values for one mark type scans the whole table.
            db.execSQL("CREATE TABLE 'MARK_TYPE_VALUE' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'ICON_IMAGE' TEXT," +
                    "'NAME' TEXT," +
                    "'NUMERIC_VALUE' REAL," +
                    "'POSITION' INTEGER," +
                    "'MARK_TYPE_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // COLUMNS_COUNT and ROWS_COUNT are stored as plain numbers, apart from the
            // RUBRIC_COLUMN and RUBRIC_ROW rows that point back through RUBRIC_ID. The schema does
            // not keep these counts equal to the number of child rows.
            db.execSQL("CREATE TABLE 'RUBRIC' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'COLUMNS_COUNT' INTEGER," +
                    "'COLUMNS_WIDTH' INTEGER," +
                    "'MAX_VALUE' REAL," +
                    "'NAME' TEXT," +
                    "'POSITION' INTEGER," +
                    "'RESULT_TYPE' INTEGER," +
                    "'ROWS_COUNT' INTEGER," +
                    "'ROWS_HEIGHT' INTEGER," +
                    "'USE_EQUAL_WEIGHT_IN_ROWS' INTEGER," +
                    "'USE_MAX_VALUE' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'ROLE' INTEGER," +
                    "'AI_GENERATED' INTEGER," +
                    "'FOLDER_ID' INTEGER);");
            // Refers to its rubric by RUBRIC_ID. RUBRIC_VALUE below refers to one row of this
            // table and one row of RUBRIC_ROW at the same time.
            db.execSQL("CREATE TABLE 'RUBRIC_COLUMN' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'NUMERIC_VALUE' REAL," +
                    "'POSITION' INTEGER," +
                    "'TEXT_VALUE' TEXT," +
                    "'TITLE' TEXT," +
                    "'RUBRIC_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // Same shape as RUBRIC_COLUMN plus DETAIL text. POSITION is an ordinary INTEGER, so
            // ordering, gaps and repeated positions are whatever the writer stores.
            db.execSQL("CREATE TABLE 'RUBRIC_ROW' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'DETAIL' TEXT," +
                    "'NUMERIC_VALUE' REAL," +
                    "'POSITION' INTEGER," +
                    "'TEXT_VALUE' TEXT," +
                    "'TITLE' TEXT," +
                    "'RUBRIC_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // There is no unique constraint on the RUBRIC_COLUMN_ID and RUBRIC_ROW_ID pair, so two
            // rows naming the same column and row are both kept.
            db.execSQL("CREATE TABLE 'RUBRIC_VALUE' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'DETAIL' TEXT," +
                    "'RUBRIC_COLUMN_ID' INTEGER," +
                    "'RUBRIC_ROW_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // Referenced from VALUE_RANGE through CONDITIONAL_VALUE_ID, and it carries its own
            // FOLDER_ID like the other folder-aware tables.
            db.execSQL("CREATE TABLE 'CONDITIONAL_VALUE' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'NAME' TEXT," +
                    "'POSITION' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'FOLDER_ID' INTEGER);");
            // SQLite matches table names without regard to letter case, so 'Groups' is also
            // reached as GROUPS or groups. The bare word GROUP is an SQL keyword and would need
            // quoting everywhere. COMMUNICATIONS_CONFIG, SKILLS_AND_STANDARDS_CONFIG and
            // AUTOFILL_DATA are TEXT, so any structure inside them is opaque to SQL queries. TYPE
            // here is TEXT, while most other TYPE columns in the schema are INTEGER.
            db.execSQL("CREATE TABLE 'Groups' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'COLOR' TEXT," +
                    "'END_DATE' INTEGER," +
                    "'LAST_OPENED' INTEGER," +
                    "'POSITION' INTEGER," +
                    "'START_DATE' INTEGER," +
                    "'STATUS' INTEGER," +
                    "'SUBTITLE' TEXT," +
                    "'TITLE' TEXT," +
                    "'CLASSROOM' TEXT," +
                    "'HIGHLIGHT' INTEGER," +
                    "'SHOW_STUDENTS_PICTURE' INTEGER," +
                    "'IS_SAMPLE' INTEGER," +
                    "'ROW_HEIGHT' REAL," +
                    "'ROW_WIDTH' REAL," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'SHOW_STUDENTS_SUBGROUP' INTEGER," +
                    "'ROLE' INTEGER," +
                    "'SHOW_IN_CALENDAR' INTEGER," +
                    "'IS_SHARED' INTEGER," +
                    "'ATTENDANCE_MARK_TYPE_ID' INTEGER," +
                    "'COMMUNICATIONS_STATUS' INTEGER," +
                    "'SKILLS_ENABLED' INTEGER," +
                    "'STANDARDS_ENABLED' INTEGER," +
                    "'COMMUNICATIONS_CONFIG' TEXT," +
                    "'OWNER_GUID' TEXT," +
                    "'TREAT_EMPTY_AS_ZERO' INTEGER," +
                    "'MIGRATED_6_0' INTEGER," +
                    "'SKILLS_AND_STANDARDS_CONFIG' TEXT," +
                    "'COMMUNICATIONS_ATTENDANCE_MODE' INTEGER," +
                    "'COMMUNICATIONS_ATTENDANCE_VISIBILITY' INTEGER," +
                    "'GROUP_BASE_ID' INTEGER," +
                    "'FOLDER_ID' INTEGER," +
                    "'SPECIFIC_SKILLS_ENABLED' INTEGER," +
                    "'TYPE' TEXT," +
                    "'AUTOFILL_DATA' TEXT);");
            // The only table whose '_id' lacks AUTOINCREMENT. SQLite then gives a new row the
            // largest current id plus one. If the highest id, 12, is deleted, the next insert
            // reuses 12, and anything still holding the old 12 now matches the new row.
            db.execSQL("CREATE TABLE 'GROUP_LESSONS' ('_id' INTEGER PRIMARY KEY ," +
                    "'DAY' INTEGER," +
                    "'END_TIME' INTEGER," +
                    "'POSITION' INTEGER," +
                    "'REPEAT' INTEGER," +
                    "'START_TIME' INTEGER," +
                    "'GROUP_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'START_DATE' INTEGER," +
                    "'END_DATE' INTEGER," +
                    "'CLASSROOM' TEXT);");
            // PICTURE is a BLOB stored inline, so reading full STUDENT rows also reads the image
            // bytes. PICTURE_UPDATED_AT and COUNTER_PICTURE_LASTUPDATE sit apart from UPDATED_AT
            // and COUNTER_LASTUPDATE, so picture changes can be stamped separately from the rest
            // of the row.
            db.execSQL("CREATE TABLE 'STUDENT' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'ADDRESS1' TEXT," +
                    "'BIRTHDAY' INTEGER," +
                    "'COMMENTS' TEXT," +
                    "'EMAIL' TEXT," +
                    "'NAME' TEXT," +
                    "'SURNAME' TEXT," +
                    "'IDENT' TEXT," +
                    "'PHONE' TEXT," +
                    "'PICTURE' BLOB," +
                    "'RESPONSIBLE1_EMAIL' TEXT," +
                    "'RESPONSIBLE1_NAME' TEXT," +
                    "'RESPONSIBLE1_SURNAME' TEXT," +
                    "'RESPONSIBLE1_PHONE' TEXT," +
                    "'RESPONSIBLE2_EMAIL' TEXT," +
                    "'RESPONSIBLE2_SURNAME' TEXT," +
                    "'RESPONSIBLE2_NAME' TEXT," +
                    "'RESPONSIBLE2_PHONE' TEXT," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'COUNTER_PICTURE_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'PICTURE_UPDATED_AT' INTEGER);");
            // Pairs a group id with a student id. Both are NOT NULL, so an insert missing either
            // one fails with a constraint error. Most other link columns in the schema accept
            // null.
            db.execSQL("CREATE TABLE 'STUDENT_GROUP' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'GROUP_ID' INTEGER NOT NULL ," +
                    "'STUDENT_ID' INTEGER NOT NULL ," +
                    "'POSITION' INTEGER," +
                    "'ICON_NAME' TEXT," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'SUBGROUP' TEXT," +
                    "'STUDENT_GROUP_BASE_ID' INTEGER," +
                    "'GROUP_BASE_ID' INTEGER," +
                    "'HIDDEN' INTEGER);");
            // STUDENT_ID comes first, so SQLite can use this index for lookups by STUDENT_ID alone
            // or by both columns together. A search by GROUP_ID alone cannot use it and scans the
            // table. The index is not UNIQUE, so the same student can be linked to the same group
            // twice.
            db.execSQL("CREATE INDEX IDX_STUDENT_GROUP_STUDENT_ID_GROUP_ID ON STUDENT_GROUP" +
                    " (STUDENT_ID,GROUP_ID);");
            // Each CREATE INDEX follows its table because indexing a table that does not yet exist
            // fails and would abort onCreate.
            db.execSQL("CREATE INDEX IDX_STUDENT_GROUP_GUID ON STUDENT_GROUP" +
                    " (GUID);");
            // Each tab points at a group through a nullable GROUP_ID and keeps its own
            // COMMUNICATIONS_CONFIG and SKILLS_AND_STANDARDS_CONFIG text. FILTER_START_DATE and
            // FILTER_END_DATE are plain INTEGER values, with no check that the start comes before
            // the end.
            db.execSQL("CREATE TABLE 'TAB' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'IS_ASSISTANCE' INTEGER," +
                    "'POSITION' INTEGER," +
                    "'TITLE' TEXT," +
                    "'SUBTITLE' TEXT," +
                    "'GROUP_ID' INTEGER," +
                    "'IS_QUICK' INTEGER," +
                    "'HEADER_HEIGHT' REAL," +
                    "'VERTICAL_COLUMN_TITLES' INTEGER," +
                    "'HIDDEN' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'FILTER_START_DATE' INTEGER," +
                    "'FILTER_END_DATE' INTEGER," +
                    "'COMMUNICATIONS_CONFIG' TEXT," +
                    "'SKILLS_AND_STANDARDS_CONFIG' TEXT," +
                    "'TYPE' INTEGER," +
                    "'DEFAULT_CONDITIONAL_COLORS' INTEGER);");
            // TAB_ID is NOT NULL, so a configuration cannot be stored without a tab id, though
            // nothing checks that the tab exists. PARENT_COLUMN_CONFIG_ID points back into this
            // same table. FORMULA is free TEXT and the rounding settings are plain INTEGER values,
            // none of them validated by the schema.
            db.execSQL("CREATE TABLE 'COLUMN_CONFIG' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'ADD_AVERAGE_ROW' INTEGER," +
                    "'COLOR' TEXT," +
                    "'DEFAULT_VALUE' TEXT," +
                    "'DEFAULT_NUMERIC_VALUE' REAL," +
                    "'FORMULA' TEXT," +
                    "'HIDDEN' INTEGER," +
                    "'IS_CALCULATED_COLUMN' INTEGER," +
                    "'POSITION' INTEGER," +
                    "'SUBTITLE1' TEXT," +
                    "'SUBTITLE2' TEXT," +
                    "'TITLE' TEXT," +
                    "'WIDTH' REAL," +
                    "'ASSISTANCE_DATE' INTEGER," +
                    "'MARK_TYPE_ID' INTEGER," +
                    "'TAB_ID' INTEGER NOT NULL ," +
                    "'ROUNDING_MODE' INTEGER," +
                    "'ROUNDING_DECIMAL' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'USE_ROUNDED_VALUE_IN_FORMULA' INTEGER," +
                    "'POSITIVE_NEGATIVE_INTERVAL' REAL," +
                    "'CALCULATED_ATTENDANCE_START_DATE' INTEGER," +
                    "'CALCULATED_ATTENDANCE_END_DATE' INTEGER," +
                    "'CALCULATED_ATTENDANCE_MIN_VALUE' REAL," +
                    "'CALCULATED_ATTENDANCE_MAX_VALUE' REAL," +
                    "'CALCULATED_ATTENDANCE_SELECTED_OPTIONS' TEXT," +
                    "'SHOW_MAX_VALUE' INTEGER," +
                    "'MAX_VALUE' REAL," +
                    "'USE_CONDITIONAL_VALUE_IN_FORMULA' INTEGER," +
                    "'RUBRIC_ID' INTEGER," +
                    "'VIRTUAL_MARK_TYPE_TYPE' INTEGER," +
                    "'TYPE' INTEGER," +
                    "'IS_LOCKED' INTEGER," +
                    "'LOCK_START_DATE' INTEGER," +
                    "'PARENT_COLUMN_CONFIG_ID' INTEGER," +
                    "'FOLDED' INTEGER," +
                    "'VISIBILITY' INTEGER," +
                    "'QUIZ_GUID' TEXT);");
            // Only GUID is indexed on COLUMN_CONFIG. Lookups by TAB_ID, MARK_TYPE_ID or
            // PARENT_COLUMN_CONFIG_ID scan the table.
            db.execSQL("CREATE INDEX IDX_COLUMN_CONFIG_GUID ON COLUMN_CONFIG" +
                    " (GUID);");
            // COLUMN_CONFIG_ID, STUDENT_GROUP_ID and RUBRIC_MARK_ID are NOT NULL, so every insert
            // must give all three. NOT NULL only rejects null; it does not check the number
            // against any table, so any integer passes. TEXT_OLD_VALUE and NUMERIC_OLD_VALUE are
            // separate from TEXT_VALUE and NUMERIC_VALUE, and the schema does not tie them
            // together.
            db.execSQL("CREATE TABLE 'COLUMN_VALUE' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'COLUMN_CONFIG_ID' INTEGER NOT NULL ," +
                    "'STUDENT_GROUP_ID' INTEGER NOT NULL ," +
                    "'RUBRIC_MARK_ID' INTEGER NOT NULL ," +
                    "'ACCESSORY_ICON_NAME' TEXT," +
                    "'COMMENT' TEXT," +
                    "'ICON_NAME_VALUE' TEXT," +
                    "'TEXT_VALUE' TEXT," +
                    "'NUMERIC_VALUE' REAL," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'TEXT_OLD_VALUE' TEXT," +
                    "'NUMERIC_OLD_VALUE' REAL," +
                    "'MIGRATED_3_0' INTEGER);");
            // With STUDENT_GROUP_ID first, this index serves lookups of one student-group's
            // values, alone or narrowed by COLUMN_CONFIG_ID. A search by COLUMN_CONFIG_ID alone
            // cannot use it. Because it is not UNIQUE, two values for the same pair are both
            // stored.
            db.execSQL("CREATE INDEX IDX_COLUMN_VALUE_STUDENT_GROUP_ID_COLUMN_CONFIG_ID ON" +
                    " COLUMN_VALUE (STUDENT_GROUP_ID,COLUMN_CONFIG_ID);");
            // None of the seven indexes in onCreate is UNIQUE. They speed up lookups but reject no
            // duplicate GUID or pair.
            db.execSQL("CREATE INDEX IDX_COLUMN_VALUE_GUID ON COLUMN_VALUE" +
                    " (GUID);");
            // Holds COLUMN_VALUE_ID, while COLUMN_VALUE holds RUBRIC_MARK_ID. The link is stored
            // on both sides, and nothing in the schema keeps the two in agreement.
            db.execSQL("CREATE TABLE 'RUBRIC_MARK' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'COLUMN_VALUE_ID' INTEGER," +
                    "'RUBRIC_VALUE_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // Only GUID is indexed here. Finding the mark for a COLUMN_VALUE_ID scans the table.
            db.execSQL("CREATE INDEX IDX_RUBRIC_MARK_GUID ON RUBRIC_MARK" +
                    " (GUID);");
            // An event may refer to a group, a student-group and a group lesson through three
            // nullable ids. The schema requires none of them and does not stop all three being set
            // at once.
            db.execSQL("CREATE TABLE 'EVENT' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'ALARM_MINUTES_OFFEST' INTEGER," +
                    "'DEVICE_EVENT_IDENT' TEXT," +
                    "'END_DATE' INTEGER," +
                    "'HAVE_ALARM' INTEGER," +
                    "'IDENT' TEXT," +
                    "'START_DATE' INTEGER," +
                    "'SUMMARY' TEXT," +
                    "'TITLE' TEXT," +
                    "'GROUP_ID' INTEGER," +
                    "'STUDENT_GROUP_ID' INTEGER," +
                    "'GROUP_LESSONS_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'REPETITION_GROUP_IDENT' TEXT," +
                    "'VISIBILITY' INTEGER);");
            // GROUP_ID, STUDENT_GROUP_ID and GROUP_LESSONS_ID have no index, so lookups on those
            // columns scan EVENT.
            db.execSQL("CREATE INDEX IDX_EVENT_GUID ON EVENT" +
                    " (GUID);");
            // Like EVENT, a note may refer to a group, a student-group or an event through
            // nullable ids. TEXT and HTML_TEXT are separate columns, and the schema does not keep
            // them consistent.
            db.execSQL("CREATE TABLE 'NOTE' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'COMMENT' TEXT," +
                    "'DATE' INTEGER," +
                    "'FAVOURITE' INTEGER," +
                    "'HTML_TEXT' TEXT," +
                    "'TEXT' TEXT," +
                    "'TITLE' TEXT," +
                    "'TYPE' INTEGER," +
                    "'DIARY_DATE' INTEGER," +
                    "'GROUP_ID' INTEGER," +
                    "'STUDENT_GROUP_ID' INTEGER," +
                    "'EVENT_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'IS_TEMPLATE' INTEGER," +
                    "'FOLDER_ID' INTEGER);");
            // FROM_VALUE and TO_VALUE are REAL bounds, with INTEGER flags beside each. No CHECK
            // relates the two bounds, so inverted or overlapping ranges are accepted. A range may
            // point at a mark type, a column configuration, both or neither, since both ids are
            // nullable.
            db.execSQL("CREATE TABLE 'COLOR_RANGE' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'FROM_VALUE' REAL," +
                    "'FROM_INCLUDED' INTEGER," +
                    "'TO_VALUE' REAL," +
                    "'TO_INCLUDED' INTEGER," +
                    "'IS_BACKGROUND_COLOR' INTEGER," +
                    "'COLOR' TEXT," +
                    "'POSITION' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'MARK_TYPE_ID' INTEGER," +
                    "'COLUMN_CONFIG_ID' INTEGER);");
            // Uses the same bound columns as COLOR_RANGE, with TEXT where COLOR_RANGE has a
            // colour, plus TYPE and CONDITIONAL_VALUE_ID. Again, no constraint ties the bounds
            // together.
            db.execSQL("CREATE TABLE 'VALUE_RANGE' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'FROM_VALUE' REAL," +
                    "'FROM_INCLUDED' INTEGER," +
                    "'TO_VALUE' REAL," +
                    "'TO_INCLUDED' INTEGER," +
                    "'TEXT' TEXT," +
                    "'POSITION' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'MARK_TYPE_ID' INTEGER," +
                    "'COLUMN_CONFIG_ID' INTEGER," +
                    "'TYPE' INTEGER," +
                    "'CONDITIONAL_VALUE_ID' INTEGER);");
            // SIZE is INTEGER, which SQLite stores in up to 8 bytes, so large sizes fit without
            // overflow. PATH, URL and AMAZON_S3_BASE_PATH are independent TEXT columns.
            db.execSQL("CREATE TABLE 'FILE' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'EXTENSION' TEXT," +
                    "'NAME' TEXT," +
                    "'PATH' TEXT," +
                    "'POSITION' INTEGER," +
                    "'TYPE' INTEGER," +
                    "'URL' TEXT," +
                    "'SIZE' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'ROLE' INTEGER," +
                    "'AMAZON_S3_BASE_PATH' TEXT," +
                    "'FOLDER_ID' INTEGER);");
            // Ties a FILE row (FILE_ID) to another object by RELATED_OBJECT_GUID text instead of
            // an integer id. The schema does not say which table that GUID belongs to, and nothing
            // checks that it matches any row.
            db.execSQL("CREATE TABLE 'FILE_RELATION' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'RELATED_OBJECT_GUID' TEXT," +
                    "'TYPE' INTEGER," +
                    "'POSITION' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'FILE_ID' INTEGER);");
            // GROUP_ID is NOT NULL here, unlike most group links. IS_SELECTED is a flag on each
            // row, and nothing limits a group to a single selected plan.
            db.execSQL("CREATE TABLE 'SEATING_PLAN' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'NAME' TEXT," +
                    "'GRID_WIDTH' REAL," +
                    "'GRID_HEIGHT' REAL," +
                    "'LAST_ZOOM' REAL," +
                    "'SHOW_HIDDEN_SEATS' INTEGER," +
                    "'POSITION' INTEGER," +
                    "'IS_SELECTED' INTEGER," +
                    "'GROUP_ID' INTEGER NOT NULL ," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // POSITION_X and POSITION_Y are REAL values. STUDENT_GROUP_ID is nullable, so a seat
            // row can exist with no student-group set.
            db.execSQL("CREATE TABLE 'SEAT' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'POSITION_X' REAL," +
                    "'POSITION_Y' REAL," +
                    "'HIDDEN' INTEGER," +
                    "'POSITION' INTEGER," +
                    "'STUDENT_GROUP_ID' INTEGER," +
                    "'SEATING_PLAN_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // Each label row carries a single NOTE_ID, so the same NAME used on several notes
            // takes one row per note.
            db.execSQL("CREATE TABLE 'LABEL' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'NAME' TEXT," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'NOTE_ID' INTEGER);");
            // Has no GUID or DELETED column. COUNTER_LASTSYNC is INTEGER but
            // SERVER_COUNTER_LASTSYNC is TEXT, so an SQL comparison between them follows SQLite's
            // mixed-type ordering, where any INTEGER sorts before any TEXT.
            db.execSQL("CREATE TABLE 'SYNC_STATUS' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'TYPE' INTEGER," +
                    "'COUNTER_LASTSYNC' INTEGER," +
                    "'SERVER_COUNTER_LASTSYNC' TEXT);");
            // TYPE is not unique, so two counter rows of the same TYPE can both exist, and a
            // lookup by TYPE may return either.
            db.execSQL("CREATE TABLE 'SYNC_COUNTER' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'TYPE' INTEGER," +
                    "'COUNTER' INTEGER);");
            // Links to a group and to PROJECT_ID through nullable integers, with START_DATE held
            // as INTEGER.
            db.execSQL("CREATE TABLE 'PLANNING_UNIT' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'START_DATE' INTEGER," +
                    "'GROUP_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'PROJECT_ID' INTEGER);");
            // IS_TEMPLATE and AI_GENERATED are INTEGER flags. A planning row may refer to a group,
            // an event and a planning unit through three nullable ids.
            db.execSQL("CREATE TABLE 'PLANNING' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'TITLE' TEXT," +
                    "'IS_TEMPLATE' INTEGER," +
                    "'AI_GENERATED' INTEGER," +
                    "'GROUP_ID' INTEGER," +
                    "'EVENT_ID' INTEGER," +
                    "'PLANNING_UNIT_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // Sections point at their planning through PLANNING_ID. CONTENT is unbounded TEXT, and
            // POSITION orders sections only if readers sort on it.
            db.execSQL("CREATE TABLE 'PLANNING_SECTION' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'CONTENT' TEXT," +
                    "'TYPE' INTEGER," +
                    "'POSITION' INTEGER," +
                    "'SHOW_IN_NEXT' INTEGER," +
                    "'TITLE' TEXT," +
                    "'PLANNING_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // Holds FORMULA for a COLUMN_VALUE_ID outside COLUMN_VALUE itself. Nothing stops two
            // rows for the same COLUMN_VALUE_ID.
            db.execSQL("CREATE TABLE 'COLUMN_VALUE_EXT' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'FORMULA' TEXT," +
                    "'COLUMN_VALUE_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // TYPE and FOLDER_ID are nullable INTEGER columns. A skill group with no folder is
            // stored with FOLDER_ID null.
            db.execSQL("CREATE TABLE 'SKILL_GROUP' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'NAME' TEXT," +
                    "'DESCRIPTION' TEXT," +
                    "'POSITION' INTEGER," +
                    "'ROLE' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'FOLDER_ID' INTEGER," +
                    "'TYPE' INTEGER);");
            // Skills point at their group through SKILL_GROUP_ID. COLOR and ICON are free TEXT.
            db.execSQL("CREATE TABLE 'SKILL' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'ACRONYM' TEXT," +
                    "'COLOR' TEXT," +
                    "'DESCRIPTION' TEXT," +
                    "'ICON' TEXT," +
                    "'POSITION' INTEGER," +
                    "'SKILL_GROUP_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // Same layout as SKILL_GROUP minus TYPE.
            db.execSQL("CREATE TABLE 'STANDARD_GROUP' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'NAME' TEXT," +
                    "'DESCRIPTION' TEXT," +
                    "'POSITION' INTEGER," +
                    "'ROLE' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'FOLDER_ID' INTEGER);");
            // Standards point at their group through STANDARD_GROUP_ID. CODE is not unique.
            db.execSQL("CREATE TABLE 'STANDARD' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'CODE' TEXT," +
                    "'DESCRIPTION' TEXT," +
                    "'POSITION' INTEGER," +
                    "'STANDARD_GROUP_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // WEIGHT is REAL here. Nothing prevents several rows for the same STANDARD_ID and
            // SKILL_ID pair.
            db.execSQL("CREATE TABLE 'STANDARD_SKILL' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'WEIGHT' REAL," +
                    "'STANDARD_ID' INTEGER," +
                    "'SKILL_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // Besides the group and skill ids, each row holds a nullable COLUMN_CONFIG_ID.
            db.execSQL("CREATE TABLE 'GROUP_SKILL' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'GROUP_ID' INTEGER," +
                    "'SKILL_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'COLUMN_CONFIG_ID' INTEGER);");
            // FACTOR is REAL but WEIGHT is TEXT, unlike STANDARD_SKILL. Under TEXT affinity SQLite
            // turns a number written here into text, so 2.5 is read back as the string '2.5'.
            db.execSQL("CREATE TABLE 'COLUMN_CONFIG_SKILL' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'FACTOR' REAL," +
                    "'WEIGHT' TEXT," +
                    "'COLUMN_CONFIG_ID' INTEGER," +
                    "'SKILL_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // Same columns as COLUMN_CONFIG_SKILL, keyed by RUBRIC_ROW_ID instead, with WEIGHT
            // again TEXT.
            db.execSQL("CREATE TABLE 'RUBRIC_ROW_SKILL' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'FACTOR' REAL," +
                    "'WEIGHT' TEXT," +
                    "'RUBRIC_ROW_ID' INTEGER," +
                    "'SKILL_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // Mirrors GROUP_SKILL with STANDARD_ID in place of SKILL_ID.
            db.execSQL("CREATE TABLE 'GROUP_STANDARD' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'GROUP_ID' INTEGER," +
                    "'STANDARD_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'COLUMN_CONFIG_ID' INTEGER);");
            // Mirrors COLUMN_CONFIG_SKILL for standards, with the same TEXT WEIGHT.
            db.execSQL("CREATE TABLE 'COLUMN_CONFIG_STANDARD' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'FACTOR' REAL," +
                    "'WEIGHT' TEXT," +
                    "'COLUMN_CONFIG_ID' INTEGER," +
                    "'STANDARD_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // Mirrors RUBRIC_ROW_SKILL for standards.
            db.execSQL("CREATE TABLE 'RUBRIC_ROW_STANDARD' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'FACTOR' REAL," +
                    "'WEIGHT' TEXT," +
                    "'RUBRIC_ROW_ID' INTEGER," +
                    "'STANDARD_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // An activity may point at a section, a column configuration and EXERCISE_ID at once,
            // all nullable.
            db.execSQL("CREATE TABLE 'PLANNING_SECTION_ACTIVITY' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'TITLE' TEXT," +
                    "'TYPE' INTEGER," +
                    "'POSITION' INTEGER," +
                    "'PLANNING_SECTION_ID' INTEGER," +
                    "'COLUMN_CONFIG_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'EXERCISE_ID' INTEGER);");
            // Like SYNC_STATUS, it has no GUID, DELETED or counter columns. DELETABLE and
            // IS_TYPE_ICON are INTEGER flags.
            db.execSQL("CREATE TABLE 'PENDING_EDVOICE_NOTIFICATION' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'CHANNEL' TEXT," +
                    "'DELETABLE' INTEGER," +
                    "'EXTERNAL_GUID' TEXT," +
                    "'GROUP_TITLE' TEXT," +
                    "'IS_TYPE_ICON' INTEGER," +
                    "'TEXT' TEXT," +
                    "'TITLE' TEXT," +
                    "'TYPE' INTEGER);");
            // Work groups belong to a group through a nullable GROUP_ID and are ordered by
            // POSITION.
            db.execSQL("CREATE TABLE 'WORK_GROUP' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'TITLE' TEXT," +
                    "'POSITION' INTEGER," +
                    "'GROUP_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // Pairs a work group with a student-group. Both ids are nullable and the pair is not
            // unique.
            db.execSQL("CREATE TABLE 'WORK_GROUP_STUDENT_GROUP' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'POSITION' INTEGER," +
                    "'WORK_GROUP_ID' INTEGER," +
                    "'STUDENT_GROUP_ID' INTEGER," +
                    "'GUID' TEXT," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'UPDATED_AT' INTEGER);");
            // The shared columns come in a different order here: UPDATED_AT, GUID, DELETED, then
            // COUNTER_LASTUPDATE. Code that reads columns by position instead of name must follow
            // this table's own order.
            db.execSQL("CREATE TABLE 'GROUP_EXTERNAL' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'TYPE' INTEGER," +
                    "'EXTERNAL_ID' TEXT," +
                    "'EXTERNAL_LINK' TEXT," +
                    "'GROUP_ID' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'GUID' TEXT," +
                    "'DELETED' INTEGER," +
                    "'COUNTER_LASTUPDATE' INTEGER);");
            // Same leading layout as GROUP_EXTERNAL, keyed by COLUMN_CONFIG_ID, with
            // EXTERNAL_AUX_ID and SOURCE appended.
            db.execSQL("CREATE TABLE 'COLUMN_CONFIG_EXTERNAL' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'TYPE' INTEGER," +
                    "'EXTERNAL_ID' TEXT," +
                    "'EXTERNAL_LINK' TEXT," +
                    "'COLUMN_CONFIG_ID' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'GUID' TEXT," +
                    "'DELETED' INTEGER," +
                    "'COUNTER_LASTUPDATE' INTEGER," +
                    "'EXTERNAL_AUX_ID' TEXT," +
                    "'SOURCE' INTEGER);");
            // Same layout as GROUP_EXTERNAL, keyed by STUDENT_GROUP_ID.
            db.execSQL("CREATE TABLE 'STUDENT_GROUP_EXTERNAL' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'TYPE' INTEGER," +
                    "'EXTERNAL_ID' TEXT," +
                    "'EXTERNAL_LINK' TEXT," +
                    "'STUDENT_GROUP_ID' INTEGER," +
                    "'UPDATED_AT' INTEGER," +
                    "'GUID' TEXT," +
                    "'DELETED' INTEGER," +
                    "'COUNTER_LASTUPDATE' INTEGER);");
            // VISIBLE is an INTEGER flag, and TYPE and POSITION are plain numbers that the schema
            // does not check.
            db.execSQL("CREATE TABLE 'SCHOOL_CUSTOM_FIELD' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'POSITION' INTEGER," +
                    "'TYPE' INTEGER," +
                    "'NAME' TEXT," +
                    "'VISIBLE' INTEGER," +
                    "'GUID' TEXT," +
                    "'UPDATED_AT' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'COUNTER_LASTUPDATE' INTEGER);");
            // SCHOOL_CUSTOM_FIELD_ID and STUDENT_GROUP_ID must be given on every insert, while
            // STUDENT_GROUP_BASE_GUID may be null. Neither NOT NULL id is checked against its
            // table.
            db.execSQL("CREATE TABLE 'STUDENT_GROUP_SCHOOL_CUSTOM_FIELD' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'VALUE' TEXT," +
                    "'SCHOOL_CUSTOM_FIELD_ID' INTEGER NOT NULL ," +
                    "'STUDENT_GROUP_BASE_GUID' TEXT," +
                    "'STUDENT_GROUP_ID' INTEGER NOT NULL ," +
                    "'GUID' TEXT," +
                    "'UPDATED_AT' INTEGER," +
                    "'DELETED' INTEGER," +
                    "'COUNTER_LASTUPDATE' INTEGER);");
        }
    }

    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Only forwards to OpenHelper, so the version and DDL are exactly those above.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Runs inside SQLiteOpenHelper's transaction when the stored version is lower, for example
         * 44 against 45. Every row in every table is lost, because nothing is copied out before
         * the drops. Drops and rebuild share one transaction, so a failure anywhere rolls back to
         * the old tables and leaves the old version number stored.
         */
        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Logs both numbers, for example 'from version 44 to 45', before any table is touched.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS lets a drop pass for a table an older schema never had. DROP TABLE also
            // removes that table's indexes, so the seven indexes need no drops of their own. With
            // no REFERENCES clauses, the drop order has no effect.
            db.execSQL("DROP TABLE IF EXISTS 'SCHOOL'");
            db.execSQL("DROP TABLE IF EXISTS 'USER'");
            db.execSQL("DROP TABLE IF EXISTS 'SETTINGS'");
            db.execSQL("DROP TABLE IF EXISTS 'HOLIDAY'");
            db.execSQL("DROP TABLE IF EXISTS 'FOLDER'");
            db.execSQL("DROP TABLE IF EXISTS 'MARK_TYPE'");
            db.execSQL("DROP TABLE IF EXISTS 'MARK_TYPE_VALUE'");
            db.execSQL("DROP TABLE IF EXISTS 'RUBRIC'");
            db.execSQL("DROP TABLE IF EXISTS 'RUBRIC_COLUMN'");
            db.execSQL("DROP TABLE IF EXISTS 'RUBRIC_ROW'");
            db.execSQL("DROP TABLE IF EXISTS 'RUBRIC_VALUE'");
            db.execSQL("DROP TABLE IF EXISTS 'CONDITIONAL_VALUE'");
            // Letter case does not matter to SQLite here, so this drops the table created as
            // 'Groups'.
            db.execSQL("DROP TABLE IF EXISTS 'Groups'");
            db.execSQL("DROP TABLE IF EXISTS 'GROUP_LESSONS'");
            db.execSQL("DROP TABLE IF EXISTS 'STUDENT'");
            db.execSQL("DROP TABLE IF EXISTS 'STUDENT_GROUP'");
            db.execSQL("DROP TABLE IF EXISTS 'TAB'");
            db.execSQL("DROP TABLE IF EXISTS 'COLUMN_CONFIG'");
            db.execSQL("DROP TABLE IF EXISTS 'COLUMN_VALUE'");
            db.execSQL("DROP TABLE IF EXISTS 'RUBRIC_MARK'");
            db.execSQL("DROP TABLE IF EXISTS 'EVENT'");
            db.execSQL("DROP TABLE IF EXISTS 'NOTE'");
            db.execSQL("DROP TABLE IF EXISTS 'COLOR_RANGE'");
            db.execSQL("DROP TABLE IF EXISTS 'VALUE_RANGE'");
            db.execSQL("DROP TABLE IF EXISTS 'FILE'");
            db.execSQL("DROP TABLE IF EXISTS 'FILE_RELATION'");
            db.execSQL("DROP TABLE IF EXISTS 'SEATING_PLAN'");
            db.execSQL("DROP TABLE IF EXISTS 'SEAT'");
            db.execSQL("DROP TABLE IF EXISTS 'LABEL'");
            db.execSQL("DROP TABLE IF EXISTS 'SYNC_STATUS'");
            db.execSQL("DROP TABLE IF EXISTS 'SYNC_COUNTER'");
            db.execSQL("DROP TABLE IF EXISTS 'PLANNING_UNIT'");
            db.execSQL("DROP TABLE IF EXISTS 'PLANNING'");
            db.execSQL("DROP TABLE IF EXISTS 'PLANNING_SECTION'");
            db.execSQL("DROP TABLE IF EXISTS 'COLUMN_VALUE_EXT'");
            db.execSQL("DROP TABLE IF EXISTS 'SKILL_GROUP'");
            db.execSQL("DROP TABLE IF EXISTS 'SKILL'");
            db.execSQL("DROP TABLE IF EXISTS 'STANDARD_GROUP'");
            db.execSQL("DROP TABLE IF EXISTS 'STANDARD'");
            db.execSQL("DROP TABLE IF EXISTS 'STANDARD_SKILL'");
            db.execSQL("DROP TABLE IF EXISTS 'GROUP_SKILL'");
            db.execSQL("DROP TABLE IF EXISTS 'COLUMN_CONFIG_SKILL'");
            db.execSQL("DROP TABLE IF EXISTS 'RUBRIC_ROW_SKILL'");
            db.execSQL("DROP TABLE IF EXISTS 'GROUP_STANDARD'");
            db.execSQL("DROP TABLE IF EXISTS 'COLUMN_CONFIG_STANDARD'");
            db.execSQL("DROP TABLE IF EXISTS 'RUBRIC_ROW_STANDARD'");
            db.execSQL("DROP TABLE IF EXISTS 'PLANNING_SECTION_ACTIVITY'");
            db.execSQL("DROP TABLE IF EXISTS 'PENDING_EDVOICE_NOTIFICATION'");
            db.execSQL("DROP TABLE IF EXISTS 'WORK_GROUP'");
            db.execSQL("DROP TABLE IF EXISTS 'WORK_GROUP_STUDENT_GROUP'");
            db.execSQL("DROP TABLE IF EXISTS 'GROUP_EXTERNAL'");
            db.execSQL("DROP TABLE IF EXISTS 'COLUMN_CONFIG_EXTERNAL'");
            db.execSQL("DROP TABLE IF EXISTS 'STUDENT_GROUP_EXTERNAL'");
            db.execSQL("DROP TABLE IF EXISTS 'SCHOOL_CUSTOM_FIELD'");
            // Any table added to onCreate also needs a drop here. Otherwise the plain CREATE TABLE
            // fails on the surviving table and the whole upgrade rolls back.
            db.execSQL("DROP TABLE IF EXISTS 'STUDENT_GROUP_SCHOOL_CUSTOM_FIELD'");
            // Rebuilds the full schema on the emptied database. SQLiteOpenHelper records the new
            // version only after this returns without throwing.
            onCreate(db);
        }
    }

    /**
     * Takes a database that is already open, for example from an OpenHelper's
     * getWritableDatabase(), and the base class keeps it in db. Each registerDaoClass call builds
     * greenDAO's DaoConfig for one DAO class and stores it in daoConfigMap, keyed by that class.
     */
    public DaoMaster(SQLiteDatabase db) {
        // Passes SCHEMA_VERSION to the base so the master reports the same version the helpers
        // use.
        super(db, SCHEMA_VERSION);
        // Registration follows the table order of onCreate. A DAO class left out here has no entry
        // in daoConfigMap for sessions to use.
        registerDaoClass(SchoolDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(SettingsDao.class);
        registerDaoClass(HolidayDao.class);
        registerDaoClass(FolderDao.class);
        registerDaoClass(MarkTypeDao.class);
        registerDaoClass(MarkTypeValueDao.class);
        registerDaoClass(RubricDao.class);
        registerDaoClass(RubricColumnDao.class);
        registerDaoClass(RubricRowDao.class);
        registerDaoClass(RubricValueDao.class);
        registerDaoClass(ConditionalValueDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(GroupLessonsDao.class);
        registerDaoClass(StudentDao.class);
        registerDaoClass(StudentGroupDao.class);
        registerDaoClass(TabDao.class);
        registerDaoClass(ColumnConfigDao.class);
        registerDaoClass(ColumnValueDao.class);
        registerDaoClass(RubricMarkDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(NoteDao.class);
        registerDaoClass(ColorRangeDao.class);
        registerDaoClass(ValueRangeDao.class);
        registerDaoClass(FileDao.class);
        registerDaoClass(FileRelationDao.class);
        registerDaoClass(SeatingPlanDao.class);
        registerDaoClass(SeatDao.class);
        registerDaoClass(LabelDao.class);
        registerDaoClass(SyncStatusDao.class);
        registerDaoClass(SyncCounterDao.class);
        registerDaoClass(PlanningUnitDao.class);
        registerDaoClass(PlanningDao.class);
        registerDaoClass(PlanningSectionDao.class);
        registerDaoClass(ColumnValueExtDao.class);
        registerDaoClass(SkillGroupDao.class);
        registerDaoClass(SkillDao.class);
        registerDaoClass(StandardGroupDao.class);
        registerDaoClass(StandardDao.class);
        registerDaoClass(StandardSkillDao.class);
        registerDaoClass(GroupSkillDao.class);
        registerDaoClass(ColumnConfigSkillDao.class);
        registerDaoClass(RubricRowSkillDao.class);
        registerDaoClass(GroupStandardDao.class);
        registerDaoClass(ColumnConfigStandardDao.class);
        registerDaoClass(RubricRowStandardDao.class);
        registerDaoClass(PlanningSectionActivityDao.class);
        registerDaoClass(PendingEdvoiceNotificationDao.class);
        registerDaoClass(WorkGroupDao.class);
        registerDaoClass(WorkGroupStudentGroupDao.class);
        registerDaoClass(GroupExternalDao.class);
        registerDaoClass(ColumnConfigExternalDao.class);
        registerDaoClass(StudentGroupExternalDao.class);
        registerDaoClass(SchoolCustomFieldDao.class);
        // The 55th registration, matching the 55 tables created in onCreate.
        registerDaoClass(StudentGroupSchoolCustomFieldDao.class);
    }
    
    /**
     * Defaults to greenDAO's Session identity scope, where entities loaded through one session are
     * cached by key inside it, so loading the same row again returns the same object. The return
     * type is narrowed to DaoSession, so callers get the typed session without a cast.
     */
    @Override
    public final DaoSession newSession() {
        // Each call creates a new DaoSession over the shared db and the same config map, and
        // DaoMaster itself keeps no reference to it.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller choose the identity scope, for example IdentityScopeType.None to skip the
     * entity cache. The declared type stays AbstractDaoSession, so callers that need DaoSession
     * methods must cast, which works because a DaoSession is what is returned.
     */
    @Override
    public final AbstractDaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
