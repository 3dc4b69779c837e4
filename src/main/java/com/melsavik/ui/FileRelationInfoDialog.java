/*
 * Dialog fragment that lists relations for a file id and places its window near a screen point
 * given in its arguments. onCreate reads the optional "locations" and "fileId" arguments,
 * onCreateView inflates the layout, binds its list view and attaches a layout-change listener, and
 * each onStart launches a BackgroundLoader for this fragment. getGroupOf and getRelationTitle map
 * a model object to its owning Group or to a label prefix. Both match on the exact runtime class.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.Note;
import com.melsavik.model.PlanningSection;
import com.melsavik.model.StudentGroup;

public class FileRelationInfoDialog extends BaseDialogFragment {
	public final FileRelationInfoDialog self = this;
	public Long fileId;
	public FileRelationInfoBinding binding;
	public LinearLayout root;
	public Context appContext;
	public int[] locations;
	public FileRelationInfoAdapter relationsAdapter;
	public LayoutChangeListener layoutListener;

	/**
	 * Uses equals on getClass(), so a subclass of a listed type returns null. A null argument
	 * throws NullPointerException at getClass(). Indirect cases walk the ownership chain, for
	 * example ColumnValue to ColumnConfig to its tab and then to that tab's group.
	 */
	public static Group getGroupOf(AdditioSuperClass asc) {
		if (asc.getClass().equals(Group.class)) {
			return (Group) asc;
		} else if (asc.getClass().equals(StudentGroup.class)) {
			return ((StudentGroup) asc).getGroup();
		} else if (asc.getClass().equals(ColumnConfig.class)) {
			return ((ColumnConfig) asc).getTab().getGroup();
		} else if (asc.getClass().equals(ColumnValue.class)) {
			return ((ColumnValue) asc).getColumnConfig().getTab().getGroup();
		} else if (asc.getClass().equals(Note.class)) {
			return ((Note) asc).getGroup();
		} else if (asc.getClass().equals(Event.class)) {
			return ((Event) asc).getGroup();
		} else if (asc.getClass().equals(PlanningSection.class)) {
			return ((PlanningSection) asc).getPlanning().getGroup();
		}
		return null;
	}

	/**
	 * Anchors the window at the top-left, then offsets it from the stored point: locations {100,
	 * 400} with color 200 gives x 125 and y 300. Needs locations to be set, which happens only
	 * when the "locations" argument was supplied.
	 */
	public final void positionWindow(int color, Window window) {
		window.setGravity(Gravity.TOP | Gravity.LEFT);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = locations[0] + 25;
		params.y = locations[1] - color / 2;
		window.setAttributes(params);
	}


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onCreateView also asks for no title, so both must stay in step.
		setStyle(STYLE_NO_TITLE, R.style.GridDefaultDialog);
		
		// Both keys are optional; a missing key leaves locations or fileId null.
		if (self.getArguments() != null) {
			if (self.getArguments().containsKey("locations")) {
				locations = self.getArguments().getIntArray("locations");
			}
			
			if (self.getArguments().containsKey("fileId")) {
				this.fileId = self.getArguments().getLong("fileId");
			}
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Window features must be requested before any content is added to the window.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		appContext = getActivity().getApplicationContext();
		View view = inflater.inflate(R.layout.dlgfragment_file_relation_info, container, false);
		int i = R.id.lv_file_relations_info;
		ListView listView = (ListView) ViewFinder.find(view, i);
		// Without the list view the error is reported and null is returned, so the dialog has no
		// content and binding stays unset.
		if (listView == null) {
			String name = view.getResources().getResourceName(i);
			ErrorReporter.report("Missing required view with ID: " + name);
			return null;
		}
		binding = new FileRelationInfoBinding((LinearLayout) view, listView);
		root = (LinearLayout) view;

		
		this.layoutListener = new LayoutChangeListener(this);
		root.addOnLayoutChangeListener(layoutListener);

		return root;
	}
	
	@Override
	public final void onStart() {
		// Runs on every start, not only the first, and before the superclass start.
		new BackgroundLoader(this).execute();
		super.onStart();
	}
	
	@Override
	public final void applyDialogSize() {
        // Passes two fractions to setDialogSize. A portrait phone gets 0.7 and 0.25, a landscape
        // tablet 0.30 and 0.3.
        int myOrientation = getResources().getConfiguration().orientation;
        boolean isPortrait = myOrientation == Configuration.ORIENTATION_PORTRAIT;
        if(this.isTablet()) {
            setDialogSize(isPortrait?(float)0.55:(float)0.30, isPortrait?(float)0.2:(float)0.3);            
        } else {
            setDialogSize(isPortrait?(float)0.7:(float)0.4, isPortrait?(float)0.25:(float)0.45);
        }	
	}

	/**
	 * Returns an empty string for any class not listed. Every matched label ends in ": ".
	 */
	public final String getRelationTitle(AdditioSuperClass item) {
		String title = "";
		if (item.getClass().equals(Group.class)) {
			title = getString(R.string.file_relation_title_group) + ": ";
		} else if (item.getClass().equals(StudentGroup.class)) {
			title = getString(R.string.file_relation_title_student) + ": ";
		} else if (item.getClass().equals(ColumnConfig.class)) {
			title = getString(R.string.file_relation_title_column) + ": ";
		} else if (item.getClass().equals(ColumnValue.class)) {
			title = getString(R.string.file_relation_title_mark) + ": ";
		} else if (item.getClass().equals(Event.class)) {
			title = getString(R.string.file_relation_title_event) + ": ";
		} else if (item.getClass().equals(Note.class)) {
			Note note = (Note) item;
			if (note.isTemplate()) {
				title = getString(R.string.file_relation_title_template) + ": ";
			} else {
				// A template takes priority over the type check. A type value of 2 selects the
				// diary label, and any other value selects the note label.
				if (note.getType().intValue() == 2) {
					title = getString(R.string.file_relation_title_diary) + ": ";
				} else {
					title = getString(R.string.file_relation_title_note) + ": ";
				}
			}
		} else if (item.getClass().equals(PlanningSection.class)) {
			title = getString(R.string.app_user_chat_schedule) + ": ";
		}
		return title;
	}
}
