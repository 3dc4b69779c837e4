/*
 * Fragment that shows a student's files with a search box and an add button. onCreate reads the
 * StudentGroup, Group and Creating arguments, creates the lists and registers the permission,
 * video-capture and multiple-permission launchers; onCreateView inflates and wires the search and
 * button views; onActivityCreated then attaches the adapter over items and starts a background
 * load. The same load is repeated through reloadFiles whenever an accepted activity result comes
 * back.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public class StudentFilesFragment
		extends ContextMenuFragment {
	public Context context;
	public CheckableItemBinding binding;
	/**
	 * True only when a group is present and its role is non-null and equals 3.
	 */
	public Boolean groupTypeIsThree;
	public StudentGroup studentGroup;
	public Group group;
	/**
	 * Null when the arguments carry no Creating flag; newInstance always sets one.
	 */
	public Boolean creating;
	public DaoSession daoSession;
	public RelativeLayout rootLayout;
	public ArrayList<Object> items;
	/** Every loaded row, kept apart from items so that clearing a search shows them all again. */
	public ArrayList allItems;
	public ItemListAdapter adapter;
	public String searchQuery;
	// The photo the camera is taking for the student (CameraPermissionListener), read when it returns.
	public String photoPath;
	public ArrayList<File> files;
	public ArrayList<File> filteredFiles;
	public ActivityResultLauncher cameraPermissionLauncher;
	public ActivityResultLauncher permissionLauncher;
	public ActivityResultLauncher videoLauncher;
	public ActivityResultLauncher contentLauncher;
	public Uri videoUri;
	/**
	 * Alias of this, used when reading the arguments in onCreate.
	 */
	public final StudentFilesFragment self = this;

	public static StudentFilesFragment newInstance(StudentGroup studentGroup, Group group, Boolean bool) {
		StudentFilesFragment fragment = new StudentFilesFragment();
		Bundle arguments = new Bundle();
		// A null studentGroup is replaced by a new empty StudentGroup, so onCreate always finds
		// that key; the group is added only when given, after prepareForSerialization.
		if (studentGroup != null) {
			arguments.putSerializable("StudentGroup", studentGroup);
		} else {
			arguments.putSerializable("StudentGroup", new StudentGroup());
		}
		if (group != null) {
			group.prepareForSerialization();
			arguments.putSerializable("Group", group);
		}
		arguments.putBoolean("Creating", bool);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Runs after onCreate has created items and onCreateView has built the list view, both of
	 * which the adapter setup here needs.
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		// The adapter uses the group color when a group exists and light red otherwise, matching
		// the cancel text.
		this.adapter = new ItemListAdapter(this.context, this.items, this.group != null ? this.group.getColor().intValue() : getResources().getColor(R.color.light_red), new FragmentHolder2(this, (byte) 1));
		getListView().setAdapter(this.adapter);
		getListView().setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 27));
		reloadFiles();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		Boolean isEditing;
		switch (requestCode) {
			case 77:
			case 78:
				// Other result codes leave the list unchanged.
				if (resultCode == Activity.RESULT_OK) {
					reloadFiles();
				}
				break;
			// Needs data carrying both value and isEditing extras, or nothing happens. On
			// RESULT_OK the file and edit flag go to BackgroundTask3; any other result discards
			// the file through FileAttachHelper and reloads the list.
			case 79:
				if (data != null) {
					if (data.getExtras().containsKey("value") && data.getExtras().containsKey("isEditing")) {
						File file = (File) data.getExtras().getSerializable("value");
						isEditing = Boolean.valueOf(data.getExtras().getBoolean("isEditing"));
						if (resultCode == Activity.RESULT_OK) {
							new BackgroundTask3(this, isEditing, file).execute();
							return;
						}
						FileAttachHelper.discardFile(file);
						reloadFiles();
						return;
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (this.self.getArguments() != null && this.self.getArguments().containsKey("StudentGroup")) {
			this.studentGroup = (StudentGroup) this.self.getArguments().getSerializable("StudentGroup");
		}
		if (this.self.getArguments() != null && this.self.getArguments().containsKey("Group")) {
			this.group = (Group) this.self.getArguments().getSerializable("Group");
		}
		if (this.self.getArguments() != null && this.self.getArguments().containsKey("Creating")) {
			this.creating = Boolean.valueOf(this.self.getArguments().getBoolean("Creating"));
		}
		// Created here so the adapter built later in onActivityCreated gets a non-null items list.
		this.files = new ArrayList<>();
		this.items = new ArrayList<>();
		this.filteredFiles = new ArrayList<>();
		Group group = this.group;
		this.groupTypeIsThree = Boolean.valueOf((group != null && group.getRole() != null && this.group.getRole().intValue() == 3));

		// Launchers are registered in onCreate because AndroidX requires registerForActivityResult
		// to be called before the fragment is started; each callback is given this fragment.
		this.cameraPermissionLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CameraPermissionListener(this));

		this.permissionLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new FragmentHolder2(this, (byte) 2));

		this.videoLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.CaptureVideo(), new FragmentHolder2(this, (byte) 0));

		// contentLauncher asks for several permissions at once, its result going to
		// ContentResultCallback.
		this.contentLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ContentResultCallback(this));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The application context is preferred; the container's context is used only if that is
		// null.
		Context context = getActivity().getApplicationContext();
		this.context = context;
		if (context == null) {
			context = container.getContext();
			this.context = context;
		}
		// Assumes the application object is an AppCommons, which supplies the DAO session.
		this.daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
		View rootView = inflater.inflate(R.layout.pager_student_files, container, false);
		// id always names the view sought last, so when a lookup fails the report names that view;
		// a missing img_add, for example, reports img_add's resource name.
		int id = R.id.edt_search;
		TypefaceEditText edtSearch = (TypefaceEditText) ViewFinder.findChildViewById(rootView, R.id.edt_search);
		if (edtSearch != null) {
			id = R.id.img_add;
			ImageView imgAdd = (ImageView) ViewFinder.findChildViewById(rootView, R.id.img_add);
			if (imgAdd != null) {
				id = R.id.layout_search;
				LinearLayout layoutSearch = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.layout_search);
				if (layoutSearch != null) {
					id = android.R.id.list;
					ListView listView = (ListView) ViewFinder.findChildViewById(rootView, android.R.id.list);
					if (listView != null) {
						id = R.id.txt_no_items;
						TypefaceTextView txtNoItems = (TypefaceTextView) ViewFinder.findChildViewById(rootView, R.id.txt_no_items);
						if (txtNoItems != null) {
							id = R.id.txt_search_cancel;
							TypefaceTextView txtSearchCancel = (TypefaceTextView) ViewFinder.findChildViewById(rootView, R.id.txt_search_cancel);
							if (txtSearchCancel != null) {
								// Reached only when every looked-up view exists; the root is then
								// kept as rootLayout and returned.
								this.binding = new CheckableItemBinding((RelativeLayout) rootView, edtSearch, imgAdd, txtNoItems, txtSearchCancel);
								this.rootLayout = (RelativeLayout) rootView;
								edtSearch.addTextChangedListener(new TextChangeListener(this, (byte) 21));
								((TypefaceEditText) this.binding.searchEdit).setOnFocusChangeListener(new FocusChangeListener(this, (byte) 21));

								int colorIfAny = getResources().getColor(R.color.light_red);
								if (this.group != null) {
									colorIfAny = this.group.getColor().intValue();
								}
								((TypefaceTextView) this.binding.cancelButton).setTextColor(colorIfAny);

								((TypefaceTextView) this.binding.cancelButton).setOnClickListener(new StudentMediaFragment(this, (byte) 0));
								((ImageView) this.binding.addButton).setOnClickListener(new StudentMediaFragment(this, (byte) 1));
								return this.rootLayout;
							}
						}
					}
				}
			}
		}

		// Any missing view is reported through ErrorReporter, and null is returned instead of a
		// layout.
		String missingId = rootView.getResources().getResourceName(id);
		ErrorReporter.report("Missing required view with ID: " + missingId);
		return null;
	}

	/**
	 * Each call makes a new file name, video_ followed by the current time in milliseconds and
	 * .mp4, inside the app's external Movies folder.
	 */
	public final void recordVideo() {
		java.io.File mediaStorageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		java.io.File videoFile = new java.io.File(mediaStorageDir, "video_" + System.currentTimeMillis() + ".mp4");
		// The authority is the package name plus .fileprovider; it must match a FileProvider
		// declared for the app or getUriForFile throws IllegalArgumentException. CaptureVideo
		// writes the recording to this Uri.
		this.videoUri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", videoFile);
		ActivityResultLauncher activityLauncher = this.videoLauncher;
		activityLauncher.launch(this.videoUri);
	}

	/**
	 * Each call starts a new BackgroundLoader; it is called from onActivityCreated and after
	 * accepted activity results.
	 */
	public final void reloadFiles() {
		new BackgroundLoader(this).execute();
	}
}
