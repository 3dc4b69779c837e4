/*
 * Runs one of five small UI tasks chosen by kind on an owner fragment or dialog, changing that
 * owner's fields directly. Kinds 0 to 2 handle a row click: they reload the row's entity through a
 * DAO, toggle it in the owner's selection list, mirror the result in the row payload's flag and
 * refresh the list. Kinds 6 and 7 finish a delayed highlight: they start an animation, cancel any
 * pending posts of this runnable on the given Handler and re-enable a button. The constructor
 * fills every slot before run reads them.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.widget.TwoDScrollView;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several unrelated tasks, selected by {@code kind}; the three slots hold that task's arguments.
 */
public final class RowClickListener implements Runnable {
/**
 * The owner, first and second slots are cast differently per kind, so a caller that passes the
 * wrong types gets a ClassCastException when run executes.
 */
public Object owner;
public Object first;
public Object second;
/**
 * Selects the branch in run; any value other than 0, 1, 2, 6 or 7 makes run return without doing
 * anything.
 */
public final byte kind;
@Override
public final void run() {
	try {
		switch (kind) {
			case 0: {
				GroupColorDialogFragment groupColorDialogFragment = (GroupColorDialogFragment) owner;
				// Loads the File by the clicked row's id and refreshes it from the database before
				// the contains check on the checked list.
				File file = (File) groupColorDialogFragment.fileDao.load(((FileItem) first).id);
				groupColorDialogFragment.fileDao.refresh(file);
				FileItem fileItem = (FileItem) ((TreeNode) second).payload;
				// Toggle rule: a file already in the list is removed and the row flag set false,
				// otherwise it is added and the flag set true, so the flag always matches
				// membership after this block.
				boolean z = groupColorDialogFragment.checkedItems.contains(file);
				ArrayList<File> arrayList = groupColorDialogFragment.checkedItems;
				if (z) {
					arrayList.remove(file);
					fileItem.isFolder = Boolean.FALSE;
				} else {
					arrayList.add(file);
					fileItem.isFolder = Boolean.TRUE;
				}
				// The accept button stays enabled only while at least one file is checked.
				boolean z2 = !groupColorDialogFragment.checkedItems.isEmpty();
				((TypefaceTextView) groupColorDialogFragment.binding.acceptButton).setEnabled(z2);
				groupColorDialogFragment.adapter.notifyDataSetChanged();
				return;
			}
			case 1: {
				GroupCalendarVisibilityDialog groupCalendarVisibilityDialog = (GroupCalendarVisibilityDialog) owner;
				GroupDao groupDao = ((AppCommons) groupCalendarVisibilityDialog.host.getApplicationContext()).getDaoSession().getGroupDao();
				Group group = (Group) groupDao.load(((GroupSummary) first).id);
				groupDao.refresh(group);
				GroupSummary groupSummary = (GroupSummary) ((TreeNode) second).payload;
				ArrayList<Group> arrayList2 = groupCalendarVisibilityDialog.items;
				if (arrayList2.contains(group)) {
					arrayList2.remove(group);
					groupSummary.selected = Boolean.FALSE;
				} else {
					arrayList2.add(group);
					groupSummary.selected = Boolean.TRUE;
				}
				// A new adapter is built from the dialog's item list and map and attached, so the
				// list is redrawn showing the updated selected flag.
				groupCalendarVisibilityDialog.adapter = new ContactGroupsAdapter(groupCalendarVisibilityDialog.itemList, groupCalendarVisibilityDialog.itemMap, groupCalendarVisibilityDialog.self, Boolean.TRUE);
				((RecyclerView) groupCalendarVisibilityDialog.binding.groupsList).setAdapter(groupCalendarVisibilityDialog.adapter);
				return;
			}
			case 2: {
				FileListFragment fileListFragment = (FileListFragment) owner;
				File file2 = (File) fileListFragment.fileDao.load(((FileItem) first).id);
				fileListFragment.fileDao.refresh(file2);
				FileItem fileItem2 = (FileItem) ((TreeNode) second).payload;
				ArrayList<File> arrayList3 = fileListFragment.selectedFiles;
				if (arrayList3.contains(file2)) {
					arrayList3.remove(file2);
					fileItem2.isFolder = Boolean.FALSE;
				} else {
					arrayList3.add(file2);
					fileItem2.isFolder = Boolean.TRUE;
				}
				// The clear button follows selection emptiness; then, as in kind 1, a fresh
				// adapter is attached, here tinted with the fragment's group colour.
				fileListFragment.updateClearButton(!arrayList3.isEmpty());
				fileListFragment.adapter = new ContactGroupsAdapter(fileListFragment.allItems, fileListFragment.itemIndex, fileListFragment.self, Boolean.TRUE);
				fileListFragment.adapter.setTintColor(fileListFragment.groupColor);
				((RecyclerView) fileListFragment.binding.documentBody).setAdapter(fileListFragment.adapter);
				return;
			}
			case 6: {
				SeatingPlanDialogFragment seatingPlanDialogFragment = (SeatingPlanDialogFragment) owner;
				seatingPlanDialogFragment.selectedView.setCustomBackgroundColor(seatingPlanDialogFragment.group.getGroupColor());
				if ("true".equals(seatingPlanDialogFragment.seatMode)) {
					for (int i18 = 0; i18 < ((RelativeLayout) seatingPlanDialogFragment.binding.layoutStudents).getChildCount(); i18++) {
						seatingPlanDialogFragment.selectedView.setMagic(true);
					}
				}
				// The rect starts as the scroll view's hit rect and is then passed to
				// getLocalVisibleRect; a false result means none of the selected view is on
				// screen.
				Rect rect = new Rect();
				((TwoDScrollView) seatingPlanDialogFragment.binding.scrollView).getHitRect(rect);
				if (!seatingPlanDialogFragment.selectedView.getLocalVisibleRect(rect)) {
					TwoDScrollView twoDScrollView = (TwoDScrollView) seatingPlanDialogFragment.binding.scrollView;
					// Worked example: a view at x 500 with width 100 gives targetX 390; with
					// scrollX 200 the view scrolls by 190 horizontally, and the same calculation
					// applies vertically.
					int targetX = (int) seatingPlanDialogFragment.selectedView.getX() - seatingPlanDialogFragment.selectedView.getWidth() - 10;
					int targetY = (int) seatingPlanDialogFragment.selectedView.getY() - seatingPlanDialogFragment.selectedView.getHeight() - 10;
					twoDScrollView.scrollByDelta(targetX - twoDScrollView.getScrollX(), targetY - twoDScrollView.getScrollY());
				}
				seatingPlanDialogFragment.selectedView.startAnimation((Animation) first);
				((Handler) second).removeCallbacks(this);
				((ImageView) seatingPlanDialogFragment.binding.ivRandomize).setEnabled(true);
				return;
			}
			case 7: {
				RandomStudentDialogFragment randomStudentDialogFragment = (RandomStudentDialogFragment) owner;
				((LinearLayout) randomStudentDialogFragment.binding.fifthView).startAnimation((Animation) first);
				((Handler) second).removeCallbacks(this);
				((ImageView) randomStudentDialogFragment.binding.secondView).setEnabled(true);
				return;
			}
		}
	} catch (Throwable thrown) {
		// Any throwable from a branch is rethrown as is, with no wrapping.
		throw rethrowUnchecked(thrown);
	}
}
@Override
public String toString() {
	// Every kind falls through to Object's default string.
	switch (kind) {
		default:
			return super.toString();
	}
}
/**
 * Only kind is final; the three slots stay public and can be reassigned before run executes.
 */
public RowClickListener(Object owner, Object first, Object second, byte kind) {
	this.kind = kind;
	this.owner = owner;
	this.first = first;
	this.second = second;
}
// Lets checked exceptions pass through run() without being wrapped.
private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
	// The cast to T is unchecked and erased, so the original throwable propagates unchanged while
	// the compiler treats it as unchecked.
	throw (T) thrown;
}
}
