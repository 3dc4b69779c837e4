/*
 * Maps StudentGroupSchoolCustomField entities to and from rows of the
 * STUDENT_GROUP_SCHOOL_CUSTOM_FIELD table for the AdditioBaseDao base class. Writes go through
 * bindFields, which binds nine columns in Properties order. Reads go through createEntity or
 * fillEntity, which walk the same column order from a cursor offset. The two find methods each
 * build their query once, under the DAO's lock, then bind the id on a per-thread copy. Properties
 * ordinals, bind positions and cursor offsets must stay aligned, or values land in the wrong
 * columns.
 */
package com.melsavik.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

public class StudentGroupSchoolCustomFieldDao extends AdditioBaseDao {

	private String							selectDeep;
	public static final String				TABLENAME						= "STUDENT_GROUP_SCHOOL_CUSTOM_FIELD";

	/**
	 * Built on the first findBySchoolCustomFieldId call and reused afterwards; creation is guarded
	 * by synchronized (this).
	 */
	private Query<StudentGroupSchoolCustomField>	schoolCustomField_StudentGroupSchoolCustomFieldListQuery;

	private Query<StudentGroupSchoolCustomField>	studentGroup_StudentGroupSchoolCustomFieldListQuery;

	/**
	 * Stays null when the single-argument constructor is used, so attachEntity then hands entities
	 * a null session.
	 */
	private DaoSession daoSession;

	/**
	 * Properties of entity StudentGroupSchoolCustomField.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */

	public static class Properties {
		/**
		 * Ordinals 0 to 8 equal the cursor offsets read from the start index, and bind positions
		 * are ordinal plus one; Id is the primary key stored in the "_id" column.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
		/**
		 * SchoolCustomFieldId and StudentGroupId use primitive long, so bindFields always binds
		 * them and the readers call getLong without a null check.
		 */
		public final static Property SchoolCustomFieldId = new Property(2, long.class, "schoolCustomFieldId", false,
				"SCHOOL_CUSTOM_FIELD_ID");
		public final static Property StudentGroupBaseGuid = new Property(3, String.class, "studentGroupBaseGuid", false,
				"STUDENT_GROUP_BASE_GUID");
		public final static Property StudentGroupId = new Property(4, long.class, "studentGroupId", false, "STUDENT_GROUP_ID");
		public final static Property Guid = new Property(5, String.class, "guid", false, "GUID");
		/**
		 * Stored as epoch milliseconds in a long column.
		 */
		public final static Property UpdatedAt = new Property(6, Date.class, "updatedAt", false, "UPDATED_AT");
		public final static Property Deleted = new Property(7, Integer.class, "deleted", false, "DELETED");
		public final static Property CounterLastupdate = new Property(8, Integer.class, "counterLastupdate", false, "COUNTER_LASTUPDATE");

	};

	public StudentGroupSchoolCustomFieldDao(DaoConfig config) {
		super(config);
	}

	public StudentGroupSchoolCustomFieldDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	/** indicates whether entities can be updated. */
	@Override
	public final boolean isEntityUpdateable() {
		return true;
	}

	/** @inheritdoc */
	@Override
	public final void bindValues(SQLiteStatement stmt, AdditioEntity entity) {
		// Both bindValues overloads cast, so passing any other entity type throws
		// ClassCastException.
		bindFields(stmt, (StudentGroupSchoolCustomField) entity);
	}

	/** @inheritdoc */
	@Override
	public final void bindValues(SQLiteStatement stmt, Object entity) {
		bindFields(stmt, (StudentGroupSchoolCustomField) entity);
	}

	/** @inheritdoc */
	@Override
	public final void attachEntity(Object entity) {
		StudentGroupSchoolCustomField field = (StudentGroupSchoolCustomField) entity;
		super.attachEntity(field);
		// The base attach runs first, then the entity receives this DAO's session.
		field.__setDaoSession(daoSession);
	}

	/** @inheritdoc */
	@Override
	public final Object getKey(AdditioEntity entity) {
		StudentGroupSchoolCustomField field = (StudentGroupSchoolCustomField) entity;
		// A null entity yields a null key instead of an exception, since casting null succeeds.
		if (field != null) {
			return field.getId();
		}
		return null;
	}

	/** @inheritdoc */
	@Override
	public final Object getKey(Object entity) {
		StudentGroupSchoolCustomField field = (StudentGroupSchoolCustomField) entity;
		if (field != null) {
			return field.getId();
		}
		return null;
	}

	/** @inheritdoc */
	@Override
	public final AdditioEntity readAdditioEntity(Cursor cursor, int offset) {
		return createEntity(cursor, offset);
	}

	/** @inheritdoc */
	@Override
	public final Object updateKeyAfterInsert(AdditioEntity entity, long rowId) {
		((StudentGroupSchoolCustomField) entity).setId(rowId);
		// The entity's id is overwritten with the new row id, and the same value is returned as
		// the key.
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public final Object updateKeyAfterInsert(Object entity, long rowId) {
		((StudentGroupSchoolCustomField) entity).setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public final Object readKey(Cursor cursor, int offset) {
		// A NULL id cell gives a null key, matching entities not yet inserted.
		return cursor.isNull(offset) ? null : cursor.getLong(offset);
	}

	/** @inheritdoc */
	@Override
	public final Object readEntity(Cursor cursor, int offset) {
		StudentGroupSchoolCustomField entity = createEntity(cursor, offset);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public final void readEntity(Cursor cursor, AdditioEntity entity, int offset) {
		fillEntity(cursor, (StudentGroupSchoolCustomField) entity, offset);
	}

	/** @inheritdoc */
	@Override
	public final void readEntity(Cursor cursor, Object entity, int offset) {
		fillEntity(cursor, (StudentGroupSchoolCustomField) entity, offset);
	}

	/**
	 * Creates a new StudentGroupSchoolCustomField from the columns of the given cursor.
	 * 
	 * @param cursor
	 *            the database cursor from which the values will be assigned to the attributes
	 * @param fromIndex
	 *            the start index
	 * @return the new instance, filled with the values of the given cursor
	 */
	public static StudentGroupSchoolCustomField createEntity(Cursor cursor, int fromIndex) {
		// Java evaluates arguments left to right and each fromIndex += 1 runs before its read, so
		// the columns come from fromIndex through fromIndex+8. For example, fromIndex 0 reads id
		// from column 0, value from column 1 and counterLastupdate from column 8.
		return new StudentGroupSchoolCustomField(cursor.isNull(fromIndex) ? null : cursor.getLong(fromIndex), cursor.isNull(fromIndex += 1) ? null
				: cursor.getString(fromIndex), cursor.getLong(fromIndex += 1), cursor.isNull(fromIndex += 1) ? null : cursor.getString(fromIndex),
				cursor.getLong(fromIndex += 1), cursor.isNull(fromIndex += 1) ? null : cursor.getString(fromIndex), cursor.isNull(fromIndex += 1) ? null
						: new Date(cursor.getLong(fromIndex)), cursor.isNull(fromIndex += 1) ? null : cursor.getInt(fromIndex), cursor
						.isNull(fromIndex += 1) ? null : cursor.getInt(fromIndex));
	}

	/**
	 * Lists the entries that belong to the given school custom field.
	 */
	@SuppressWarnings("unchecked")
	public List<StudentGroupSchoolCustomField> findBySchoolCustomFieldId(long schoolCustomFieldId) {
		// Locking keeps two threads from both building the shared query on first use.
		synchronized (this) {
			if (schoolCustomField_StudentGroupSchoolCustomFieldListQuery == null) {
				QueryBuilder<StudentGroupSchoolCustomField> queryBuilder = queryBuilder();
				// The null is a placeholder; each call replaces parameter 0 with the real id.
				queryBuilder.where(Properties.SchoolCustomFieldId.eq(null));
				schoolCustomField_StudentGroupSchoolCustomFieldListQuery = queryBuilder.build();
			}
		}
		// forCurrentThread gives the calling thread its own instance, so setParameter does not
		// disturb other threads using the shared query.
		Query<StudentGroupSchoolCustomField> query = schoolCustomField_StudentGroupSchoolCustomFieldListQuery.forCurrentThread();
		query.setParameter(0, schoolCustomFieldId);
		// Returns every row whose SCHOOL_CUSTOM_FIELD_ID matches, or an empty list when none do.
		return query.list();
	}

	/**
	 * Lists the entries that belong to the given student group.
	 */
	@SuppressWarnings("unchecked")
	public List<StudentGroupSchoolCustomField> findByStudentGroupId(long studentGroupId) {
		// Same lazy, locked build as findBySchoolCustomFieldId, but with its own cached query.
		synchronized (this) {
			if (studentGroup_StudentGroupSchoolCustomFieldListQuery == null) {
				QueryBuilder<StudentGroupSchoolCustomField> queryBuilder = queryBuilder();
				queryBuilder.where(Properties.StudentGroupId.eq(null));
				studentGroup_StudentGroupSchoolCustomFieldListQuery = queryBuilder.build();
			}
		}
		Query<StudentGroupSchoolCustomField> query = studentGroup_StudentGroupSchoolCustomFieldListQuery.forCurrentThread();
		// Binds the student group id on this thread's copy before listing matching rows.
		query.setParameter(0, studentGroupId);
		return query.list();
	}

	/**
	 * bind the values of the fields.
	 * 
	 * @param stmt
	 *            to bind the values
	 * @param entity
	 *            with the fields
	 */
	public static void bindFields(SQLiteStatement stmt, StudentGroupSchoolCustomField entity) {
		// Clearing first matters because null fields are skipped below; without it those positions
		// would keep values from the statement's previous use instead of becoming NULL.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// When id is null, position 1 is left NULL.
			stmt.bindLong(1, id);
		}

		String value = entity.getValue();
		if (value != null) {
			stmt.bindString(2, value);
		}
		// Always bound because the getter returns a primitive long.
		stmt.bindLong(3, entity.getSchoolCustomFieldId());

		String studentGroupBaseGuid = entity.getStudentGroupBaseGuid();
		if (studentGroupBaseGuid != null) {
			stmt.bindString(4, studentGroupBaseGuid);
		}
		stmt.bindLong(5, entity.getStudentGroupId());

		String guid = entity.getGuid();
		if (guid != null) {
			stmt.bindString(6, guid);
		}

		Date updatedAt = entity.getUpdatedAt();
		if (updatedAt != null) {
			// Written as milliseconds so that new Date(getLong) on read restores the same instant.
			stmt.bindLong(7, updatedAt.getTime());
		}

		Integer deleted = entity.getDeleted();
		if (deleted != null) {
			stmt.bindLong(8, deleted);
		}

		Integer counterLastupdate = entity.getCounterLastupdate();
		if (counterLastupdate != null) {
			stmt.bindLong(9, counterLastupdate);
		}
	}

	/**
	 * Fills an existing instance rather than creating one, pre-incrementing offset before each
	 * later column. For example, offset 3 reads id at 3 and counterLastupdate at 11.
	 */
	public static void fillEntity(Cursor cursor, StudentGroupSchoolCustomField entity, int offset) {
		// 0 id
		entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
		// 1 value
		entity.setValue(cursor.isNull(++offset) ? null : cursor.getString(offset));
		// 2 schoolCustomFieldId
		entity.setSchoolCustomFieldId(cursor.getLong(++offset));
		// 3 studentGroupBaseGuid
		entity.setStudentGroupBaseGuid(cursor.isNull(++offset) ? null : cursor.getString(offset));
		// 4 studentGroupId
		entity.setStudentGroupId(cursor.getLong(++offset));
		// 5 guid
		entity.setGuid(cursor.isNull(++offset) ? null : cursor.getString(offset));
		// 6 updatedAt
		entity.setUpdatedAt(cursor.isNull(++offset) ? null : new Date(cursor.getLong(offset)));
		// 7 deleted
		entity.setDeleted(cursor.isNull(++offset) ? null : cursor.getInt(offset));
		// 8 counterLastupdate
		entity.setCounterLastupdate(cursor.isNull(++offset) ? null : cursor.getInt(offset));
	}
}
