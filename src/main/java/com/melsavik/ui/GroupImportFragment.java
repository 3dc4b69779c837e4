/*
 * Fragment that lists contact groups to import in a RecyclerView. The lifecycle sets the order:
 * onCreate reads an optional "Group" argument, onCreateView inflates the layout and builds the
 * binding only if all three required views are present, and onActivityCreated builds the adapter
 * over the shared item list and selection map, tints it with the group's colour, configures the
 * list and then starts the background loader. onActivityCreated reads binding, so it depends on
 * onCreateView having built it.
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
import com.melsavik.model.Group;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupImportFragment extends BaseFragment {

    public final GroupImportFragment self = this;
    public Group group;
    public GroupImportBinding binding;
    public ContactGroupsAdapter adapter;
    /**
     * groupItems and selectionMap are final and handed to the adapter, so the fragment and adapter
     * share these instances; change their contents rather than replacing them.
     */
    public final ArrayList groupItems = new ArrayList<>();
    public ArrayList items;
    public Context context;
    public final HashMap selectionMap = new HashMap<>();

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        adapter = new ContactGroupsAdapter(groupItems, selectionMap, self);

        // Without a "Group" argument the adapter keeps its default tint.
        if (group != null) {
            adapter.tintColor = group.getColor();
        }

        ((SimpleItemAnimator) binding.list.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.list.setLayoutManager(new LinearLayoutManagerFactory((byte) 28));
        binding.list.setAdapter(adapter);
        binding.list.setHasFixedSize(false);

        // The loader is started only after the adapter is attached, so results it produces have a
        // list to show in.
        BackgroundTask6 cgLoader = new BackgroundTask6(this);
        cgLoader.execute();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (self.getArguments() != null) {
            if (self.getArguments().containsKey("Group")) {
                group = (Group) self.getArguments().getSerializable("Group");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity().getApplicationContext();

        View v = inflater.inflate(R.layout.pager_student_import_groups, container, false);
        LinearLayout layout = (LinearLayout) v;

        // Identificador de la vista que falta, para el mensaje de error
        int missingId = R.id.rv_folder_list_items;
        // missingId always holds the id of the next view to be checked, so a failure reports the
        // first required view that is absent; txt_select_group is only checked and is not kept in
        // the binding.
        RecyclerView list = (RecyclerView) ViewLookup.findById(v, R.id.rv_folder_list_items);
        if (list != null) {
            missingId = R.id.txt_no_groups;
            TypefaceTextView noGroups = (TypefaceTextView) ViewLookup.findById(v, R.id.txt_no_groups);
            if (noGroups != null) {
                missingId = R.id.txt_select_group;
                if (ViewLookup.findById(v, R.id.txt_select_group) != null) {
                    binding = new GroupImportBinding(layout, list, noGroups);
                    return layout;
                }
            }
        }
        // The view id is turned into its full resource name for the message, and the method then
        // returns null instead of a view.
        ErrorReporter.fail("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
        return null;
    }
}
