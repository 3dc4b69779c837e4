/*
 * Shows a list of checkable items, each row with a title, a colour strip and a checkbox, all drawn
 * in the item's colour. getView reuses a row when it carries a holder; otherwise it inflates one,
 * looks up the three child views and stores them in a holder on the row's tag. It then hands the
 * item to bindItem. The shared checkedChangeListener and checkboxVisible flag decide whether
 * checkboxes are shown and whether they report changes.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public final class CheckableListAdapter extends BaseCheckableAdapter {
    public final ArrayList items;
    public final LayoutInflater inflater;


    /**
     * Set on every bound checkbox, but only while checkboxVisible is true.
     */
    public ItemSelectionListener checkedChangeListener;
    /**
     * Also read when a row is first built, so rows built while it is false keep their checkbox
     * GONE even if it later becomes true.
     */
    public Boolean checkboxVisible = Boolean.FALSE;

    // constructor
    public CheckableListAdapter(FragmentActivity context, ArrayList items) {
        super(context, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the list element.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewGroup) {
        CheckableViewHolder holder;

        try {
            // A row with a holder on its tag has been built before and is rebound as is.
            if (convertView != null && convertView.getTag() != null) {
                holder = (CheckableViewHolder) convertView.getTag();
            } else {
                View itemView = inflater.inflate(R.layout.list_item_generic, null, false);
                CheckableItemBinding binding = null;
                // Holds the ID that failed to be found; each successful lookup moves it to the
                // next ID, so the report names the first one missing.
                int missingId = R.id.cb_selected;
                CheckBox checkBox = (CheckBox) ViewFinder.findOptional(itemView, R.id.cb_selected);
                if (checkBox != null) {
                    missingId = R.id.tv_title;
                    TypefaceTextView titleView = (TypefaceTextView) ViewFinder.findOptional(itemView, R.id.tv_title);
                    if (titleView != null) {
                        missingId = R.id.view_group_color;
                        View colorView = ViewFinder.findOptional(itemView, R.id.view_group_color);
                        if (colorView != null) {
                            // A binding exists only when all three child views were found.
                            binding = new CheckableItemBinding((FrameLayout) itemView, checkBox, titleView, colorView);
                        }
                    }
                }
                if (binding == null) {
                    ErrorReporter.report("Missing required view with ID: "
                            .concat(itemView.getResources().getResourceName(missingId)));
                }
                convertView = (FrameLayout) binding.rootView;
                holder = new CheckableViewHolder(binding);

                if (!checkboxVisible) {
                    ((CheckBox) binding.checkBox).setVisibility(View.GONE);
                }

                convertView.setTag(holder);
            }

            CheckableItem selectableItem = (CheckableItem) this.items.get(i);
            if (selectableItem != null) {
                // temporalment el desactivem
                ((CheckBox) holder.source.checkBox).setOnCheckedChangeListener(null);

                bindItem(holder, selectableItem);

                if (checkboxVisible) {
                    ((CheckBox) holder.source.checkBox).setOnCheckedChangeListener(checkedChangeListener);
                }
            }
        } catch (Exception ex) {
            // Any failure while building or binding is only printed, and whatever convertView
            // holds at that point is returned.
            ex.printStackTrace();
        }

        return convertView;
    }

    /**
     * Fills one row from an item and can be called again on a recycled holder.
     */
    public final void bindItem(CheckableViewHolder holder, CheckableItem item) {
        // Set ID and title
        holder.selectedId = item.id;
        View colorView = 
                (View) holder.source.colorView;

        CheckBox checkBox = 
                (CheckBox) holder.source.checkBox;
        // The checkbox carries the item id in its tag, so a listener that receives the checkbox
        // can tell which item changed.
        checkBox.setTag(holder.selectedId);

        TextView textView = 
                (TypefaceTextView) holder.source.titleView;
        textView.setText(item.title);
        textView.setTextColor(item.color);

        // Set color view
        colorView.setBackgroundColor(item.color);

        if (checkboxVisible) {
            // Check if is checked
            checkBox.setChecked(item.checked);

            // Set checked listener
            checkBox.setOnCheckedChangeListener(checkedChangeListener);
        }

        Drawable checkDrawable = checkBox.getBackground();
        if (checkDrawable != null) {
            // mutate gives this checkbox its own drawable state, so the colour filter does not
            // spread to other rows sharing the same background.
            checkDrawable = checkDrawable.mutate();
            checkDrawable.setColorFilter(item.color, PorterDuff.Mode.MULTIPLY);
        }

    }

    @Override
    public final boolean isEnabled(int position) {
        // Every row is enabled, whatever its item.
        return true;
    }
}
