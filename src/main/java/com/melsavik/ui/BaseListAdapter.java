package com.melsavik.ui;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Base of the app's ListView adapters: a BaseAdapter that keeps the context it inflates and
 * reads its resources with.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    public final Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }
}
