package com.melsavik.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.melsavik.controller.VideoTutorialController;
import com.melsavik.controller.planning.PlanningViewController;
import com.melsavik.controller.planning.PlanningWeekViewController;
import com.melsavik.controller.planning.PlanningYearViewController;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class ActionBarOptionsBinding {
    public Object rootView;
    public View listView;
    public View firstView;
    public View weekController;
    public AlertDialogBuilder tabIndicators;
    public View yearController;
    public View optionList;
    public View recyclerView;
    public View addButton;
    public View inputView;
    public View studentList;
    public View bannerContainer;
    public View secondView;
    public View titleView;
    public View primaryView;
    public View addOptionLayout;
    public ListView listeners;
    public ListView removeListener;
    public View backButton;
    public View cancelView;
    public View deleteView;
    public View secondaryView;
    public View autoCompleteView;

    /** Built by ConditionalValuesFragment (fragment_list_conditional_values). */
    public ActionBarOptionsBinding(byte view0, RelativeLayout root, RecyclerView rvFolderListItems, RelativeLayout layout, com.melsavik.controller.FloatingAddButtonController floatingAddButton) {
        this.rootView = root;
        this.listView = rvFolderListItems;
        this.recyclerView = rvFolderListItems;
        this.addButton = floatingAddButton;
    }

    /** Built by MarkTypePickerFragment. */
    public ActionBarOptionsBinding(byte view0, ListView lvMarkTypes, TypefaceTextView txtTitle, RelativeLayout viewInflate, LinearLayout llBack) {
        this.listView = lvMarkTypes;
        this.firstView = viewInflate;
        this.optionList = lvMarkTypes;
        this.recyclerView = viewInflate;
        this.addButton = txtTitle;
        this.rootView = viewInflate;
        this.inputView = viewInflate;
        this.studentList = lvMarkTypes;
        this.bannerContainer = llBack;
        this.secondView = viewInflate;
        this.primaryView = viewInflate;
        this.addOptionLayout = llBack;
        this.listeners = lvMarkTypes;
        this.removeListener = lvMarkTypes;
        this.cancelView = viewInflate;
        this.deleteView = viewInflate;
        this.secondaryView = viewInflate;
        this.autoCompleteView = viewInflate;
        this.titleView = txtTitle;
        this.backButton = llBack;
    }

    /** Built by HelpFragment. */
    public ActionBarOptionsBinding(byte view0, PlanningViewController planningViewController, VideoTutorialController videoTutorialView, RelativeLayout layout, RelativeLayout layout2) {
        this.rootView = layout;
        this.firstView = planningViewController;
        this.secondView = videoTutorialView;
        this.bannerContainer = layout;
        this.addOptionLayout = layout;
        this.weekController = planningViewController;
        this.yearController = planningViewController;
    }

    /** Built by ActionBarOptionsDialog. */
    public ActionBarOptionsBinding(byte view0, LinearLayout llAddOption, ListView lvOption, LinearLayout view, ImageView ivAddButton) {
        this.listView = lvOption;
        this.firstView = view;
        this.optionList = lvOption;
        this.recyclerView = view;
        this.addButton = ivAddButton;
        this.rootView = view;
        this.inputView = view;
        this.studentList = lvOption;
        this.bannerContainer = llAddOption;
        this.secondView = view;
        this.primaryView = view;
        this.addOptionLayout = llAddOption;
        this.listeners = lvOption;
        this.removeListener = lvOption;
        this.cancelView = view;
        this.deleteView = view;
        this.secondaryView = view;
        this.autoCompleteView = view;
        this.titleView = view;
        this.backButton = ivAddButton;
    }

    /** Built by SafeDeleteDialog. */
    public ActionBarOptionsBinding(LinearLayout rootView, Button btnCancel, Button btnDelete, EditText input, TypefaceTextView txtMessage) {
        this.rootView = rootView;
        this.inputView = input;
        this.cancelView = btnCancel;
        this.deleteView = btnDelete;
    }

    /** Built by SettingsFragment. */
    public ActionBarOptionsBinding(byte view0, RecyclerView rvSettingsList, TypefaceTextView txtTitle, RelativeLayout layout, RelativeLayout layout2) {
        this.listView = rvSettingsList;
        this.optionList = rvSettingsList;
        this.recyclerView = rvSettingsList;
        this.addButton = txtTitle;
        this.studentList = rvSettingsList;
        this.bannerContainer = layout;
        this.addOptionLayout = layout;
        this.titleView = txtTitle;
        this.backButton = txtTitle;
    }

    /** Built by StudentImportDialogFragment. */
    public ActionBarOptionsBinding(byte view0, TypefaceTextView txtCancel, TypefaceTextView txtImport, RelativeLayout rootView1, ListView lvStudents) {
        this.listView = lvStudents;
        this.optionList = lvStudents;
        this.rootView = rootView1;
        this.studentList = lvStudents;
        this.listeners = lvStudents;
        this.removeListener = lvStudents;
        this.cancelView = txtCancel;
        // The dialog colours and wires the import text as its primary action, cancel as the secondary one.
        this.primaryView = txtImport;
        this.secondaryView = txtCancel;
    }

    /** Built by PreferenceSynchronizer. */
    public ActionBarOptionsBinding(CategoryItemBinding rootView) {
        this.rootView = rootView;
    }

    /** Built by PlanningViewController. */
    public ActionBarOptionsBinding(byte view0, PlanningWeekViewController planningWeekViewController, PlanningYearViewController planningYearViewController, PlanningViewController rootView, AlertDialogBuilder tabIndicators) {
        this.rootView = rootView;
        this.weekController = planningWeekViewController;
        this.yearController = planningYearViewController;
        this.tabIndicators = tabIndicators;
    }
}
