/*
 * Shows a read-only preview of one Planning inside a dialog. newInstance puts the planning in the
 * arguments and keeps the dismiss callback, and onCreate reads the planning back and hooks up back
 * presses. onCreateView inflates the layout and binds the PlanningEditView and close label. It
 * fills the view with sections, group, title, AI flag, a date line and the latest planning unit
 * from the DAO, then makes it non-editable and refreshes it. Dismissing the dialog, whether
 * through back press or otherwise, runs the stored callback after the normal dismiss handling.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Event;
import com.melsavik.model.Group;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningUnit;
import com.melsavik.model.PlanningUnitDao;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widget.planning.PlanningEditView;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class PickerDialogFragment extends BaseDialogFragment {
    public final PickerDialogFragment self = this;
    public Planning planning;

    /**
     * Holds the host activity. It supplies the application's DAO session and is passed to
     * PlanningUnit.getPlanning.
     */
    public FragmentActivity database;

    public DialogPhotoPreviewBinding binding;

    public Runnable dismissCallback = null;

    public static PickerDialogFragment newInstance(Planning p, TabPresenterRunnable dismiss) {
        PickerDialogFragment f = new PickerDialogFragment();
        f.setStyle(0, 0);
        Bundle args = new Bundle();
        // The planning travels in the arguments under "Planning", the key onCreate reads, so
        // Planning must be Serializable.
        args.putSerializable("Planning", p);
        f.dismissCallback = dismiss;
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 0);
        // Registering with this fragment as lifecycle owner removes the callback automatically
        // when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new BackPressCallback( this, (byte) 3 ));
        planning = (Planning) self.getArguments().getSerializable("Planning");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog gets content, which is why this
        // runs first in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // The keyboard starts hidden, and the window pans rather than resizes when it appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowUtils.configureWindow(0, getDialog().getWindow());

        database = getActivity();

        View view = inflater.inflate(R.layout.dlgfragment_planningpreview, container, false);
        // i tracks which id is being looked up, so the error message names the view that was
        // missing.
        int i = R.id.planningPreview;
        PlanningEditView planningPreview = (PlanningEditView) ViewFinder.findChild(view, R.id.planningPreview);
        if (planningPreview != null) {
            i =  R.id.txt_close;
            TypefaceTextView txtClose = (TypefaceTextView) ViewFinder.findChild(view, R.id.txt_close);
            if (txtClose != null) {
                binding = new DialogPhotoPreviewBinding((LinearLayout) view, planningPreview, txtClose, (byte) 6);
                txtClose.setOnClickListener(new ActionClickListener4( this, (byte) 8 ));
            } else {
                // Returning null after reporting leaves the dialog without a content view.
                ErrorReporter.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
                return null;
            }
        } else {
            ErrorReporter.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
            return null;
        }

        PlanningEditView planningView = (PlanningEditView) binding.primaryView;
        // The edit view needs the child fragment manager, this fragment as callbacks and the
        // activity before any data is set.
        planningView.fragmentManager = getChildFragmentManager();
        planningView.fragmentCallbacks = self;
        planningView.hostActivity = getActivity();

        // Sections are applied only when the list is present and non-empty.
        if (this.planning != null) {
            List sections = planning.getPlanningSections();
            if (sections != null && !sections.isEmpty()) {
                ((PlanningEditView) binding.primaryView).setPlanningSections(sections);
            }
        }

        Group g = planning.getGroup();
        ((PlanningEditView) binding.primaryView).setGroupName(g.getName());
        ((PlanningEditView) binding.primaryView).setTitle(planning.getTitle());
        ((PlanningEditView) binding.primaryView).setIsAIGenerated(planning.getAiGenerated() != null && planning.getAiGenerated());

        // With an event, the date line reads "date - start time - end time". A comma goes before
        // the last space of the date text, so "aa bb" becomes "aa, bb".
        Event event = planning.getEvent();
        if (event != null) {
            String dateStr = Planning.stringDateFormat.format(event.getStartDate());
            int idx = dateStr.lastIndexOf(' ');
            if (idx > 0) {
                dateStr = new StringBuilder(dateStr.substring(0, idx)).append(",").append(dateStr.substring(idx)).toString();
            }
            ((PlanningEditView) binding.primaryView).setEventDate(WindowUtils.concat(dateStr, " - ",
                    Planning.stringTimeFormat.format(event.getStartDate()), " - ",
                    Planning.stringTimeFormat.format(event.getEndDate())));

            PlanningUnit pu = new PlanningUnit();
            // Fetches the group's planning units starting at or before the event start, in
            // ascending start order, so the end of the list holds the latest-starting units.
            QueryBuilder<PlanningUnit> qb = ((AppCommons) database.getApplicationContext()).getDaoSession().getPlanningUnitDao().queryBuilder().where(PlanningUnitDao.Properties.StartDate.le(event.getStartDate())).where(PlanningUnitDao.Properties.GroupId.eq(event.getGroupId())).orderAsc(PlanningUnitDao.Properties.StartDate);
            List<PlanningUnit> units = qb.build().list();
            if (!units.isEmpty()) {
                PlanningUnit u = (PlanningUnit) WindowUtils.elementFromEnd(1, units);
                ((PlanningEditView) binding.primaryView).setPlanningUnit(u.getPlanning(database).getTitle());
            }
        }
        // A planning unit with a date replaces the event line with "date - group name". Any
        // exception in that lookup is printed and leaves the earlier text in place.
        try {
            PlanningUnit unit = planning.getPlanningUnit();

            if (unit != null && unit.getDate() != null) {
                String dateStr = Planning.stringDateFormat.format(unit.getDate());
                int idx = dateStr.lastIndexOf(' ');
                if (idx > 0) {
                    dateStr = dateStr.substring(0, idx) + "," + dateStr.substring(idx);
                }
                ((PlanningEditView) binding.primaryView).setEventDate(dateStr + " - " + g.getName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        ((PlanningEditView) binding.primaryView).setPlanningCallback(new EdvoiceResultListener( (byte) 26 ));
        ((PlanningEditView) binding.primaryView).setPlus(false);
        ((PlanningEditView) binding.primaryView).setTemplate(true);
        ((PlanningEditView) binding.primaryView).setEditable(false);
        ((PlanningEditView) binding.primaryView).setGroupColor(Color.parseColor(planning.getGroup().getColorString()));

        ((PlanningEditView) binding.primaryView).refreshViewState();

        return view;
    }

    @Override
    public final void onDestroyView() {
        // For retained instances, the dialog's dismiss message is cleared before the view is torn
        // down. Destroying the view then does not deliver a dismiss for the old dialog.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);

        super.onDestroyView();
    }

    @Override
    public final void onBackPressed() {
        // Back press closes the preview, which in turn triggers onDismiss and the stored callback.
        dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The fragment's own dismiss handling finishes before the external callback runs.
        super.onDismiss(dialogInterface);
        if (dismissCallback != null)
            dismissCallback.run();
    }
}
