/*
 * A dialog for creating, editing or deleting a work group of students that belongs to a group.
 * newInstance packs the group, students, work group and create flag into arguments, and onCreate
 * reads them back into fields. onCreateView wires the buttons, and onActivityCreated fills the
 * swipe list in a background task. Students picked in a second dialog (request code 152) come back
 * through onActivityResult and are appended. Save, cancel and delete each use CustomAlertDialog
 * for warnings or confirmation, and the create, update and delete work runs in AdditioAsyncTask
 * subclasses, each showing a ProgressDialog.
 */
package com.melsavik.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsavik.adapter.StudentListAdapter;
import com.melsavik.adapter.StudentListItem;
import com.melsavik.additio.R;
import com.melsavik.custom.BaseSwipeListViewListener;
import com.melsavik.custom.CustomAlertDialog;
import com.melsavik.custom.CustomDialogFragment;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.helper.AdditioAsyncTask;
import com.melsavik.helper.DialogHelper;
import com.melsavik.model.Group;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.WorkGroup;
import com.melsavik.model.WorkGroupDao;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WorkGroupDlgFragment extends CustomDialogFragment {

	private View rootView;
	private Group group;
	/**
	 * Lets anonymous listeners pass this fragment as a target, since `this` inside them refers to
	 * the listener.
	 */
	private WorkGroupDlgFragment self = this;
	/**
	 * Static, so it is shared by every instance of this dialog; the edit icon toggles it, and it
	 * is reset to false when the add footer is tapped or after a swipe deletion.
	 */
	private static Boolean editMode = false;
	private Context context;
	/**
	 * Starts empty so the size checks in onCreateView and onActivityCreated work when no
	 * "Students" argument was given.
	 */
	private ArrayList<StudentGroup> students = new ArrayList<>();
	private Boolean createMode = false;
	/**
	 * onCreate assigns both from the same argument, so they refer to one object; hasChanges
	 * compares against it until an update task changes its title.
	 */
	private WorkGroup workGroup, oldWorkGroup;
	/**
	 * Only set when the list starts empty; loadStudentList builds and installs its own adapter
	 * instead.
	 */
	private StudentListAdapter studentsSelectedAdapter;

	@BindView(R.id.txt_title)
	TypefaceTextView txtTitle;
	@BindView(R.id.txt_delete)
	TypefaceTextView btnDelete;
	@BindView(R.id.txt_cancel)
	TypefaceTextView btnCancel;
	@BindView(R.id.txt_save)
	TypefaceTextView btnSave;
	@BindView(R.id.edit_title)
	FloatLabeledEditText editTitle;
	@BindView(R.id.lv_students)
	SwipeListView lvStudent;
	@BindView(R.id.iv_edit_ranges)
	ImageView imgEditRanges;

	public static WorkGroupDlgFragment newInstance(ArrayList<StudentGroup> students, Group group) {
		// The one-argument form always means create mode with a fresh WorkGroup.
		return newInstance(students, group, new WorkGroup(), true);
	}

	public static WorkGroupDlgFragment newInstance(ArrayList<StudentGroup> students, Group group, WorkGroup workGroup, Boolean createWg) {
		WorkGroupDlgFragment f = new WorkGroupDlgFragment();

		Bundle args = new Bundle();

		// Null arguments are left out of the bundle, so onCreate keeps the field defaults: no
		// group, an empty student list and createMode false.
		if (group != null) {
			group.resetTabList();
			args.putSerializable("Group", group);
		}

		if (students != null) {
			args.putSerializable("Students", students);
		}
		if (workGroup != null) {
			args.putSerializable("WorkGroup", workGroup);
		}
		if (createWg != null) {
			args.putBoolean("CreateMode", createWg);
		}

		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (!Constants.DEVELOPMENT_MODE) {
			FirebaseCrashlytics.getInstance().log("WorkGroupDlgFragment");
		}

		if (getArguments() != null) {
			if (getArguments().containsKey("Group")) {
				group = (Group) getArguments().getSerializable("Group");
			}
			if (getArguments().containsKey("Students")) {
				students = (ArrayList<StudentGroup>) getArguments().getSerializable("Students");
			}
			if (getArguments().containsKey("WorkGroup")) {
				workGroup = (WorkGroup) getArguments().getSerializable("WorkGroup");
				oldWorkGroup = workGroup;
			}
			if (getArguments().containsKey("CreateMode")) {
				createMode = getArguments().getBoolean("CreateMode");
			}

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// requestFeature has to run before the dialog's content is set, which is why it comes
		// first here.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		final Integer color;
		context = this.getContext();
		rootView = inflater.inflate(R.layout.dlgfragment_addworkgroup, container, false);

		// Views injection
		ButterKnife.bind(this, rootView);

		// Save, hint and edit icon take the group colour; without a group only the icon is tinted,
		// with the app's red.
		if (group != null) {
			color = group.getRGBColor();
			btnSave.setTextColor(color);
			editTitle.setHintTextColor(color);
			imgEditRanges.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
		} else {
			imgEditRanges.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY));
		}

		if (!createMode) {
			if (workGroup != null) {
				editTitle.setText(workGroup.getTitle());
			}
		}

		// Create mode gets its own heading and no delete button, because there is nothing stored
		// to delete yet.
		if (createMode) {
			txtTitle.setText(context.getString(R.string.student_create_new_workgroup));
			btnDelete.setVisibility(View.GONE);
		} else {
			if (workGroup != null) {
				editTitle.setText(workGroup.getTitle());
			}
		}

		// Footer with the button to add students
		LayoutInflater inflaterFooter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footer = inflaterFooter.inflate(R.layout.list_item_marktype_footer, null, false);

		// With no students an empty adapter is installed right away; otherwise the list gets its
		// adapter from loadStudentList in onActivityCreated.
		if (students.size() < 1) {

			studentsSelectedAdapter = new StudentListAdapter(context, new ArrayList<>(), R.layout.list_item_work_group_student, false, null);
			lvStudent.setAdapter(studentsSelectedAdapter);
		}

		lvStudent.addFooterView(footer);

		ImageView ivAddMarkType = footer.findViewById(R.id.iv_add_marktype);
		ivAddMarkType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editMode = false;
				lvStudent.closeOpenedItems();
				// The picker reports back to this fragment with request code 152, which
				// onActivityResult handles.
				DialogFragment dlgWorkGroup = StudentsWorkGroupDlgFragment.newInstance(group, students);
				dlgWorkGroup.setShowsDialog(true);
				dlgWorkGroup.setTargetFragment(self, 152);
				dlgWorkGroup.show(getFragmentManager(), "StudentsWorkGroupDlgFragment");
			}
		});

		// In a read-only group only cancel stays usable: saving, deleting, adding and swipe
		// editing are hidden and the title is locked.
		if (group.isReadOnly()) {
			btnSave.setVisibility(View.GONE);
			btnDelete.setVisibility(View.GONE);
			footer.setVisibility(View.GONE);
			imgEditRanges.setVisibility(View.GONE);
			editTitle.setEnabled(false);
		}

		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});

		imgEditRanges.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// onDeletedItem only removes a row while editMode is true, so this tap arms or
				// disarms deletion for the swiped rows.
				editMode = !editMode;
				lvStudent.swipeAllItems();
			}
		});

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// Apart from logging, every callback of this listener does nothing.
		BaseSwipeListViewListener swipeListener = new BaseSwipeListViewListener() {
			@Override
			public void onOpened(int position, boolean toRight) {
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
			}

			@Override
			public void onListChanged() {
			}

			@Override
			public void onMove(int position, float x) {
			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {
				Log.d("swipe", String.format("onStartOpen %d - action %d", position, action));
			}

			@Override
			public void onStartClose(int position, boolean right) {
				Log.d("swipe", String.format("onStartClose %d", position));
			}

			@Override
			public void onClickFrontView(int position) {
				Log.d("swipe", String.format("onClickFrontView %d", position));
			}

			@Override
			public void onClickBackView(int position) {
				Log.d("swipe", String.format("onClickBackView %d", position));
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {

			}
		};

		lvStudent.setSwipeListViewListener(swipeListener);

		if (students.size() > 0) {
			loadStudentList(context, students, lvStudent);
		}

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Dialog dialog;

		dialog = super.onCreateDialog(savedInstanceState);
		dialog.setOnKeyListener(new Dialog.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN runs cancel(), so a single press calls it once; the matching
				// ACTION_UP returns false.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					// The back key is consumed so the dialog stays open; cancel() may still show
					// its own confirmation.
					cancel();
					return true;
				}

				return false;
			}
		});
		return dialog;
	} // end onCreateDialog: Se llama en el ciclo de vida del DialogFragment

	@Override
	public void onResume() {
		super.onResume();
		// Sizes the dialog each time it resumes, including the first showing.
		setDialogDimensions();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// On tablets rotation leaves the dialog size unchanged; phones recompute it.
		AppCommons appCommons = (AppCommons) context.getApplicationContext();
		Boolean bIsTablet = appCommons.getIsTablet();

		// Comprobación por si el usuario está en un smartphone y gira la pantalla
		if (!(bIsTablet)) {
			setDialogDimensions();
		}
	}

	@Override
	public void onDestroyView() {
		// For a retained instance, clearing the dismiss message stops the view teardown from
		// dismissing the dialog.
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int resultCodeRequest, int responseResultCodeRequest, Intent data) {
		super.onActivityResult(resultCodeRequest, responseResultCodeRequest, data);

		// Only a RESULT_OK from the student picker (code 152) that carries "Students" changes
		// state; any other result is ignored.
		if (responseResultCodeRequest == Activity.RESULT_OK) {
			switch (resultCodeRequest) {
				case (152):
					if (data.hasExtra("Students")) {
						ArrayList<StudentGroup> newStudents = (ArrayList<StudentGroup>) data.getSerializableExtra("Students");
						addNewStudents(newStudents);
					}
					break;
				default:
					break;
			}
		}
	}

	private void addNewStudents(ArrayList<StudentGroup> newStudents) {
		// Appends without filtering duplicates, then rebuilds the list from the whole collection.
		students.addAll(newStudents);
		loadStudentList(context, students, lvStudent);
	}

	/**
	 * Checks run in order: a title that is blank after trimming is reported first, then an empty
	 * student list. Each shows a warning and leaves the dialog open. Otherwise the work group is
	 * created or updated and the dialog is dismissed.
	 */
	private void save() {


		// 0) Ocultar teclado
		DialogHelper.hideDialogKeyboard(context, getDialog());

		// 1) Comprobar campos obligatorios
		if (editTitle.getText().toString().trim().isEmpty()) {
			// Mostrar mensaje
			DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			};
			CustomAlertDialog alert = new CustomAlertDialog(this, onClickListener);
			alert.showWarningDialog(getString(R.string.alert), getString(R.string.workgroup_warning_empty_name));
		} else if (students.isEmpty()) {
			// Mostrar mensaje
			DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			};
			CustomAlertDialog alert = new CustomAlertDialog(this, onClickListener);
			alert.showWarningDialog(getString(R.string.alert), getString(R.string.importStudents_noSelectedAnyStudent));
		} else {

			// 2) Guardar la configuración y cerrar el diálogo.

			if (createMode) {
				createWorkGroup(context, workGroup, editTitle.getText().toString(), group, students);
				group.resetWorkGroupList();
			} else if (hasChanges()) {
				updateWorkGroup(context, workGroup, editTitle.getText().toString(), students);
			}
			// Dismisses right after starting the task, without waiting for it.
			dismiss();
		}
	}

	private void delete() {
		// On confirmation the callback reports RESULT_OK with null data to the target and then
		// dismisses. With no target fragment the dialog is not dismissed after the delete.
		if (workGroup != null) {
			// Mostrar mensaje
			DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Any button other than positive does nothing, so the dialog stays as it was.
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						Runnable callback = new Runnable() {
							@Override
							public void run() {
								if (getTargetFragment() != null) {
									getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
									dismiss();
								}
							}
						};
						deleteWorkGroup(context, workGroup, callback);
						// Runs right after the delete task is started, not after it finishes.
						group.resetWorkGroupList();
						break;
					}
				}
			};
			CustomAlertDialog alert = new CustomAlertDialog(this, onClickListener);
			alert.showConfirmDialog(getString(R.string.alert), getString(R.string.workgroup_delete_message));
		}
	}

	private void cancel() {
		DialogHelper.hideDialogKeyboard(context, getDialog());
		// Create mode always asks before closing, even when nothing was typed; edit mode asks only
		// when hasChanges is true.
		if (createMode || hasChanges()) {
			// Mostrar mensaje
			DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						dismiss();
						break;
					}
				}
			};

			CustomAlertDialog alert = new CustomAlertDialog(this, onClickListener);
			alert.showConfirmDialog(getString(R.string.alert), getString(R.string.closeWithoutSave_message));
		} else {
			dismiss();
		}
	}

	/**
	 * The title is compared exactly, without trimming, so "Team " against a stored "Team" counts
	 * as a change.
	 */
	private Boolean hasChanges() {
		Boolean result = false;

		if (!oldWorkGroup.getTitle().equals(editTitle.getText().toString())) {
			result = true;
		}

		if (!sameStudents()) {
			result = true;
		}

		return result;
	}

	/**
	 * Sizes must match, then every current student must be in the work group's list (checked with
	 * contains), so order does not matter: [b, a] matches a stored [a, b].
	 */
	private Boolean sameStudents() {
		Boolean result = true;

		if (students.size() != oldWorkGroup.getStudentsGroup().size()) {
			result = false;
		} else {
			for (StudentGroup student : students) {
				if (!workGroup.getStudentsGroup().contains(student)) {
					result = false;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * The given list is sorted in place, so the caller's list ends up in position order too. If
	 * sorting or converting throws, the old adapter stays and only the progress dialog is closed.
	 */
	private void loadStudentList(Context optionsContext, ArrayList<StudentGroup> optionsStudents, SwipeListView options_lvStudent) {
		AdditioAsyncTask task = new AdditioAsyncTask() {
			private ProgressDialog progressDialog = new ProgressDialog(optionsContext, R.style.ProgressDialog);
			Boolean mSavedWithoutErrors = true;
			// Shadows the field of the same name; only this task's adapter is installed here.
			private StudentListAdapter studentsSelectedAdapter;
			private ArrayList<StudentListItem> studentsSelectedListItems;

			@Override
			public void onPreExecute() {
				progressDialog.setMessage(optionsContext.getString(R.string.loading));
				progressDialog.show();
				studentsSelectedListItems = new ArrayList<>();

			}

			@Override
			public void doInBackground() {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				try {
					Collections.sort(optionsStudents, new Comparator<StudentGroup>() {
						@Override
						public int compare(StudentGroup lhs, StudentGroup rhs) {
							// Ascending by position: positions 3 and 1 give the student at 1
							// first, and equal positions compare as 0.
							return lhs.getPosition() < rhs.getPosition() ? -1 : (lhs.getPosition() > rhs.getPosition()) ? 1 : 0;
						}
					});

					studentsSelectedListItems.addAll(StudentListItem.convertStudentList(optionsStudents));

				} catch (Exception e) {
					mSavedWithoutErrors = false;
				}

			}

			@Override
			public void onPostExecute() {

				if (mSavedWithoutErrors) {

					studentsSelectedAdapter = new StudentListAdapter(optionsContext, studentsSelectedListItems, R.layout.list_item_work_group_student, false, new StudentListAdapter.ISwipeActions() {
						@Override
						public void onDeletedItem(int position) {
							// Removes the same index from the source list and from the row items
							// so the two stay aligned. It then clears editMode, so each toggle of
							// the edit icon allows one deletion.
							if (editMode) {
								optionsStudents.remove(position);
								studentsSelectedListItems.remove(position);
								options_lvStudent.closeOpenedItems();
								editMode = false;
								studentsSelectedAdapter.notifyDataSetChanged();
							}
						}
					});

					options_lvStudent.setAdapter(studentsSelectedAdapter);

					studentsSelectedAdapter.notifyDataSetChanged();
				}

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

		};
		task.execute();
		if (!task.isShutdown())
			task.shutdown();
	}

	/**
	 * The group is inserted before its students are added, and it is given the position after the
	 * current maximum: a maximum of 4 makes it 5. Unlike update and delete, the target fragment is
	 * not notified.
	 */
	private void createWorkGroup(Context optionsContext, WorkGroup optionsWorkGroup, String optionsTitle, Group optionsGroup, ArrayList<StudentGroup> optionsStudents) {
		AdditioAsyncTask task = new AdditioAsyncTask() {
			private ProgressDialog progressDialog = new ProgressDialog(optionsContext, R.style.ProgressDialog);

			@Override
			public void onPreExecute() {
				progressDialog.setMessage(optionsContext.getString(R.string.loading));
				progressDialog.show();
			}

			@Override
			public void doInBackground() {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

				AppCommons appCommons = (AppCommons) optionsContext.getApplicationContext();
				WorkGroupDao workGroupDao = appCommons.getDaoSession().getWorkGroupDao();

				optionsWorkGroup.setTitle(optionsTitle);
				optionsWorkGroup.setGroup(optionsGroup);
				optionsWorkGroup.setPosition(WorkGroup.getMaxPosition(optionsContext.getApplicationContext()) + 1);

				workGroupDao.insert(optionsWorkGroup);

				optionsWorkGroup.addStudentsGroup(optionsContext, optionsStudents);
				optionsWorkGroup.resetWorkGroupStudentGroupList();
			}

			@Override
			public void onPostExecute() {

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

		};
		task.execute();
		if (!task.isShutdown())
			task.shutdown();
	}

	private void updateWorkGroup(Context optionsContext, WorkGroup optionsWorkGroup, String optionsTitle, ArrayList<StudentGroup> optionsStudents) {
		AdditioAsyncTask task = new AdditioAsyncTask() {
			private ProgressDialog progressDialog = new ProgressDialog(optionsContext, R.style.ProgressDialog);
			// Target and request code are read when the task is built, before save() calls
			// dismiss(), and onPostExecute uses these copies.
			private Fragment target = getTargetFragment();
			private int targetRequestCode = getTargetRequestCode();

			@Override
			public void onPreExecute() {
				progressDialog.setMessage(optionsContext.getString(R.string.loading));
				progressDialog.show();
			}

			@Override
			public void doInBackground() {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

				AppCommons appCommons = (AppCommons) optionsContext.getApplicationContext();
				WorkGroupDao workGroupDao = appCommons.getDaoSession().getWorkGroupDao();

				// The DAO update is skipped when the title is unchanged; the student links are
				// still synced below.
				if (!optionsTitle.equals(optionsWorkGroup.getTitle())) {
					optionsWorkGroup.setTitle(optionsTitle);
					workGroupDao.update(optionsWorkGroup);
				}
				// The chosen students are added first, and then work-group students not in the
				// list are removed, so the stored set ends up equal to optionsStudents.
				optionsWorkGroup.addStudentsGroup(optionsContext, optionsStudents);
				optionsWorkGroup.deleteUnnecesaryStudentsGroup(optionsStudents);
				optionsWorkGroup.resetWorkGroupStudentGroupList();
			}

			@Override
			public void onPostExecute() {

				if (target != null) {
					target.onActivityResult(targetRequestCode, Activity.RESULT_OK, null);
				}

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

		};
		task.execute();
		if (!task.isShutdown())
			task.shutdown();
	}

	private void deleteWorkGroup(Context optionsContext, WorkGroup optionsWorkGroup, final Runnable callback) {
		AdditioAsyncTask task = new AdditioAsyncTask() {
			private ProgressDialog progressDialog = new ProgressDialog(optionsContext, R.style.ProgressDialog);

			@Override
			public void onPreExecute() {
				progressDialog.setMessage(optionsContext.getString(R.string.loading));
				progressDialog.show();
			}

			@Override
			public void doInBackground() {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				optionsWorkGroup.delete();
			}

			@Override
			public void onPostExecute() {

				// The callback runs on completion before the progress dialog closes, so delete()'s
				// notify and dismiss happen first.
				callback.run();

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

		};
		task.execute();
		if (!task.isShutdown())
			task.shutdown();
	}

}
