/*
 * List adapter over items, each expected to be a TriValueHolder. getView recycles rows through a
 * DataHolder2 kept in the row's tag. Each row shows the item text, a check mark tinted with color
 * when the item's boolean is true, and a red delete icon. The title and delete icon get
 * SeatingPlanRowClickListener instances of kind 0 and 1. Their tags carry the item's long value
 * and the row position for those listeners.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melsavik.additio.R;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public final class SeatingPlanAdapter extends BaseListAdapter {
    /**
     * Held by reference, so getCount and getView always reflect the list's current contents.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;
    public final int color;
    public final CallbackHolder listener;

    public SeatingPlanAdapter(Context context, ArrayList items, int color, CallbackHolder listener) {
        super(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.color = color;
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself, so it changes when rows are inserted or removed.
        return position;
    }

    @Override
    public final boolean isEnabled(int position) {
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DataHolder2 viewHolder = null;
        try {
            // A recycled view without a holder in its tag is replaced by a fresh inflation instead
            // of being cast.
            if (convertView == null || convertView.getTag() == null) {
                CheckableItemBinding binding = CheckableItemBinding.inflateSeatingPlanRow(inflater);
                convertView = (FrameLayout) binding.root;
                viewHolder = new DataHolder2(binding);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DataHolder2) convertView.getTag();
            }
            ((SwipeListView)parent).bindItem(convertView, position);
            TriValueHolder item = (TriValueHolder) items.get(position);
            // A null item returns the row without rebinding its text, icons or listeners.
            if (item != null) {

                CheckableItemBinding binding = viewHolder.delegate;
                TypefaceTextView tv = (TypefaceTextView) binding.title;
                ImageView check = (ImageView) binding.check;
                ImageView delete = (ImageView) binding.delete;

                tv.setText(item.stringValue);
                if (item.booleanValue) {
                    check.setColorFilter(new PorterDuffColorFilter(this.color, PorterDuff.Mode.MULTIPLY));
                    check.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the check mark's space in the layout.
                    check.setVisibility(View.INVISIBLE);
                }
                tv.setTag(item.longValue);
                tv.setOnClickListener(new SeatingPlanRowClickListener(this, (byte) 0));

                // The delete listener reads the row position from this tag.
                delete.setTag(position);
                delete.setColorFilter(new PorterDuffColorFilter(context.getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY));
                delete.setOnClickListener(new SeatingPlanRowClickListener(this, (byte) 1));
            }
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            return convertView;
        }
    }
}
