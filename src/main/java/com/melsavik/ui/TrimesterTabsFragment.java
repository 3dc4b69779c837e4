/*
 * Fragment that shows a list of tabs with a select-all checkbox. onAttach takes the parent
 * fragment as an EditorListener. onCreate reads the "Tab" argument and its group and creates empty
 * lists. onCreateView inflates the layout, checks that each required child view exists, then
 * builds the binding and an adapter over the tabs list and wires the listeners. onResume rebuilds
 * the TabConfiguration and starts AsyncDataTask. updateSelectAllCheckbox sets the header checkbox
 * from the items' selected flags without firing its listener.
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
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.dto.TabConfiguration;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

/**
 * Pantalla para seleccionar tabs.
 */
public class TrimesterTabsFragment extends BaseFragment {

    public final TrimesterTabsFragment fragment = this;
    /**
     * Listener variant 0 goes on the select-all checkbox; variant 1, adapterListener, goes to the
     * adapter.
     */
    public final CheckedListener onCheckedChangeListener = new CheckedListener(this, (byte) 0);
    public final ItemClickHandler onItemClickListener = new ItemClickHandler(this, (byte) 4);
    public EditorListener tabListener;
    public CopyGroupColumnsAdapter adapter;
    public Context context;
    public Group group;
    public Tab tab;

    public TabConfiguration tabConfiguration;

    /**
     * The adapter is given this same list object, so later contents must be changed in place; a
     * replaced list would not reach the adapter.
     */
    public ArrayList tabs;
    public PagerGroupCopyBinding binding;
    public final CheckedListener adapterListener = new CheckedListener(this, (byte) 1);

    public ArrayList selectedTabs;

    @Override
    public void onAttach(Context context1) {
        super.onAttach(context1);

        // A parent that does not implement EditorListener throws ClassCastException here; with no
        // parent, tabListener is null.
        tabListener = (EditorListener) fragment.getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = fragment.getArguments();
        if (arguments != null) {
            // Without a "Tab" argument, tab and group stay null, and onCreateView would then
            // dereference a null group, so the argument is required in practice.
            if (arguments.containsKey("Tab")) {
                tab = (Tab) arguments.getSerializable("Tab");
                group = tab.getGroup();
            }
        }

        tabs = new ArrayList<>();
        selectedTabs = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getActivity() must be non-null at this point; the container's context is used only if
        // the application context is null.
        context = getActivity().getApplicationContext();
        if (context == null) {
            context = container.getContext();
        }

        final View view = inflater.inflate(R.layout.pager_tab_standardskill_trimester,
                container, false);
        // id always holds the view being checked, so when a lookup fails, the error names exactly
        // that missing view.
        int id = R.id.cb_select_all;
        final CheckBox checkBox = (CheckBox) ViewFinder.findChildViewById(view, id);
        if (checkBox != null) {
            final RelativeLayout relativeLayout = (RelativeLayout) view;
            id = R.id.layout_title;
            // layout_title, line, ll_select_all, txt_select_students and txt_title are only
            // checked for presence and are not kept.
            if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_title) != null) {
                id = R.id.line;
                if (ViewFinder.findChildViewById(view, R.id.line) != null) {
                    id = R.id.ll_back;
                    final LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_back);
                    if (linearLayout != null) {
                        id = R.id.ll_select_all;
                        if ((LinearLayout) ViewFinder.findChildViewById(view, R.id.ll_select_all) != null) {
                            id = R.id.lv_tabs;
                            ListView listView = (ListView) ViewFinder.findChildViewById(view, R.id.lv_tabs);
                            if (listView != null) {
                                id = R.id.txt_no_tabs;
                                View view2 = ViewFinder.findChildViewById(view, R.id.txt_no_tabs);
                                if (view2 != null) {
                                    id = R.id.txt_select_all;
                                    TypefaceTextView textView2 = (TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_select_all);
                                    if (textView2 != null) {
                                        id = R.id.txt_select_students;
                                        if ((TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_select_students) != null) {
                                            id = R.id.txt_title;
                                            if ((TypefaceTextView) ViewFinder.findChildViewById(view, R.id.txt_title) != null) {
                                                binding = new PagerGroupCopyBinding(
                                                        relativeLayout,
                                                        checkBox,
                                                        linearLayout,
                                                        listView,
                                                        (TypefaceTextView) view2,
                                                        textView2
                                                );
                                                adapter = new CopyGroupColumnsAdapter(context, tabs, Boolean.FALSE);

                                                adapter.checkedChangeListener = adapterListener;

                                                binding.tabList.setAdapter(adapter);
                                                binding.tabList.setOnItemClickListener(onItemClickListener);

                                                // The listener is removed before setChecked(true) so
                                                // the initial check does not trigger select-all
                                                // handling, then attached again.
                                                binding.selectAllBox.setOnCheckedChangeListener(null);
                                                binding.selectAllBox.setChecked(true);
                                                binding.selectAllBox.setOnCheckedChangeListener(onCheckedChangeListener);

                                                binding.root.setOnClickListener(new ActionClickListener4(this, (byte) 25));

                                                WindowUtils.bindGroup(group, binding.selectAllText);

                                                // mutate() gives this checkbox its own drawable
                                                // state, so the group color filter does not tint
                                                // other views that share the same background.
                                                final Drawable background = binding.selectAllBox.getBackground();
                                                if (background != null) {
                                                    background.mutate().setColorFilter(
                                                            group.getColor(), PorterDuff.Mode.MULTIPLY);
                                                }
                                                return relativeLayout;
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

        // Failure path: the resource name of the missing view is reported, and null is returned
        // instead of a view.
        final String message = view.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(message));
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the configuration is rebuilt from the current tab and the data
        // task starts again each time.
        tabConfiguration = TabConfiguration.fromTab(tab);
        new AsyncDataTask(this).execute();
    }

    /**
     * The box ends up checked only if every item is selected; an empty list leaves it checked. The
     * listener is detached around setChecked so this update does not fire select-all handling.
     */
    public final void updateSelectAllCheckbox() {
        binding.selectAllBox.setOnCheckedChangeListener(null);

        boolean allChecked = true;
        for (Object item : tabs) {
            if (!((TabItem) item).selected) {
                allChecked = false;
                break;
            }
        }
        binding.selectAllBox.setChecked(allChecked);

        binding.selectAllBox.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
