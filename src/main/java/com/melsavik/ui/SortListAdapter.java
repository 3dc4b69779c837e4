/*
 * Binds a list of SortItem rows to the list_item_sort layout. A row view is inflated once, its
 * child views are checked and wrapped in a SortItemHolder stored as the view's tag, and a view
 * that already has a tag is reused. Each bind sets the title, colors, highlight, shared block and
 * icon visibility from the item. The layout's original title colors and color-strip background are
 * captured from the first inflated row, so a color of 0 can restore them.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.content.res.ColorStateList;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public final class SortListAdapter extends BaseListAdapter {
    public final LayoutInflater inflater;
    /**
     * A single flag for every row, because isEnabled ignores the position.
     */
    public boolean enabled = true;
    public final ArrayList items;
    /**
     * Maps each item's id to its position, filled only in the constructor; with duplicate ids the
     * later position wins.
     */
    public final HashMap indexById = new HashMap();
    /**
     * Captured from the first row inflated, before any item color is applied, and used to undo a
     * color on reused rows.
     */
    private ColorStateList defaultTitleColors;
    private Drawable.ConstantState defaultGroupBackground;

    public SortListAdapter(Context context, ArrayList itemList) {
        super(context);
        Object obj = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater = (LayoutInflater) obj;
        this.items = itemList;
        for (int i = 0; i < itemList.size(); i++) {
            this.indexById.put(((SortItem) itemList.get(i)).id, i);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return this.enabled;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns the item's id rather than the item, or null for a position out of range.
     */
    @Override
    public Object getItem(int position) {
        Object itemId = null;
        if (position >= 0 && position < this.items.size()) {
            itemId = ((SortItem) this.items.get(position)).id;
        }
        return itemId;
    }

    /**
     * Looks the position's id back up in indexById, so the stable id is the position recorded at
     * construction; it returns -1 for a position out of range or an id missing from the map.
     */
    @Override
    public long getItemId(int position) {
        Object topLevelData;
        long itemId = -1;

        if (position >= 0 && position < this.items.size()) {
            topLevelData = this.getItem(position);

            Integer index = (Integer)indexById.get(topLevelData);

            if (index == null) {
                itemId = -1;
            } else {
                itemId = index;
            }
        }

        return itemId;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        SortItemHolder holder = null;
        // A view without a tag is treated as not yet inflated, while a reused view carries its
        // holder as its tag.
        if (itemView == null || itemView.getTag() == null) {
            // Inflated with a null parent, so layout parameters declared on the row's root are not
            // applied.
            View rowView = this.inflater.inflate(R.layout.list_item_sort, null, false);
            // The id of the first view that cannot be found is reported
            int missingId = R.id.iv_drawer;
            // Each lookup runs only if every earlier one succeeded; iv_shared and txt_shared are
            // only checked for presence and are not kept in the binding.
            ImageView drawerIcon = (ImageView) ViewFinder.findChildViewById(rowView, R.id.iv_drawer);
            if (drawerIcon != null) {
                missingId = R.id.iv_folder_icon;
                ImageView folderIcon = (ImageView) ViewFinder.findChildViewById(rowView, R.id.iv_folder_icon);
                if (folderIcon != null) {
                    missingId = R.id.iv_highlighted;
                    ImageView highlightedIcon = (ImageView) ViewFinder.findChildViewById(rowView, R.id.iv_highlighted);
                    if (highlightedIcon != null) {
                        missingId = R.id.iv_shared;
                        if (ViewFinder.findChildViewById(rowView, R.id.iv_shared) != null) {
                            missingId = R.id.rl_shared;
                            RelativeLayout sharedLayout = (RelativeLayout) ViewFinder.findChildViewById(rowView, R.id.rl_shared);
                            if (sharedLayout != null) {
                                missingId = R.id.txt_shared;
                                if (ViewFinder.findChildViewById(rowView, R.id.txt_shared) != null) {
                                    missingId = R.id.txt_title;
                                    TypefaceTextView titleView = (TypefaceTextView) ViewFinder.findChildViewById(rowView, R.id.txt_title);
                                    if (titleView != null) {
                                        missingId = R.id.view_group_color;
                                        View groupColorView = ViewFinder.findChildViewById(rowView, R.id.view_group_color);
                                        if (groupColorView != null) {
                                            // Runs only on the first successful inflation, before
                                            // any bind changes colors, so the captured values are
                                            // the layout's own defaults.
                                            if (this.defaultTitleColors == null) {
                                                this.defaultTitleColors = titleView.getTextColors();
                                                Drawable background = groupColorView.getBackground();
                                                // The ConstantState is kept instead of the Drawable,
                                                // so each restore can create a fresh drawable rather
                                                // than share one instance across rows.
                                                this.defaultGroupBackground = background == null ? null : background.getConstantState();
                                            }
                                            // The layout's root must be a FrameLayout, or the cast
                                            // throws ClassCastException.
                                            FrameLayout root = (FrameLayout) rowView;
                                            LayoutBinding binding = new LayoutBinding(root, drawerIcon, folderIcon,
                                                    highlightedIcon, sharedLayout, titleView, groupColorView, (byte) 13);
                                            holder = new SortItemHolder(binding);
                                            root.setTag(holder);
                                            itemView = root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // holder is still null only when a lookup failed; the message names the resource of
            // missingId, for example the txt_title id when the title view is absent.
            if (holder == null) {
                ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(rowView.getResources().getResourceName(missingId)));
                return null;
            }
        } else {
            holder = (SortItemHolder) itemView.getTag();
        }
        // A position past the end of the list, or a null item, leaves the row's previous content
        // in place.
        if (position < this.items.size()) {
            SortItem item = (SortItem) this.items.get(position);
            if (item != null) {
                LayoutBinding binding = holder.value;
                ImageView folderIcon = (ImageView) binding.folderIcon;
                ImageView drawerIcon = (ImageView) binding.drawerIcon;
                View groupColorView = (View) binding.groupColorView;
                TextView titleView = (TypefaceTextView) binding.titleView;
                titleView.setText(item.title);
                int color = item.color;
                // A color of 0 restores the layout's default text color and background.
                if (color != 0) {
                    titleView.setTextColor(color);
                    groupColorView.setBackgroundColor(item.color);
                } else {
                    titleView.setTextColor(this.defaultTitleColors);
                    // newDrawable runs on each bind so rows never share a background; if the
                    // layout had no background, null clears it.
                    groupColorView.setBackground(this.defaultGroupBackground == null ? null : this.defaultGroupBackground.newDrawable());
                }
                ImageView highlightedIcon = (ImageView) binding.highlightedIcon;
                Boolean highlighted = item.highlighted;
                // A null highlighted value counts as false, and INVISIBLE keeps the icon's space
                // in the layout; item.shared is unboxed directly, so it must not be null.
                highlightedIcon.setVisibility(highlighted != null && highlighted.booleanValue() ? View.VISIBLE : View.INVISIBLE);
                ((RelativeLayout) binding.sharedLayout).setVisibility(item.shared.booleanValue() ? View.VISIBLE : View.GONE);
                Context context = this.context;
                if (item.showDrawerIcon) {
                    drawerIcon.setVisibility(View.VISIBLE);
                    // The drawer icon is tinted by multiplying with the item color, or with the
                    // app gray when the color is 0.
                    if (item.color != 0) {
                        drawerIcon.setColorFilter(new PorterDuffColorFilter(item.color, PorterDuff.Mode.MULTIPLY));
                    } else {
                        drawerIcon.setColorFilter(new PorterDuffColorFilter(context.getColor(R.color.additio_gray),
                                PorterDuff.Mode.MULTIPLY));
                    }
                } else {
                    drawerIcon.setVisibility(View.GONE);
                }
                if (item.showFolderIcon) {
                    folderIcon.setVisibility(View.VISIBLE);
                    folderIcon.setColorFilter(new PorterDuffColorFilter(context.getColor(R.color.additio_new_black),
                            PorterDuff.Mode.MULTIPLY));
                    // Folder rows dim the color strip to half opacity, and the early return skips
                    // hiding the folder icon.
                    groupColorView.setAlpha(0.5F);
                    return itemView;
                }
                folderIcon.setVisibility(View.GONE);
            }
        }
        return itemView;
    }
}
