/*
 * Shows a dialog for creating or editing a rubric, with fields for its name, grid size, cell size,
 * result type, maximum value, equal row weighting and folder. onCreate reads the Rubric from the
 * arguments and sets the shared state: rubric, isEditing, resultType and folder. onCreateView
 * binds every view, wires the listeners and, on a fresh start only, copies the rubric's values
 * into the widgets. Cancelling goes through confirmClose, which uses hasUnsavedChanges to compare
 * the rubric with the widgets field by field. It then either asks for confirmation or posts result
 * code -1 under "RequestKeyRubric" and dismisses.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Folder;
import com.melsavik.model.Rubric;
import com.melsavik.widget.AdditioSeekBar;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Arrays;

public class RubricDialogFragment extends BaseDialogFragment {

	/**
	 * Null until onCreateView finds every required view. All later methods read widgets through
	 * it, so they must run only after a successful onCreateView.
	 */
	public DlgfragmentRubricBinding binding;

	/**
	 * Alias of this, used for fragment calls (arguments, isAdded, fragment manager) and as the
	 * owner passed to the alert builder.
	 */
	public final RubricDialogFragment self = this;

	/**
	 * Set in onCreateView to the application context, not the activity. It is used for colours,
	 * system services and the tablet check.
	 */
	public Context context;

	/**
	 * Comes from the "Rubric" argument. A rubric without an id is given defaults in onCreate
	 * before any widget is filled from it.
	 */
	public Rubric rubric;

	/**
	 * True only when the rubric already has an id. It controls the edit title, the Duplicate and
	 * Delete buttons and whether the name and max-value toggle are prefilled.
	 */
	public boolean isEditing = false;

	public AppFlags aiHelper;

	/**
	 * Selected result type, in the order of the spinner items:
	 * 0-Sum
	 * 1-Percent
	 * 2-Mean
	 */
	public int resultType = 0;

	/**
	 * Null for a new rubric even if its defaults name a folder. It is replaced by the folder
	 * picker result and compared against the rubric's folder when checking for unsaved changes.
	 */
	public Folder folder;

	public boolean isFirstLoad = true;

	/**
	 * The same inflated root that is stored in binding. onCreateView returns it.
	 */
	public RelativeLayout rootLayout;

	/**
     * On create.
     * 
     * @param savedInstanceState
     *            the saved instance state
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Reads the arguments once per creation. isEditing, resultType and folder are all derived
        // from the rubric here, before any view exists.
        super.onCreate(savedInstanceState);

        // Style 0 with theme 0 keeps the normal dialog style and the default theme. The title bar
        // is removed separately in onCreateView.
        setStyle(0, 0);

        Bundle arguments = self.getArguments();

        // onCreateView uses rubric without a null check, so callers must pass a "Rubric" argument.
        if (arguments != null && arguments.containsKey("Rubric")) {
            rubric = (Rubric) self.getArguments().getSerializable("Rubric");

            // initDefaults runs before isEditing is computed. The id check below therefore sees
            // the rubric after defaults are applied.
            if (rubric.getId() == null) {
                rubric.initDefaults(isTablet());
            }

            isEditing = rubric.getId() != null;

            resultType = rubric.getResultType();

            // For an existing rubric, the stored folder becomes the working selection. For a new
            // one the selection starts empty and is shown as "none".
            folder = (rubric.getId() == null ? null : rubric.getFolder());
        }

    }

    /**
     * Builds the dialog view. If any required view is missing, it reports the first missing id and
     * returns null. Otherwise it creates the binding, sets up sliders, spinner, checkboxes and
     * buttons, and fills values from the rubric on a fresh start.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title removal must be requested before the dialog's content is installed. The
        // transparent window background lets the layout's own background show as the dialog's
        // shape.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Application context, so colours and services do not hold the activity.
		context = getActivity().getApplicationContext();

        View view = inflater.inflate(R.layout.dlgfragment_rubric, container, false);

        // Every view of the layout is looked up; the first missing one is reported after this block
        int missingId;
        // Any break jumps past the return inside the block to the error report at its end.
        // missingId always holds the id of the view that was being looked up when the lookup
        // failed.
        bindViews:
        {
            missingId = R.id.cb_use_max_value;
            CheckBox cbUseMaxValue = (CheckBox) ViewLookup.findChildViewById(view, missingId);
            if (cbUseMaxValue == null) break bindViews;
            missingId = R.id.cb_use_same_ponderation;
            CheckBox cbUseSamePonderation = (CheckBox) ViewLookup.findChildViewById(view, missingId);
            if (cbUseSamePonderation == null) break bindViews;
            missingId = R.id.edit_max_value;
            FloatLabeledEditText editMaxValue = (FloatLabeledEditText) ViewLookup.findChildViewById(view, missingId);
            if (editMaxValue == null) break bindViews;
            missingId = R.id.edit_name;
            FloatLabeledEditText editName = (FloatLabeledEditText) ViewLookup.findChildViewById(view, missingId);
            if (editName == null) break bindViews;
            missingId = R.id.iv_folder_config;
            ImageView ivFolderConfig = (ImageView) ViewLookup.findChildViewById(view, missingId);
            if (ivFolderConfig == null) break bindViews;
            missingId = R.id.layout_title;
            // Some ids are only checked for presence and are not kept, because the binding takes
            // just the views the code uses later.
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.line;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.ll_ai_try;
            LinearLayout llAiTry = (LinearLayout) ViewLookup.findChildViewById(view, missingId);
            if (llAiTry == null) break bindViews;
            missingId = R.id.ll_column_width;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.ll_columns;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.ll_folder;
            LinearLayout llFolder = (LinearLayout) ViewLookup.findChildViewById(view, missingId);
            if (llFolder == null) break bindViews;
            missingId = R.id.ll_max_value;
            LinearLayout llMaxValue = (LinearLayout) ViewLookup.findChildViewById(view, missingId);
            if (llMaxValue == null) break bindViews;
            missingId = R.id.ll_row_height;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.ll_rows;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.ll_type;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.ll_use_max_value;
            LinearLayout llUseMaxValue = (LinearLayout) ViewLookup.findChildViewById(view, missingId);
            if (llUseMaxValue == null) break bindViews;
            missingId = R.id.ll_use_same_ponderation;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.rl_folder;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.sb_column_width;
            AdditioSeekBar sbColumnWidth = (AdditioSeekBar) ViewLookup.findChildViewById(view, missingId);
            if (sbColumnWidth == null) break bindViews;
            missingId = R.id.sb_columns;
            AdditioSeekBar sbColumns = (AdditioSeekBar) ViewLookup.findChildViewById(view, missingId);
            if (sbColumns == null) break bindViews;
            missingId = R.id.sb_row_height;
            AdditioSeekBar sbRowHeight = (AdditioSeekBar) ViewLookup.findChildViewById(view, missingId);
            if (sbRowHeight == null) break bindViews;
            missingId = R.id.sb_rows;
            AdditioSeekBar sbRows = (AdditioSeekBar) ViewLookup.findChildViewById(view, missingId);
            if (sbRows == null) break bindViews;
            missingId = R.id.scrollview;
            ScrollView scrollview = (ScrollView) ViewLookup.findChildViewById(view, missingId);
            if (scrollview == null) break bindViews;
            missingId = R.id.spinner_type;
            Spinner spinnerType = (Spinner) ViewLookup.findChildViewById(view, missingId);
            if (spinnerType == null) break bindViews;
            missingId = R.id.title_type;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.tv_ai_try_text;
            TypefaceTextView tvAiTryText = (TypefaceTextView) ViewLookup.findChildViewById(view, missingId);
            if (tvAiTryText == null) break bindViews;
            missingId = R.id.tv_column_width_value;
            TypefaceTextView tvColumnWidthValue = (TypefaceTextView) ViewLookup.findChildViewById(view, missingId);
            if (tvColumnWidthValue == null) break bindViews;
            missingId = R.id.tv_columns_value;
            TypefaceTextView tvColumnsValue = (TypefaceTextView) ViewLookup.findChildViewById(view, missingId);
            if (tvColumnsValue == null) break bindViews;
            missingId = R.id.tv_row_height_value;
            TypefaceTextView tvRowHeightValue = (TypefaceTextView) ViewLookup.findChildViewById(view, missingId);
            if (tvRowHeightValue == null) break bindViews;
            missingId = R.id.tv_rows_value;
            TypefaceTextView tvRowsValue = (TypefaceTextView) ViewLookup.findChildViewById(view, missingId);
            if (tvRowsValue == null) break bindViews;
            missingId = R.id.txt_cancel;
            TypefaceTextView txtCancel = (TypefaceTextView) ViewLookup.findChildViewById(view, missingId);
            if (txtCancel == null) break bindViews;
            missingId = R.id.txt_column_width;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.txt_columns;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.txt_delete;
            TypefaceTextView txtDelete = (TypefaceTextView) ViewLookup.findChildViewById(view, missingId);
            if (txtDelete == null) break bindViews;
            missingId = R.id.txt_duplicate;
            TypefaceTextView txtDuplicate = (TypefaceTextView) ViewLookup.findChildViewById(view, missingId);
            if (txtDuplicate == null) break bindViews;
            missingId = R.id.txt_folder_config;
            TypefaceTextView txtFolderConfig = (TypefaceTextView) ViewLookup.findChildViewById(view, missingId);
            if (txtFolderConfig == null) break bindViews;
            missingId = R.id.txt_folder_title;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.txt_row_height;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.txt_rows;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.txt_save;
            TypefaceTextView txtSave = (TypefaceTextView) ViewLookup.findChildViewById(view, missingId);
            if (txtSave == null) break bindViews;
            missingId = R.id.txt_title;
            TypefaceTextView txtTitle = (TypefaceTextView) ViewLookup.findChildViewById(view, missingId);
            if (txtTitle == null) break bindViews;
            missingId = R.id.txt_use_max_value;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.txt_use_same_ponderation;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.v_divider_max_value;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.v_divider_percent_auto;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;
            missingId = R.id.v_divider_use_max_value;
            if (ViewLookup.findChildViewById(view, missingId) == null) break bindViews;

            // The inflated layout's root is assumed to be a RelativeLayout. The cast throws if it
            // is not.
            RelativeLayout root = (RelativeLayout) view;
            binding = new DlgfragmentRubricBinding(root, cbUseMaxValue, cbUseSamePonderation, editMaxValue, editName,
                    ivFolderConfig, llAiTry, llFolder, llMaxValue, llUseMaxValue, sbColumnWidth, sbColumns,
                    sbRowHeight, sbRows, scrollview, spinnerType, tvAiTryText, tvColumnWidthValue, tvColumnsValue,
                    tvRowHeightValue, tvRowsValue, txtCancel, txtDelete, txtDuplicate, txtFolderConfig, txtSave,
                    txtTitle);
            rootLayout = root;

            aiHelper = AppFlags.getInstance();

            // Both colours are shared by all four sliders: the light red for thumb and progress,
            // the gray for the track.
            int sliderProgressColor = context.getColor(R.color.light_red);
            int sliderBackgroundColor = context.getColor(R.color.additio_gray);

            ((AdditioSeekBar) binding.sbColumns).setMax(19.0f);
            ((AdditioSeekBar) binding.sbColumns).setOnSeekChangeListener(new SeekChangeListener(this, (byte) 0));
            ((AdditioSeekBar) binding.sbColumns).setThumbColor(sliderProgressColor);
            ((AdditioSeekBar) binding.sbColumns).setProgressColor(sliderProgressColor);
            ((AdditioSeekBar) binding.sbColumns).setBackgroundColor(sliderBackgroundColor);

            ((AdditioSeekBar) binding.sbRows).setMax(29.0f);
            ((AdditioSeekBar) binding.sbRows).setOnSeekChangeListener(new PlanningCallbacks(this, (byte) 26));
            ((AdditioSeekBar) binding.sbRows).setThumbColor(sliderProgressColor);
            ((AdditioSeekBar) binding.sbRows).setProgressColor(sliderProgressColor);
            ((AdditioSeekBar) binding.sbRows).setBackgroundColor(sliderBackgroundColor);


            // The item order defines resultType: index 0 Sum, 1 Percent, 2 Mean, matching the
            // field's comment and setSelection(rubric.getResultType()).
            String[] typeItems = new String[]{getString(R.string.rubric_result_type_sum), getString(R.string.rubric_result_type_percent), getString(R.string.rubric_result_type_mean)};
            ArrayList<String> spinerList = new ArrayList<>(Arrays.asList(typeItems));
            // The spinner list holds the three labels; the spinner's selection sets resultType.
            DropdownAdapter adapterSubject = new DropdownAdapter(getActivity(), spinerList);
            ((Spinner) binding.spinnerType).setAdapter(adapterSubject);
            ((Spinner) binding.spinnerType).setOnItemSelectedListener(new ItemSelectListener(this, (byte) 4));

            ((AdditioSeekBar) binding.sbColumnWidth).setMax(140.0f);
            ((AdditioSeekBar) binding.sbColumnWidth).setOnSeekChangeListener(new CallbackHolder(this, (byte) 19));
            ((AdditioSeekBar) binding.sbColumnWidth).setThumbColor(sliderProgressColor);
            ((AdditioSeekBar) binding.sbColumnWidth).setProgressColor(sliderProgressColor);
            ((AdditioSeekBar) binding.sbColumnWidth).setBackgroundColor(sliderBackgroundColor);

            ((AdditioSeekBar) binding.sbRowHeight).setMax(100.0f);
            ((AdditioSeekBar) binding.sbRowHeight).setOnSeekChangeListener(new SeekChangeListener(this, (byte) 1));
            ((AdditioSeekBar) binding.sbRowHeight).setThumbColor(sliderProgressColor);
            ((AdditioSeekBar) binding.sbRowHeight).setProgressColor(sliderProgressColor);
            ((AdditioSeekBar) binding.sbRowHeight).setBackgroundColor(sliderBackgroundColor);

            ((CheckBox) binding.cbUseSamePonderation).setOnCheckedChangeListener(new CheckedChangeListener3((byte) 0));

            // mutate() gives this checkbox its own drawable state, so the red multiply filter does
            // not tint other views sharing the same background resource.
            Drawable wrappedDrawable = ((CheckBox) binding.cbUseSamePonderation).getBackground().mutate();
            wrappedDrawable.setColorFilter(requireContext().getColor(R.color.light_red), PorterDuff.Mode.MULTIPLY);
            ((CheckBox) binding.cbUseMaxValue).setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 7));
            wrappedDrawable = ((CheckBox) binding.cbUseMaxValue).getBackground().mutate();
            wrappedDrawable.setColorFilter(requireContext().getColor(R.color.light_red), PorterDuff.Mode.MULTIPLY);

            binding.txtSave.setOnClickListener(new ButtonClickListener(this, (byte) 0));
            binding.txtCancel.setOnClickListener(new ButtonClickListener(this, (byte) 1));

            // Duplicate and Delete stay at their layout visibility for new rubrics and are shown
            // and wired only when editing an existing one.
            if (isEditing) {
                binding.txtDuplicate.setVisibility(View.VISIBLE);
                binding.txtDuplicate.setOnClickListener(new ButtonClickListener(this, (byte) 2));
            }

            if (isEditing) {
                binding.txtDelete.setVisibility(View.VISIBLE);
                binding.txtDelete.setOnClickListener(new ButtonClickListener(this, (byte) 3));
            }

            // The AI generator entry appears only for a rubric without an id and only when the
            // shared flags allow it.
            if(rubric.getId() == null && aiHelper != null && aiHelper.canSeeAi()){
                // The gradient sizes are given in dp and multiplied by density to get pixels, for
                // example 2 dp becomes 6 px at density 3.0.
                float density = getResources().getDisplayMetrics().density;
                int[] colors = {
                        requireContext().getColor(R.color.ai_primary_color),
                        requireContext().getColor(R.color.ai_secondary_color)
                };
                Drawable background = new AiGradientDrawable(colors, 2 * density, 6 * density);
                binding.llAiTry.setBackground(background);
                binding.tvAiTryText.setText(getString(R.string.try_ai_rubric_generator));
                binding.llAiTry.setVisibility(View.VISIBLE);
                binding.llAiTry.setOnClickListener(new ButtonClickListener(this, (byte) 5, false));
            }

            // These values are pushed only on a first creation. When the dialog is recreated with
            // saved state, the widgets are not overwritten from the rubric.
            if (savedInstanceState == null) {
                // Sliders start at 0, so they hold counts minus one. For example, 6 columns is
                // shown as "6" with progress 5. With max 19 for columns and 29 for rows, counts
                // range from 1–20 and 1–30.
                binding.tvColumnsValue.setText(String.format("%d", rubric.getColumnsCount()));
                ((AdditioSeekBar) binding.sbColumns).setProgress(rubric.getColumnsCount() - 1);
                binding.tvRowsValue.setText(String.format("%d", rubric.getRowsCount()));
                ((AdditioSeekBar) binding.sbRows).setProgress(rubric.getRowsCount() - 1);
                ((Spinner) binding.spinnerType).setSelection(rubric.getResultType());
                binding.tvColumnWidthValue.setText(String.format("%d", rubric.getColumnWidth()));
                ((AdditioSeekBar) binding.sbColumnWidth).setProgress(rubric.getColumnWidth() - 160);
                binding.tvRowHeightValue.setText(String.format("%d", rubric.getRowHeight()));
                ((AdditioSeekBar) binding.sbRowHeight).setProgress(rubric.getRowHeight() - 80);
                ((CheckBox) binding.cbUseSamePonderation).setChecked(rubric.getUseEqualWeightInRows());

                if (isEditing) {
                    // The edit title is shown only on tablets; on phones the title is set to an
                    // empty string.
                    String title = ((AppCommons) context.getApplicationContext()).isTablet()
                            ? getString(R.string.rubric_title_edit)
                            : "";
                    binding.txtTitle.setText(title);

                    ((FloatLabeledEditText) binding.editName).setText(rubric.getName());
                    // The max-value toggle is only restored for the Mean type (2). A null stored
                    // flag leaves it unchecked.
                    if (rubric.getResultType() == 2) {
                        ((CheckBox) binding.cbUseMaxValue).setChecked(Boolean.TRUE.equals(rubric.getUseMaxValue()));
                    }

                    rubric.resetColumnConfigList();
                    // When column configurations exist, the row and column count sliders are
                    // disabled so the grid size cannot be changed while editing.
                    if (!rubric.getColumnConfigList().isEmpty()) {
                        ((AdditioSeekBar) binding.sbRows).setEnabled(false);
                        ((AdditioSeekBar) binding.sbColumns).setEnabled(false);
                    }

                    rubric.resetColumnConfigList();
                }

                // Runs after the checkbox has been restored, so the max-value rows follow the
                // checkbox state. It also fills the max-value field from the rubric when they are
                // shown.
                updateResultTypeViews();

                binding.ivFolderConfig.setColorFilter(requireContext().getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY);

                // "None" is shown for new rubrics and for rubrics without a folder, matching the
                // null folder set in onCreate.
                if (rubric.getId() == null || rubric.getFolder() == null) {
                    binding.txtFolderConfig.setText(getString(R.string.folders_folder_none));
                } else {
                    binding.txtFolderConfig.setText(rubric.getFolder().getName());
                }
                binding.llFolder.setOnClickListener(new ButtonClickListener(this, (byte) 4, false));
            }
            // Records a start event with base parameters built from the context and flags, on
            // every successful view creation.
            CommonHelpers.putHashMap("rubric-startAction", Analytics.buildBaseParams(context, aiHelper));
            return rootLayout;
        }
        // Reached only through a break from the binding block. getResourceName turns the id into
        // its resource name for the message, and the method returns no view.
        ErrorReporter.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request 147 with RESULT_OK. An extra that is present but null clears
        // the folder back to "none".
        if (requestCode == 147 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                // Without the "Folder" key, the current selection and its label are left
                // unchanged.
                if (data.getExtras().containsKey("Folder")) {
                folder = (Folder) data.getExtras().getSerializable("Folder");
                if (folder != null) {
					binding.txtFolderConfig.setText(folder.getName());
                } else {
					binding.txtFolderConfig.setText(getString(R.string.folders_folder_none));
                }
            }
        }
    }

    /**
     * Cancelling goes through the same unsaved-changes check as the Cancel button instead of
     * closing at once.
     */
    @Override
    public final void onCancel() {
        confirmClose();
    }

    /**
     * Dismissing is passed straight to dismiss with no change check.
     */
    @Override
    public final void onDismiss() {
        dismiss();
    }

    /**
     * Shows or hides the max-value rows for the current resultType. Sum (0) and Percent (1) hide
     * both rows and clear the field. Mean (2) shows the toggle and shows the field only when the
     * toggle is checked. A checked toggle refills the field from the rubric's stored max value, so
     * edits typed in the field are replaced each time this runs.
     */
    public final void updateResultTypeViews() {
        if (resultType == 0 || resultType == 1) {
            ((FloatLabeledEditText) binding.editMaxValue).setText("");
			binding.llUseMaxValue.setVisibility(View.GONE);
			binding.llMaxValue.setVisibility(View.GONE);
        } else if (resultType == 2) {
			binding.llUseMaxValue.setVisibility(View.VISIBLE);

            if (!((CheckBox) binding.cbUseMaxValue).isChecked()) {
				((FloatLabeledEditText) binding.editMaxValue).setText("");
				binding.llMaxValue.setVisibility(View.GONE);
            } else {
				((FloatLabeledEditText) binding.editMaxValue).setText(rubric.getMaxValue() == null ? "" : rubric.getMaxValue() + "");
				binding.llMaxValue.setVisibility(View.VISIBLE);
				((ScrollView) binding.scrollview).post(new DeferredActionRunnable(this, (byte) 22));
            }
        }
    }

    /**
     * Converts slider progress back to counts (progress + 1) and compares them with the rubric.
     * For example, a stored 6 columns with progress 5 gives 6 == 6, so no change. When a count is
     * null, the raw progress is compared with 5 for columns or 10 for rows.
     */
    public final boolean hasSliderChanges() {
        boolean columnsChanged = rubric.getColumnsCount() == null
                ? ((AdditioSeekBar) binding.sbColumns).getProgress() != 5
                : rubric.getColumnsCount() != ((AdditioSeekBar) binding.sbColumns).getProgress() + 1;

        boolean rowsChanged = rubric.getRowsCount() == null
                ? ((AdditioSeekBar) binding.sbRows).getProgress() != 10
                : rubric.getRowsCount() != ((AdditioSeekBar) binding.sbRows).getProgress() + 1;

        return columnsChanged || rowsChanged;
    }

    /**
     * The parent fragment manager is used while the fragment is attached, otherwise the
     * activity's. With changes, a yes/no dialog gets a listener holding that manager. Without
     * changes, result code -1 is posted under "RequestKeyRubric" before dismissing.
     */
    public final void confirmClose() {
        androidx.fragment.app.FragmentManager fragmentManager = self.isAdded()
                ? self.getParentFragmentManager()
                : requireActivity().getSupportFragmentManager();
        if (hasUnsavedChanges()) {
			DialogClickListener3 listener = new DialogClickListener3(this, fragmentManager, (byte) 16);
            new AlertDialogBuilder(self, listener).showYesNoDialog(
                    getString(R.string.alert),
                    getString(R.string.close_without_save_message));
        } else {
            Bundle result = new Bundle();
            result.putInt("ResultCode", -1);
            fragmentManager.setFragmentResult("RequestKeyRubric", result);
            dismiss();
        }
    }

    /**
     * The name field's window token identifies the dialog's window, whose soft keyboard is hidden.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder windowToken = ((FloatLabeledEditText) binding.editName).getWindowToken();

		imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Returns false only when every field matches the rubric: name, both counts, width, height,
     * result type, equal weighting, the max-value toggle and value, and folder. Any mismatch, or a
     * null stored result type, falls through to true.
     */
    public final boolean hasUnsavedChanges() {
        boolean nameUnchanged = rubric.getName() == null
                ? ((FloatLabeledEditText) binding.editName).getTextString().isEmpty()
                : rubric.getName().equals(((FloatLabeledEditText) binding.editName).getTextString());

        if (nameUnchanged && !hasSliderChanges()) {
            // A stored width is compared as progress + 160. A null width compares the raw progress
            // with a constant chosen by isTablet().
            boolean columnWidthChanged = rubric.getColumnWidth() == null
                    ? ((AdditioSeekBar) binding.sbColumnWidth).getProgress() != (isTablet() ? 240 : 170)
                    : rubric.getColumnWidth() != ((AdditioSeekBar) binding.sbColumnWidth).getProgress() + 160;
            boolean rowHeightChanged = rubric.getRowHeight() == null
                    ? ((AdditioSeekBar) binding.sbRowHeight).getProgress() != 108
                    : rubric.getRowHeight() != ((AdditioSeekBar) binding.sbRowHeight).getProgress() + 80;
            if (!columnWidthChanged && !rowHeightChanged
                    && rubric.getResultType() != null && rubric.getResultType() == resultType) {
                // A null stored weighting flag never counts as a change, whatever the checkbox
                // shows.
                if (rubric.getUseEqualWeightInRows() != null
                        && rubric.getUseEqualWeightInRows().booleanValue() != ((CheckBox) binding.cbUseSamePonderation).isChecked()) {
                    return true;
                }
                // The toggle counts only for a stored Mean type with a non-null stored flag. In
                // every other case it is treated as unchanged.
                boolean useMaxValueUnchanged = rubric.getResultType() != 2 || rubric.getUseMaxValue() == null
                        || rubric.getUseMaxValue().booleanValue() == ((CheckBox) binding.cbUseMaxValue).isChecked();
                // The field text is parsed to a Double before comparing. A null stored max value
                // matches only an empty field, so "5" against a stored null counts as a change.
                if (useMaxValueUnchanged && (rubric.getMaxValue() == null
                        ? ((FloatLabeledEditText) binding.editMaxValue).getTextString().isEmpty()
                        : rubric.getMaxValue().equals(DialogUtils.parseDoubleOrNull(((FloatLabeledEditText) binding.editMaxValue).getTextString())))) {
                    Long folderId = rubric.getFolderId();
                    // With no stored folder id, a match needs no selected folder. Otherwise a
                    // folder must be selected and equal to the rubric's folder.
                    if (folderId == null ? folder == null : folder != null && rubric.getFolder().equals(folder)) {
                        return false;
                    }
                }
            }
        }

        // Reached whenever any comparison above found a difference.
        return true;
    }
}
