/*
 * Abstract dialog fragment for editing a rubric grid value. It inflates one fixed layout, checks
 * that every required child view exists and wraps them in a RubricGridValueBinding. It then wires
 * the save, cancel and delete buttons and the numeric field before handing over to subclass hooks.
 * Subclasses supply the rubric, the unsaved-change test, the result data and state restoration
 * through the abstract methods. The binding and context fields are filled in onCreateView before
 * initViews and restoreState run, so those hooks and hideKeyboard depend on onCreateView having
 * completed. Closing either asks for confirmation or posts a result bundle to the parent fragment
 * manager and dismisses.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Rubric;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

/**
 * Dialog fragment to edit a rubric grid value.
 *
 */
public abstract class RubricGridValueDialog extends BaseDialogFragment {

    /**
     * May return null; onCreateView then hides the delete button instead of failing.
     */
    public abstract Rubric getRubric();

    public abstract void loadRubricData();

    public abstract void refreshRows();

    /**
     * Decides the closing path: true makes closeDialog show a yes/no alert instead of posting a
     * result and dismissing.
     */
    public abstract boolean hasUnsavedChanges();

    /**
     * Called by closeDialog after ResultCode has been put, so a subclass adds its own keys to the
     * same bundle and could also overwrite ResultCode.
     */
    public abstract void putResult(Bundle bundle);

    /**
     * Called from onCreateView once the binding is built and the default listeners and
     * visibilities are set, but before the caret tint and restoreState.
     */
    public abstract void initViews();

    public abstract void bindListeners();

    public abstract void updateRubricUi();

    public abstract void showDialog(AlertDialogBuilder dialog);

    /**
     * Receives onCreateView's saved-state bundle, which is null on a first creation, and runs last
     * during view setup.
     */
    public abstract void restoreState(Bundle savedInstance);

    public byte state = 0;

    /**
     * Application context captured in onCreateView; it is null until then and is used for the
     * caret color and the input method service.
     */
    public Context context;

    // Binding
    public RubricGridValueBinding binding;

    /**
     * Reference to this dialog, handed to AlertDialogBuilder in closeDialog.
     */
    public final RubricGridValueDialog self = this;

    /**
     * Called before onCreateView(LayoutInflater, ViewGroup, Bundle). The fragment
     * does not have its view hierarchy created yet at this point.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Style 0 is DialogFragment.STYLE_NORMAL, and theme 0 lets the fragment fall back to its
        // default theme.
        setStyle(0, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstance) {

        // requestFeature has to run before the window receives its content, so the title bar is
        // removed here at the very start of view creation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not cancel it, which leaves the buttons and onConfirm as
        // the shown ways to close it.
        getDialog().setCanceledOnTouchOutside(false);
        // A transparent window background means only the inflated layout's own background is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Application context rather than activity context, kept for getColor and the input method
        // service.
        context = requireActivity().getApplicationContext();

        // Binding
        View view = inflater.inflate(R.layout.dlgfragment_rubric_grid_value, container, false);

        // Id of the first required view that is missing from the layout
        int missingId;
        // Labeled block that does the view lookup. Before each lookup, missingId is set to the id
        // being checked, so a break leaves it naming the first absent view, and only a full pass
        // reaches the return inside the block. Example: if edit_title is absent, the four earlier
        // lookups succeed, the fifth breaks, and the failure message ends with edit_title's
        // resource name. Ids such as layout_title and line are only checked for presence and are
        // not kept.
        lookup:
        {
            missingId = R.id.divider_description;
            View dividerDescription = ViewBindingUtils.findChildViewById(view, R.id.divider_description);
            if (dividerDescription == null) break lookup;

            missingId = R.id.divider_title;
            View dividerTitle = ViewBindingUtils.findChildViewById(view, R.id.divider_title);
            if (dividerTitle == null) break lookup;

            missingId = R.id.edit_description;
            FloatLabeledEditText editDescription = (FloatLabeledEditText) ViewBindingUtils.findChildViewById(view, R.id.edit_description);
            if (editDescription == null) break lookup;

            missingId = R.id.edit_numeric_value;
            FloatLabeledEditText editNumericValue = (FloatLabeledEditText) ViewBindingUtils.findChildViewById(view, R.id.edit_numeric_value);
            if (editNumericValue == null) break lookup;

            missingId = R.id.edit_title;
            FloatLabeledEditText editTitle = (FloatLabeledEditText) ViewBindingUtils.findChildViewById(view, R.id.edit_title);
            if (editTitle == null) break lookup;

            missingId = R.id.iv_rubric_row_key_skills_caret;
            ImageView ivKeySkillsCaret = (ImageView) ViewBindingUtils.findChildViewById(view, R.id.iv_rubric_row_key_skills_caret);
            if (ivKeySkillsCaret == null) break lookup;

            missingId = R.id.iv_rubric_row_specific_skills_caret;
            ImageView ivSpecificSkillsCaret = (ImageView) ViewBindingUtils.findChildViewById(view, R.id.iv_rubric_row_specific_skills_caret);
            if (ivSpecificSkillsCaret == null) break lookup;

            missingId = R.id.iv_rubric_row_standards_caret;
            ImageView ivStandardsCaret = (ImageView) ViewBindingUtils.findChildViewById(view, R.id.iv_rubric_row_standards_caret);
            if (ivStandardsCaret == null) break lookup;

            missingId = R.id.layout_title;
            if (ViewBindingUtils.findChildViewById(view, R.id.layout_title) == null) break lookup;

            missingId = R.id.line;
            if (ViewBindingUtils.findChildViewById(view, R.id.line) == null) break lookup;

            missingId = R.id.ll_rubric_row_key_skills;
            if (ViewBindingUtils.findChildViewById(view, R.id.ll_rubric_row_key_skills) == null) break lookup;

            missingId = R.id.ll_rubric_row_specific_skills;
            if (ViewBindingUtils.findChildViewById(view, R.id.ll_rubric_row_specific_skills) == null) break lookup;

            missingId = R.id.ll_rubric_row_standards;
            if (ViewBindingUtils.findChildViewById(view, R.id.ll_rubric_row_standards) == null) break lookup;

            missingId = R.id.rl_rubric_row_key_skills;
            if (ViewBindingUtils.findChildViewById(view, R.id.rl_rubric_row_key_skills) == null) break lookup;

            missingId = R.id.rl_rubric_row_specific_skills;
            if (ViewBindingUtils.findChildViewById(view, R.id.rl_rubric_row_specific_skills) == null) break lookup;

            missingId = R.id.rl_rubric_row_standards;
            if (ViewBindingUtils.findChildViewById(view, R.id.rl_rubric_row_standards) == null) break lookup;

            missingId = R.id.rubric_row_skill_container;
            LinearLayout skillContainer = (LinearLayout) ViewBindingUtils.findChildViewById(view, R.id.rubric_row_skill_container);
            if (skillContainer == null) break lookup;

            missingId = R.id.tv_rubric_row_key_skills;
            TypefaceTextView tvKeySkills = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.tv_rubric_row_key_skills);
            if (tvKeySkills == null) break lookup;

            missingId = R.id.tv_rubric_row_specific_skills;
            TypefaceTextView tvSpecificSkills = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.tv_rubric_row_specific_skills);
            if (tvSpecificSkills == null) break lookup;

            missingId = R.id.tv_rubric_row_standards;
            TypefaceTextView tvStandards = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.tv_rubric_row_standards);
            if (tvStandards == null) break lookup;

            missingId = R.id.txt_cancel;
            TypefaceTextView txtCancel = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_cancel);
            if (txtCancel == null) break lookup;

            missingId = R.id.txt_delete;
            TypefaceTextView txtDelete = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_delete);
            if (txtDelete == null) break lookup;

            missingId = R.id.txt_rubric_row_key_skills;
            if (ViewBindingUtils.findChildViewById(view, R.id.txt_rubric_row_key_skills) == null) break lookup;

            missingId = R.id.txt_rubric_row_specific_skills;
            if (ViewBindingUtils.findChildViewById(view, R.id.txt_rubric_row_specific_skills) == null) break lookup;

            missingId = R.id.txt_rubric_row_standards;
            if (ViewBindingUtils.findChildViewById(view, R.id.txt_rubric_row_standards) == null) break lookup;

            missingId = R.id.txt_save;
            TypefaceTextView txtSave = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_save);
            if (txtSave == null) break lookup;

            missingId = R.id.txt_title;
            TypefaceTextView txtTitle = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_title);
            if (txtTitle == null) break lookup;

            // The root view is cast to RelativeLayout, so the layout's root must be one. The
            // binding keeps only the views passed here, not the presence-only ones.
            binding = new RubricGridValueBinding((RelativeLayout) view, dividerDescription, dividerTitle,
                    editDescription, editNumericValue, editTitle, ivKeySkillsCaret, ivSpecificSkillsCaret,
                    ivStandardsCaret, skillContainer, tvKeySkills, tvSpecificSkills, tvStandards,
                    txtCancel, txtDelete, txtSave, txtTitle);

            // Save button
            txtSave.setOnClickListener(new RubricGridValueClickListener(this, (byte) 0));

            // Cancel button
            ((TypefaceTextView) binding.txtCancel).setOnClickListener(new RubricGridValueClickListener(this, (byte) 1));

            // Delete button
            Rubric rubric = getRubric();

            // The delete button is visible only for a non-null, non-temporary rubric whose column
            // config list, read right after resetColumnConfigList, is empty. A rubric with two
            // column configs, a temporary rubric or a null rubric all get GONE.
            if (rubric != null && !rubric.isTemporary()) {
                rubric.resetColumnConfigList();
                ((TypefaceTextView) binding.txtDelete).setVisibility(rubric.getColumnConfigList().isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                ((TypefaceTextView) binding.txtDelete).setVisibility(View.GONE);
            }

            ((TypefaceTextView) binding.txtDelete).setOnClickListener(new RubricGridValueClickListener(this, (byte) 2));

            // Insert numeric value
            ((FloatLabeledEditText) binding.editNumericValue).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            // Text changes of the numeric value are watched on the inner editText of the
            // FloatLabeledEditText through a TextChangeHandler tagged 19. The key listener set
            // next accepts only digits, '.' and ',', so either decimal separator can be typed.
            FloatLabeledEditText numericValueEdit = (FloatLabeledEditText) this.binding.editNumericValue;
            numericValueEdit.views.editText.addTextChangedListener(new TextChangeHandler(this, (byte) 19));

            ((FloatLabeledEditText) this.binding.editNumericValue).setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));


            // Hidden by default; initViews runs after this, so a subclass can still change it.
            binding.dividerDescription.setVisibility(View.GONE);

            // Subclass views
            initViews();

            // Filters caret colors
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(
                    context.getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY
            );
            // The same MULTIPLY filter with the additio_red color tints all three caret drawables.
            // Each ImageView must already hold a drawable, otherwise getDrawable returns null
            // here.
            ImageView imageViewKeySkills = ((ImageView) binding.ivKeySkillsCaret);
            imageViewKeySkills.getDrawable().setColorFilter(colorFilter);
            ImageView imageViewSpecificSkills = ((ImageView) binding.ivSpecificSkillsCaret);
            imageViewSpecificSkills.getDrawable().setColorFilter(colorFilter);
            ImageView imageViewStandards = ((ImageView) binding.ivStandardsCaret);
            imageViewStandards.getDrawable().setColorFilter(colorFilter);


            // Runs last, so saved values are applied on top of every default set above.
            restoreState(savedInstance);

            // Success path; the code after the block runs only when some lookup broke out.
            return view;
        }

        // Reports the absent view by its resource name, for example "Missing required view with
        // ID: " followed by the name of R.id.txt_save when that view was the first one missing.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        // Reached only if ErrorReporter.fail returns; the fragment then has no view, and binding
        // stays unset.
        return null;
    }

    /**
     * Back button event
     */
    @Override
    public final void onConfirm() {
        // The back press goes through closeDialog, so the unsaved-change check applies to it as
        // well.
        this.closeDialog();
    }

    /**
     * Adjusts the window size to the orientation and the screen type.
     */
    @Override
    public final void applyDialogSize() {

        // Orientation is read on every call, so the size follows the current configuration.
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // Tablets get orientation-dependent values: portrait passes 0.85 and 0.35, and landscape
        // passes 0.5 and 0.55. Other devices always pass 1 and 0.95 whatever the orientation.
        if (isTablet()) {
            setDialogSize(
                    portrait ? 0.85f : 0.5f,
                    portrait ? 0.35f : 0.55f
            );
        } else {
            setDialogSize(1f, 0.95f);
        }

    }

    /**
     * With unsaved changes it only shows the alert and returns without dismissing; otherwise it
     * posts the result and dismisses.
     */
    public final void closeDialog() {
        if (hasUnsavedChanges()) {
            // The alert's answer is handled by this listener, created with tag 0, not by this
            // method.
            UnsavedChangesListener unsavedChangesListener = new UnsavedChangesListener(this, (byte) 0);

            new AlertDialogBuilder(self, unsavedChangesListener).showYesNoDialog(getString(R.string.alert), getString(R.string.close_without_save_message));
            return;
        }

        // The result bundle always carries ResultCode 0, followed by the subclass's data from
        // putResult.
        Bundle bundle = new Bundle();
        bundle.putInt("ResultCode", 0);
        putResult(bundle);
        // Posted before dismiss, so listeners registered on the parent fragment manager under
        // RequestKeyRubricGridValue receive it. A listener registered under any other key gets
        // nothing.
        getParentFragmentManager().setFragmentResult("RequestKeyRubricGridValue", bundle);
        dismiss();

    }

    /**
     * Needs onCreateView to have set context and binding first. The title field's window token
     * identifies the dialog window whose keyboard is hidden.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(((FloatLabeledEditText) binding.editTitle).getWindowToken(), 0);
    }


}
