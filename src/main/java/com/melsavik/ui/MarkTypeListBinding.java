/*
 * Holds view references for several dialog layouts, each filled by its own entry point. inflate
 * builds the mark type picker through the 17-argument constructor, the 18-argument constructor
 * serves the share-structure and standard-skill dialogs, and bind collects the seating plan's
 * views. Each path fills only its own group of named fields, plus the seventeen Object slots from
 * executor to listeners, which the two long constructors fill in parameter order and bind leaves
 * null. Fields outside the group a path fills stay null, so callers should read only the names
 * that match how the binding was made.
 */
package com.melsavik.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.controller.FloatingAddButtonController;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;

public final class MarkTypeListBinding {

    /**
     * From here to listeners, seventeen Object slots take the long constructors' views in
     * parameter order; the seating plan path leaves them all null.
     */
    public Object executor;
    public Object context;
    public Object ongoingTask;
    public Object deviceIdModule;
    public Object sslContext;
    /**
     * These four slots are final, so every constructor must assign them; the private one sets them
     * to null.
     */
    public final Object timerService;
    public final Object backedOff;
    public Object config;
    public Object requestTracker;
    public Object logger;
    public Object itemsView;
    public Object metricProvider;
    public Object storage;
    public Object requestModule;
    public Object jsonMapper;
    public final Object callbacks;
    public final Object listeners;

    /** The views of dlgfragment_mark_type_picker (set by inflate's constructor). */
    public RelativeLayout root;
    /**
     * root and the fields from here to titleText are set only by the 17-argument constructor, so
     * they stay null after bind or the 18-argument constructor.
     */
    public TypefaceEditText searchEditText;
    public FloatingAddButtonController addButton;
    /**
     * The three tab layouts are the layout_calculated_marktypes, layout_marktypes and
     * layout_rubrics views found by inflate.
     */
    public LinearLayout calculationsTab;
    public LinearLayout markTypesTab;
    public LinearLayout rubricsTab;
    /**
     * The three indicators are the line_calculated_marktypes, line_marktypes and line_rubrics
     * views, in that order.
     */
    public View calculationsIndicator;
    public View markTypesIndicator;
    public View rubricsIndicator;
    /**
     * actionLayout is the ll_back view, passed to the constructor as backLayout.
     */
    public LinearLayout actionLayout;
    /**
     * recyclerView is the rv_folder_list_items list.
     */
    public RecyclerView recyclerView;
    public TypefaceTextView calculationsTabText;
    public TypefaceTextView closeText;
    public TypefaceTextView markTypesTabText;
    public TypefaceTextView rubricsTabText;
    public TypefaceTextView cancelSearchText;
    public TypefaceTextView titleText;

    /** The views of dlgfragment_share_structure (the 18-view constructor, BaseShareStructureFragment). */
    public Object publicCheckBox;
    /**
     * Like publicCheckBox, these fields are typed Object, so any call to a view method needs a
     * cast first.
     */
    public Object extraContainer;
    public Object descriptionField;
    public Object titleField;
    public Object backLayout;
    public Object formLayout;
    public Object shareWithSchoolLayout;
    public Object footerLayout;
    public Object headerBackLayout;
    public Object headerDefaultLayout;
    public Object shareCancelText;
    public Object shareOkText;
    public Object shareWithSchoolText;
    public Object shareTitleText;
    public Object shareTitleBackText;
    public Object warningSelectText;
    public Object warningUnselectText;
    /** The share dialog's warning box around the two warning texts (GroupStructureShareFragment shows it). */
    public Object warningLayout;

    /** The views of dlgfragment_standardskill_column (StandardSkillDialog), kept by the 18-view constructor. */
    public Object cbSelectAll, cbSelectAllSpecific, layoutKeySkills, layoutSkillsTabs, layoutSpecificSkills, lineKeySkills,
            lineSpecificSkills, llSelectAll, llSelectAllSpecific, lvSpecificSkill, lvStandardSkill,
            tvStandardSkillSelectorLabel, txtKeySkills, txtNoStandardSkillItems, txtSelectAll, txtSelectAllSpecific,
            txtSpecificSkills;

    /** The views of dlgfragment_seating_plan (bind(view), SeatingPlanDialogFragment). */
    public Object layoutRoot;
    /**
     * bind fills these from views found by id, each from the position of its id in the ids array.
     */
    public Object layoutHeader;
    public Object txtClose;
    public Object txtTitleGroup;
    public Object ivArrow;
    public Object llMenu;
    public Object ivRandomize;
    public Object layoutClassmap;
    public Object txtTitleMap;
    public Object layoutColumnSelector;
    public Object layoutColumnSelected;
    public Object txtTitleColumnSelected;
    public Object flRemoveColumnSelected;
    public Object scrollView;
    public Object layoutStudents;
    // the same seating plan views under the names the plan's listeners use (magic wand = shuffle button,
    // seats = the students' layout) and the zoom percentage shown while pinching
    public Object btnMagicWand;
    /**
     * seatsLayout and seatContainer both point to the same view as layoutStudents.
     */
    public Object seatsLayout;
    public Object seatContainer;
    /**
     * zoomIndicator and zoomLabel skip the required-view check, so they are null when the layout
     * lacks them.
     */
    public Object zoomIndicator;
    public Object zoomLabel;

    /** A view holder only: the request-queue parts stay empty. */
    private MarkTypeListBinding(View root) {
        // Assigns only the four final slots and layoutRoot; bind fills the seating plan fields
        // after this returns.
        this.timerService = null;
        this.backedOff = null;
        this.callbacks = null;
        this.listeners = null;
        this.layoutRoot = root;
    }

    /**
     * The seating plan dialog's views; a missing one is reported by resource name through
     * ErrorLog.raise and gives null.
     */
    public static MarkTypeListBinding bind(View view) {
        // Order matters, because each views[k] is assigned to a field by position below, so adding
        // or moving an id means shifting those indexes too. For example, R.id.iv_randomize is
        // sixth, lands in views[5] and becomes ivRandomize.
        int[] ids = {R.id.layout_header, R.id.txt_close, R.id.txt_title_group, R.id.iv_arrow, R.id.ll_menu,
                R.id.iv_randomize, R.id.layout_classmap, R.id.txt_title_map, R.id.layout_column_selector,
                R.id.layout_column_selected, R.id.txt_title_column_selected, R.id.fl_remove_column_selected,
                R.id.scroll_view, R.id.layout_students};
        View[] views = new View[ids.length];
        // The loop stops at the first missing id, so the message names only that id and later ids
        // are not checked.
        for (int i = 0; i < ids.length; i++) {
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                // getResourceName gives the full package:type/entry name, so the message shows a
                // readable name rather than a raw integer.
                ErrorLog.raise("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
                return null;
            }
        }
        // Reached only once every required view has been found.
        MarkTypeListBinding binding = new MarkTypeListBinding(view);
        binding.layoutHeader = views[0];
        binding.txtClose = views[1];
        binding.txtTitleGroup = views[2];
        binding.ivArrow = views[3];
        binding.llMenu = views[4];
        binding.ivRandomize = views[5];
        binding.layoutClassmap = views[6];
        binding.txtTitleMap = views[7];
        binding.layoutColumnSelector = views[8];
        binding.layoutColumnSelected = views[9];
        binding.txtTitleColumnSelected = views[10];
        binding.flRemoveColumnSelected = views[11];
        binding.scrollView = views[12];
        binding.layoutStudents = views[13];
        binding.btnMagicWand = binding.ivRandomize;
        binding.seatsLayout = binding.layoutStudents;
        binding.seatContainer = binding.layoutStudents;
        binding.zoomIndicator = view.findViewById(R.id.fl_zoom_indicator);
        binding.zoomLabel = view.findViewById(R.id.txt_zoom);
        return binding;
    }

    /**
     * Stores each of the 17 views twice, once in the Object slot at the same position and once in
     * its typed mark type picker field; for example, root goes to both executor and root.
     */
    public MarkTypeListBinding(RelativeLayout root, TypefaceEditText searchEdit, FloatingAddButtonController addButton, LinearLayout calculatedMarkTypesLayout, LinearLayout markTypesLayout, LinearLayout rubricsLayout, View calculatedMarkTypesLine, View markTypesLine, View rubricsLine, LinearLayout backLayout, RecyclerView itemsList, TypefaceTextView calculatedMarkTypesText, TypefaceTextView closeText, TypefaceTextView markTypesText, TypefaceTextView rubricsText, TypefaceTextView searchCancelText, TypefaceTextView titleText) {
        this.executor = root;
        this.context = searchEdit;
        this.ongoingTask = addButton;
        this.deviceIdModule = calculatedMarkTypesLayout;
        this.sslContext = markTypesLayout;
        this.timerService = rubricsLayout;
        this.backedOff = calculatedMarkTypesLine;
        this.config = markTypesLine;
        this.requestTracker = rubricsLine;
        this.logger = backLayout;
        this.itemsView = itemsList;
        this.metricProvider = calculatedMarkTypesText;
        this.storage = closeText;
        this.requestModule = markTypesText;
        this.jsonMapper = rubricsText;
        this.callbacks = searchCancelText;
        this.listeners = titleText;
        this.root = root;
        this.searchEditText = searchEdit;
        this.addButton = addButton;
        this.calculationsTab = calculatedMarkTypesLayout;
        this.markTypesTab = markTypesLayout;
        this.rubricsTab = rubricsLayout;
        this.calculationsIndicator = calculatedMarkTypesLine;
        this.markTypesIndicator = markTypesLine;
        this.rubricsIndicator = rubricsLine;
        this.actionLayout = backLayout;
        this.recyclerView = itemsList;
        this.calculationsTabText = calculatedMarkTypesText;
        this.closeText = closeText;
        this.markTypesTabText = markTypesText;
        this.rubricsTabText = rubricsText;
        this.cancelSearchText = searchCancelText;
        this.titleText = titleText;
    }

    /**
     * The first parameter is not stored. Each of the other 17 views is kept under three names: its
     * positional Object slot, its share-structure name and its standard-skill name. For example,
     * view becomes executor, publicCheckBox and cbSelectAll.
     */
    public MarkTypeListBinding(ViewGroup viewGroup, View view, View view2, ViewGroup viewGroup2, View view3, View view4, View view5, View view6, ViewGroup viewGroup3, ViewGroup viewGroup4, ViewGroup viewGroup5, View view7, View view8, TypefaceTextView typefaceTextView, TypefaceTextView typefaceTextView2, TypefaceTextView typefaceTextView3, TypefaceTextView typefaceTextView4, TypefaceTextView typefaceTextView5) {
        this.executor = view;
        this.context = view2;
        this.ongoingTask = viewGroup2;
        this.deviceIdModule = view3;
        this.sslContext = view4;
        this.timerService = view5;
        this.backedOff = view6;
        this.config = viewGroup3;
        this.requestTracker = viewGroup4;
        this.logger = viewGroup5;
        this.itemsView = view7;
        this.metricProvider = view8;
        this.storage = typefaceTextView;
        this.requestModule = typefaceTextView2;
        this.jsonMapper = typefaceTextView3;
        this.callbacks = typefaceTextView4;
        this.listeners = typefaceTextView5;
        this.publicCheckBox = view;
        this.extraContainer = view2;
        this.descriptionField = viewGroup2;
        this.titleField = view3;
        this.backLayout = view4;
        this.formLayout = view5;
        this.shareWithSchoolLayout = view6;
        this.footerLayout = viewGroup3;
        this.headerBackLayout = viewGroup4;
        this.headerDefaultLayout = viewGroup5;
        this.shareCancelText = view7;
        this.shareOkText = view8;
        this.shareWithSchoolText = typefaceTextView;
        this.shareTitleText = typefaceTextView2;
        this.shareTitleBackText = typefaceTextView3;
        this.warningSelectText = typefaceTextView4;
        this.warningUnselectText = typefaceTextView5;
        // getParent is called on the fourth text view, the one stored as warningSelectText, so
        // that argument must not be null.
        this.warningLayout = typefaceTextView4.getParent();
        this.cbSelectAll = view;
        this.cbSelectAllSpecific = view2;
        this.layoutKeySkills = viewGroup2;
        this.layoutSkillsTabs = view3;
        this.layoutSpecificSkills = view4;
        this.lineKeySkills = view5;
        this.lineSpecificSkills = view6;
        this.llSelectAll = viewGroup3;
        this.llSelectAllSpecific = viewGroup4;
        this.lvSpecificSkill = viewGroup5;
        this.lvStandardSkill = view7;
        this.tvStandardSkillSelectorLabel = view8;
        this.txtKeySkills = typefaceTextView;
        this.txtNoStandardSkillItems = typefaceTextView2;
        this.txtSelectAll = typefaceTextView3;
        this.txtSelectAllSpecific = typefaceTextView4;
        this.txtSpecificSkills = typefaceTextView5;
    }

    public static MarkTypeListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // With attachToRoot false, the inflated tree is returned unattached. Its root must be a
        // RelativeLayout, or the cast in the final constructor call throws ClassCastException.
        View viewInflate = layoutInflater.inflate(R.layout.dlgfragment_mark_type_picker, viewGroup, false);
        // i always holds the id currently being looked up, so when a lookup fails, the error below
        // names exactly that id.
        int i = R.id.edt_search;
        TypefaceEditText typefaceEditText = (TypefaceEditText) ViewBinder.findView(viewInflate, R.id.edt_search);
        if (typefaceEditText != null) {
            i = R.id.floating_add_button;
            FloatingAddButtonController floatingAddButtonController = (FloatingAddButtonController) ViewBinder.findView(viewInflate, R.id.floating_add_button);
            if (floatingAddButtonController != null) {
                i = R.id.layout_calculated_marktypes;
                LinearLayout linearLayout = (LinearLayout) ViewBinder.findView(viewInflate, R.id.layout_calculated_marktypes);
                if (linearLayout != null) {
                    i = R.id.layout_marktype_selector;
                    // layout_marktype_selector, layout_search, layout_title and line are only
                    // checked for presence and are not stored.
                    if (ViewBinder.findView(viewInflate, R.id.layout_marktype_selector) != null) {
                        i = R.id.layout_marktypes;
                        LinearLayout linearLayout3 = (LinearLayout) ViewBinder.findView(viewInflate, R.id.layout_marktypes);
                        if (linearLayout3 != null) {
                            i = R.id.layout_rubrics;
                            LinearLayout linearLayout4 = (LinearLayout) ViewBinder.findView(viewInflate, R.id.layout_rubrics);
                            if (linearLayout4 != null) {
                                i = R.id.layout_search;
                                if (ViewBinder.findView(viewInflate, R.id.layout_search) != null) {
                                    i = R.id.layout_title;
                                    if (ViewBinder.findView(viewInflate, R.id.layout_title) != null) {
                                        i = R.id.line;
                                        if (ViewBinder.findView(viewInflate, R.id.line) != null) {
                                            i = R.id.line_calculated_marktypes;
                                            View calculatedLine = ViewBinder.findView(viewInflate, R.id.line_calculated_marktypes);
                                            if (calculatedLine != null) {
                                                i = R.id.line_marktypes;
                                                View markTypesLine = ViewBinder.findView(viewInflate, R.id.line_marktypes);
                                                if (markTypesLine != null) {
                                                    i = R.id.line_rubrics;
                                                    View rubricsLine = ViewBinder.findView(viewInflate, R.id.line_rubrics);
                                                    if (rubricsLine != null) {
                                                        i = R.id.ll_back;
                                                        LinearLayout linearLayout7 = (LinearLayout) ViewBinder.findView(viewInflate, R.id.ll_back);
                                                        if (linearLayout7 != null) {
                                                            i = R.id.rv_folder_list_items;
                                                            RecyclerView recyclerView = (RecyclerView) ViewBinder.findView(viewInflate, R.id.rv_folder_list_items);
                                                            if (recyclerView != null) {
                                                                i = R.id.txt_calculated_marktypes;
                                                                TypefaceTextView typefaceTextView = (TypefaceTextView) ViewBinder.findView(viewInflate, R.id.txt_calculated_marktypes);
                                                                if (typefaceTextView != null) {
                                                                    i = R.id.txt_close;
                                                                    TypefaceTextView typefaceTextView2 = (TypefaceTextView) ViewBinder.findView(viewInflate, R.id.txt_close);
                                                                    if (typefaceTextView2 != null) {
                                                                        i = R.id.txt_marktypes;
                                                                        TypefaceTextView typefaceTextView3 = (TypefaceTextView) ViewBinder.findView(viewInflate, R.id.txt_marktypes);
                                                                        if (typefaceTextView3 != null) {
                                                                            i = R.id.txt_rubrics;
                                                                            TypefaceTextView typefaceTextView4 = (TypefaceTextView) ViewBinder.findView(viewInflate, R.id.txt_rubrics);
                                                                            if (typefaceTextView4 != null) {
                                                                                i = R.id.txt_search_cancel;
                                                                                TypefaceTextView typefaceTextView5 = (TypefaceTextView) ViewBinder.findView(viewInflate, R.id.txt_search_cancel);
                                                                                if (typefaceTextView5 != null) {
                                                                                    i = R.id.txt_title;
                                                                                    TypefaceTextView typefaceTextView6 = (TypefaceTextView) ViewBinder.findView(viewInflate, R.id.txt_title);
                                                                                    if (typefaceTextView6 != null) {
                                                                                        // Reached only when every lookup succeeded; each
                                                                                        // cast assumes the view in the layout has the
                                                                                        // declared class.
                                                                                        return new MarkTypeListBinding((RelativeLayout) viewInflate, typefaceEditText, floatingAddButtonController, linearLayout, linearLayout3, linearLayout4, calculatedLine, markTypesLine, rubricsLine, linearLayout7, recyclerView, typefaceTextView, typefaceTextView2, typefaceTextView3, typefaceTextView4, typefaceTextView5, typefaceTextView6);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if edt_search is present but floating_add_button is absent, i was last set
        // to R.id.floating_add_button, so the message ends with that id's resource name.
        ErrorReporter.fail("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        // If ErrorReporter.fail returns instead of throwing, the caller receives null.
        return null;
    }
}
