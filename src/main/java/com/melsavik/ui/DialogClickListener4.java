/*
 * Runs the confirmation step behind many dialogs in the app: the action code picks a branch, and
 * that branch casts target to the object it needs, often a listener or task that holds the
 * fragment. Most branches act only on the positive button. Actions 0, 12 and 16 act on any button,
 * 3 and 27 only on the negative one, and 6 and 9 handle both buttons with different flags. Effects
 * range from direct calls on the target and DAO deletes to fragment results posted to the parent
 * fragment manager, background tasks and activity starts.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melsavik.activity.LoginActivity;
import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.File;
import com.melsavik.model.FileRelation;
import com.melsavik.model.Note;
import com.melsavik.model.PlanningUnit;

/**
 * Click listener for dialog buttons; the action selects what a click does.
 *
 */
public final class DialogClickListener4 implements DialogInterface.OnClickListener
{
	/**
	 * Selects the branch in onClick. Action 29 and any other code without its own case fall to the
	 * default branch.
	 */
	public final byte action;

	/**
	 * The object the chosen branch casts and acts on. Its required type depends on action, so a
	 * mismatched pair only fails, with a ClassCastException, when the button is clicked.
	 */
	public final Object target;

	public DialogClickListener4(final Object target, final byte action)
	{
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		switch ( action )
		{
			// Finishes the activity whichever button was pressed, the negative one included.
			case 0:
			{
				MainActivity mainActivity = (MainActivity) target;

				mainActivity.finish();
			}
			break;
			case 1:
			{
				// Here the target is the ActionClickListener2, not the dialog; its fragment holds
				// the mark type to delete.
				MarkTypeDialogFragment fragment = ((ActionClickListener2) target).fragment;

				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						// The folder's cached mark type list is reset before the mark type is deleted.
						if ( fragment.markType.getFolder() != null )
						{
							fragment.markType.getFolder().resetMarkTypeList();
						}
						fragment.markType.delete();
						// The result goes out under RequestKeyMarkType with RESULT_OK before the
						// dialog is dismissed, so a listener on the parent fragment manager
						// receives it.
						Bundle result = new Bundle();
						result.putInt("ResultCode", Activity.RESULT_OK);
						fragment.getParentFragmentManager().setFragmentResult("RequestKeyMarkType", result);
						fragment.dismiss();
					}
				}
			}
			break;
			case 2:
			{
				UserProfileDialog fragment = (UserProfileDialog) target;

				switch ( which )
				{
					// The user profile's log out: the DAO session cache is cleared before the
					// stored session (AppFlags) is cleared and the profile closes.
					case DialogInterface.BUTTON_POSITIVE:
					{
						((AppCommons) fragment.activity.getApplicationContext()).getDaoSession().clear();
						fragment.session.clearSession();

						fragment.dismiss();
					}
				}
			}
			break;
			case 3:
			{
				// For this action the target is a FragmentManager used only to show the invite
				// dialog, and only the negative button opens it.
				androidx.fragment.app.FragmentManager fragment = ((androidx.fragment.app.FragmentManager) target);

				switch ( which )
				{
					case DialogInterface.BUTTON_NEGATIVE:
					{
						InviteSubscriptionDialog dialog1 = new InviteSubscriptionDialog();
						dialog1.showSafely(fragment);
					}
					break;
				}
			}
			break;
			case 4:
			{
				PlanningUnitEditorDialog fragment = ((PlanningUnitClickListener) target).fragment;
				switch ( which )
				{
					// The unit is removed through its DAO, then the same object is sent back with
					// result code 23, so the parent learns which unit was deleted.
					case DialogInterface.BUTTON_POSITIVE:
					{
						((AppCommons) fragment.appContext.getApplicationContext()).getDaoSession().getPlanningUnitDao().delete(fragment.planningUnit);
						Bundle result = new Bundle();
						result.putSerializable("PlanningUnit", fragment.planningUnit);
						result.putInt("ResultCode", 23);
						fragment.getParentFragmentManager().setFragmentResult("RequestKeyPlanningUnit", result);
						fragment.dismiss();
					}
				}
			}
			break;
			case 5:
			{
				PlanningUnitEditorDialog fragment = (PlanningUnitEditorDialog) target;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						fragment.dismiss();
					}
				}
			}
			break;
			case 6:
			{
				// Both buttons paste: positive passes true and negative passes false. Any other
				// button does nothing.
				PlanningUnitItem fragment = (PlanningUnitItem) ((ActionMenuListener) target).target;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						fragment.paste(true);
					}
					break;
					case DialogInterface.BUTTON_NEGATIVE:
					{
						fragment.paste(false);
					}
					break;
				}
			}
			break;
			case 7:
			{
				// Actions 7, 8, 10 and 11 all run the Runnable target, and only for the positive
				// button.
				Runnable fragment = (Runnable) target;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						fragment.run();
					}
					break;
				}
			}
			break;
			case 8:
			{
				Runnable fragment = (Runnable) target;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						fragment.run();
					}
				}
			}
			break;
			case 9:
			{
				PlanningItemView fragment = (PlanningItemView) ((ActionMenuListener) target).target;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						// As with action 6, the positive and negative buttons confirm with true
						// and false.
						fragment.applyConfirm(true);
					}
					break;
					case DialogInterface.BUTTON_NEGATIVE:
					{
						fragment.applyConfirm(false);
					}
					break;
				}
			}
			break;
			case 10:
			{
				Runnable fragment = (Runnable) target;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						fragment.run();
					}
					break;
				}
			}
			break;
			case 11:
			{
				Runnable fragment = (Runnable) target;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						fragment.run();
					}
					break;

				}
			}
			break;
			case 12:
			{
				// Dismisses the fragment whichever button was pressed.
				BaseDialogFragment fragment = ((BaseDialogFragment) target);

				fragment.dismiss();
			}
			break;
			case 13:
			{
				RubricDialogFragment fragment = ((ButtonClickListener) target).rubricFragment;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						// Actions 13 and 14 differ only in the flag passed to RubricSaveTask:
						// FALSE here and TRUE for 14.
						RubricSaveTask saveTask = new RubricSaveTask(fragment, Boolean.FALSE);
						saveTask.execute();
					}
					break;
				}
			}
			break;
			case 14:
			{
				RubricDialogFragment fragment = ((ButtonClickListener) target).rubricFragment;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						RubricSaveTask saveTask = new RubricSaveTask(fragment, Boolean.TRUE);
						saveTask.execute();
					}
					break;
				}
			}
			break;
			case 15:
			{
				RubricDialogFragment fragment = ((ButtonClickListener) target).rubricFragment;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						// Starts a BackgroundLoader for the rubric fragment instead of a save.
						BackgroundLoader backgroundLoader = new BackgroundLoader(fragment);
						backgroundLoader.execute();
					}
					break;
				}
			}
			break;
			case 16:
			{
				// Action 16 runs on every button: it logs out and resets the session before
				// reading loginEnabled.
				SettingsFragment fragment = ((OnboardingSyncTask) target).fragment;
				fragment.sessionManager.clearSession();
				((AppCommons) fragment.context.getApplicationContext()).resetSession();

				// If the
				// app can't be used logged out, we have to go to the login screen.
				if ( ((AppCommons) fragment.context.getApplicationContext()).loginEnabled )
				{
					// With loginEnabled set, the settings fragment goes to the main screen.
					// Otherwise the login activity starts and the current one finishes, which
					// keeps it off the back stack.
					fragment.goToMainScreen();
				}
				else
				{
					Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
					fragment.getActivity().startActivity(intent);
					fragment.getActivity().finish();
				}
			}
			break;
			case 17:
			{
				ItemClickListener2 target1 = (ItemClickListener2) target;
				MarkRangeAdapter adapter = (MarkRangeAdapter) target1.owner;

				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						// Removes the item at the stored position, then refreshes the whole
						// adapter rather than one row.
						adapter.items.remove(target1.position);
						adapter.notifyDataSetChanged();
					}
					break;
				}
			}
			break;
			case 18:
			{
				DeleteDialogFragment dialog1 = (DeleteDialogFragment) target;

				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						// The listener's confirm runs before the dialog is dismissed.
						dialog1.listener.confirm();
						dialog1.dismiss();
					}
				}
			}
			break;
			case 19:
			{
				StandardSkillDialog dialog1 = (StandardSkillDialog) target;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						// The onDismiss Runnable is optional; when none is set, the dialog still
						// dismisses.
						Runnable onConfirm = ((StandardSkillDialog) target).onDismiss;

						if ( onConfirm != null )
						{
							onConfirm.run();
						}

						dialog1.dismiss();
					}
					break;
				}
			}
			break;
			case 20:
			{
				StandardSkillGroupDialogFragment fragment = (StandardSkillGroupDialogFragment) target;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						fragment.dismiss();
					}
				}
			}
			break;

			case 21:
			{
				RubricSkillsDialog fragment = (RubricSkillsDialog) target;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						fragment.dismiss();
					}
				}
			}
			break;

			case 22:
			{
				FileMenuClickListener target1 = (FileMenuClickListener) target;
				StudentFilesFragment fragment1 = ((FragmentHolder2) target1.holder).fragment;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						File file = (File) target1.payload;

						// Only the link between this file and the current student group is
						// deleted. When no link exists the delete is skipped, but the list is
						// still reloaded.
						FileRelation fileRelation = FileRelation.findRelation(fragment1.context, file.getId(), fragment1.studentGroup.getGuid());

						if ( fileRelation != null )
						{
							fileRelation.delete();
						}

						fragment1.reloadFiles();
					}
					break;
				}
			}
			break;
			case 23:
			{
				GroupDialogFragment fragment = (GroupDialogFragment) target;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						fragment.dismiss();
					}
				}
			}
			break;
			case 24:
			{
				ExcelStudentImportFragment fragment = (ExcelStudentImportFragment) target;

				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						fragment.importStudents();
					}
					break;
				}
			}
			break;
			case 25:
			{
				StudentImportDialogFragment fragment = (StudentImportDialogFragment) ((UiTask) target).target;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						BackgroundLoader loader = new BackgroundLoader(fragment, (byte) 27);
						loader.execute();
					}
					break;
				}
			}
			break;
			case 26:
			{
				StudentsFragment fragment = (StudentsFragment) target;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						fragment.dismiss();
					}
				}
			}
			break;
			case 27:
			{
				// Only the SyncTask's context is used. The negative button opens the
				// minimum-version info address from the string resources through ACTION_VIEW.
				Context context = ((SyncTask) target).context;

				switch ( which )
				{
					case DialogInterface.BUTTON_NEGATIVE:
					{
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
						intent.setData(Uri.parse(context.getString(R.string.sync_sync_min_version_info_url)));

						context.startActivity(intent);
					}
					break;
				}
			}
			break;
			case 30:
			{
				// AssociatedColumnsDialog closed with unsaved changes: yes drops them.
				if ( which == DialogInterface.BUTTON_POSITIVE )
				{
					((AssociatedColumnsDialog) target).dismiss();
				}
			}
			break;
			case 28:
			{
				TabStandardSkillFragment fragment = (TabStandardSkillFragment) target;
				switch ( which )
				{
					case DialogInterface.BUTTON_POSITIVE:
					{
						fragment.tab.setSkillsAndStandardsConfig(fragment.tabTitle);

						// Index 0 with a null item is passed once the tab's config read on opening is back.
						fragment.listener.onItemSelected(0, null);
					}
					break;
				}
			}
			break;
			default:
			{
				// Reached by action 29 and any unlisted code. The target is a SkillItemBuilder,
				// and its own target is the FileListScreen that shows the note.
				SkillItemBuilder target1 = (SkillItemBuilder) target;

				FileListScreen fragment = (FileListScreen) target1.target;

				switch ( which )
				{
					// Deletes the note, then hides the keyboard before the screen is dismissed.
					case DialogInterface.BUTTON_POSITIVE:
					{
						((AppCommons) fragment.getContext().getApplicationContext()).getDaoSession().getNoteDao().delete(fragment.note);

						target1.hideKeyboard();

						fragment.dismiss();
					}
				}
			}
			break;
		}
	}
}
