/*
 * Shows a modal editor for a tab's average column, average row and conditional colors settings,
 * and reports closing to the parent fragment. onAttach takes the parent as the EditorListener.
 * onCreate reads the serialized Tab and the editor type from the arguments and snapshots the tab's
 * starting TabConfiguration. onCreateView binds every required view, sets the title by type, wires
 * the buttons and headers, tints controls with the tab group's color and loads the three
 * checkboxes from the tab. requestClose compares the checkbox states with the snapshot through
 * hasUnsavedChanges, then either asks for confirmation or closes at once. onCreate must have
 * stored a tab before onCreateView runs, because onCreateView uses it without a null check.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.dto.TabConfiguration;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;

import java.util.Arrays;

/**
 * Tab standardskill settings
 */
public class TabStandardSkillFragment extends BaseFragment {

    /**
     * Editor types read from the "type" argument. They only pick the title text.
     */
    public static final int GROUP_SKILL_TAB_FRAGMENT_TYPE = 0;
    public static final int GROUP_STANDARD_TAB_FRAGMENT_TYPE = 1;
    public static final int SPECIFIC_SKILL_TAB_FRAGMENT_TYPE = 2;

    public final TabStandardSkillFragment self = this;
    public Context context;
    public EditorListener listener;
    public EditorViewHolder views;
    public RelativeLayout rootLayout;
    public Tab tab;
    public String tabTitle;
    /**
     * Settings as they were when the fragment was created. hasUnsavedChanges compares the current
     * checkbox states against this snapshot.
     */
    public TabConfiguration originalConfig;
    /**
     * Stays 0, the group skill type, when the arguments carry no "type" entry.
     */
    public int tabType;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // The parent fragment must implement EditorListener or this cast fails. requestClose
        // reports closing through it.
        listener = (EditorListener) self.getParentFragment();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle bundle = self.getArguments();

        // Without a "Tab" argument, tab stays null, and onCreateView later dereferences it for the
        // group color, so callers must pass one.
        if (bundle != null && bundle.containsKey("Tab")) {
            tab = (Tab) self.getArguments().getSerializable("Tab");
            tabTitle = tab.getSkillsAndStandardsConfig();
            // Taken from the tab as received, before any user edits, so it serves as the baseline
            // for change detection.
            originalConfig = TabConfiguration.fromTab(tab);
        }

        bundle = self.getArguments();
        if (bundle != null && bundle.containsKey("type")) {
            // Read independently of the tab, so the type is picked up whether or not a tab was
            // supplied.
            tabType = self.getArguments().getInt("type");
        }

    }

    @Override
    public final View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        // Falls back to the container's context if the application context is null.
        context = getActivity().getApplicationContext();
        if (context == null) {
            context = container.getContext();
        }

        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        View rootView =
                inflater.inflate(R.layout.pager_tab_standardskill_editor, container, false);

        //Setting views; on the first missing view the lookup stops and its id is reported
        int missingId;
        // Each step stores the id before its lookup. If a lookup returns null and the block is
        // left early, missingId names exactly that view for the error below. Views whose reference
        // is not kept, such as the title layout, the row layouts and the dividers, are still
        // checked, so an incomplete layout fails here rather than later.
        bindViews:
        {
            missingId = R.id.cb_tab_standardskill_average_enable;
            CheckBox averageEnableCheckBox = (CheckBox) ViewLookup.findChildViewById(rootView, missingId);
            if (averageEnableCheckBox == null) {
                break bindViews;
            }
            missingId = R.id.cb_tab_standardskill_average_row;
            CheckBox averageRowCheckBox = (CheckBox) ViewLookup.findChildViewById(rootView, missingId);
            if (averageRowCheckBox == null) {
                break bindViews;
            }
            missingId = R.id.cb_tab_standardskill_conditional_colors;
            CheckBox conditionalColorsCheckBox = (CheckBox) ViewLookup.findChildViewById(rootView, missingId);
            if (conditionalColorsCheckBox == null) {
                break bindViews;
            }
            missingId = R.id.iv_caret;
            ImageView averageCaret = (ImageView) ViewLookup.findChildViewById(rootView, missingId);
            if (averageCaret == null) {
                break bindViews;
            }
            missingId = R.id.iv_caret_trimester;
            ImageView trimesterCaret = (ImageView) ViewLookup.findChildViewById(rootView, missingId);
            if (trimesterCaret == null) {
                break bindViews;
            }
            missingId = R.id.layout_title;
            if ((RelativeLayout) ViewLookup.findChildViewById(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.line;
            if (ViewLookup.findChildViewById(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.ll_tab_standardskill_average_config;
            LinearLayout averageConfigLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, missingId);
            if (averageConfigLayout == null) {
                break bindViews;
            }
            missingId = R.id.ll_tab_standardskill_average_enable;
            if ((LinearLayout) ViewLookup.findChildViewById(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.ll_tab_standardskill_average_row;
            if ((LinearLayout) ViewLookup.findChildViewById(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.ll_tab_standardskill_conditional_colors;
            if ((LinearLayout) ViewLookup.findChildViewById(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.ll_tab_standardskill_trimester_config;
            LinearLayout trimesterConfigLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, missingId);
            if (trimesterConfigLayout == null) {
                break bindViews;
            }
            missingId = R.id.rl_tab_average;
            if ((RelativeLayout) ViewLookup.findChildViewById(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.rl_tab_trimester;
            if ((RelativeLayout) ViewLookup.findChildViewById(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.tab_standardskill_average_config;
            TypefaceTextView averageConfigHeader =
                    (TypefaceTextView) ViewLookup.findChildViewById(rootView, missingId);
            if (averageConfigHeader == null) {
                break bindViews;
            }
            missingId = R.id.tab_standardskill_trimester_config;
            TypefaceTextView trimesterConfigHeader =
                    (TypefaceTextView) ViewLookup.findChildViewById(rootView, missingId);
            if (trimesterConfigHeader == null) {
                break bindViews;
            }
            missingId = R.id.tv_tab_standardskill_average_config_title;
            TypefaceTextView averageConfigTitle =
                    (TypefaceTextView) ViewLookup.findChildViewById(rootView, missingId);
            if (averageConfigTitle == null) {
                break bindViews;
            }
            missingId = R.id.tv_tab_standardskill_trimester_config_title;
            TypefaceTextView trimesterConfigTitle =
                    (TypefaceTextView) ViewLookup.findChildViewById(rootView, missingId);
            if (trimesterConfigTitle == null) {
                break bindViews;
            }
            missingId = R.id.txt_cancel;
            TypefaceTextView cancelButton = (TypefaceTextView) ViewLookup.findChildViewById(rootView, missingId);
            if (cancelButton == null) {
                break bindViews;
            }
            missingId = R.id.txt_save;
            TypefaceTextView saveButton = (TypefaceTextView) ViewLookup.findChildViewById(rootView, missingId);
            if (saveButton == null) {
                break bindViews;
            }
            missingId = R.id.txt_tab_standardskill_average_enable_title;
            TypefaceTextView averageEnableTitle =
                    (TypefaceTextView) ViewLookup.findChildViewById(rootView, missingId);
            if (averageEnableTitle == null) {
                break bindViews;
            }
            missingId = R.id.txt_tab_standardskill_average_row_title;
            TypefaceTextView averageRowTitle =
                    (TypefaceTextView) ViewLookup.findChildViewById(rootView, missingId);
            if (averageRowTitle == null) {
                break bindViews;
            }
            missingId = R.id.txt_tab_standardskill_conditional_colors_title;
            TypefaceTextView conditionalColorsTitle =
                    (TypefaceTextView) ViewLookup.findChildViewById(rootView, missingId);
            if (conditionalColorsTitle == null) {
                break bindViews;
            }
            missingId = R.id.txt_title;
            TextView titleView = (TypefaceTextView) ViewLookup.findChildViewById(rootView, missingId);
            if (titleView == null) {
                break bindViews;
            }
            missingId = R.id.v_tab_standardskill_average_divider;
            if (ViewLookup.findChildViewById(rootView, missingId) == null) {
                break bindViews;
            }
            missingId = R.id.v_tab_standardskill_trimester_divider;
            if (ViewLookup.findChildViewById(rootView, missingId) == null) {
                break bindViews;
            }

            // Reached only when every lookup succeeded. The holder keeps the views the rest of the
            // fragment touches, and its root field points at the average config layout, not at the
            // inflated root.
            EditorViewHolder holder = new EditorViewHolder();
            holder.averageEnableCheckBox = averageEnableCheckBox;
            holder.averageRowCheckBox = averageRowCheckBox;
            holder.conditionalColorsCheckBox = conditionalColorsCheckBox;
            holder.averageCaret = averageCaret;
            holder.trimesterCaret = trimesterCaret;
            holder.averageConfigLayout = averageConfigLayout;
            holder.root = averageConfigLayout;
            holder.trimesterConfigLayout = trimesterConfigLayout;
            holder.averageConfigHeader = averageConfigHeader;
            holder.trimesterConfigHeader = trimesterConfigHeader;
            holder.averageConfigTitle = averageConfigTitle;
            holder.trimesterConfigTitle = trimesterConfigTitle;
            holder.cancelButton = cancelButton;
            holder.saveButton = saveButton;
            holder.averageEnableTitle = averageEnableTitle;
            holder.averageRowTitle = averageRowTitle;
            holder.conditionalColorsTitle = conditionalColorsTitle;
            views = holder;

            // The layout's root element must be a RelativeLayout for this cast to succeed; this is
            // the view the method returns.
            rootLayout = (RelativeLayout) rootView;

            //Setting texts
            switch (tabType) {
                case GROUP_STANDARD_TAB_FRAGMENT_TYPE:
                    titleView
                            .setText(getString(R.string.standard_group_config_tab_modal_title));
                    break;
                case GROUP_SKILL_TAB_FRAGMENT_TYPE:
                    titleView
                            .setText(getString(R.string.skill_group_config_tab_modal_title));
                    break;
                case SPECIFIC_SKILL_TAB_FRAGMENT_TYPE:
                    titleView.setText(getString(R.string.specific_skill_group_config_tab_modal_title));
                    break;
                default:
                    // Any type other than 0, 1 or 2, such as 5, shows the tab's own title from
                    // getTitle instead of a fixed string resource.
                    titleView.setText(tab.getTitle());
                    break;
            }

            //Setting listeners
            ((TypefaceTextView) views.saveButton).setOnClickListener(new EditorClickListener(this, (byte) 0));
            ((TypefaceTextView) views.cancelButton).setOnClickListener(new EditorClickListener(this, (byte) 1));

            ((CheckBox) views.averageEnableCheckBox).setChecked(true);
            ((CheckBox) views.averageEnableCheckBox)
                    .setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 17));
            ((CheckBox) views.averageEnableCheckBox).setChecked(false);

            ((CheckBox) views.averageRowCheckBox).setChecked(true);

            ((CheckBox) views.conditionalColorsCheckBox).setChecked(true);

            ((TypefaceTextView) views.averageConfigHeader)
                    .setOnClickListener(new EditorClickListener(this, (byte) 2, false));


            ((LinearLayout) views.trimesterConfigLayout).setVisibility(View.VISIBLE);
            ((TypefaceTextView) views.trimesterConfigHeader)
                    .setOnClickListener(new EditorClickListener(this, (byte) 3, false));

            //Setting styles
            int headerColor = tab.getGroup().getColor();

            ((TypefaceTextView) views.saveButton).setTextColor(headerColor);
            ((TypefaceTextView) views.averageEnableTitle).setTextColor(headerColor);
            ((TypefaceTextView) views.averageRowTitle).setTextColor(headerColor);
            ((TypefaceTextView) views.conditionalColorsTitle).setTextColor(headerColor);
            ((TypefaceTextView) views.averageConfigTitle).setTextColor(headerColor);
            ((TypefaceTextView) views.trimesterConfigTitle).setTextColor(headerColor);

            ((CheckBox) views.averageEnableCheckBox).getBackground().mutate()
                    .setColorFilter(headerColor, PorterDuff.Mode.MULTIPLY);
            ((CheckBox) views.averageRowCheckBox).getBackground().mutate()
                    .setColorFilter(headerColor, PorterDuff.Mode.MULTIPLY);
            ((CheckBox) views.conditionalColorsCheckBox).getBackground().mutate()
                    .setColorFilter(headerColor, PorterDuff.Mode.MULTIPLY);

            // Both carets get the same MULTIPLY tint with the group color as the checkbox
            // backgrounds, so the whole editor follows the tab's group color.
            for (ImageView imageView : Arrays
                    .asList(((ImageView) views.averageCaret), ((ImageView) views.trimesterCaret))) {
                imageView.setColorFilter(headerColor, PorterDuff.Mode.MULTIPLY);
            }

            //Initializing layout
            TabConfiguration config = TabConfiguration.fromTab(tab);

            ((CheckBox) views.averageEnableCheckBox).setChecked(config.hasAverageColumn());
            ((CheckBox) views.averageRowCheckBox).setChecked(config.hasAverageRow());
            ((CheckBox) views.conditionalColorsCheckBox).setChecked(config.hasConditionalColors());

            // By now the checkboxes show the tab's stored configuration, replacing the placeholder
            // states set while wiring. The average-enable listener, attached before those changes,
            // is called whenever setChecked actually flips its state.
            return rootLayout;
        }

        // Only reached by breaking out of the block. getResourceName turns the numeric id into its
        // resource name, so the message shows which view the layout lacks.
        ErrorReporter.throwNullPointer("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
        return null;
    }


    /**
     * Asks before discarding edits. If there are changes, it shows a yes/no dialog whose choice is
     * handled by the listener built with code 28. If there are none, it tells the parent at once
     * with 0 and null.
     */
    public final void requestClose() {
        if (hasUnsavedChanges()) {
            DialogClickListener4 dialogClickListener =
                    new DialogClickListener4(this, (byte) 28);

            new AlertDialogBuilder(self, dialogClickListener).showYesNoDialog(
                    getString(R.string.alert),
                    getString(R.string.close_without_save_message));
        } else {
            listener.onEditorClosed(0, null);
        }
    }


    /**
     * Copies the tab's configuration, overwrites its three flags with the checkbox states as 1 or
     * 0, and compares the copy with the snapshot. For example, if the tab starts with conditional
     * colors on and the user unchecks them, the copy holds 0 there, equals fails and the result is
     * true. The views must already be bound by onCreateView.
     */
    public final Boolean hasUnsavedChanges() {
        Boolean isUnsaved;
        // Starting from the tab keeps every field this editor does not show equal to the snapshot,
        // so only the three checkboxes can make a difference.
        TabConfiguration config = TabConfiguration.fromTab(tab);

        config.setAverageColumn(((CheckBox) views.averageEnableCheckBox).isChecked() ? 1 : 0);
        config.setAverageRow(((CheckBox) views.averageRowCheckBox).isChecked() ? 1 : 0);
        config.setConditionalColors(((CheckBox) views.conditionalColorsCheckBox).isChecked() ? 1 : 0);

        isUnsaved = !config.equals(originalConfig);

        return isUnsaved;
    }
}
