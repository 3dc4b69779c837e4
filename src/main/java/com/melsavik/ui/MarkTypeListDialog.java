/*
 * Shows a dialog with three tabs, mark types, rubrics and calculations, over one RecyclerView.
 * newInstance puts the group, column configs, starting tab and flags into the arguments, and
 * onCreate reads them back and creates empty lists. onCreateView wires the tab, add, search and
 * focus listeners, colours the tabs and hides tabs that do not apply. onStart builds the adapter
 * over allItems and itemsById and opens the tab in optionSelected, whose show method starts that
 * tab's loader. onResume and onPause register and unregister the broadcast receiver, and
 * onActivityResult reloads a list or opens a rubric grid.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MarkTypeListDialog extends BaseDialogFragment {

    /**
     * Alias for this that is handed to the listeners and loaders that call back into the dialog.
     */
    public final MarkTypeListDialog self = this;

    /**
     * Set only when newInstance was given one; otherwise stays null.
     */
    public ColumnConfig parentColumnConfig = null;
    public MarkType markType = null;
    public Rubric rubric = null;
    public boolean useOnlyBasicMarkTypes = false;
    public boolean isFromPlanningSection = false;

    public boolean hideMarkTypeText = false;
    /** The lists' edit pencil hidden; the search copies it to its filtered adapter (nothing sets it yet). */
    public boolean hideEditionPencil = false;

    /**
     * Created in onCreateView; the other methods cast its untyped fields to the view types they
     * need.
     */
    public MarkTypeListBinding binding;
    public AppFlags manager = null;
    /**
     * The application context; the receiver is registered and unregistered on this same context.
     */
    public Context appContext = null;
    public Group group;
    public ColumnConfig columnConfig;

    /**
     * 0 for mark types, 1 for rubrics and 2 for calculations. onStart opens mark types for any
     * other value.
     */
    public int optionSelected;
    public ArrayList<MarkType> markTypes;
    public ArrayList rubrics;
    public ArrayList calculations;

    /**
     * Rebuilt on every onStart with the group colour and the current markType and rubric.
     */
    public ContactGroupsAdapter adapter;
    public ArrayList allItems;
    public HashMap itemsById;
    /**
     * True only while clearSearch is running.
     */
    public boolean ignoreTextChange = false;
    public ArrayList filteredMarkTypes;
    public ArrayList filteredRubrics;
    public ArrayList<com.melsavik.model.Folder> selectedItems;
    /**
     * Receives the AI job finished broadcast while the dialog is resumed.
     */
    public final AppBroadcastReceiver aiJobReceiver = new AppBroadcastReceiver(this, (byte) 3);

    public final void showMarkTypes() {
        ((TypefaceTextView) binding.titleText).setText(getString(R.string.mark_types_list_title));
        ((View) binding.markTypesIndicator).setVisibility(View.VISIBLE);
        ((View) binding.rubricsIndicator).setVisibility(View.INVISIBLE);
        ((View) binding.calculationsIndicator).setVisibility(View.INVISIBLE);
        ((FloatingAddButtonController) binding.addButton).setVisibility(View.VISIBLE);
        // Stored before the loader starts, so optionSelected matches the tab being shown.
        optionSelected = 0;
        final MarkTypeLoader markTypeLoader = new MarkTypeLoader(self);
        markTypeLoader.execute();
    }

    public final void showRubrics() {
        ((TypefaceTextView) binding.titleText).setText(getString(R.string.rubrics_list_title));
        ((View) binding.markTypesIndicator).setVisibility(View.INVISIBLE);
        ((View) binding.rubricsIndicator).setVisibility(View.VISIBLE);
        ((View) binding.calculationsIndicator).setVisibility(View.INVISIBLE);
        ((FloatingAddButtonController) binding.addButton).setVisibility(View.VISIBLE);
        optionSelected = 1;
        final RubricsLoader rubricsLoader = new RubricsLoader(self);
        rubricsLoader.execute();
    }

    /**
     * Unlike the other two tabs, calculations hide the add button.
     */
    public final void showCalculations() {
        ((TypefaceTextView) binding.titleText).setText(getString(R.string.mark_types_title_calculation_list));
        ((View) binding.markTypesIndicator).setVisibility(View.INVISIBLE);
        ((View) binding.rubricsIndicator).setVisibility(View.INVISIBLE);
        ((View) binding.calculationsIndicator).setVisibility(View.VISIBLE);
        ((FloatingAddButtonController) binding.addButton).setVisibility(View.INVISIBLE);
        optionSelected = 2;
        final CalculationsLoader calculationsLoader = new CalculationsLoader(self);
        calculationsLoader.execute();
    }

    /**
     * Factory for creating the dialog.
     */
    public static MarkTypeListDialog newInstance(Group group, int option, boolean useOnlyBasicMarkTypes, ColumnConfig columnConfig,
                                                 ColumnConfig parentColumnConfig, Boolean isFromPlanningSectionActivity, Boolean hideMarkTypeText) {
        final MarkTypeListDialog fragment = new MarkTypeListDialog();
        final Bundle args = new Bundle();
        if (columnConfig != null) {
            args.putSerializable("ColumnConfig", columnConfig);
        }
        if (parentColumnConfig != null) {
            args.putSerializable("parentColumnConfig", parentColumnConfig);
        }
        args.putSerializable("Group", group);
        args.putInt("optionSelected", option);
        args.putBoolean("useOnlyBasicMarkTypes", useOnlyBasicMarkTypes);
        args.putBoolean("hideMarkTypeText", hideMarkTypeText);
        args.putBoolean("isFromPlanningSectionActivity", isFromPlanningSectionActivity);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set style here
        setStyle(0, 0);

        // Each key is read only when present, so a missing key leaves the field default;
        // optionSelected falls back to 0 explicitly.
        if (getArguments() != null && getArguments().containsKey("Group")) {
            group = (Group) getArguments().getSerializable("Group");
        }
        if (getArguments() != null && getArguments().containsKey("ColumnConfig")) {
            columnConfig = (ColumnConfig) getArguments().getSerializable("ColumnConfig");
        }
        if (getArguments() != null && getArguments().containsKey("optionSelected")) {
            optionSelected = getArguments().getInt("optionSelected");
        } else {
            optionSelected = 0;
        }
        if (getArguments() != null && getArguments().containsKey("useOnlyBasicMarkTypes")) {
            useOnlyBasicMarkTypes = getArguments().getBoolean("useOnlyBasicMarkTypes");
        }
        if (getArguments() != null && getArguments().containsKey("isFromPlanningSectionActivity")) {
            isFromPlanningSection = getArguments().getBoolean("isFromPlanningSectionActivity");
        }
        if (getArguments() != null && getArguments().containsKey("parentColumnConfig")) {
            parentColumnConfig = (ColumnConfig) getArguments().getSerializable("parentColumnConfig");
        }
        if (getArguments() != null && getArguments().containsKey("hideMarkTypeText")) {
            hideMarkTypeText = getArguments().getBoolean("hideMarkTypeText");
        }

        // New empty lists are created on each creation; onStart builds the adapter over allItems
        // and itemsById.
        markTypes = new ArrayList();
        rubrics = new ArrayList();
        calculations = new ArrayList();
        filteredMarkTypes = new ArrayList();
        filteredRubrics = new ArrayList();
        selectedItems = new ArrayList();
        allItems = new ArrayList();
        itemsById = new HashMap();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        // Window features must be requested before content is added to the window, so this comes
        // first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        WindowUtils.applyWindowStyle(0, getDialog().getWindow());
        getDialog().getWindow().setWindowAnimations(R.style.DialogNoAnimation);

        appContext = getActivity().getApplicationContext();
        manager = AppFlags.getInstance();
        // Casts the application to AppCommons. A null accountInfo hides the rubrics tab below.
        AccountInfo accountInfo = ((AppCommons) appContext.getApplicationContext()).accountInfo;

        binding = MarkTypeListBinding.inflate(inflater, container);
        final RelativeLayout rootView = (RelativeLayout) binding.root;

        ((LinearLayout) binding.actionLayout).setOnClickListener(new AddActionClickListener(self, (byte) 0));

        ((FloatingAddButtonController) binding.addButton).setFromList(true);

        ((FloatingAddButtonController) binding.addButton).applyColor(group.getGroupColor());
        ((FloatingAddButtonController) binding.addButton).setListClickListener(new AddActionClickListener(self));

        final TypefaceTextView txtMarkTypes = (TypefaceTextView) binding.markTypesTabText;
        WindowUtils.applyGroupColor(group, txtMarkTypes);
        ((View) binding.markTypesIndicator).setBackgroundColor(group.getGroupColor());
        final TypefaceTextView txtRubrics = (TypefaceTextView) binding.rubricsTabText;
        WindowUtils.applyGroupColor(group, txtRubrics);
        ((View) binding.rubricsIndicator).setBackgroundColor(group.getGroupColor());
        final TypefaceTextView txtCalculations = (TypefaceTextView) binding.calculationsTabText;
        WindowUtils.applyGroupColor(group, txtCalculations);
        ((View) binding.calculationsIndicator).setBackgroundColor(group.getGroupColor());

        ((LinearLayout) binding.markTypesTab).setOnClickListener(new AddActionClickListener(self, (byte) 2));
        ((LinearLayout) binding.rubricsTab).setOnClickListener(new AddActionClickListener(self, (byte) 3));
        ((LinearLayout) binding.calculationsTab).setOnClickListener(new AddActionClickListener(self, (byte) 4));

        // When opened from the planning section, the calculations tab is hidden.
        if (isFromPlanningSection) {
            ((LinearLayout) binding.calculationsTab).setVisibility(View.GONE);
        }

        // The rubrics tab shows only when an account is present and it can use rubrics.
        if (accountInfo == null || !accountInfo.canUseRubrics()) {
            ((LinearLayout) binding.rubricsTab).setVisibility(View.GONE);
        }

        ((TypefaceEditText) binding.searchEditText).addTextChangedListener(new TextChangeHandler(self, (byte) 15));
        ((TypefaceEditText) binding.searchEditText).setOnFocusChangeListener(new FocusChangeListener(self, (byte) 15));

        ((TypefaceTextView) binding.cancelSearchText).setOnClickListener(new AddActionClickListener(self, (byte) 5));

        return rootView;
    }

    @Override
    public final void onStart() {
        // Built on each start; markType and rubric may still be null.
        adapter = new ContactGroupsAdapter(allItems, itemsById, self);
        adapter.tintColor = group.getGroupColor();
        adapter.markType = markType;
        adapter.rubric = rubric;

        // Item changes are shown without change animations.
        ((androidx.recyclerview.widget.SimpleItemAnimator) ((RecyclerView) binding.recyclerView).getItemAnimator()).setSupportsChangeAnimations(false);

        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManagerFactory((byte) 20));
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        ((RecyclerView) binding.recyclerView).setHasFixedSize(false);

        // Opens the tab chosen in optionSelected; each show method then loads its own list.
        if (optionSelected == 1) {
            showRubrics();
        } else if (optionSelected == 2) {
            showCalculations();
        } else {
            showMarkTypes();
        }
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // From API 33 the three-argument form marks the receiver as not exported; older versions
        // use the two-argument call.
        final IntentFilter filter = new IntentFilter("com.melsavik.additio.AI_JOB_FINISHED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(aiJobReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(aiJobReceiver, filter);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // here the exception is reported to Crashlytics and not rethrown.
            appContext.unregisterReceiver(aiJobReceiver);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {

            // Request 10 reloads mark types, 76 reloads rubrics, and 75 opens a grid of the
            // returned rubric with hideEdit set.
            if (requestCode == 10) {
                final MarkTypeLoader markTypeLoader = new MarkTypeLoader(self);
                markTypeLoader.execute();
            } else if (requestCode == 75) {
                // Needs a Rubric extra in the result; if there is none, nothing happens.
                if (data != null && data.getExtras().containsKey("Rubric")) {
                    final Rubric rubricSelected = (Rubric) data.getSerializableExtra("Rubric");
                    if (rubricSelected != null) {
                        final RubricGridDialog rubricGridDialog = new RubricGridDialog();
                        final Bundle args = new Bundle();
                        args.putSerializable("Rubric", rubricSelected);
                        args.putBoolean("hideEdit", true);
                        rubricGridDialog.setArguments(args);
                        final androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
                        final DragHost resultListener = new DragHost(this, (byte) 14);
                        // The result listener is registered on the parent manager under
                        // RequestKeyRubricGrid, tied to this dialog's lifecycle, before the grid
                        // is shown.
                        fragmentManager.setFragmentResultListener("RequestKeyRubricGrid", self, resultListener);
                        rubricGridDialog.showSafely(fragmentManager);
                    }
                }
            } else if (requestCode == 76) {
                final RubricsLoader rubricsLoader = new RubricsLoader(self);
                rubricsLoader.execute();
            }
        }
    }

    @Override
    public final void onConfirm() {
        // Confirming simply closes the dialog.
        dismiss();
    }

    public final void clearSearch() {
        // Lets the text watcher ignore the change made while clearing the search.
        ignoreTextChange = true;
        ((TypefaceEditText) binding.searchEditText).setText("");
        // Reset right after the text is set, so only the text change caused by clearing is
        // ignored.
        ignoreTextChange = false;
    }
}
