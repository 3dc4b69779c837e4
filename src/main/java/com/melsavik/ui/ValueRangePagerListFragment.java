/*
 * Displays a tinted list of items in a RecyclerView and loads those items in the background.
 * onCreate reads the tint color, onCreateView inflates the layout, builds the binding and fetches
 * and clears the DaoSession, and onActivityCreated attaches an adapter and starts a
 * ValueRangeLoader. That order matters: onActivityCreated dereferences the binding made in
 * onCreateView, and onCreateView uses the color set in onCreate.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.SimpleItemAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ValueRangePagerListFragment extends BaseFragment {

    public final ValueRangePagerListFragment self = this;

    public Context context;
    public DaoSession session;

    /**
     * Set in onCreate; it tints both the info text and the adapter.
     */
    public Integer color;
    public GroupImportBinding binding;
    public ArrayList pagerItems;
    public ArrayList selectedItems = new ArrayList<>();
    public RelativeLayout rootLayout;
    /**
     * itemList and itemMap are handed to the adapter at creation, and since they are final, these
     * same instances remain the adapter's data.
     */
    public final ArrayList itemList = new ArrayList<>();
    public final HashMap itemMap = new HashMap<>();
    public ContactGroupsAdapter adapter;
    /** Set once the list has its adapter and its first load started (onActivityCreated). */
    public boolean viewInitialized;

    /**
     * Sets up the folder list with its adapter and starts loading the items.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here rather than in onCreateView; a null binding at this point
        // would throw when the recycler view is configured.
        adapter = new ContactGroupsAdapter(itemList, itemMap, self);
        adapter.tintColor = color;

        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManagerFactory((byte) 29));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(false);

        // The loader starts only after the adapter is attached, so it receives a fully set-up
        // fragment.
        ValueRangeLoader valueRangeLoader = new ValueRangeLoader(this);
        valueRangeLoader.execute();

        viewInitialized = true;
    }

    /**
     * Reads the tint color from the arguments, falling back to the default red.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a "color" argument, the red resource color is used instead.
        if (self.getArguments() != null && self.getArguments().containsKey("color")) {
            color = self.getArguments().getInt("color");
        } else {
            color = getContext().getColor(R.color.additio_red);
        }

        // The list is recreated empty on every onCreate.
        pagerItems = new ArrayList<>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context comes from the container when there is one, otherwise from the inflater; it
        // is later used to reach the application for the session.
        if (container != null) {
            context = container.getContext();
        } else {
            context = inflater.getContext();
        }

        // Inflate the layout for this fragment
        View view = inflater.inflate(
                R.layout.dlgfragment_value_range_pager_list,
                container,
                false
        );

        // missingId tracks the id being looked up, so the error names the first view not found;
        // for example, if the list is found but the info text is not, txt_settings_info is
        // reported.
        int missingId = R.id.rv_folder_list_items;
        RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(view, R.id.rv_folder_list_items);
        if (recyclerView != null) {
            missingId = R.id.txt_settings_info;
            TypefaceTextView infoText = (TypefaceTextView) ViewLookup.findChildViewById(view, R.id.txt_settings_info);
            if (infoText != null) {
                // Assumes the layout's root is a RelativeLayout; any other root type would throw
                // here.
                RelativeLayout layout = (RelativeLayout) view;
                binding = new GroupImportBinding(layout, recyclerView, infoText);
                rootLayout = layout;

                AppFlags.getInstance2();
                session = ((AppCommons) context.getApplicationContext()).getDaoSession();
                // clear() runs on every view creation, before any loading starts in
                // onActivityCreated.
                session.clear();

                binding.infoText.setTextColor(color);

                return rootLayout;
            }
        }
        // Reached only when a lookup returns null; the message carries the resource name of
        // missingId.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
