/*
 * Shows a list of group items in a RecyclerView. onCreate takes an optional serialized File from
 * the arguments under the key "File". onCreateView inflates the layout and puts the list and its
 * text view into GroupImportBinding. onActivityCreated then builds an adapter over groupItems and
 * groupIndex and starts BackgroundTask6 with this fragment, so the adapter and the task share
 * those two collections. onActivityCreated depends on binding having been set by onCreateView.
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
import com.melsavik.model.File;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactGroupsFragment extends BaseFragment {

    public Context context;
    public ArrayList contactGroups;
    public File folder;
    /**
     * Alias for this, handed to the adapter and to the background task.
     */
    public final ContactGroupsFragment fragment = this;
    public ContactGroupsAdapter adapter;
    public final ArrayList groupItems = new ArrayList();
    public final HashMap groupIndex = new HashMap();
    public GroupImportBinding binding;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Change animations are turned off right after the adapter is built, so item updates
        // redraw in place without a cross-fade.
        adapter = new ContactGroupsAdapter(groupItems, groupIndex, fragment);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManagerFactory((byte) 5));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(false);
        new BackgroundTask6(fragment).execute();
        // marks the lifecycle callback as handled
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (fragment.getArguments() != null && fragment.getArguments().containsKey("File")) {
            folder = (File) fragment.getArguments().getSerializable("File");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.pager_contact_groups, container, false);
        // missingId always holds the ID of the lookup in progress, so the error below names
        // whichever view was absent.
        int missingId = R.id.rv_folder_list_items;
        RecyclerView rv = (RecyclerView) ViewFinder.findChildViewById(view, missingId);
        if (rv != null) {
            missingId = R.id.txt_no_groups;
            TypefaceTextView txt = (TypefaceTextView) ViewFinder.findChildViewById(view, missingId);
            if (txt != null) {
                binding = new GroupImportBinding((LinearLayout) view, rv, txt);
                return view;
            }
        }
        // Reached when either view is missing; the fragment then returns no view and binding stays
        // null.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
