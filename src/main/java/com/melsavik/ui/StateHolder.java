/*
 * Serves two roles. Its static factories build simple holders of a flag, message and payload, and
 * enqueue queues callbacks under a lock on owner. getInstance also gives a process-wide singleton
 * whose owner is the Magic Box SlidingLayout panel. applyColumnValue copies that panel's value
 * into a stored ColumnValue in one database transaction: it replaces rubric marks, links files
 * through insertFileRelations, records history and sends a mark-change notification.
 */
package com.melsavik.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.savedstate.Recreator;

import com.melsavik.activity.MainActivity;
import com.melsavik.domain.AppCommons;
import com.melsavik.helper.ShareStructureHelper;
import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.File;
import com.melsavik.model.FileDao;
import com.melsavik.model.FileRelation;
import com.melsavik.model.Group;
import com.melsavik.model.RubricMark;
import com.google.gson.Gson;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import androidx.lifecycle.Lifecycle;

public class StateHolder {
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance
	 * to other threads.
	 */
	public static volatile StateHolder instance;
	/**
	 * Attached, with no message and no exception.
	 */
	public static final StateHolder DEFAULT = new StateHolder(true, null, null);
	public boolean attached;
	/**
	 * Its use depends on how the holder was made: it holds the message string from the factories,
	 * serves as the enqueue lock, and holds the panel in the singleton.
	 */
	public Object owner;
	/**
	 * Holds the exception from fromError or the callback queue that enqueue creates.
	 */
	public Object payload;
	/** The Magic Box panel (owner) is shown, and the kind of screen it was built for. */
	public boolean visible;
	public LayoutType layoutType;

	public StateHolder() {
	}

	public StateHolder(boolean flag, String message, Exception e) {
		attached = flag;
		owner = message;
		payload = e;
	}

	/**
	 * Does nothing for a null column value or an empty guid. New relations are numbered after the
	 * highest existing order: if the current maximum is 2, two new files get orders 3 and 4. Files
	 * already linked to this guid are skipped and use up no order number.
	 */
	public static void insertFileRelations(
			Context context,
			ColumnValue columnvalue,
			ArrayList files
	) {
		if (columnvalue != null) {
			List fileRelations = new ArrayList();
			String guid = columnvalue.getGuid();
			if (!TextUtils.isEmpty(guid)) {
				List relations = FileRelation.getRelationsByGuid(context, guid);
				int maxOrder = FileRelation.getMaxOrder(relations).intValue() + 1;

				FileRelation fr;
				for (Iterator iterator = files.iterator(); iterator.hasNext(); ) {
					Long id = ((File) iterator.next()).getId();
					FileRelation alreadyRelation = FileRelation.findRelation(context, id, guid);
					fr = null;
					if (alreadyRelation == null) {
						// The type argument 3 is passed through unchanged.
						fr = FileRelation.create(id, guid, 3);
					}

					if (fr != null) {
						fr.setOrder(maxOrder);
						++maxOrder;
						fileRelations.add(fr);
					}
				}

				// Rows are inserted only after every relation has been built. The loop's update
				// clause does the insert, and its body is empty.
				if (!fileRelations.isEmpty()) {
					AdditioBaseDao relationDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getFileRelationDao();

					for (Iterator iterator = fileRelations.iterator(); iterator.hasNext(); relationDao.insert((FileRelation) iterator.next())) {

					}
				}

			}
		}
	}

	/**
	 * Only meaningful when owner holds the message string.
	 */
	public String getName() {
		return (String) owner;
	}

	public static StateHolder newAttached() {
		StateHolder holder = new StateHolder();
		holder.attached = true;
		return holder;
	}

	public static StateHolder fromMessage(String message) {
		return new StateHolder(false, message, null);
	}

	public static StateHolder fromError(String message, Exception e) {
		return new StateHolder(false, message, e);
	}

	/**
	 * Synchronizes on owner, so owner must be non-null. The deque is created on first use and
	 * stored in payload, and callers on any thread add to it one at a time.
	 */
	public void enqueue(ResultCallback5 call) {
		synchronized (owner) {
			ArrayDeque<ResultCallback5> queue = (ArrayDeque<ResultCallback5>) payload;
			if (queue == null) {
				queue = new ArrayDeque<>();
				payload = queue;
			}
			queue.add(call);
		}
	}

	/**
	 * Removes the panel from its parent view group and clears owner. Does nothing when no panel is
	 * held.
	 */
	public static void detachView() {
		StateHolder holder = getInstance();
		SlidingLayout panel = (SlidingLayout) holder.owner;
		if (panel != null) {
			ViewParent parent = panel.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(panel);
			}
			holder.owner = null;
		}
	}

	/** Forgets the Magic Box panel (removed from its parent): the next opening builds a new one. */
	public static void reset() {
		detachView();
		StateHolder holder = getInstance();
		holder.visible = false;
		holder.layoutType = null;
	}

	/**
	 * The first caller creates the singleton, with attached set to false, under the class lock.
	 * Later callers get the same object back without locking.
	 */
	public static StateHolder getInstance() {
		if (instance == null) {
			synchronized (StateHolder.class) {
				if (instance == null) {
					StateHolder created = new StateHolder();
					created.attached = false;
					if (instance != null) {
						throw new RuntimeException(
								"Use getInstance() method to get the single instance of this class."
						);
					}
					instance = created;
				}
			}
		}
		return instance;
	}


	/**
	 * Returns false when the given value is null or the panel is absent or has no value. Returns
	 * true once the transaction is committed, and false after any exception. In that case the
	 * transaction ends without being marked successful, so the database writes are rolled back.
	 */
	public static boolean applyColumnValue(
			Context context,
			ColumnValue columnvalue
	) {
		ColumnValue lastCv = null;
		AppFlags.getInstance2();
		((AppCommons) context.getApplicationContext()).getDaoSession();
		SlidingLayout slidingPanel = (SlidingLayout) getInstance().owner;
		MagicBoxColumnValue magicBoxColumnValue = null;
		if (slidingPanel != null) {
			magicBoxColumnValue = slidingPanel.getColumnValue();
		}
		if (columnvalue == null || magicBoxColumnValue == null) {
			return false;
		}
		SQLiteDatabase db = ((AppCommons) context.getApplicationContext()).getDaoSession().getDatabase();
		db.beginTransaction();
		try {
			// A copy taken before any change, used as the old state for history and for the
			// notification.
			lastCv = columnvalue.clone();
			columnvalue.setValue(magicBoxColumnValue.getValue());
			columnvalue.setNumericValue(magicBoxColumnValue.getNumericValue());
			columnvalue.setMarkTypeId(magicBoxColumnValue.getMarkTypeId());
			// A panel comment is added on a new line after any existing one, so "Good" plus "Late"
			// becomes "Good\nLate". The icon changes only when the panel supplies one.
			if (magicBoxColumnValue.getComment() != null) {
				String comment = columnvalue.getComment();
				if (TextUtils.isEmpty(comment)) {
					columnvalue.setComment(magicBoxColumnValue.getComment());
				} else {
					columnvalue.setComment(comment + "\n" + magicBoxColumnValue.getComment());
				}
			}
			if (magicBoxColumnValue.getIconValue() != null) {
				columnvalue.setIcon(magicBoxColumnValue.getIconValue());
			}
			AdditioBaseDao rubricMarkDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getRubricMarkDao();
			List removedRubricMarkGuids = new ArrayList();
			// All current rubric marks are deleted and their guids recorded. Clones of the panel's
			// marks are then bound to this value's id and written with insertOrReplace. After
			// that, resetRubricMarks makes the cached list load again.
			Iterator markIterator = columnvalue.getRubricMarks().iterator();
			while (markIterator.hasNext()) {
				RubricMark rubricMark = (RubricMark) markIterator.next();
				removedRubricMarkGuids.add(rubricMark.getGuid());
				rubricMark.delete();
			}
			List addedRubricMarkGuids = new ArrayList();
			markIterator = magicBoxColumnValue.getRubricMarks().iterator();
			while (markIterator.hasNext()) {
				RubricMark rubricMark = (RubricMark) markIterator.next();
				RubricMark clonedMark = rubricMark.clone();
				clonedMark.setColumnValueId(columnvalue.getId());
				rubricMarkDao.insertOrReplace(clonedMark);
				addedRubricMarkGuids.add(clonedMark.getGuid());
			}
			columnvalue.resetRubricMarks();
			FileDao fileDao = ((AppCommons) context.getApplicationContext()).getDaoSession().getFileDao();
			List files = magicBoxColumnValue.getFiles();
			ConversionFunction fileFilter = new ConversionFunction(fileDao, (byte) 1);
			// Guava's transform returns a lazy view, and copying it into an ArrayList applies the
			// function once to each file.
			java.util.Collection filteredFiles = com.google.common.collect.Collections2.transform(files, fileFilter);
			insertFileRelations(context, columnvalue, new ArrayList(filteredFiles));
			// ColumnValue caches no file relations (getFileCount reads FILE_RELATION each time):
			// its cached relations (rubric marks, formula extension) are dropped so they are read again.
			columnvalue.invalidate();
			Gson gson = ShareStructureHelper.gson;
			AppCommons appCommons = (AppCommons) context.getApplicationContext();
			Group group = columnvalue.getColumnConfig().getTab().getGroup();
			Map oldValues;
			Map newValues;
			// Rubric columns log the mark guids that were removed and added. Other columns log
			// through structureHistory's column-value data.
			if (columnvalue.getColumnConfig().isRubricColumn()) {
				oldValues = ColumnValueJsonMapper.buildRubricValueMap(gson, lastCv, removedRubricMarkGuids);
				newValues = ColumnValueJsonMapper.buildRubricValueMap(gson, columnvalue, addedRubricMarkGuids);
			} else {
				oldValues = appCommons.structureHistory.getColumnValueLogData(gson, lastCv);
				newValues = appCommons.structureHistory.getColumnValueLogData(gson, columnvalue);
			}
			appCommons.structureHistory.addChange(appCommons, group, 3, oldValues, newValues, columnvalue.getId().toString());
			((MainActivity) context).invalidateOptionsMenu();
			columnvalue.refreshDependentValues();
			columnvalue.markAsModified();
			EdvoiceNotificationSender notificationSender = new EdvoiceNotificationSender(context);
			notificationSender.notifyMarkChange(columnvalue, lastCv);

			// Marked successful only after every step has run.
			db.setTransactionSuccessful();
			return true;
		} catch (Exception exception) {
			exception.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
		}
	}

}
