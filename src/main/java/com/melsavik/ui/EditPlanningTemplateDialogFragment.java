/*
 * Dialog for editing a group's planning template. onCreate reads the Group from the arguments, and
 * onCreateView needs it to load the group's first planning. onCreateView then binds the title bar
 * and a PlanningEditView and wires save and cancel listeners. Back and cancel go through
 * confirmClose, which asks for confirmation only while hasChanges is true; onPlanningSaved clears
 * it.
 */
package com.melsavik.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.model.Planning;
import com.melsavik.model.PlanningSection;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.widget.planning.PlanningEditView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditPlanningTemplateDialogFragment extends BaseDialogFragment {
    /**
     * Its primary is the title-and-actions binding and its secondary the PlanningEditView, as
     * built in onCreateView.
     */
    public MultiTypeHolder binding;
    public androidx.fragment.app.FragmentActivity session;
    public AppFlags preferences;
    public Group group;
    /**
     * The group's first planning, or null when the group has none or loading failed.
     */
    public Planning planning;
    public final EditPlanningTemplateDialogFragment self = this;
    /**
     * Read by confirmClose to decide whether closing needs confirmation.
     */
    public Boolean hasChanges = Boolean.FALSE;
    /** Told by the save button once the template is stored (the editor itself: nothing is left to discard). */
    public final EditPlanningTemplateDialogFragment parentCallback = this;

    public void onPlanningSaved() {
        hasChanges = Boolean.FALSE;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, 0);
        // Requires a Serializable Group under "Group" in the arguments; onCreateView uses it for
        // colors and names without a null check.
        this.group = (Group) this.self.getArguments().getSerializable("Group");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // FEATURE_NO_TITLE must be requested before any content is set.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        BundleUtils.configureWindow(0, this.getDialog().getWindow());
        this.session = this.self.getActivity();
        View viewInflate = layoutinflater.inflate(R.layout.dlgfragment_editplanningtemplate, viewgroup, false);
        LinearLayout layout = (LinearLayout) viewInflate;
        // i holds the id being looked up, so the error at the end names the first missing view.
        int i = R.id.layout_title;
        View viewF = ViewBinder.findChildViewById(viewInflate, R.id.layout_title);
        if (viewF != null) {
            DialogActionsBinding dialogActionsBindingBind = DialogActionsBinding.bind(viewF);
            i = R.id.planningGroupTemplate;
            PlanningEditView planningEditView = (PlanningEditView) ViewBinder.findChildViewById(viewInflate, R.id.planningGroupTemplate);
            if (planningEditView != null) {
                i = R.id.txt_alert;
                // txt_alert is only checked for presence; it is not kept in the binding.
                if (((TypefaceTextView) ViewBinder.findChildViewById(viewInflate, R.id.txt_alert)) != null) {
                    this.binding = new MultiTypeHolder(layout, dialogActionsBindingBind, planningEditView, (byte) 23);
                    this.preferences = AppFlags.getInstance();
                    List listEmptyList = new ArrayList();
                    // A failing lookup is printed and leaves the empty list, so the editor opens
                    // with no planning title or sections.
                    try {
                        listEmptyList = this.group.getPlanningList(this.session);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!listEmptyList.isEmpty()) {
                        this.planning = (Planning) listEmptyList.get(0);
                    }
                    ((DialogActionsBinding) this.binding.primary).titleText.setText(getString(R.string.planning_settings_edit_template));
                    ((DialogActionsBinding) this.binding.primary).cancelText.setOnClickListener(new PlanningSaveClickListener(this, (byte) 0));
                    ((DialogActionsBinding) this.binding.primary).saveText.setTextColor(Color.parseColor(this.group.getColorHex()));
                    ((DialogActionsBinding) this.binding.primary).saveText.setOnClickListener(new PlanningSaveClickListener(this, (byte) 1));
                    PlanningItemView planningItemView = (PlanningEditView) this.binding.secondary;
                    androidx.fragment.app.FragmentManager aVarP = getParentFragmentManager();
                    androidx.fragment.app.FragmentActivity activityContext = this.self.getActivity();
                    // The edit view gets the fragment manager, this fragment as its callback host
                    // and the activity before any content is set.
                    planningItemView.fragmentManager = aVarP;
                    planningItemView.fragmentCallbacks = this;
                    planningItemView.hostActivity = activityContext;
                    if (this.planning != null) {
                        List listR = this.planning.getSectionList();
                        // Sections are sorted in place with PlanningSectionComparator before the
                        // view shows them.
                        Collections.sort(listR, PlanningSection.PlanningSectionComparator);
                        ((PlanningEditView) this.binding.secondary).setPlanningSections(listR);
                    }
                    ((PlanningEditView) this.binding.secondary).setEventDate("09:00 - 10:00");
                    ((PlanningEditView) this.binding.secondary).setGroupName(this.group.getDisplayName());
                    if (this.planning != null) {
                        ((PlanningEditView) this.binding.secondary).setTitle(this.planning.getTitleText());
                    }
                    ((PlanningEditView) this.binding.secondary).setPlus(this.preferences.hasPaidPlan());
                    ((PlanningEditView) this.binding.secondary).setPlanningCallback(new PlanningCallbacks(this, (byte) 9));
                    ((PlanningEditView) this.binding.secondary).setGroupColor(Color.parseColor(this.group.getColorHex()));
                    ((PlanningEditView) this.binding.secondary).refreshViewState();
                    return layout;
                }
            }
        }
        // Reached when layout_title, planningGroupTemplate or txt_alert is missing; the message
        // gives the resource name of id i.
        ErrorLog.throwNullPointer("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        // Clears the dismiss message only while a dialog exists and the fragment is attached.
        if (this.getDialog() != null && isAdded()) {
            this.getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onBackPressed() {
        confirmClose();
    }

    @Override
    public final void onDismiss() {
        dismiss();
    }

    public final void confirmClose() {
        // Hides the keyboard before either closing or asking.
        NetworkUtils.hideKeyboard(this.session, this.self.getDialog());
        // With unsaved changes, a question dialog asks whether to close without saving, and
        // DialogChoiceListener type 2 handles the answer; otherwise the dialog closes at once.
        if (this.hasChanges.booleanValue()) {
            new AlertDialogBuilder(this.self, new DialogChoiceListener(this, (byte) 2)).showQuestion(getString(R.string.alert), getString(R.string.close_without_save_message));
        } else {
            dismiss();
        }
    }
}
