/*
 * Dialog for editing one rubric performance level per column, each row holding a numeric value and
 * a text label. onCreate reads the column count. onCreateView then binds the required views, seeds
 * the levels from the "saved_levels" argument or from localized defaults, draws one row per level
 * and wires three action views. Rows are validated as they are drawn and through their text
 * watchers. updateSaveEnabled rescans every row and recolours one action view to show whether all
 * of them pass validateValue.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

/**
 * Fragment de diàleg per configurar els nivells de la rúbrica.
 */
public class AiRubricLevelsDialog extends BaseDialogFragment {

    /**
     * binding and hostContext are set only in onCreateView, so renderLevels, updateRowErrors,
     * applyFieldError and updateSaveEnabled rely on it having run first.
     */
    public RowViews binding;
    public LinearLayout rootLayout;
    public FragmentActivity hostContext;
    /**
     * Number of levels requested, 1 unless the "columns_count" argument says otherwise;
     * createDefaultLevels clamps it to 1..10 and copyLevels uses it as the size saved levels must
     * have.
     */
    public int columnsCount = 1;
    /**
     * PerformanceLevel objects in display order; renderLevels draws one row per entry.
     */
    public ArrayList levels = new ArrayList<>();
    /**
     * Result of the last updateSaveEnabled scan: starts true and becomes false once any row fails
     * validation.
     */
    public boolean levelsValid = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.LoginDefaultDialog);
        // With cancelable off, the back key and outside touches do not cancel the dialog.
        setCancelable(false);
        if (getArguments() != null) {
            // A missing argument bundle or missing key leaves the default of 1.
            columnsCount = getArguments().getInt("columns_count", 1);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlgfragment_ai_rubric_levels, container, false);
        // Tracks which required view is being looked up, for the error message
        int missingId = R.id.ll_levels_container;
        // The first lookup that returns null skips every later one and falls through to the error
        // report below. The scroll view and the title are only checked for presence and are not
        // kept.
        LinearLayout levelsContainer = (LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_levels_container);
        if (levelsContainer != null) {
            missingId = R.id.scrollview;
            if ((ScrollView) ViewFinder.findChildViewById(view, R.id.scrollview) != null) {
                missingId = R.id.tv_cancel;
                TypefaceTextView cancelView = (TypefaceTextView) ViewFinder.findChildViewById(view, R.id.tv_cancel);
                if (cancelView != null) {
                    missingId = R.id.tv_reset;
                    TypefaceTextView resetView = (TypefaceTextView) ViewFinder.findChildViewById(view, R.id.tv_reset);
                    if (resetView != null) {
                        missingId = R.id.tv_save;
                        TypefaceTextView saveView = (TypefaceTextView) ViewFinder.findChildViewById(view, R.id.tv_save);
                        if (saveView != null) {
                            missingId = R.id.txt_title;
                            if ((TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_title) != null) {
                                // RowViews receives the root, the levels container and the cancel,
                                // reset and save views, in that order.
                                binding = new RowViews((LinearLayout) view, levelsContainer, cancelView, resetView, saveView);
                                rootLayout = (LinearLayout) view;
                                hostContext = requireActivity();

                                ArrayList savedLevels = null;
                                if (getArguments() != null && getArguments().containsKey("saved_levels")) {
                                    savedLevels = (ArrayList) getArguments().getSerializable("saved_levels");
                                }
                                // Saved levels are reused only when their count matches exactly:
                                // three saved levels with columnsCount 4 yield four default levels
                                // instead.
                                levels = copyLevels(hostContext, savedLevels, columnsCount);

                                // Rows must exist before updateSaveEnabled runs, because it scans
                                // the container's child views rather than the levels list.
                                renderLevels();
                                // Each of the three action views gets its own
                                // ButtonClickListener2, with modes 0, 1 and 2.
                                binding.titleView.setOnClickListener(new ButtonClickListener2(this, (byte) 0));
                                binding.valueView.setOnClickListener(new ButtonClickListener2(this, (byte) 1));
                                binding.subtitleView.setOnClickListener(new ButtonClickListener2(this, (byte) 2));

                                updateSaveEnabled();
                                return rootLayout;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of missingId names that
        // view, and the method then returns null.
        ErrorReporter.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The keyboard stays hidden when the dialog opens, and the window resizes when it does
        // appear, so the scrolling content shrinks instead of being covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A fully transparent window background means only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing both flags lets the window take focus and work with the input method, which the
        // EditText fields in each row need for typing.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Tablets pass 0.7 and 0.6 in portrait and 0.6 and 0.8 in landscape to setDialogSize; any
     * other device passes 0.95 for both.
     */
    @Override
    public final void applyDialogSize() {
        Context context = requireContext().getApplicationContext();
        // The application object must be an AppCommons, or this cast throws ClassCastException.
        boolean tablet = ((AppCommons) context.getApplicationContext()).isTablet();
        if (tablet) {
            boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            if (portrait) {
                setDialogSize(0.7f, 0.6f);
            } else {
                setDialogSize(0.6f, 0.8f);
            }
        } else {
            setDialogSize(0.95f, 0.95f);
        }
    }

    /**
     * Builds new PerformanceLevel objects from the saved ones only when the list is non-null,
     * non-empty and exactly columnsCount long, so the dialog's levels are separate instances from
     * the caller's. Any other input falls through to createDefaultLevels.
     */
    public static ArrayList copyLevels(FragmentActivity context, ArrayList source, int columnsCount) {
        if (source != null && !source.isEmpty() && source.size() == columnsCount) {
            ArrayList copy = new ArrayList<>();
            for (int i = 0; i < columnsCount; i++) {
                // Each entry is cast to PerformanceLevel; an entry of another type throws
                // ClassCastException.
                PerformanceLevel level = (PerformanceLevel) source.get(i);
                copy.add(new PerformanceLevel(level.value, level.label));
            }
            return copy;
        }
        return createDefaultLevels(context, columnsCount);
    }

    public static ArrayList createDefaultLevels(Context context, int columnsCount) {
        // Clamps to 1..10: 0 or a negative count becomes 1 and 15 becomes 10, so the default case
        // of the switch stands for exactly 10.
        int safeColumns = columnsCount < 1 ? 1 : (columnsCount > 10 ? 10 : columnsCount);
        String outstanding = context.getString(R.string.ai_rubric_level_outstanding);
        String remarkable = context.getString(R.string.ai_rubric_level_remarkable);
        String good = context.getString(R.string.ai_rubric_level_good);
        String sufficient = context.getString(R.string.ai_rubric_level_sufficient);
        String insufficient = context.getString(R.string.ai_rubric_level_insufficient);

        String[] values;
        switch (safeColumns) {
            case 1:
                values = new String[]{outstanding};
                break;
            case 2:
                values = new String[]{outstanding, insufficient};
                break;
            case 3:
                values = new String[]{outstanding, sufficient, insufficient};
                break;
            case 4:
                values = new String[]{outstanding, remarkable, sufficient, insufficient};
                break;
            case 5:
                values = new String[]{outstanding, remarkable, sufficient, insufficient, insufficient};
                break;
            case 6:
                values = new String[]{outstanding, remarkable, good, sufficient, insufficient, insufficient};
                break;
            case 7:
                values = new String[]{outstanding, remarkable, good, sufficient, insufficient, insufficient, insufficient};
                break;
            case 8:
                values = new String[]{outstanding, remarkable, remarkable, good, sufficient, insufficient, insufficient, insufficient};
                break;
            case 9:
                values = new String[]{outstanding, remarkable, remarkable, good, sufficient, insufficient, insufficient, insufficient, insufficient};
                break;
            default:
                values = new String[]{outstanding, outstanding, remarkable, remarkable, good, sufficient, insufficient, insufficient, insufficient, insufficient};
                break;
        }

        ArrayList values2 = new ArrayList<>();
        for (int i = 0; i < safeColumns; i++) {
            // Values count down from safeColumns, so with 3 columns the levels are "3"
            // outstanding, "2" sufficient and "1" insufficient.
            values2.add(new PerformanceLevel(String.valueOf(safeColumns - i), values[i]));
        }
        return values2;
    }

    public final void renderLevels() {
        // Clearing first makes a repeated call rebuild the rows instead of appending duplicates.
        binding.container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(hostContext);
        for (int i = 0; i < levels.size(); i++) {
            PerformanceLevel level = (PerformanceLevel) levels.get(i);
            SelectItemsViews views = SelectItemsViews.bind(inflater.inflate(R.layout.list_item_ai_rubric_level, binding.container, false));
            // In the row binding, dependencies holds the level value and container holds its
            // label; the number shown is the 1-based position.
            View itemView = (LinearLayout) views.context;
            ((TypefaceTextView) views.stageNames).setText(String.valueOf(i + 1));
            ((EditText) views.dependencies).setText(level.value);
            ((EditText) views.container).setText(level.label);
            // Even indexes 0, 2, 4 get the alternate row colour and odd indexes stay transparent.
            itemView.setBackgroundColor(hostContext.getColor(i % 2 == 0 ? R.color.ai_table_row_alt : android.R.color.transparent));

            ((EditText) views.dependencies).addTextChangedListener(new RowCommentWatcher(this, views));
            ((EditText) views.container).addTextChangedListener(new RowValueWatcher(this, views, (byte) 0));
            // Validating at once makes a row loaded with an empty or bad value show its error
            // before any edit.
            updateRowErrors(views);
            binding.container.addView(itemView);
        }
    }

    public final void updateRowErrors(SelectItemsViews views) {
        // Both fields are trimmed, so whitespace-only input counts as empty. The field holding the
        // level value is checked as numeric, and the label field is only checked as required.
        String commentText = ((EditText) views.dependencies).getText().toString().trim();
        String commentError = validateValue(commentText, true);

        String valueText = ((EditText) views.container).getText().toString().trim();
        String valueError = validateValue(valueText, false);

        // Each field reports through its own underline, icon and message views: regionNames,
        // roleNames and subjectNames for the value, and countryNames, selectedCountry and
        // schoolTypeNames for the label.
        applyFieldError((View) views.regionNames, (AppCompatImageView) views.roleNames, (TypefaceTextView) views.subjectNames, commentError);
        applyFieldError((View) views.countryNames, (AppCompatImageView) views.selectedCountry, (TypefaceTextView) views.schoolTypeNames, valueError);
    }

    /**
     * A non-null errorText shows the error and null clears it. On clearing, the icon turns
     * INVISIBLE and keeps its space, while the message becomes GONE and takes none.
     */
    public final void applyFieldError(View underline, View icon, TypefaceTextView errorMessage, String errorText) {
        if (errorText != null) {
            underline.setBackgroundColor(hostContext.getColor(R.color.ai_red));
            icon.setVisibility(View.VISIBLE);
            errorMessage.setText(errorText);
            errorMessage.setVisibility(View.VISIBLE);
            return;
        }
        underline.setBackgroundColor(hostContext.getColor(android.R.color.transparent));
        icon.setVisibility(View.INVISIBLE);
        errorMessage.setText("");
        errorMessage.setVisibility(View.GONE);
    }

    public final void updateSaveEnabled() {
        // Rows are read back from the container's children, so the check reflects what is typed,
        // not the levels list. The scan stops at the first failing row.
        levelsValid = true;

        for (int i = 0; i < binding.container.getChildCount(); i++) {
            // Each row is bound again because the bindings made in renderLevels are not kept.
            SelectItemsViews views = SelectItemsViews.bind(binding.container.getChildAt(i));
            String comment = ((EditText) views.dependencies).getText().toString().trim();
            String value = ((EditText) views.container).getText().toString().trim();
            if (validateValue(comment, true) != null || validateValue(value, false) != null) {
                levelsValid = false;
                break;
            }
        }

        // Only the text colour of binding.valueView changes here; its click listener stays
        // attached.
        int color = hostContext.getColor(levelsValid ? R.color.ai_primary_color : R.color.additio_new_dark_gray);
        binding.valueView.setTextColor(color);
    }

    /**
     * Returns a localized error message, or null when the value passes; callers trim the text
     * first. With numericRating set, the text must pass DialogUtils.isValidNumber and parse to
     * zero or more, so "-1" is rejected. NaN is rejected too, because NaN >= 0 is false.
     */
    public final String validateValue(String value, boolean numericRating) {
        if (value.isEmpty()) {
            return getString(R.string.ai_rubric_levels_required);
        }

        if (numericRating) {
            if (!DialogUtils.isValidNumber(value)) {
                return getString(R.string.ai_rubric_levels_invalid_value);
            }
            double numero = DialogUtils.parseDoubleOrZero(value);
            if (!(numero >= 0)) {
                return getString(R.string.ai_rubric_levels_invalid_value);
            }
        }

        return null;
    }
}
