/*
 * Shows a list of FormulaItem rows with a name, an optional note, a colour strip, a file or folder
 * icon, and a red action icon. The left padding grows with the item's level. Each row is built
 * once with a ViewBindingHolder kept in an ItemViewHolder on its tag, and rebound for each
 * position. The flags showRightColumn, displayMode and showIcon decide which parts are visible.
 * The right-hand weight column appears only when showRightColumn is set and displayMode is 2 or 6.
 * When the list is a SwipeListView, each row is also handed to it to reset its swipe state.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.widget.TypefaceTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class PlanItemListAdapter extends BaseListAdapter {

    public final ArrayList items;
    public FormulaFxColumnsFragment selectionListener;
    public OnItemClickListener clickListener;
    /**
     * Together with displayMode, this controls the weight column both when a row is built and each
     * time it is bound.
     */
    public boolean showRightColumn = false;
    public boolean showIcon = false;
    public int displayMode = 0;
    public final DecimalFormat decimalFormat;
    public final LayoutInflater inflater;

    // constructor
    public PlanItemListAdapter(Context context, ArrayList items) {
        super(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        // Prints at most two decimals and drops trailing zeros: 2.5 gives "2.5", 3.0 gives "3",
        // 1.256 gives "1.26".
        this.decimalFormat = new DecimalFormat("0.##");
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return i;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        try {

            // inflar la vista
            if (convertView != null && convertView.getTag() != null) {
                holder = (ItemViewHolder) convertView.getTag();
            } else {
                ViewBindingHolder viewBindingHolder = ViewBindingHolder.inflateColumnConfigItem(inflater);
                convertView = (FrameLayout) viewBindingHolder.target;

                holder = new ItemViewHolder(viewBindingHolder);

                ((RelativeLayout) viewBindingHolder.specialNotesLabel).setVisibility(
                        showRightColumn && (displayMode == 2 || displayMode == 6) ? View.VISIBLE : View.GONE);
                ((ImageView) viewBindingHolder.actionIcon).setVisibility(showIcon ? View.VISIBLE : View.GONE);

                convertView.setTag(holder);
            }

            // Resets swipe state on a recycled row, so it does not show as swiped open for its new
            // position.
            if (parent instanceof SwipeListView) {
                ((SwipeListView) parent).recycle(convertView, position);
            }

            // vincular la vista con el item
            final FormulaItem planItem = (FormulaItem) items.get(position);

            if (null != planItem) {
                ViewBindingHolder binding = holder.binding;
                TypefaceTextView valueView = (TypefaceTextView) binding.valueText;
                TextView titleView = (TypefaceTextView) binding.titleText;
                ImageView actionIcon = (ImageView) binding.actionIcon;
                ImageView planItemFileIcon = (ImageView) binding.fileIcon;
                ImageView planItemFolderIcon = (ImageView) binding.folderIcon;
                TypefaceTextView noteView = (TypefaceTextView) binding.noteText;

                titleView.setText(planItem.name);
                titleView.setTextColor(planItem.color);

                // Null and empty notes both hide the note view, which also clears a note left by
                // the row's previous item.
                if (null != planItem.note && !planItem.note.isEmpty()) {
                    noteView.setVisibility(View.VISIBLE);
                    noteView.setText(planItem.note);
                    noteView.setTextColor(planItem.color);
                } else {
                    noteView.setVisibility(View.GONE);
                }

                View planItemColorView = (View) binding.colorView;
                Context ctx = context;

                // Only an explicit FALSE greys the strip; null or TRUE uses the item colour.
                if (Boolean.FALSE.equals(planItem.enabled)) {
                    planItemColorView.setBackgroundColor(ctx.getColor(R.color.disable_gray));
                } else {
                    planItemColorView.setBackgroundColor(planItem.color);
                }
                // Both icons are hidden first, so a recycled row never shows its previous item's
                // icon when this item has none.
                planItemFileIcon.setVisibility(View.GONE);
                planItemFolderIcon.setVisibility(View.GONE);
                if (null != planItem.iconVisible && planItem.iconVisible) {

                    if (planItem.isFolder) {
                        // Collapsed categories get the closed-folder image, expanded ones the open
                        // one.
                        if (planItem.category.isCollapsed()) {
                            planItemFolderIcon.setImageResource(R.drawable.ic_folder);
                        } else {
                            planItemFolderIcon.setImageResource(R.drawable.ic_folder_open);
                        }

                        planItemFolderIcon.setVisibility(View.VISIBLE);
                        planItemFolderIcon.setColorFilter(planItem.color, PorterDuff.Mode.MULTIPLY);
                    } else {
                        planItemFileIcon.setVisibility(View.VISIBLE);
                        planItemFileIcon.setColorFilter(planItem.color, PorterDuff.Mode.MULTIPLY);
                    }
                }

                // Indentation applies only when no click listener is set. Padding is the nesting
                // dimension times level; for example, 16px at level 2 gives 32px. level must be
                // non-null here.
                if (null == clickListener) {
                    float padding = ctx.getResources()
                            .getDimension(R.dimen.list_item_category_column_nesting_padding)
                            * planItem.level.intValue();
                    ((LinearLayout) binding.contentLayout).setPadding((int) padding, 0, 0, 0);
                }

                if (showRightColumn && (displayMode == 2 || displayMode == 6)) {
                    valueView.setText(decimalFormat.format(planItem.weight));
                    // The listener receives this adapter, the position and the item, plus the code
                    // 1.
                    valueView.setOnClickListener(new ItemClickListener2(this, position, planItem, (byte) 1));
                }

                // Every row shares the one clickListener, so the icon's tag holds the position of
                // the row that was tapped.
                actionIcon.setTag(Integer.valueOf(position));
                actionIcon.setColorFilter(new PorterDuffColorFilter(ctx.getColor(R.color.additio_red),
                        PorterDuff.Mode.MULTIPLY));
                actionIcon.setOnClickListener(this.clickListener);
            }
        } catch (Exception ex) {
            // Errors are only printed, and the row is returned as far as it was bound.
            ex.printStackTrace();
        }

        return convertView;
    }

}
