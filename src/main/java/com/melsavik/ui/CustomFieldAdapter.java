package com.melsavik.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;

import java.util.LinkedHashMap;

/**
 * A RecyclerView list made of titled sections (the week planner's days, BackgroundLoader 5): callers add
 * each section's title to headers and put its list adapter in sections under the same title. Each section
 * shows its title row and then its adapter's rows, in the order the sections were added (as
 * SectionedAdapter does for a ListView); the rows are the section adapters' own views.
 */
public final class CustomFieldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_SECTION_HEADER = 0;
    public static final int TYPE_ROW = 1;

    public final ArrayAdapter headers;
    public final LinkedHashMap sections = new LinkedHashMap();

    public CustomFieldAdapter(Context context) {
        this.headers = new ArrayAdapter(context, R.layout.list_header_settings);
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (Object adapter : sections.values()) {
            total += ((Adapter) adapter).getCount() + 1;
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        for (Object adapter : sections.values()) {
            int size = ((Adapter) adapter).getCount() + 1;
            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }
            if (position < size) {
                return TYPE_ROW;
            }
            position -= size;
        }
        return TYPE_ROW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SimpleViewHolder(container);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout container = (FrameLayout) holder.itemView;
        View view = null;
        int sectionIndex = 0;
        for (Object adapter : sections.values()) {
            int size = ((Adapter) adapter).getCount() + 1;
            if (position == 0) {
                view = headers.getView(sectionIndex, null, container);
                break;
            }
            if (position < size) {
                view = ((Adapter) adapter).getView(position - 1, null, container);
                break;
            }
            position -= size;
            sectionIndex++;
        }
        container.removeAllViews();
        if (view != null) {
            container.addView(view);
        }
    }
}
