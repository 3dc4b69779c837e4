package com.melsavik.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

/** The holidays list's rows (HolidayListItems): name and dates; a click gives the listener the holiday's id. */
public final class HolidayAdapter extends BaseRecyclerAdapter {
    public final ArrayList items;
    public final ItemClickListener listener;
    public final Context context;

    public HolidayAdapter(ArrayList items, ItemClickListener listener, Context context) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return ((HolidayListItems) items.get(position)).holidayId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_holiday, parent, false);
        return new SimpleViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolidayListItems item = (HolidayListItems) items.get(position);
        ((TypefaceTextView) holder.itemView.findViewById(R.id.txt_title)).setText(item.name);
        ((TypefaceTextView) holder.itemView.findViewById(R.id.txt_subtitle)).setText(item.dates);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(view, item.holidayId);
            }
        });
    }
}
