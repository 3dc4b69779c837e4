package com.melsavik.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.melsavik.additio.R;

import java.util.LinkedHashMap;

/**
 * List adapter made of titled sections: each section shows its title row (from headers) and then
 * the rows of its own adapter, in the order the sections were added. Callers add the title to
 * headers and put the section's adapter in sections under the same title. kind tells the list
 * it serves: 0 contact students, 1 file sync, 2 today, 3 student events.
 */
public final class SectionedAdapter extends BaseAdapter {
    public static final int TYPE_SECTION_HEADER = 0;

    public final byte kind;
    public final ArrayAdapter headers;
    public final LinkedHashMap sections = new LinkedHashMap();

    public SectionedAdapter(Context context, byte kind) {
        this.kind = kind;
        this.headers = new ArrayAdapter(context, R.layout.list_header_settings);
    }

    public final Object getSection(String title) {
        return sections.get(title);
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Object adapter : sections.values()) {
            total += ((Adapter) adapter).getCount() + 1;
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        for (Object title : sections.keySet()) {
            Adapter adapter = (Adapter) sections.get(title);
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return title;
            }
            if (position < size) {
                return adapter.getItem(position - 1);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One type for the titles plus the types of every section.
        int total = 1;
        for (Object adapter : sections.values()) {
            total += ((Adapter) adapter).getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (Object title : sections.keySet()) {
            Adapter adapter = (Adapter) sections.get(title);
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }
            if (position < size) {
                return type + adapter.getItemViewType(position - 1);
            }
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_SECTION_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionIndex = 0;
        for (Object title : sections.keySet()) {
            Adapter adapter = (Adapter) sections.get(title);
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return headers.getView(sectionIndex, convertView, parent);
            }
            if (position < size) {
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
            sectionIndex++;
        }
        return null;
    }
}
