/*
 * Shows a dialog with no title that outside touches cannot close, coloured after the group that
 * owns a target object. target must be set before the view is created; with no target the dialog
 * dismisses itself. onCreateView resolves the group, its colour and its closed state, then wires
 * the buttons and the input field. onActivityCreated builds a ContactGroupsAdapter over
 * selectableList and itemMap with that colour and starts FileListLoader2. checkedItems, created in
 * onCreate, controls whether accept is enabled.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Event;
import com.melsavik.model.FileDao;
import com.melsavik.model.Group;
import com.melsavik.model.Note;
import com.melsavik.model.PlanningSection;
import com.melsavik.model.StudentGroup;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupColorDialogFragment extends BaseDialogFragment {
	public final ArrayList firstList = new ArrayList();
	public final ArrayList selectableList = new ArrayList();
	public final HashMap itemMap = new HashMap();
	public final ArrayList extraList = new ArrayList();
	public Object target;
	public Context context;
	public AttachmentBinding binding;
	public ContactGroupsAdapter adapter;
	public FileDao fileDao;
	public Group group;
	public int color;
	public RelativeLayout rootLayout;
	public ArrayList checkedItems;
	public ArrayList itemList;
	public List listItems;
	public boolean isClosed;
	/**
	 * This same instance is passed to the adapter and the loader as their host.
	 */
	public final GroupColorDialogFragment self = this;

	public GroupColorDialogFragment() {
		super();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style 0 is DialogFragment.STYLE_NORMAL, and theme 0 keeps the default theme.
		int style = 0;
		int theme = 0;
		setStyle(style, theme);
		checkedItems = new ArrayList();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title feature has to be requested before content is set, so this comes first.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		context = requireActivity().getApplicationContext();
		AppFlags.getInstance2();
		AppCommons appCommons = (AppCommons) context.getApplicationContext();
		fileDao = appCommons.getDaoSession().getFileDao();
		AttachmentBinding inflatedBinding = AttachmentBinding.inflateGroupFiles(inflater, container);
		binding = inflatedBinding;
		View view = ((RelativeLayout) inflatedBinding.root);
		rootLayout = (RelativeLayout) view;
		// With no target there is no group to colour by, so the dialog is dismissed, though the
		// inflated view is still returned.
		if (target == null) {
			dismiss();
			return view;
		}
		// Resolve the group that owns the target object.
		if (!target.getClass().equals(Group.class)) {
			if (target.getClass().equals(StudentGroup.class)) {
				StudentGroup studentGroup = (StudentGroup) target;
				group = studentGroup.getGroup();
			} else if (target.getClass().equals(Note.class)) {
				// Only the Note lookup is guarded; if it throws, group stays null and the default
				// colour is used.
				try {
					Note note = (Note) target;
					group = note.getGroup();
				} catch (Exception e) {
					group = null;
					e.printStackTrace();
				}
			} else if (target.getClass().equals(ColumnValue.class)) {
				ColumnValue columnValue = (ColumnValue) target;
				StudentGroup studentGroup = columnValue.getStudentGroup();
				group = studentGroup.getGroup();
			} else if (target.getClass().equals(Event.class)) {
				Event event = (Event) target;
				group = event.getGroup();
			} else if (target.getClass().equals(ColumnConfig.class)) {
				ColumnConfig columnConfig = (ColumnConfig) target;
				group = columnConfig.getTab().getGroup();
			} else {
				boolean z = target.getClass().equals(PlanningSection.class);
				if (z)
					group = ((PlanningSection) target).getPlanning().getGroup();
				else
					group = null;
			}
		} else {
			group = (Group) target;
		}

		// For example, a target of an unlisted class gives a null group, so the header uses
		// light_red and isClosed is false.
		if (group != null)
			color = group.getColor();
		else
			color = getResources().getColor(R.color.light_red);
		// The status is null-checked before comparing, because == 3 unboxes it; only status 3
		// marks the group closed.
		if (group != null && group.getStatus() != null && group.getStatus() == 3)
			isClosed = true;
		else
			isClosed = false;
		((RelativeLayout) binding.headerLayout).setBackgroundColor(color);

		((TypefaceTextView) binding.acceptButton)
				.setOnClickListener(new GroupDialogClickListener(this, (byte) 0));
		((TypefaceTextView) binding.cancelButton)
				.setOnClickListener(new GroupDialogClickListener(this, (byte) 1));

		// Accept starts disabled while checkedItems is empty.
		boolean enabled = !(checkedItems.isEmpty());
		((TypefaceTextView) binding.acceptButton).setEnabled(enabled);

		((TypefaceEditText) binding.inputField)
				.addTextChangedListener(new TextChangeHandler(this, (byte) 5));

		((TypefaceEditText) binding.inputField)
				.setOnFocusChangeListener(new FocusChangeListener(this, (byte) 3));

		((TypefaceTextView) binding.actionButton).setTextColor(color);
		((TypefaceTextView) binding.actionButton)
				.setOnClickListener(new GroupDialogClickListener(this, (byte) 2));

		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();
		updateDialogLayout();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The tint uses color, which onCreateView set earlier in the fragment lifecycle.
		adapter = new ContactGroupsAdapter(selectableList, itemMap, self,
				Boolean.TRUE);
		adapter.setTintColor(color);
		((androidx.recyclerview.widget.SimpleItemAnimator) ((RecyclerView) binding.recyclerView).getItemAnimator()).setSupportsChangeAnimations(false);
		((RecyclerView) binding.recyclerView)
				.setLayoutManager(new LinearLayoutManagerFactory((byte) 6));
		((RecyclerView) binding.recyclerView).setAdapter(adapter);
		((RecyclerView) binding.recyclerView).setHasFixedSize(false);
		// Loading starts only after the adapter is attached to the list.
		FileListLoader2 loader = new FileListLoader2(self);
		loader.execute();
	}

}
