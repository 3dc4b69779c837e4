/*
 * Filters a checkable adapter's items by label text. performFiltering builds a new list of the
 * original NoteSummary items whose label contains the query, ignoring case. publishResults swaps
 * that list into the adapter's items and notifies the adapter.
 */
package com.melsavik.ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;

public final class LabelFilter extends Filter {

    public final ArrayList originalItems;
    public final BaseCheckableAdapter adapter;

    public LabelFilter(BaseCheckableAdapter baseCheckableAdapter, ArrayList arrayList) {
        this.adapter = baseCheckableAdapter;
        this.originalItems = arrayList;
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        ArrayList arrayList = new ArrayList();
        // A null query copies every original item. An empty query also matches every label, since
        // any string contains "". E.g. "ma" keeps "Math" and "Drama".
        if (charSequence != null) {
            ArrayList arrayList2 = this.originalItems;
            if (arrayList2 != null && arrayList2.size() > 0) {
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    NoteSummary noteSummary = (NoteSummary) it.next();
                    if (noteSummary.getLabel().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        arrayList.add(noteSummary);
                    }
                }
            }
        } else if (this.originalItems != null) {
            arrayList.addAll(this.originalItems);
        }
        filterResults.values = arrayList;
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        BaseCheckableAdapter baseCheckableAdapter = this.adapter;
        // originalItems must be a separate list from the adapter's items, because this list is
        // cleared here and later filters read originalItems.
        baseCheckableAdapter.items.clear();
        baseCheckableAdapter.items.addAll((ArrayList) filterResults.values);
        baseCheckableAdapter.notifyDataSetChanged();
    }
}
