/*
 * Shares the user's chosen items as a JSON payload, as the abstract base for one item type T.
 * onCreate builds two Gson instances. inflateExtraContent adds a checkable list with a select-all
 * box, and initFromBundle wires the adapter and listeners to that list. getSubtitleText turns the
 * selected entries into JSON. Rubrics become one structure object that carries standards and
 * skills data plus a version, while any other type becomes a plain array of maps. Subclasses
 * supply the title, the items, the data source and the message shown when nothing is selected.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melsavik.additio.R;
import com.melsavik.helper.ShareStructureHelper;
import com.melsavik.model.Rubric;
import com.melsavik.synchronization.ConnectorManager;
import com.melsavik.widget.TypefaceTextView;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class BaseShareFragment<T extends SelectableItem> extends BaseShareStructureFragment {

  /**
   * Reference to this fragment, passed to the adapter's activity lookup and to alert dialogs.
   */
  public final BaseShareFragment self2 = this;
  public CopyGroupTabsViews binding2;
  public CheckableListAdapter adapter;
  /**
   * rubrics holds the candidate items of type T, whatever type they are. selectedItems backs the
   * list adapter and is what getSubtitleText filters.
   */
  public final ArrayList rubrics = new ArrayList<T>();
  public final ArrayList selectedItems = new ArrayList<T>();
  /**
   * jsonGson serializes plain item lists. structureGson serializes the rubric structure, and
   * additionally reads untyped numbers as Long or Double.
   */
  public Gson jsonGson;
  public Gson structureGson;

  /**
   * Listener for the select-all box (kind 0). itemSelectListener below (kind 1) is attached to the
   * adapter's per-row checkboxes.
   */
  public final ItemSelectionListener checkListener = new ItemSelectionListener(this, (byte)0);

  @Override
  public final void setupViews() {
    // The same red is applied to the inherited text, the select-all label and the select-all box.
    int color = this.appContext.getColor(R.color.additio_red);

    applyTextColor(color);
    binding2.selectAllText.setTextColor(color);

    Drawable drw = binding2.selectAllBox.getBackground();

    if (drw != null) {
      // mutate() gives this view its own drawable state, so the color filter does not tint other
      // views that share the same background resource.
      drw.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
  }

  public abstract MultiCallback getDataSource();
  public abstract String getTitle();
  public abstract List getItems();
  public abstract String getEmptyMessage();

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // The data task starts after the base view has been created, on every onCreateView call.
    AsyncDataTask asyncDataTask = new AsyncDataTask(this);
    asyncDataTask.execute();

    return view;
  }

  public final ItemClickDispatcher itemClickListener = new ItemClickDispatcher((byte)5);

  public final ItemSelectionListener itemSelectListener = new ItemSelectionListener(this, (byte)1);

  @Override
  public final void inflateExtraContent(ViewGroup contentView) {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflater.inflate(R.layout.dlgfragment_share_structure_items, null, false);
    // missingId always holds the ID being checked, so a failure reports the first view that is
    // missing.
    int missingId = R.id.cb_select_all;
    CheckBox selectAllBox = (CheckBox) ViewBindingUtils.findChildViewById(v, R.id.cb_select_all);
    if (selectAllBox != null) {
      LinearLayout root = (LinearLayout) v;
      missingId = R.id.lv_share_structure_items;
      ListView tabList = (ListView) ViewBindingUtils.findChildViewById(v, R.id.lv_share_structure_items);
      if (tabList != null) {
        missingId = R.id.txt_no_share_structure_items;
        TypefaceTextView noTabsText = (TypefaceTextView) ViewBindingUtils.findChildViewById(v, R.id.txt_no_share_structure_items);
        if (noTabsText != null) {
          missingId = R.id.txt_select_all;
          TypefaceTextView selectAllText = (TypefaceTextView) ViewBindingUtils.findChildViewById(v, R.id.txt_select_all);
          if (selectAllText != null) {
            missingId = R.id.txt_select_label;
            TypefaceTextView selectStudentsText = (TypefaceTextView) ViewBindingUtils.findChildViewById(v, R.id.txt_select_label);
            if (selectStudentsText != null) {
              // The binding is only built once all five views have been found, and only then is
              // the content added to the container.
              binding2 = new CopyGroupTabsViews(root, selectAllBox, tabList, noTabsText, selectAllText, selectStudentsText);

              contentView.addView(root);
              return;
            }
          }
        }
      }
    }
    ErrorReporter.fail("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
  }

  @Override
  public final void initFromBundle(Bundle bundle) {
    String textTitle = this.getTitle();

    binding2.selectStudentsText.setText(textTitle);
    binding2.noTabsText.setText("");

    // The adapter wraps selectedItems and shows the checkboxes. Its change listener is set right
    // after it is attached to the list.
    adapter = new CheckableListAdapter(self2.getActivity(), this.selectedItems);
    adapter.checkboxVisible = Boolean.TRUE;
    binding2.tabList.setAdapter(adapter);
    adapter.checkedChangeListener = itemSelectListener;

    // The listener is removed while the box is reset to unchecked, so the reset does not fire
    // checkListener and change row selections. It is attached again afterward.
    binding2.selectAllBox.setOnCheckedChangeListener(null);
    binding2.selectAllBox.setChecked(false);
    binding2.selectAllBox.setOnCheckedChangeListener(checkListener);

    binding2.tabList.setOnItemClickListener(itemClickListener);
  }

  @Override
  public final String getSubtitleText() {
    // If no selected entry passes FilterPredicate2, an alert with the subclass's empty message is
    // shown and null is returned, so the caller stops.
    if (com.google.common.collect.Collections2.filter(this.selectedItems, new FilterPredicate2((byte)5)).isEmpty()) {
      String emptyMessage = this.getEmptyMessage();

      new AlertDialogBuilder(this.self2, null).showTwoLineMessage(this.getString(R.string.alert), emptyMessage);

      return null;
    }

    // The filter runs again, the survivors are mapped through ValueMapper2, and the rubrics
    // entries that ValueMatcher matches against those mapped values are collected into a list.
    java.util.Collection filteredIds = com.google.common.collect.Collections2.filter(this.selectedItems, new FilterPredicate2((byte)5));
    final java.util.Collection filteredMapper = com.google.common.collect.Collections2.transform(filteredIds, new ValueMapper2((byte)0));
    java.util.Collection selectedRubrics = com.google.common.collect.Collections2.filter(this.rubrics, new ValueMatcher(filteredMapper, (byte)11));
    ArrayList filteredList = new ArrayList<>(selectedRubrics);

    if (!filteredList.isEmpty()) {
      SelectableItem firstItem = (SelectableItem) filteredList.get(0);

      // The first matched item alone decides the format. If it is a Rubric, the result is one
      // structure object; otherwise it is a JSON array of item maps.
      if (firstItem instanceof Rubric) {
        HashMap structure = new HashMap<>();
        ArrayList rubricList = new ArrayList<>();
        ArrayList standardGroups = new ArrayList<>();
        ArrayList skillGroups = new ArrayList<>();

        for (Object element : filteredList) {
          SelectableItem item = (SelectableItem) element;
          if (item instanceof Rubric) {
            // rubricToMap also receives the two group lists, which are checked after the loop and
            // may now hold entries.
            rubricList.add(ShareStructureHelper.rubricToMap(structureGson,standardGroups,skillGroups,(Rubric) item));
          }
        }

        if (!rubricList.isEmpty()) {
          // Empty sections are left out. For example, rubrics with no standards or skills produce
          // only the "rubrics" and "version" keys.
          structure.put("rubrics", rubricList);
        }

        if (!standardGroups.isEmpty()) {
          structure.put("standardsData", ShareStructureHelper.standardGroupsToMaps(standardGroups,skillGroups));
        }

        if (!skillGroups.isEmpty()) {
          structure.put("skillsData", ShareStructureHelper.skillGroupsToMaps(skillGroups));
        }

        structure.put("version", 1);

        return structureGson.toJson(structure);
      } else {
        ArrayList dataList = new ArrayList<>();

        for (Object element : filteredList) {
          // Each item serializes itself through toMap with jsonGson and a null second argument.
          dataList.add(((SelectableItem) element).toMap(jsonGson, null));
        }

        return jsonGson.toJson(dataList);
      }
    }

    // This is reached when selections exist but none of them match an entry in rubrics.
    return null;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both Gson instances use lower_case_with_underscores field names, the ConnectorManager
    // serializers for Date, EventDate and Boolean, and the relations exclusion strategy.
    GsonBuilder builder = new GsonBuilder();
    FieldNamingPolicy policy = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
    jsonGson = builder.setFieldNamingPolicy(policy).registerTypeAdapter(Date.class, new ConnectorManager.DateSerializer())
        .registerTypeAdapter(EventDate.class, new ConnectorManager.NonUTCDateSerializer())
        .registerTypeAdapter(Boolean.class, new ConnectorManager.BooleanSerializer())
        .setExclusionStrategies(new ConnectorManager.RelationsExclusionStrategy()).create();
    // structureGson differs only in ToNumberPolicy.LONG_OR_DOUBLE, which makes untyped numbers
    // come back as Long when they are integral and as Double otherwise.
    structureGson = new GsonBuilder().setFieldNamingPolicy(policy)
        .registerTypeAdapter(Date.class, new ConnectorManager.DateSerializer())
        .registerTypeAdapter(EventDate.class, new ConnectorManager.NonUTCDateSerializer())
        .registerTypeAdapter(Boolean.class, new ConnectorManager.BooleanSerializer())
        .setExclusionStrategies(new ConnectorManager.RelationsExclusionStrategy())
        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
  }
}
