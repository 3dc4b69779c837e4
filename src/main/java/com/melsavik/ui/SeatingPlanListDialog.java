/*
 * Dialog fragment listing a group's seating plans. onCreate reads the Group argument and sets
 * read-only mode from its role; onCreateView finds each required view, wires the close, edit and
 * add controls and returns the root, or reports the first missing view and returns null. onStart
 * builds the adapter once and starts a background load while the list is empty. A returned plan
 * edit is saved through the DAO and the list reloaded.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Group;
import com.melsavik.model.SeatingPlan;
import com.melsavik.model.SeatingPlanDao;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class SeatingPlanListDialog extends BaseDialogFragment {

	/**
	 * Self-reference used when reading the fragment's arguments.
	 */
	public final SeatingPlanListDialog fragment = this;
	public AlertDialogBuilder binding;
	public Context context;
	public boolean readOnly;

	public SeatingPlanAdapter adapter;
	public LayoutChangeListener layoutChangeListener;
	public Group group;
	public ArrayList<SeatingPlan> seatingPlans;
	public SeatingPlanDao seatingPlanDao;
	public Boolean firstRun = false;
	public ArrayList<SeatingPlan> pendingPlans;
	/** True while the plan rows show their delete controls; a reload ends it. */
	public Boolean editMode = Boolean.FALSE;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(0, 0);

		// A Group argument is required: without it group stays null and the role check below
		// throws.
		if (fragment.getArguments() != null) {
			if (fragment.getArguments().containsKey("Group")) {
				group = ((Group) fragment.getArguments().getSerializable("Group"));
			}
		}

		// Group type 3 opens the list without editing controls
		if(group.getRole() != null && group.getRole() == 3){
			// Read-only mode later hides the edit text and the add button.
			readOnly = true;
		} else {
			readOnly = false;
		}

		// Both lists start empty, so the first onStart triggers a load.
		seatingPlans = new ArrayList<SeatingPlan>();
		pendingPlans = new ArrayList<SeatingPlan>();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A window feature must be requested before the dialog's content is set, which happens
		// only after onCreateView returns.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The application context must be an AppCommons, which supplies the DAO below.
		context = getActivity().getApplicationContext();

		seatingPlanDao = ((AppCommons) context).getComponent().getSeatingPlanDao();

		View dialogView = inflater.inflate(R.layout.dlgfragment_seating_plan_list,
		                                   container,
		                                   false);

		// missingId always names the view being looked up next, so a failed lookup reports exactly
		// the first absent ID.
		int missingId = R.id.iv_add;
		ImageView addButton = (ImageView) ViewFinder.findChildViewById(dialogView, R.id.iv_add);
		if (addButton != null) {
			missingId = R.id.layout_add;
			// The add layout is only checked for presence and is not kept.
			if ((RelativeLayout) ViewFinder.findChildViewById(dialogView, R.id.layout_add) != null) {
				missingId = R.id.lv_seating_plan;
				SwipeListView listView = (SwipeListView) ViewFinder.findChildViewById(dialogView, R.id.lv_seating_plan);
				if (listView != null) {
					missingId = R.id.txt_close;
					TypefaceTextView closeText = (TypefaceTextView) ViewFinder.findChildViewById(dialogView, R.id.txt_close);
					if (closeText != null) {
						missingId = R.id.txt_edit;
						TypefaceTextView editText = (TypefaceTextView) ViewFinder.findChildViewById(dialogView, R.id.txt_edit);
						if (editText != null) {
							RelativeLayout rootLayout = (RelativeLayout) dialogView;
							// The casts below rely on this order: holder is the add button,
							// primary the list, secondary the close text and tertiary the edit
							// text.
							binding = new AlertDialogBuilder(rootLayout, addButton, listView, closeText, editText, (byte) 19);

							// Listener codes 0, 1 and 2 select the close, edit and add actions.
							WindowUtils.applyGroupFont(group, closeText);
							((TypefaceTextView) binding.secondary).setOnClickListener(new DialogButtonClickListener(this, (byte) 0));

							WindowUtils.applyGroupFont(group, (TypefaceTextView) binding.tertiary);
							((TypefaceTextView) binding.tertiary).setOnClickListener(new DialogButtonClickListener(this, (byte) 1));
							((ImageView) binding.holder).setOnClickListener(new DialogButtonClickListener(this, (byte) 2));
							// Listeners are attached before hiding, so a hidden control simply
							// cannot be tapped.
							if(readOnly){
								((TypefaceTextView) binding.tertiary).setVisibility(View.GONE);
								((ImageView) binding.holder).setVisibility(View.GONE);
							}
							// The listener is kept in a field so it stays reachable for later use.
							layoutChangeListener = new LayoutChangeListener(this, rootLayout);
							rootLayout.addOnLayoutChangeListener(layoutChangeListener);

							return rootLayout;
						}
					}
				}
			}
		}

		// Reached only when some lookup returned null; the dialog then gets no view.
		String resourceName = dialogView.getResources().getResourceName(missingId);
		ErrorReporter.report("Missing required view with ID: " + resourceName);
		return null;
	}

	@Override
	public final void onStart() {
		// The adapter survives stop and start, so it is created and attached once.
		if(adapter == null) {
			adapter = new SeatingPlanAdapter(context, seatingPlans, group.getColor(), new CallbackHolder(this, (byte) 28));
			((SwipeListView) binding.primary).setAdapter(adapter);
		}

		((SwipeListView) binding.primary).setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 22));
		((SwipeListView) binding.primary).setSwipeListViewListener(new DefaultSwipeListener((byte) 4));

		// A restart with plans already loaded skips the reload; a group with no plans reloads on
		// every start.
		if(seatingPlans.isEmpty()) {
			new BackgroundLoader(this).execute();
		}

		super.onStart();
	}

	/**
	 * Any dismiss callback closes the whole dialog.
	 */
	@Override
	public final void onDismiss() {
		dismiss();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result with code 89 is handled; it must carry a non-null Intent with
		// extras, and a SeatingPlan extra is saved and followed by a fresh background load.
		if (requestCode == 89) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle extras = data.getExtras();
				if (extras.containsKey("SeatingPlan")) {
					SeatingPlan sp = (SeatingPlan) extras.get("SeatingPlan");
					if (sp != null) {
						seatingPlanDao.update(sp);
						new BackgroundLoader(this).execute();
					}
				}
			}
		}
	}
}
