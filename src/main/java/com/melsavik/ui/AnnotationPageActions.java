/*
 * Handles the annotation editor's buttons and lifecycle by acting on one shared GroupScreen: its
 * pager binding, note, dao and panels. Navigation moves the ViewPager2 to fixed pages, and the
 * moves to pages 2 and 3 are skipped while prevLocked or nextLocked is set. Saving writes the
 * note, runs the caller's task, hides the keyboard, publishes the note as a fragment result and
 * closes the panel. onCreate binds the note to a passed Group, and onPause undoes that binding.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.model.Group;

/** Page navigation, save and delete actions of the annotation editor. */
public final class AnnotationPageActions implements StateListener, PageActions {

	public final GroupScreen owner;

	public AnnotationPageActions(GroupScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onShowStudents() {
		((ViewPager2) owner.binding.viewPager).setCurrentItem(1, true);
	}

	@Override
	public void onPreviousPage() {
		// While prevLocked is true the tap does nothing and gives no feedback.
		if (!owner.prevLocked) {
			((ViewPager2) owner.binding.viewPager).setCurrentItem(2, true);
		}
	}

	@Override
	public void onNextPage() {
		if (!owner.nextLocked) {
			((ViewPager2) owner.binding.viewPager).setCurrentItem(3, true);
		}
	}

	@Override
	public void onCancel() {
		// Hides the soft keyboard for the owner's view window before the screen closes.
		InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(owner.mView.getWindowToken(), 0);

		owner.closeScreen();
	}

	@Override
	public void onDeleteRequested() {
		// Comprovació de que sí existeix anotació
		if (owner.note.getId() != null) {
			DeleteConfirmListener confirmListener = new DeleteConfirmListener(owner, (byte) 0);
			AlertDialogBuilder alertDialog = new AlertDialogBuilder(owner.activity, confirmListener);
			alertDialog.showYesNoDialog(owner.getString(R.string.alert), owner.getString(R.string.annotation_delete_message));
		}
	}

	@Override
	public void onSave(TaskRunner onTaskFinishedRun) {
		// A missing or zero order is set to 1 before storing; for example, null or 0 becomes 1 and
		// 3 is kept.
		if (owner.note.getOrder() == null || owner.note.getOrder().intValue() == 0) {
			owner.note.setOrder(1);
		}

		// A null id means the note has no stored row yet, so it is inserted; otherwise the
		// existing row is updated.
		if (owner.note.getId() == null) {
			owner.dao.insert(owner.note);
		} else {
			owner.dao.update(owner.note);
		}

		// The caller's task runs after the write and before the result is published.
		onTaskFinishedRun.run();

		InputMethodManager inputManager = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(owner.mView.getWindowToken(), 0);

		// The result bundle carries the saved note under "Note" and RESULT_OK under "ResultCode".
		Bundle result = new Bundle();
		result.putSerializable("Note", owner.note);
		result.putInt("ResultCode", Activity.RESULT_OK);

		try {
			// When shown in an activity, the result goes to that fragment manager; otherwise it
			// goes to the parent fragment's child manager, and nothing is sent without a parent.
			// Exceptions are only printed, so the panel still closes.
			if (owner.isShownInActivity()) {
				owner.getSupportFragmentManager().setFragmentResult("RequestKeyAnnotation", result);
			} else {
				if (owner.getParentFragment() != null) {
					owner.getParentFragment().getChildFragmentManager().setFragmentResult("RequestKeyAnnotation", result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		owner.closePanel(false, false);
	}

	@Override
	public void onCreate(Bundle args) {
		// Without a Group argument the note, panels and pager are left untouched.
		Group group = (Group) args.getSerializable("Group");

		if (group != null) {
			group.normalizeName();
			group.normalizeCode();
			group.normalizeDates();
			group.normalizeOrder();

			// Student and column are cleared so the note refers only to the newly passed group.
			owner.note.setGroup(group);
			owner.note.setStudent(null);
			owner.note.setColumn(null);

			owner.annotationPanel.reset();
			owner.groupPanel.reset(group);

			((ViewPager2) owner.binding.viewPager).setCurrentItem(0);
		}
	}

	@Override
	public void onResume() {
		((ViewPager2) owner.binding.viewPager).setCurrentItem(0);
	}

	@Override
	public void onPause() {
		// Reverses onCreate: the note loses its group, student and column, and both panels are
		// reset with no group.
		owner.note.setGroup(null);
		owner.note.setStudent(null);
		owner.note.setColumn(null);

		owner.annotationPanel.reset();
		owner.groupPanel.reset(null);

		((ViewPager2) owner.binding.viewPager).setCurrentItem(0);
	}
}
