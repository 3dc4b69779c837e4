/*
 * Fragment showing a recycler list of groups through ContactGroupsAdapter. onCreateView inflates
 * the page, verifies its required views and keeps the list and the empty-text view in a
 * GroupImportBinding. onActivityCreated, which the framework calls after that, attaches the
 * adapter and starts BackgroundTask6. The adapter gets the selectedItems list and selectionMap
 * created in the constructor, so the fragment and the adapter share the same selection objects.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.SimpleItemAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Page listing the groups whose structure can be copied.
 */
public class GroupCopyListFragment extends BaseFragment {

    public GroupImportBinding binding;
    public Context context;
    public ArrayList items;
    public ContactGroupsAdapter adapter;
    public final GroupCopyListFragment self;
    /**
     * Created once per fragment instance and handed to the adapter, which works on these same
     * objects.
     */
    public final ArrayList selectedItems;
    public final HashMap selectionMap;

    public GroupCopyListFragment() {
        super();
        self = this;
        selectedItems = new ArrayList();
        selectionMap = new HashMap();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {

        adapter = new ContactGroupsAdapter(selectedItems, selectionMap, self);

        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManagerFactory((byte) 11));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(false);

        // carga la lista de grupos
        final BackgroundTask6 task = new BackgroundTask6(self);

        // Loading starts only after the adapter is attached to the list.
        task.execute();

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        context = this.getActivity().getApplicationContext();

        final View view = inflater.inflate(R.layout.pager_group_copy_structure_groups, container, false);
        final LinearLayout layout = (LinearLayout) view;
        // missingId tracks the id being checked, so the error names the first view not found;
        // txt_select_group is checked but not kept in the binding.
        int missingId = R.id.rv_folder_list_items;
        final RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(view, R.id.rv_folder_list_items);
        if (recyclerView != null) {
            missingId = R.id.txt_no_groups;
            final TypefaceTextView noGroupsText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_no_groups);
            if (noGroupsText != null) {
                missingId = R.id.txt_select_group;
                if ((TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_select_group) != null) {
                    binding = new GroupImportBinding(layout, recyclerView, noGroupsText);
                    return layout;
                }
            }
        }
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
