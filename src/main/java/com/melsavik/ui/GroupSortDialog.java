/*
 * Dialog in which the user reorders a group's items. onCreate reads the group and two initial
 * selections from the fragment arguments. onCreateView then inflates the layout, checks every
 * required view, colours the controls with the group colour and hands clicks and spinner
 * selections to SortButtonClickListener and SortSpinnerListener, each built with this dialog and a
 * code byte. setupSortList binds sortItems to the drag list. reloadSortedItems turns the list's
 * sorted order back into loaded entities for the current sortMode. sortMode, pendingIndex and the
 * result lists are shared by these methods, and views must be set before any method that reads the
 * list runs.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigDao;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.widget.SortListView;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class GroupSortDialog extends BaseDialogFragment {
    /**
     * Holds the views found in onCreateView. It stays null until that method gets past every
     * lookup, and onConfigurationChanged, setupSortList and the reload methods all dereference it.
     */
    public EditorViewHolder views;
    public Context context;
    public Group group;
    public DaoSession daoSession;
    public SortListAdapter adapter;
    /**
     * Rows shown in the drag list. It is created in onCreateView and bound to the list by
     * setupSortList.
     */
    public ArrayList sortItems;
    public ArrayList tabItems;
    public ArrayList studentItems;
    public ArrayList columnConfigItems;
    /**
     * One list per element kept by studentItemType from the group's tabs, indexed by position.
     * refreshSortedList fills the slot at a given index.
     */
    public ArrayList attendanceLists;
    public DialogDismissListener sortSettings;
    public int dragIndex = 0;
    /**
     * Picks the branch in reloadSortedItems: 0 for tabs, 1 for student groups, 2 for the
     * pendingIndex slot of attendanceLists, 3 for column configs. onCreateView also reads it to
     * decide whether the order buttons are shown.
     */
    public int sortMode = 0;
    /**
     * Index into attendanceLists, used by reloadSortedItems when sortMode is 2.
     */
    public int pendingIndex = 0;
    /**
     * Spinner position selected when the view is built, read from the arguments. It indexes the
     * four labels built in onCreateView.
     */
    public int initialSelect = 0;
    public int initialSubSelect = 0;
    /**
     * FilterPredicate2 instances that differ only in their byte code. Here, studentItemType
     * chooses which of the group's tabs get an attendance slot.
     */
    public final FilterPredicate2 tabItemType = new FilterPredicate2((byte) 8);
    public final FilterPredicate2 studentItemType = new FilterPredicate2((byte) 6);
    public final FilterPredicate2 columnItemType = new FilterPredicate2((byte) 7);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, and theme 0 keeps the default theme.
        setStyle(0, 0);
        Bundle arguments = this.getArguments();
        // Each argument is optional here. However, onCreateView calls group.refresh(), so the
        // Group argument must be supplied. Missing int arguments keep their default of 0.
        if (arguments != null && arguments.containsKey("Group")) {
            this.group = (Group) this.getArguments().getSerializable("Group");
        }
        Bundle arguments2 = this.getArguments();
        if (arguments2 != null && arguments2.containsKey("initialSelect")) {
            this.initialSelect = this.getArguments().getInt("initialSelect");
        }
        Bundle arguments3 = this.getArguments();
        if (arguments3 != null && arguments3.containsKey("initialSubSelect")) {
            this.initialSubSelect = this.getArguments().getInt("initialSubSelect");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // FEATURE_NO_TITLE must be requested before the dialog's content is set, hence it comes
        // first in this method.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(false);
        // Colour 0 is fully transparent ARGB, so only the inflated layout's own background shows.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.context = getActivity().getApplicationContext();
        // The application object must be an AppCommons, or this cast throws.
        this.daoSession = ((AppCommons) this.context).getDaoSession();
        // attachToRoot is false because the fragment framework adds the returned view to the
        // dialog itself.
        View inflate = inflater.inflate(R.layout.dlgfragment_sort, viewGroup, false);
        RelativeLayout rootLayout = (RelativeLayout) inflate;

        // Every required view must be present; otherwise report the first missing id.
        LinearLayout ascLayout = (LinearLayout) ViewFinder.find(inflate, R.id.layout_asc);
        if (ascLayout == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.layout_asc)));
            return null;
        }
        LinearLayout descLayout = (LinearLayout) ViewFinder.find(inflate, R.id.layout_desc);
        if (descLayout == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.layout_desc)));
            return null;
        }
        LinearLayout manualLayout = (LinearLayout) ViewFinder.find(inflate, R.id.layout_manual);
        if (manualLayout == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.layout_manual)));
            return null;
        }
        LinearLayout orderButtonsLayout = (LinearLayout) ViewFinder.find(inflate, R.id.layout_order_buttons);
        if (orderButtonsLayout == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.layout_order_buttons)));
            return null;
        }
        // title, line, title_description and txt_title are only checked for presence. They are not
        // kept in the holder.
        if ((RelativeLayout) ViewFinder.find(inflate, R.id.layout_title) == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.layout_title)));
            return null;
        }
        if (ViewFinder.find(inflate, R.id.line) == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.line)));
            return null;
        }
        View lineAsc = ViewFinder.find(inflate, R.id.line_asc);
        if (lineAsc == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.line_asc)));
            return null;
        }
        View lineDesc = ViewFinder.find(inflate, R.id.line_desc);
        if (lineDesc == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.line_desc)));
            return null;
        }
        View lineManual = ViewFinder.find(inflate, R.id.line_manual);
        if (lineManual == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.line_manual)));
            return null;
        }
        SortListView listView = (SortListView) ViewFinder.find(inflate, R.id.listview);
        if (listView == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.listview)));
            return null;
        }
        Spinner itemsSpinner = (Spinner) ViewFinder.find(inflate, R.id.spinner_items);
        if (itemsSpinner == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.spinner_items)));
            return null;
        }
        Spinner tabsSpinner = (Spinner) ViewFinder.find(inflate, R.id.spinner_tabs);
        if (tabsSpinner == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.spinner_tabs)));
            return null;
        }
        if ((TypefaceTextView) ViewFinder.find(inflate, R.id.title_description) == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.title_description)));
            return null;
        }
        TypefaceTextView txtAsc = (TypefaceTextView) ViewFinder.find(inflate, R.id.txt_asc);
        if (txtAsc == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.txt_asc)));
            return null;
        }
        TypefaceTextView txtCancel = (TypefaceTextView) ViewFinder.find(inflate, R.id.txt_cancel);
        if (txtCancel == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.txt_cancel)));
            return null;
        }
        TypefaceTextView txtDesc = (TypefaceTextView) ViewFinder.find(inflate, R.id.txt_desc);
        if (txtDesc == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.txt_desc)));
            return null;
        }
        TypefaceTextView txtManual = (TypefaceTextView) ViewFinder.find(inflate, R.id.txt_manual);
        if (txtManual == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.txt_manual)));
            return null;
        }
        TypefaceTextView txtSave = (TypefaceTextView) ViewFinder.find(inflate, R.id.txt_save);
        if (txtSave == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.txt_save)));
            return null;
        }
        if ((TypefaceTextView) ViewFinder.find(inflate, R.id.txt_title) == null) {
            ErrorLog.log("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.txt_title)));
            return null;
        }

        // The holder is assigned to views only after every lookup has passed, so an early null
        // return leaves views unset.
        EditorViewHolder holder = new EditorViewHolder();
        holder.rootLayout = rootLayout;
        holder.ascLayout = ascLayout;
        holder.descLayout = descLayout;
        holder.manualLayout = manualLayout;
        holder.orderButtonsLayout = orderButtonsLayout;
        holder.lineAsc = lineAsc;
        holder.lineDesc = lineDesc;
        holder.lineManual = lineManual;
        holder.listView = listView;
        holder.itemsSpinner = itemsSpinner;
        holder.tabsSpinner = tabsSpinner;
        holder.txtAsc = txtAsc;
        holder.txtCancel = txtCancel;
        holder.txtDesc = txtDesc;
        holder.txtManual = txtManual;
        holder.txtSave = txtSave;
        this.views = holder;
        // The result lists are recreated each time the view is created, which drops any earlier
        // results.
        this.tabItems = new ArrayList();
        this.attendanceLists = new ArrayList();
        this.studentItems = new ArrayList();
        this.columnConfigItems = new ArrayList();
        this.group.refresh();

        // Guava's filter is lazy, and newArrayList copies the matching tabs; only their count is
        // used. For example, three matching tabs give attendanceLists a size of 3, so
        // refreshSortedList accepts indexes 0 to 2.
        ArrayList students = com.google.common.collect.Lists.newArrayList(com.google.common.collect.Iterables.filter(this.group.getTabs(), this.studentItemType));
        for (int i = 0; i < students.size(); i++) {
            this.attendanceLists.add(new ArrayList());
        }
        // The save, manual, ascending and descending texts, plus the three underline views, take
        // the group colour. The click listeners below are all SortButtonClickListener and differ
        // only in their byte: 0 for save, 1 for cancel, 2 for manual, 3 for ascending, 4 for
        // descending.
        WindowUtils.applyGroupColor(this.group, (TypefaceTextView) this.views.txtSave);
        ((TypefaceTextView) this.views.txtSave).setOnClickListener(new SortButtonClickListener(this, (byte) 0));
        ((TypefaceTextView) this.views.txtCancel).setOnClickListener(new SortButtonClickListener(this, (byte) 1));
        // sortMode is read as it stands when the view is built, and only the value 1 reveals the
        // order buttons here.
        if (this.sortMode == 1) {
            ((LinearLayout) this.views.orderButtonsLayout).setVisibility(View.VISIBLE);
        }
        WindowUtils.applyGroupColor(this.group, (TypefaceTextView) this.views.txtManual);
        ((View) this.views.lineManual).setBackgroundColor(this.group.getColor());
        WindowUtils.applyGroupColor(this.group, (TypefaceTextView) this.views.txtAsc);
        ((View) this.views.lineAsc).setBackgroundColor(this.group.getColor());
        WindowUtils.applyGroupColor(this.group, (TypefaceTextView) this.views.txtDesc);
        ((View) this.views.lineDesc).setBackgroundColor(this.group.getColor());
        ((LinearLayout) this.views.manualLayout).setOnClickListener(new SortButtonClickListener(this, (byte) 2));
        ((LinearLayout) this.views.ascLayout).setOnClickListener(new SortButtonClickListener(this, (byte) 3));
        ((LinearLayout) this.views.descLayout).setOnClickListener(new SortButtonClickListener(this, (byte) 4));
        // sortItems is created before the spinner listeners are attached and before setSelection
        // runs, so it is already non-null when a selection is delivered.
        this.sortItems = new ArrayList();
        ((Spinner) this.views.tabsSpinner).setOnItemSelectedListener(new SortSpinnerListener(this, (byte) 0));
        // Listed in this order, the labels give the spinner positions 0 for tabs, 1 for students,
        // 2 for column configs and 3 for attendance. initialSelect indexes this array.
        String[] stringArray = {getString(R.string.sort_tabs), getString(R.string.sort_students), getString(R.string.sort_column_configs), getString(R.string.sort_attendance)};
        ArrayList arrayList = new ArrayList(Arrays.asList(stringArray));
        ((Spinner) this.views.itemsSpinner).setAdapter(new DropdownAdapter(getActivity(), arrayList));
        ((Spinner) this.views.itemsSpinner).setOnItemSelectedListener(new SortSpinnerListener(this, (byte) 1));
        ((Spinner) this.views.itemsSpinner).setSelection(this.initialSelect);
        // This adapter is not bound to the list here. setupSortList builds a new adapter and binds
        // that one instead.
        this.adapter = new SortListAdapter(getActivity().getApplicationContext(), this.sortItems);
        return rootLayout;
    }

    @Override
    public final void dismiss() {
        // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss throws
        // once the host's state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // The posted ConfigChangeRunnable runs later on the main thread, after this callback
        // returns. views must already be set, or the post itself fails.
        super.onConfigurationChanged(configuration);
        ((RelativeLayout) this.views.rootLayout).post(new ConfigChangeRunnable(this, (byte) 1));
    }

    /**
     * Binds whatever sortItems holds at call time. Choice mode 1 is
     * AbsListView.CHOICE_MODE_SINGLE, which allows one checked row. setListItems hands the same
     * list object to the drag view.
     */
    public final void setupSortList() {
        this.adapter = new SortListAdapter(getActivity().getApplicationContext(), this.sortItems);
        ((SortListView) this.views.listView).setAdapter(this.adapter);
        ((SortListView) this.views.listView).setChoiceMode(1);
        ((SortListView) this.views.listView).setListItems(this.sortItems);
    }

    /**
     * Copies the drag list's current order into the attendanceLists slot at index i, converting
     * each item with ConversionFunction and the column config DAO. Nothing changes when the sorted
     * list is empty or i is not below the number of slots; for example, with 3 slots, i = 3
     * returns early.
     */
    public final void refreshSortedList(int i) {
        if (((SortListView) this.views.listView).getSortedListItems().isEmpty() || this.attendanceLists.size() <= i) {
            return;
        }
        ArrayList arrayList = (ArrayList) this.attendanceLists.get(i);
        // The slot is cleared in place, so attendanceLists keeps the same list object at index i.
        if (!arrayList.isEmpty()) {
            arrayList.clear();
        }
        // Guava's transform returns a lazy view, and addAll copies the converted items at this
        // moment. A later reorder therefore needs another call.
        arrayList.addAll(com.google.common.collect.Collections2.transform(((SortListView) this.views.listView).getSortedListItems(), new ConversionFunction(((AppCommons) this.context.getApplicationContext()).getDaoSession().getColumnConfigDao(), (byte) 2)));
    }

    /**
     * Each SortItem id from the drag list is loaded through the DAO for the current sortMode and
     * added in list order, so an item's position in the result list is its new sort position.
     * sortMode values outside 0 to 3 do nothing.
     */
    public final void reloadSortedItems() {
        int i = this.sortMode;
        if (i == 0) {
            // Each entity branch clears its result list first, so repeated calls replace the
            // results rather than appending to them.
            this.tabItems.clear();
            AdditioBaseDao tabDao = ((AppCommons) this.context.getApplicationContext()).getDaoSession().getTabDao();
            Iterator it = ((SortListView) this.views.listView).getSortedListItems().iterator();
            while (it.hasNext()) {
                this.tabItems.add((Tab) tabDao.load(((SortItem) it.next()).id));
            }
            return;
        }
        if (i == 1) {
            this.studentItems.clear();
            AdditioBaseDao studentGroupDao = ((AppCommons) this.context.getApplicationContext()).getDaoSession().getStudentGroupDao();
            Iterator it2 = ((SortListView) this.views.listView).getSortedListItems().iterator();
            while (it2.hasNext()) {
                this.studentItems.add((StudentGroup) studentGroupDao.load(((SortItem) it2.next()).id));
            }
            return;
        }
        if (i == 2) {
            // Mode 2 fills the attendanceLists slot at pendingIndex instead of loading entities.
            refreshSortedList(this.pendingIndex);
            return;
        }
        if (i == 3) {
            this.columnConfigItems.clear();
            ColumnConfigDao columnConfigDao = ((AppCommons) this.context.getApplicationContext()).getDaoSession().getColumnConfigDao();
            Iterator it3 = ((SortListView) this.views.listView).getSortedListItems().iterator();
            while (it3.hasNext()) {
                this.columnConfigItems.add((ColumnConfig) columnConfigDao.load(((SortItem) it3.next()).id));
            }
        }
    }
}
