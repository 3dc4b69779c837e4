/*
 * Lists tab items under a select-all checkbox tinted in the selected tab's colour. onCreate
 * restores the selected tab from the arguments and creates the empty item list. onCreateView
 * inflates the layout, wires the checkbox and applies the tab, and onResume attaches the adapter
 * and listeners. applyTab can be called again to switch tabs, and each call with a non-null tab
 * starts an AsyncDataTask.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TabPickerFragment extends BaseFragment {

    public Context context;
    public PagerGroupCopyBinding binding;
    public LinearLayout rootView;
    public ArrayList tabItems;
    public TabItem selectedTab;
    /**
     * The three listeners are built once in the constructor and reused each time the view is
     * recreated.
     */
    public final TabPickerListener checkedListener;
    public final ItemClickDispatcher itemClickListener;
    public final TabPickerListener adapterListener;
    public MultiModeAdapter adapter;
    public final TabPickerFragment self = this;

    public TabPickerFragment() {
        checkedListener = new TabPickerListener(this, (byte) 0);
        itemClickListener = new ItemClickDispatcher((byte) 1);
        adapterListener = new TabPickerListener(this, (byte) 1);
    }

    @Override
    public final void onResume() {
        // The adapter is created on the first resume only and reused afterwards, while its
        // secondary listener and the list's adapter are set again on every resume.
        if (adapter == null) {
            adapter = new MultiModeAdapter(context, tabItems);
        }

        adapter.secondary = adapterListener;

        binding.tabList.setAdapter(adapter);
        binding.tabList.setOnItemClickListener(itemClickListener);

        super.onResume();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey("selectedTab")) {
                selectedTab = (TabItem) getArguments().getSerializable("selectedTab");
            }
        }

        tabItems = new ArrayList();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                       ViewGroup container,
                                       Bundle savedInstanceState) {
        // The application context is kept rather than the activity, and onResume later passes it
        // to the adapter.
        context = getActivity().getApplicationContext();

        binding = PagerGroupCopyBinding.inflateColumns(inflater, container);
        rootView = binding.root;

        binding.selectAllBox.setOnCheckedChangeListener(checkedListener);

        applyTab(selectedTab);

        return rootView;
    }

    public final void applyTab(TabItem tabItem) {
        selectedTab = tabItem;

        // A null tab is only stored: colours stay as they were and no data task starts.
        if (selectedTab != null) {
            binding.selectAllText.setTextColor(selectedTab.color);
            Drawable wrappedDrawable = binding.selectAllBox.getBackground();
            if (wrappedDrawable != null) {
                // mutate gives this view its own drawable state, so the multiply tint does not
                // change other views sharing the same background drawable.
                wrappedDrawable.mutate().setColorFilter(selectedTab.color, PorterDuff.Mode.MULTIPLY);
            }

            binding.selectAllBox.setOnCheckedChangeListener(null);
            binding.selectAllBox.setOnCheckedChangeListener(checkedListener);

            new AsyncDataTask(this).execute();
        }
    }
}
