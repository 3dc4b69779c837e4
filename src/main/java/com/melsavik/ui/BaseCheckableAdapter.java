package com.melsavik.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the checkable list adapters: the context and the list of rows that the search filter (LabelFilter)
 * replaces in place.
 */
public abstract class BaseCheckableAdapter extends BaseAdapter {

    public Context context;
    public ArrayList items;

    public BaseCheckableAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    // The rows are the items list, so a filter that replaces its contents changes what is shown.
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
