package com.melsavik.ui;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * A list screen of note summaries searched through TextChangeHandler's default kind: a query filters
 * the list adapter's rows by label (LabelFilter), an empty query gives the whole list back.
 */
public abstract class FilterableListFragment extends Fragment {
    public ListDialogBinding binding;
    public BaseCheckableAdapter listAdapter;
    /** Every row of the list; the adapter's own list holds the rows shown. */
    public final ArrayList items = new ArrayList();

    /** Shows every row again (the query was cleared). */
    @SuppressWarnings("unchecked")
    public void resetList() {
        if (listAdapter == null) {
            return;
        }
        listAdapter.items.clear();
        listAdapter.items.addAll(items);
        listAdapter.notifyDataSetChanged();
    }
}
