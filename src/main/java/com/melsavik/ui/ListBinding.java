package com.melsavik.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.additio.R;

/**
 * Views that several screens find and hand over in one of the constructors; each field holds
 * the view that plays that part on the screen that built the instance (null where it has none).
 */
public final class ListBinding {
    public RelativeLayout rootView;
    public View list;
    public EditText editTabs;
    public ListView lvColumns;
    public TypefaceTextView txtSelectAll;
    public TypefaceTextView txtNoColumns;
    public EditText nameEdit;
    public EditText surnameEdit;
    public EditText titleInput;

    /** Built by FormulaFxTabsFragment. */
    public ListBinding(RelativeLayout rootView, EditText editTabs, ListView lvColumns, TypefaceTextView txtNoColumns, TypefaceTextView txtSelectAll) {
        this.list = lvColumns;
        this.editTabs = editTabs;
        this.lvColumns = lvColumns;
        this.txtSelectAll = txtSelectAll;
        this.txtNoColumns = txtNoColumns;
        this.nameEdit = editTabs;
        this.surnameEdit = editTabs;
        this.titleInput = editTabs;
        this.rootView = rootView;
    }

    // the standards / skills picker page (StandardsScreen; inflate(inflater, container): list_standards_screen):
    // root, title, the empty message and the list (list = recyclerView, a RecyclerView)
    public View root;
    public View title;
    public View emptyMessage;
    public View recyclerView;

    /** Inflates the standards / skills picker page (list_standards_screen) for the container, without attaching it. */
    public static ListBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.list_standards_screen, container, false);
        ListBinding binding = new ListBinding(null, null, null, null, null);
        binding.root = rootView;
        binding.title = required(rootView, R.id.txt_title);
        binding.emptyMessage = required(rootView, R.id.txt_no_items);
        binding.recyclerView = required(rootView, R.id.rv_items);
        binding.list = binding.recyclerView;
        return binding;
    }

    // the planning section's contextual menu (ListDialogFragment.binding, built by PlanningSectionView): the section
    // that opened it, the menu dialog, the fragment manager and the section's item view; ActionClickListener4 9 hands the
    // picked action to sectionView.handleMenuItem with them.
    public Object sectionView;
    public Object owner;
    public androidx.fragment.app.FragmentManager fragmentManager;
    public Object itemView;

    /** Built by PlanningSectionView.openResourcesOrDispatch for its contextual menu. */
    public ListBinding(Object sectionView, Object owner, androidx.fragment.app.FragmentManager fragmentManager, Object itemView) {
        this.sectionView = sectionView;
        this.owner = owner;
        this.fragmentManager = fragmentManager;
        this.itemView = itemView;
    }

    private static View required(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
