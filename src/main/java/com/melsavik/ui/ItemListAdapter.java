/*
 * List adapter with two row layouts, chosen by a mode byte that each constructor fixes. Mode 0
 * renders FileItem rows from the base adapter's items: title, link texts, a status icon, and a
 * thumbnail or resource image, plus either a tappable icon or a tinted checkbox depending on a
 * Boolean flag. Mode 1 renders MarkTypeItem rows from its own list, hides inactive rows, and shows
 * a checked, disabled box on the row whose id matches the MarkType held in listener. Both modes
 * reuse row views through a holder stored in the view tag.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.widget.TypefaceTextView;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemListAdapter extends BaseCheckableAdapter {
    /**
     * Set to 0 by the file-list constructor and to 1 by the mark-type constructor; every
     * overridden method branches on it.
     */
    public final byte mode;
    public final LayoutInflater  inflater;
    /**
     * Mode-dependent payload. In mode 1 it is the same list given to the base adapter, holding
     * MarkTypeItem rows. In mode 0 it is the Boolean that decides whether rows show a checkbox,
     * which the mode 0 constructor sets to false.
     */
    public final Serializable            data;
    /**
     * Tint applied to row icons and checkboxes; a value of zero makes mode 0 rows fall back to the
     * light_red color.
     */
    public int             color;
    /**
     * Mode 0 casts it to the FragmentHolder2 whose presence enables row click handlers. Mode 1
     * casts it to the MarkType whose row gets the checked box; the mode 1 constructor does not set
     * it.
     */
    public Object  listener;

    /**
     * Mode 1 setup: color starts as additio_red and is replaced by the group's color when a group
     * is given.
     */
    public ItemListAdapter(Context _activity, Group _group, ArrayList items) {
        super(_activity, items);
        mode = 1;
        inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = items;
        color = _activity.getColor(R.color.additio_red);

        if (_group != null) {
            color = _group.getGroupColor();
        }

    }

    /**
     * Mode 0 setup: the checkbox flag is false, so rows show the tappable icon instead of a
     * checkbox.
     */
    public ItemListAdapter(Context context, ArrayList folderItems, int color, FragmentHolder2 callback) {
        super(context, folderItems);
        mode = 0;
        Boolean needsChecked = Boolean.FALSE;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = needsChecked;
        this.color = color;
        listener = callback;
    }


    @Override
    public int getCount() {
        // Mode 1 counts its own data list, so the row count follows that list rather than the base
        // adapter's bookkeeping.
        switch (mode) {
            case 1: {
                return ((ArrayList) data).size();
            }

            default: {
                return super.getCount();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        switch (mode) {
            case 1: {
                // Mode 1 hands back the boxed position, not the row object; the fourth row yields
                // 3.
                return Integer.valueOf(position);
            }

            default: {
                return super.getItem(position);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case 1: {
                return (long) position;
            }

            default: {
                return super.getItemId(position);
            }
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // MULTIPLY combines each tint with the drawable's own pixels, so the icon keeps its shape
        // and shading.
        PorterDuff.Mode colorMode = PorterDuff.Mode.MULTIPLY;
        switch (mode) {
            case 0: {
                Boolean needsChecked = (Boolean) data;
                FragmentHolder2 callback = (FragmentHolder2) listener;
                View rowView = view;
                EntryViewHolder holder;
                // A recycled row is reused only when it carries a holder in its tag; otherwise a
                // new row is inflated and its holder attached. If either step throws, the incoming
                // view, possibly null, is returned unchanged.
                try {
                    if (view != null && view.getTag() != null) {
                        holder = (EntryViewHolder) view.getTag();
                    } else {
                        SelectItemsViews rowBinding = SelectItemsViews.inflateListItemFile(inflater);
                        rowView = (RelativeLayout) rowBinding.context;
                        holder = new EntryViewHolder(rowBinding);
                        rowView.setTag(holder);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return rowView;
                }

                try {
                    // Rows come from the base adapter's items. A null entry returns the row
                    // untouched, so a recycled view keeps whatever it showed before.
                    FileItem item = (FileItem) items.get(position);
                    if (item == null) {
                        return rowView;
                    }

                    // The holder records the item's id so that click listeners built from it act
                    // on the row's current item.
                    holder.itemId = item.id;
                    SelectItemsViews binding = holder.binding;

                    CheckBox mainCheckBox = (CheckBox) binding.container;
                    TypefaceTextView extensionLabel = (TypefaceTextView) binding.regionNames;

                    TypefaceTextView subtitleLabel = (TypefaceTextView) binding.countryNames;
                    TypefaceTextView titleLabel = (TypefaceTextView) binding.subjectNames;
                    TypefaceTextView summaryLabel = (TypefaceTextView) binding.stageNames;
                    ImageView itemIcon = (ImageView) binding.dependencies;
                    ImageView folderIcon = (ImageView) binding.roleNames;
                    ImageView opsIcon = (ImageView) binding.selectedCountry;


                    // An empty text hides its label with INVISIBLE, which keeps the label's space
                    // so the other labels do not shift.
                    if (item.title != null && !item.title.isEmpty()) {
                        titleLabel.setText(item.title);
                        titleLabel.setVisibility(View.VISIBLE);
                    } else {
                        titleLabel.setVisibility(View.INVISIBLE);
                    }

                    if (item.linkInfo != null && !item.linkInfo.isEmpty()) {
                        summaryLabel.setText(item.linkInfo.trim());
                        summaryLabel.setVisibility(View.VISIBLE);
                        if (callback != null) {
                            // The summary link is tappable only when a callback exists; the
                            // ClickAction receives this adapter and the holder.
                            summaryLabel.setOnClickListener(new ClickAction(this, holder));
                        }
                    } else {
                        summaryLabel.setVisibility(View.INVISIBLE);
                    }

                    if (item.linkDetail != null && !item.linkDetail.isEmpty()) {
                        subtitleLabel.setText(item.linkDetail.trim());
                        subtitleLabel.setVisibility(View.VISIBLE);
                    } else {
                        subtitleLabel.setVisibility(View.INVISIBLE);
                    }

                    // Clears any tint left on a recycled row's image before this row decides below
                    // whether to tint it.
                    opsIcon.setColorFilter(0);
                    // pageCount selects the status icon: 2 shows the lock, 3 shows the repair
                    // icon, and any other value, such as 0, leaves the icon hidden.
                    int ev = item.pageCount;
                    folderIcon.setVisibility(View.GONE);
                    Context ctx1 = context;
                    if (ev == 2) {
                        folderIcon.setVisibility(View.VISIBLE);
                        folderIcon.setImageDrawable(ctx1.getDrawable(R.drawable.ic_lock_black_16dp));
                    } else if (ev == 3) {
                        folderIcon.setVisibility(View.VISIBLE);
                        folderIcon.setImageDrawable(ctx1.getDrawable(R.drawable.ic_repair_black_16dp));
                    }

                    // Image priority: a thumbnail bitmap wins and is drawn with a software layer.
                    // Without one, a nonzero sortOrder is used as a drawable resource id. With
                    // neither, the image is cleared.
                    if (item.sortOrder != 0 && item.thumbnail == null) {
                        opsIcon.setImageResource(item.sortOrder);
                    } else if (item.thumbnail != null) {
                        opsIcon.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                        opsIcon.setImageBitmap(item.thumbnail);
                    } else {
                        opsIcon.setImageDrawable(null);
                    }

                    if (item.extension != null && !item.extension.isEmpty()) {
                        extensionLabel.setText(item.extension);
                        extensionLabel.setVisibility(View.VISIBLE);
                        // When an extension label is shown, the image is tinted with fileType as
                        // the color; otherwise the tint cleared above stays off.
                        opsIcon.setColorFilter(item.fileType, colorMode);
                    } else {
                        extensionLabel.setVisibility(View.GONE);
                    }

                    {
                        // Loaded images fill the frame and are cropped; other images are fitted
                        // inside it.
                        if (item.isLoaded) {
                            opsIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            opsIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    }
                    if (color != 0) {
                        itemIcon.setColorFilter(color, colorMode);
                    } else {
                        itemIcon.setColorFilter(ctx1.getColor(R.color.light_red), colorMode);
                    }
                    // With the checkbox flag set, the icon is always hidden; otherwise it shows
                    // unless the item has hasThumbnail set.
                    if (needsChecked) {
                        itemIcon.setVisibility(View.GONE);
                    } else {
                        itemIcon.setVisibility(View.VISIBLE);
                        if (item.hasThumbnail) {
                            itemIcon.setVisibility(View.GONE);
                        }
                    }

                    // A click handler is attached only to an icon left visible, and only when a
                    // callback exists; AlertActionListener kind 2 receives the holder.
                    if ((itemIcon.getVisibility() == View.VISIBLE) && (callback != null)) {
                        itemIcon.setOnClickListener(
                                new AlertActionListener(this, holder, (byte) 2, false)
                        );
                    }

                    if (needsChecked) {
                        // mutate gives this checkbox its own background state, so the tint does
                        // not spread to other rows sharing the same drawable.
                        Drawable background = mainCheckBox.getBackground().mutate();
                        // In checkbox mode the checked state mirrors the item's isFolder flag.
                        mainCheckBox.setChecked(item.isFolder);
                        if (color != 0) {
                            background.setColorFilter(color, colorMode);
                        } else {
                            background.setColorFilter(ctx1.getColor(R.color.light_red), colorMode);
                        }
                        mainCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        mainCheckBox.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return rowView;
            }
            default: {
                // Mode 1 rows use an AiJobAlertViews binding held in a MarkViewHolder, reused
                // through the view tag in the same way.
                View rowView = view;
                MarkViewHolder marksAdapter;
                try {
                    if (view != null && view.getTag() != null) {
                        marksAdapter = (MarkViewHolder) view.getTag();
                    } else {
                        AiJobAlertViews rowBinding = AiJobAlertViews.inflate(inflater);
                        rowView = (RelativeLayout) rowBinding.primaryView;
                        marksAdapter = new MarkViewHolder(rowBinding);
                        rowView.setTag(marksAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return rowView;
                }

                try {
                    // Rows come from this adapter's own data list, not from the base items.
                    MarkTypeItem item = (MarkTypeItem) ((ArrayList) data).get(position);
                    if (item == null) {
                        return rowView;
                    }

                    AiJobAlertViews binding = marksAdapter.binding;

                    CheckBox cb = (CheckBox) binding.actionView;
                    TypefaceTextView titleLabel = (TypefaceTextView) binding.textView;
                    titleLabel.setText(item.name);
                    marksAdapter.itemId = item.id;
                    boolean isVisible = item.active;
                    RelativeLayout parent_checkBox = (RelativeLayout) binding.contentView;

                    // An inactive mark type collapses its checkbox area with GONE.
                    if (isVisible) {
                        parent_checkBox.setVisibility(View.VISIBLE);
                    } else {
                        parent_checkBox.setVisibility(View.GONE);
                    }

                    MarkType markType = (MarkType) listener;
                    // Ids are compared with equals, so the selected row matches by value; when
                    // listener is null, no row shows the box.
                    if (markType != null && markType.getId().equals(item.id)) {
                        cb.setVisibility(View.VISIBLE);
                        cb.setChecked(true);
                        cb.setEnabled(false);
                        // The disabled, checked box is tinted with the adapter color, which
                        // defaults to additio_red in mode 1.
                        cb.getBackground().mutate().setColorFilter(color, colorMode);
                    } else {
                        cb.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return rowView;
            }
        }
    }

    @Override
    public boolean isEnabled(int position) {
        switch (mode) {
            case 0: {
                // Every file row is clickable; mode 1 keeps the base adapter's rule.
                return true;
            }

            default: {
                return super.isEnabled(position);
            }
        }
    }
}
