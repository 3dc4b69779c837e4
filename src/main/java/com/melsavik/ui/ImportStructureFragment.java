/*
 * Sets up an import dialog that brings a shared group structure into an existing group. onCreate
 * reads the target group and tab from the arguments. loadStructures fills the header texts and a
 * spinner of import modes, and the spinner's selection handler receives the option list.
 * isItemSelectable parses each request's JSON and counts the tabs the group would end up with, so
 * it can decide whether the import fits. tabMode drives both that count and which modes skip it,
 * and onExtraCreate saves it.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;
import com.melsavik.synchronization.ConnectorManager;
import com.melsavik.widget.TypefaceTextView;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImportStructureFragment extends BaseImportFragment {
    public final ImportStructureFragment self = this;
    public Group group;
    /**
     * Maps each spinner label to its import mode constant; insertion order is kept, so spinner
     * positions follow the order the options are added.
     */
    public LinkedHashMap<String, Integer> importOptions;
    public Tab tab;
    /**
     * The current import mode starts at 0 and is compared with the AppConstants import modes in
     * isItemSelectable.
     */
    public Integer tabMode = 0;
    public AttendanceSummaryBinding binding;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read only when the arguments hold a non-null Group. tab is cast from the
        // Tab entry without its own check, so it may stay null, and loadStructures allows for
        // that.
        if (getArguments() != null && getArguments().containsKey("Group") && getArguments().getSerializable("Group") != null) {
            group = (Group) getArguments().getSerializable("Group");
            tab = (Tab) getArguments().getSerializable("Tab");
        }
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.max_tab_number_warning);
    }

    @Override
    public final String getSubtitleText() {
        return context.getString(R.string.group_structure_import_error_structure_not_found_message);
    }

    @Override
    public final String getInfoText() {
        return "";
    }

    @Override
    public final ShareTarget getStructureQuery() {
        return ShareTarget.GROUP;
    }

    @Override
    public final void loadStructures() {
        super.binding.footerText.setText(getString(R.string.group_structure_import));
        super.binding.subtitleText.setText(getString(R.string.group_structure_import_school_info));
        super.binding.titleText.setText(getString(R.string.group_structure_import_code_info));
        ((TypefaceTextView)binding.titleView).setText(getString(R.string.share_group_options_title));

        importOptions = new LinkedHashMap<>();
        importOptions.put(self.getString(R.string.share_planning_options_1), AppConstants.IMPORT_MODE_MERGE);
        importOptions.put(self.getString(R.string.share_planning_options_2), AppConstants.IMPORT_MODE_REPLACE);
        importOptions.put(self.getString(R.string.share_planning_options_3), AppConstants.IMPORT_MODE_NEW_TABS);
        // The selected-tab mode is offered only for a saved tab with a non-null id that is none of
        // the summary, attendance, standard skill, rubric, evaluation or competence kinds.
        if (tab != null && tab.getId() != null && !tab.isSummaryTab() && !tab.isAttendanceTab() && !tab.isStandardSkillTab() && !tab.isRubricTab() && !tab.isEvaluationTab() && !tab.isCompetenceTab()) {
            importOptions.put(self.getString(R.string.share_planning_options_5), AppConstants.IMPORT_MODE_SELECTED_TAB);
        }
        // The keys are copied in map order, so spinner position i matches the i-th option added
        // above.
        final ArrayList<String> importOptionsArray = new ArrayList<>(importOptions.keySet());
        final DropdownAdapter adapter = new DropdownAdapter(getActivity(),importOptionsArray);
        ((Spinner)binding.spinner).setAdapter(adapter);
        ((Spinner)binding.spinner).setOnItemSelectedListener(new SelectionListener(this, importOptionsArray, (byte) 2));
    }

    @Override
    public final void setExtraContainer(final ViewGroup dlgfragmentImportPlanningExtraContainer) {
        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, and the next line adds its root to the given
        // container.
        binding = AttendanceSummaryBinding.bind(layoutInflater.inflate(R.layout.dlgfragment_import_structure_planning, null, false));
        dlgfragmentImportPlanningExtraContainer.addView((LinearLayout) binding.root);
    }

    @Override
    public final void onExtraCreate(final Bundle outState) {
        // tabMode is the only value this method writes to the state bundle.
        outState.putInt("tabModeImport", tabMode);
    }

    @Override
    public final void setupContent() {
        // Without a group the fixed red color is used; otherwise the group's color string is
        // parsed, and Color.parseColor throws IllegalArgumentException for a string it cannot
        // read.
        int secondaryColor = context.getColor(R.color.additio_red);
        if (group != null) {
            secondaryColor = Color.parseColor(group.getColorString());
        }

        ((TypefaceTextView)binding.titleView).setTextColor(secondaryColor);
        applyThemeColor(secondaryColor);
    }

    @Override
    public final Boolean isItemSelectable(final ImportRequest request) {
        // In selected-tab and replace modes every request is selectable, and its structure is
        // never parsed.
        if (tabMode.equals(AppConstants.IMPORT_MODE_SELECTED_TAB) || tabMode.equals(AppConstants.IMPORT_MODE_REPLACE)) {
            return true;
        }
        // The Gson setup uses underscore field names, custom date, event date and boolean
        // serializers, and a relations exclusion strategy. This lets the tab maps below be read
        // back as Tab objects.
        final Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new ConnectorManager.DateSerializer())
                .registerTypeAdapter(EventDate.class, new ConnectorManager.NonUTCDateSerializer())
                .registerTypeAdapter(Boolean.class, new ConnectorManager.BooleanSerializer())
                .setExclusionStrategies(new ConnectorManager.RelationsExclusionStrategy())
                .create();
        // The structure JSON is parsed into a generic map. With no tabs key the list stays empty,
        // so only the group's current tabs are counted.
        Map<?, ?> jsonMap = gson.fromJson(request.structure, new com.google.gson.reflect.TypeToken<java.util.Map<String, Object>>() { }.getType());
        ArrayList<?> mappedTabs = new ArrayList<>();
        if (jsonMap.containsKey("tabs")) {
            mappedTabs = (ArrayList<?>) jsonMap.get("tabs");
        }
        // Counts the tabs the group would have after the import and checks it against the limit
        int tabcount = group.getTabList().size();
        for (final Object t : mappedTabs) {
            // Each parsed tab map is written back to JSON and read as a Tab so its type checks can
            // run.
            final Tab auxTab = gson.fromJson(gson.toJson(t), Tab.class);
            // Attendance, standard skill and rubric tabs never add to the count.
            if (auxTab.isAttendanceTab() || auxTab.isStandardSkillTab() || auxTab.isRubricTab()) {
                continue;
            }
            Tab existingTab = new Tab();
            existingTab.copyFrom(auxTab);
            // In merge mode a title match swaps in the group's own tab, so the id test below sees
            // that tab's id instead of the copy's.
            if (tabMode.equals(AppConstants.IMPORT_MODE_MERGE)) {
                Tab foundTab = group.findTabByTitle(existingTab.getTitle());
                if (foundTab != null) {
                    existingTab = foundTab;
                }
            }
            // A tab adds one in new-tabs mode or when its id is null. Example: a group with 48
            // tabs and three incoming tabs, two of which end with a null id, gives 50 and passes;
            // a third null id would give 51 and fail.
            if (tabMode.equals(AppConstants.IMPORT_MODE_NEW_TABS) || existingTab.getId() == null) {
                tabcount++;
            }
        }
        // The limit is inclusive, so a group that ends with exactly 50 tabs still allows the
        // request.
        return tabcount <= 50;
    }

    @Override
    public final String getItemLabel(final ImportRequest request) {
        return context.getString(R.string.group_structure_import_confirm_message, request.name, group.getName());
    }
}
