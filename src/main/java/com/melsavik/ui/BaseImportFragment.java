/*
 * Runs a dialog for importing structures, either from a list or by a typed code, and leaves to
 * subclasses the texts, the extra panel and the actual loading. onCreateView inflates one layout,
 * checks that every required view is present, gathers them into a ScreenViews, wires the list and
 * click, text and focus listeners, and finally calls setupContent and then loadStructures. The
 * structures list is shared with the list adapter, and the session's isFullPlan result decides
 * which tab columns show and whether onStart launches an ImportStructureTask. binding, context and
 * session are set only in onCreateView, so setTabsVisibility, applyThemeColor and importByCode can
 * be used only after it has returned a view.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public abstract class BaseImportFragment extends BaseDialogFragment {

    /**
     * Null until onCreateView finds every required view; every method below that touches it relies
     * on that.
     */
    public ScreenViews binding;

    public RelativeLayout rootLayout;

    /**
     * Can be null, so each use first checks it; a null session is treated the same as a plan that
     * is not full.
     */
    public AppFlags session;

    public final BaseImportFragment self = this;

    /**
     * Final because the adapter built in onCreateView keeps this same list object, so the list
     * must not be swapped for another.
     */
    public final ArrayList structures = new ArrayList();

    /**
     * The application context taken in onCreateView; used to build the adapter and to reach the
     * input method service in importByCode.
     */
    public Context context;

    public StructureListAdapter listAdapter;
    public final ArrayList extraItems = new ArrayList();
    /**
     * A single dispatcher instance is attached to the structures list as its item click listener.
     */
    public final OnItemClickDispatcher itemClickListener = new OnItemClickDispatcher(this, (byte) 14);

    public abstract String getTitleText();
    public abstract String getSubtitleText();
    public abstract String getInfoText();

    public abstract void setupContent();

    public abstract Boolean isItemSelectable(ImportRequest request);

    public abstract String getItemLabel(ImportRequest request);

    public abstract ShareTarget getStructureQuery();

    /**
     * Receives the extra frame from binding.contentFrame before the adapter and listeners are set
     * up.
     */
    public abstract void setExtraContainer(ViewGroup container);

    /**
     * Called last in onCreateView, after setupContent, once every view and listener is in place.
     */
    public abstract void loadStructures();

    public void onExtraCreate(Bundle savedInstanceState) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(0, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature has to be requested on the window before the inflated content is
        // shown.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it; the back press and cancel overrides below
        // call dismiss instead.
        getDialog().setCanceledOnTouchOutside(false);
        // A transparent window background lets the inflated layout's own background and shape
        // show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        context = this.getActivity().getApplicationContext();
        View v = inflater.inflate(R.layout.dlgfragment_import_structure, container, false);
        // Holds the id currently being checked, so that after a break the error below names
        // exactly the view that was missing.
        int missingId;
        // Look up every view of the layout; stop at the first one that is missing
        bind:
        {
            missingId = R.id.btn_import_code;
            Button importCodeButton = (Button) ViewFinder.f(v, R.id.btn_import_code);
            if (importCodeButton == null) {
                break bind;
            }
            missingId = R.id.btn_send;
            // Some views, like this one, are only checked for presence and are not passed on to
            // ScreenViews.
            if ((TypefaceTextView) ViewFinder.f(v, R.id.btn_send) == null) {
                break bind;
            }
            missingId = R.id.container_import_structure_extra;
            FrameLayout extraContainer = (FrameLayout) ViewFinder.f(v, R.id.container_import_structure_extra);
            if (extraContainer == null) {
                break bind;
            }
            missingId = R.id.edt_search;
            TypefaceEditText searchEditText = (TypefaceEditText) ViewFinder.f(v, R.id.edt_search);
            if (searchEditText == null) {
                break bind;
            }
            missingId = R.id.et_code;
            EditText codeEditText = (EditText) ViewFinder.f(v, R.id.et_code);
            if (codeEditText == null) {
                break bind;
            }
            // The layout root must be a RelativeLayout; any other root type fails this cast with a
            // ClassCastException.
            RelativeLayout rootView = (RelativeLayout) v;
            missingId = R.id.import_structure_body;
            if ((LinearLayout) ViewFinder.f(v, R.id.import_structure_body) == null) {
                break bind;
            }
            missingId = R.id.import_structure_footer;
            if ((LinearLayout) ViewFinder.f(v, R.id.import_structure_footer) == null) {
                break bind;
            }
            missingId = R.id.import_structure_header;
            if ((RelativeLayout) ViewFinder.f(v, R.id.import_structure_header) == null) {
                break bind;
            }
            missingId = R.id.layout_search;
            if ((LinearLayout) ViewFinder.f(v, R.id.layout_search) == null) {
                break bind;
            }
            missingId = R.id.line;
            if (ViewFinder.f(v, R.id.line) == null) {
                break bind;
            }
            missingId = R.id.line_school_structures;
            View schoolStructuresLine = ViewFinder.f(v, R.id.line_school_structures);
            if (schoolStructuresLine == null) {
                break bind;
            }
            missingId = R.id.line_structure_code;
            View structureCodeLine = ViewFinder.f(v, R.id.line_structure_code);
            if (structureCodeLine == null) {
                break bind;
            }
            missingId = R.id.ll_back;
            if ((LinearLayout) ViewFinder.f(v, R.id.ll_back) == null) {
                break bind;
            }
            missingId = R.id.lv_structures;
            ListView structuresList = (ListView) ViewFinder.f(v, R.id.lv_structures);
            if (structuresList == null) {
                break bind;
            }
            missingId = R.id.tab_content_import_structure_code;
            LinearLayout codeTabContent = (LinearLayout) ViewFinder.f(v, R.id.tab_content_import_structure_code);
            if (codeTabContent == null) {
                break bind;
            }
            missingId = R.id.tab_content_structure_list;
            LinearLayout listTabContent = (LinearLayout) ViewFinder.f(v, R.id.tab_content_structure_list);
            if (listTabContent == null) {
                break bind;
            }
            missingId = R.id.tab_school_structures;
            LinearLayout schoolStructuresTab = (LinearLayout) ViewFinder.f(v, R.id.tab_school_structures);
            if (schoolStructuresTab == null) {
                break bind;
            }
            missingId = R.id.tab_structure_code;
            LinearLayout structureCodeTab = (LinearLayout) ViewFinder.f(v, R.id.tab_structure_code);
            if (structureCodeTab == null) {
                break bind;
            }
            missingId = R.id.tabs_import_structure;
            LinearLayout tabsLayout = (LinearLayout) ViewFinder.f(v, R.id.tabs_import_structure);
            if (tabsLayout == null) {
                break bind;
            }
            missingId = R.id.tv_import_structure_info_code;
            TypefaceTextView infoCodeText = (TypefaceTextView) ViewFinder.f(v, R.id.tv_import_structure_info_code);
            if (infoCodeText == null) {
                break bind;
            }
            missingId = R.id.tv_import_structure_info_list;
            TypefaceTextView infoListText = (TypefaceTextView) ViewFinder.f(v, R.id.tv_import_structure_info_list);
            if (infoListText == null) {
                break bind;
            }
            missingId = R.id.txt_cancel;
            TypefaceTextView cancelText = (TypefaceTextView) ViewFinder.f(v, R.id.txt_cancel);
            if (cancelText == null) {
                break bind;
            }
            missingId = R.id.txt_no_share_structure_items;
            TypefaceTextView noShareItemsText = (TypefaceTextView) ViewFinder.f(v, R.id.txt_no_share_structure_items);
            if (noShareItemsText == null) {
                break bind;
            }
            missingId = R.id.txt_ok;
            if ((TypefaceTextView) ViewFinder.f(v, R.id.txt_ok) == null) {
                break bind;
            }
            missingId = R.id.txt_school_structures;
            TypefaceTextView schoolStructuresText = (TypefaceTextView) ViewFinder.f(v, R.id.txt_school_structures);
            if (schoolStructuresText == null) {
                break bind;
            }
            missingId = R.id.txt_search_cancel;
            TypefaceTextView searchCancelText = (TypefaceTextView) ViewFinder.f(v, R.id.txt_search_cancel);
            if (searchCancelText == null) {
                break bind;
            }
            missingId = R.id.txt_structure_code;
            TypefaceTextView structureCodeText = (TypefaceTextView) ViewFinder.f(v, R.id.txt_structure_code);
            if (structureCodeText == null) {
                break bind;
            }
            missingId = R.id.txt_title;
            TypefaceTextView titleText = (TypefaceTextView) ViewFinder.f(v, R.id.txt_title);
            if (titleText == null) {
                break bind;
            }
            // Built only after every check has passed, so binding is never left with some views
            // set and others missing.
            binding = new ScreenViews(rootView, importCodeButton, extraContainer, searchEditText,
                    codeEditText, schoolStructuresLine, structureCodeLine, structuresList, codeTabContent,
                    listTabContent, schoolStructuresTab, structureCodeTab, tabsLayout,
                    infoCodeText, infoListText, cancelText, noShareItemsText, schoolStructuresText,
                    searchCancelText, structureCodeText, titleText);
            rootLayout = rootView;

            session = AppFlags.getInstance2();

            // The subclass gets the extra frame before the adapter, the listeners and setupContent
            // run.
            setExtraContainer((FrameLayout) binding.contentFrame);

            listAdapter = new StructureListAdapter(context, structures);
            ((ListView) binding.list).setAdapter(listAdapter);
            ((ListView) binding.list).setOnItemClickListener(itemClickListener);

            ((LinearLayout) binding.rowThree).setOnClickListener(new ImportStructureClickListener(this, (byte) 0));
            ((LinearLayout) binding.rowFour).setOnClickListener(new ImportStructureClickListener(this, (byte) 1));

            // Example: with a null session, isFullPlan is false, so rowFive is hidden and
            // setTabsVisibility(false) shows the left column and footer.
            boolean isFullPlan = session != null && session.isFullPlan();
            if (!isFullPlan) {
                ((LinearLayout) binding.rowFive).setVisibility(View.GONE);
            }
            setTabsVisibility(isFullPlan);
            binding.valueText.setOnClickListener(new ImportStructureClickListener(this, (byte) 2, false));
            ((Button) binding.actionButton).setOnClickListener(new ImportStructureClickListener(this, (byte) 3, false));
            // The subclass supplies the info text, which is shown in hintText.
            String contentInfoTxt = getInfoText();
            binding.hintText.setText(contentInfoTxt);
            ((TypefaceEditText) binding.editor).addTextChangedListener(new TextChangeHandler(this, (byte) 11));
            ((TypefaceEditText) binding.editor).setOnFocusChangeListener(new FocusChangeListener(this, (byte) 9));

            binding.detailText.setOnClickListener(new ImportStructureClickListener(this, (byte) 4, false));
            // setupContent runs before loadStructures, so the content is configured before any
            // structures are loaded.
            setupContent();
            loadStructures();
            return rootLayout;
        }
        // Reached only through a break above; the message appends the resource name of missingId,
        // for example the name of lv_structures when that list was absent.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        // Clearing the dismiss message keeps the teardown of the view from sending a dismiss
        // notification while the fragment instance is retained.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * With fullPlan true, the divider and right column show, the footer becomes invisible and the
     * left column is gone. With false, the divider becomes invisible but still takes space, the
     * right column is gone, and the footer and left column show.
     */
    public final void setTabsVisibility(boolean fullPlan) {

        binding.divider.setVisibility(fullPlan ? View.VISIBLE : View.INVISIBLE);
        binding.rightColumn.setVisibility(fullPlan ? View.VISIBLE : View.GONE);
        binding.footer.setVisibility(!fullPlan ? View.VISIBLE : View.INVISIBLE);
        binding.leftColumn.setVisibility(fullPlan ? View.GONE : View.VISIBLE);
    }

    /**
     * Paints the texts, the divider, the footer, the action button tint and the list dividers in
     * one colour; it needs binding, so it must run after onCreateView.
     */
    public final void applyThemeColor(int color) {
        binding.statusText.setTextColor(color);
        binding.summaryText.setTextColor(color);
        binding.divider.setBackgroundColor(color);
        binding.footer.setBackgroundColor(color);
        // ViewCompat applies the tint list in a way that also works on older API levels.
        androidx.core.view.ViewCompat.setBackgroundTintList((Button) binding.actionButton, android.content.res.ColorStateList.valueOf(color));

        ((ListView) binding.list).setDivider(new ColorDrawable(color));
        ((ListView) binding.list).setDividerHeight(1);
        // setDivider sets the height from the drawable, and a ColorDrawable has no intrinsic
        // height, so the height of 1 is set after it.
        binding.detailText.setTextColor(color);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start of the dialog, so with a full plan a new task with a null code is
        // launched each time.
        if (session != null && session.isFullPlan()) {
            new ImportStructureTask(this, null).execute();
        }
    }

    /**
     * Hides the soft keyboard only while the code input field is visible, then starts the task
     * with the given id; onStart uses the same task with null instead.
     */
    public final void importByCode(String id) {
        if (((EditText) binding.inputField).getVisibility() == View.VISIBLE) {
            ((InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(((EditText) binding.inputField).getWindowToken(), 0);
        }
        new ImportStructureTask(this, id).execute();
    }

    @Override
    public final void onBackPressed() {
        // Back presses and cancels both just dismiss the dialog, with no extra cleanup in this
        // class.
        dismiss();
    }

    @Override
    public final void onCancel() {
        dismiss();
    }
}
