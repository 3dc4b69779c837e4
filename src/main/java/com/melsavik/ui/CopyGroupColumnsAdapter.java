/*
 * List adapter that shows one row per CategoryItem, with a tinted name, a selection checkbox and a
 * summary of how many of its columns are selected. Rows reuse a ValueHolder5 kept in the view tag,
 * so inflation and flag-driven hiding happen once per row view. Text, colors and the checkbox are
 * rebound on every getView call. Each checkbox is tagged with its category id, and its state
 * changes reach the externally assigned checkedChangeListener.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public final class CopyGroupColumnsAdapter extends BaseCheckableAdapter {
    // Context
    public final Context context;
    // Layout inflater.
    public final LayoutInflater inflater;
    // Elementos del adaptador.
    public final ArrayList items;
    //Indica si deben de mostrarse los checkboxes
    public final Boolean showCheckBoxes;
    //Indica si deben de mostrarse las cantidades
    public final Boolean showCounts;

    // Listener del estado de los checkbox
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * Defaults to showing the per-category counts.
     */
    public CopyGroupColumnsAdapter(final Context context, final ArrayList items) {
        this(context, items, true);
    }

    public CopyGroupColumnsAdapter(final Context context, final ArrayList items, final Boolean showCounts) {
        super(context, items);
        this.context = context;
        inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.items = items;
        // Checkboxes are always shown; nothing in this adapter changes the flag afterwards.
        showCheckBoxes = true;
        this.showCounts = showCounts;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isEnabled(final int n) {
        return true;
    }

    @Override
    public Object getItem(final int n) {
        // Returns the position itself, not the CategoryItem; callers that need the item read it
        // from items directly.
        return n;
    }

    @Override
    public long getItemId(final int n) {
        return n;
    }

    @Override
    public View getView(final int n, View view, final ViewGroup viewGroup) {
        try {
            ValueHolder5 holder;
            // A view without a tag is treated as fresh and replaced by a newly inflated row,
            // because its holder cannot be recovered.
            if (view != null && view.getTag() != null) {
                holder = (ValueHolder5) view.getTag();
            } else {
                CategoryItemBinding binding = CategoryItemBinding.inflate(this.inflater);
                View root = (FrameLayout) binding.root;
                // From here on a failure still hands back the newly inflated view
                view = root;
                holder = new ValueHolder5(binding);
                if (!this.showCheckBoxes) {
                    ((CheckBox) binding.checkBox).setVisibility(View.GONE);
                }
                if (!this.showCounts) {
                    ((LinearLayout) binding.countLayout).setVisibility(View.GONE);
                }
                root.setTag(holder);
            }

            // The cast requires every element of items to be a CategoryItem. A null element leaves
            // the row's views as they were.
            CategoryItem categoryItem = (CategoryItem) this.items.get(n);
            if (categoryItem != null) {
                holder.timestamp = categoryItem.id;
                final TextView typefaceTextView = (TypefaceTextView) holder.source.nameText;
                final CheckBox value = (CheckBox) holder.source.checkBox;
                final TextView typefaceTextView2 = (TypefaceTextView) holder.source.countText;
                final ImageView imageView = (ImageView) holder.source.imageView;

                // The checkbox tag carries the category id, so one shared listener can tell which
                // row changed.
                value.setTag(holder.timestamp);
                typefaceTextView.setText(categoryItem.name);
                typefaceTextView.setTextColor(categoryItem.color);
                ((View) holder.source.colorView).setBackgroundColor(categoryItem.color);

                if (this.showCheckBoxes) {
                    // The listener is detached before setChecked, so binding a recycled row does
                    // not report the new state as a user change. It is reattached afterwards.
                    value.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
                    value.setChecked(categoryItem.selected);
                    value.setOnCheckedChangeListener(this.checkedChangeListener);
                }

                final Drawable background = value.getBackground();
                if (background != null) {
                    // mutate keeps the multiply tint on this checkbox's own drawable instead of
                    // altering state it may share with other rows.
                    background.mutate().setColorFilter(categoryItem.color, PorterDuff.Mode.MULTIPLY);
                }

                int n2 = CategoryItem.countSelected(categoryItem.columns);
                boolean b = categoryItem.columns.isEmpty();

                // The empty test comes first because an empty list also gives zero selected and a
                // size equal to the selected count. Otherwise, for example, 2 of 5 selected falls
                // to the last branch and formats 2 into the selected-columns text. The icon is
                // hidden only for categories without columns.
                if (b) {
                    typefaceTextView2.setText(this.context.getString(R.string.copy_group_structure_no_columns));
                    imageView.setVisibility(View.INVISIBLE);
                } else if (n2 == 0) {
                    typefaceTextView2.setText(this.context.getString(R.string.copy_group_structure_selected_any_columns));
                    imageView.setVisibility(View.VISIBLE);
                } else if (categoryItem.columns.size() == n2) {
                    typefaceTextView2.setText(this.context.getString(R.string.copy_group_structure_selected_all_columns));
                    imageView.setVisibility(View.VISIBLE);
                } else if (n2 == 1) {
                    typefaceTextView2.setText(String.format(this.context.getString(R.string.copy_group_structure_dialog_selected_1_columns), new Object[]{1}));
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    typefaceTextView2.setText(String.format(this.context.getString(R.string.copy_group_structure_selected_columns), new Object[]{n2}));
                    imageView.setVisibility(View.VISIBLE);
                }

                // Whether the category itself is selected, not its columns, decides between the
                // dark and the gray tint for the count text and the icon.
                if (categoryItem.selected) {
                    typefaceTextView2.setTextColor(this.context.getColor(R.color.additio_new_black));
                    imageView.setColorFilter(categoryItem.color, PorterDuff.Mode.MULTIPLY);
                } else {
                    typefaceTextView2.setTextColor(this.context.getColor(R.color.background_dark_gray));
                    imageView.setColorFilter(this.context.getColor(R.color.background_dark_gray), PorterDuff.Mode.MULTIPLY);
                }
            }
        } catch (Exception e) {
            // Any binding failure is only printed; the method still returns a view so the list
            // keeps drawing.
            e.printStackTrace();
        }
        return view;
    }
}
