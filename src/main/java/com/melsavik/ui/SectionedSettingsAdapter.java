/*
 * RecyclerView adapter that merges several SettingsListAdapter sections into one list, each
 * preceded by a header row whose title is taken from headerAdapter. Flat positions follow the
 * sections' insertion order, and a section with n items takes n+1 positions. getItemViewType
 * returns 0 for headers and offsets each section's own view types. onBindViewHolder locates the
 * section item and has the section adapter build a view for it. It then copies that view's texts,
 * visibilities, tags and switch state onto the recycled holder.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.LinkedHashMap;
import androidx.recyclerview.widget.RecyclerView;

public final class SectionedSettingsAdapter
        extends BaseRecyclerAdapter {

    /**
     * Maps a section name to its adapter, and insertion order fixes the row order. Names must be
     * unique: putting an existing name replaces its adapter in place, while headerAdapter gains
     * another entry.
     */
    public final LinkedHashMap sections;

    /**
     * Holds the header titles in the same order as sections, so a section's index is also its
     * header's index.
     */
    public final ArrayAdapter headerAdapter;

    /**
     * Set from the parent in onCreateViewHolder; the constructor's context is used only for
     * headerAdapter.
     */
    public Context context;

    /**
     * Holds the checked listener of the item bound most recently and is overwritten on each item
     * bind.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener;

    public FragmentHost2 callback;

    public SectionedSettingsAdapter(Context context) {

        sections = new LinkedHashMap();
        headerAdapter = new ArrayAdapter(context, R.layout.list_header_settings);

    }

    public void addSection(String section, SettingsListAdapter appSectionAdapter) {
        headerAdapter.add(section);
        sections.put(section, appSectionAdapter);
    }

    @Override
    public int getItemCount() {

        Adapter adapter;
        int total;

        total = 0;

        // Example: sections of 3 and 2 items give (3+1) + (2+1) = 7 rows.
        for (Object o : sections.values()) {

            adapter = (Adapter) o;
            total += adapter.getCount() + 1;// add one for header

        }

        return total;

    }

    @Override
    public int getItemViewType(int position) {

        int adapterCount;
        int counter;

        // counter starts at 1 so that section types never equal the header type 0, and it grows by
        // each section's getViewTypeCount.
        counter = 1;
        int type = -1;

        for (Object o : sections.keySet()) {

            Adapter adapter = (Adapter) sections.get(o);

            adapterCount = adapter.getCount() + 1;
            if (position == 0) {
                type = 0;
                break;
            }
            if (position < adapterCount) {
                // Example: section A has 3 items and 2 view types. Flat position 5 skips A's 4
                // rows, becoming 1, and counter becomes 3. Position 1 is B's first item, so its
                // type is 3 plus B's type for item 0.
                type = counter + adapter.getItemViewType(position - 1);
                break;
            }
            position -= adapterCount;
            counter += adapter.getViewTypeCount();

        }

        // Stays -1 when the position lies past the last row.
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Kept for onBindViewHolder, which reads the tint colour from it.
        context = parent.getContext();

        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Only type 0 gets the header layout; every other type shares list_item_settings.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header_settings, parent, false);
            if (view == null) {
                ErrorReporter.throwNullPointer("rootView");
                return null;
            }
            TypefaceTextView textView = (TypefaceTextView) view;
            // The single text view is both the binding's root and its title.
            HeaderBinding binding = new HeaderBinding(textView, textView);

            viewHolder = new HeaderViewHolder(binding);
        } else {
            View view = inflater.inflate(R.layout.list_item_settings, parent, false);
            AiJobAlertViews binding = AiJobAlertViews.bind(view);
            viewHolder = new ItemViewHolder(binding);
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        Adapter adaptera, adapterb;
        int adapterCount;
        SettingsListAdapter currentSection;
        SettingsItem2 settingItem = null;
        View view = null;

        int counter;
        int sectionPosition = position;

        // the key holds the name of the adapter that created this view
        counter = 0;
        // Walks the sections as getItemViewType does. counter counts the sections skipped, which
        // is the header's index in headerAdapter.
        for (Object key : sections.keySet()) {
            adaptera = (Adapter) sections.get(key);

            adapterCount = adaptera.getCount() + 1;

            if (sectionPosition == 0) {
                adapterb = headerAdapter;
                // ArrayAdapter builds a new header view, and only its text is read below.
                view = adapterb.getView(counter, null, null);
                break;
            } else if (sectionPosition < adapterCount) {
                sectionPosition--;
                currentSection = (SettingsListAdapter) adaptera;
                // The item must be a SettingsItem2. Its checked listener is kept so the switch
                // below can use it.
                settingItem = (SettingsItem2) currentSection.items.get(sectionPosition);
                this.checkedListener = settingItem != null ? settingItem.checkedListener : null;

                // The section adapter builds a throwaway view for the item. Its contents are
                // copied onto the holder's views instead of being shown.
                view = adaptera.getView(sectionPosition, null, null);
                break;
            } else {
                sectionPosition -= adapterCount;
                counter++;

            }
        }

        // Computed again from the flat position to choose the holder kind.
        int viewType = getItemViewType(position);

        if (viewType == 0) {
            TextView title = ((HeaderViewHolder) viewHolder).binding.textView;
            if(view!=null) {
                title.setText(((((TypefaceTextView) view))).getText());
            } else {
                ErrorReporter.throwNullPointer("rootView");
            }
        } else {
            AiJobAlertViews viewBinding = AiJobAlertViews.bind(view);
            TypefaceTextView textView = (TypefaceTextView) viewBinding.titleView;
            SwitchCompat switchView = (SwitchCompat) viewBinding.switchView;

            AiJobAlertViews templateBinding = ((ItemViewHolder) viewHolder).binding;
            TypefaceTextView txtTitle = (TypefaceTextView) templateBinding.titleView;
            SwitchCompat swtSettings = (SwitchCompat) templateBinding.switchView;
            ImageView ivIcon = (ImageView) templateBinding.iconView;
            ImageView img = (ImageView) viewBinding.iconView;
            View root = viewHolder.itemView;
            ((TypefaceTextView) templateBinding.labelView).setText(((TypefaceTextView) viewBinding.labelView).getText());

            txtTitle.setText(textView.getText());
            txtTitle.setVisibility(textView.getVisibility());
            swtSettings.setVisibility(switchView.getVisibility());
            ivIcon.setVisibility(img.getVisibility());
            // mutate gives this icon its own drawable state, so the red multiply tint does not
            // reach other views that share the drawable.
            Drawable drawable = ivIcon.getDrawable().mutate();
            drawable.setColorFilter(context.getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY);
            // Rows without a visible switch are clickable as a whole, carrying the source view's
            // tag for ActionClickListener4. Rows with a switch drop the row click and the row tag.
            if (swtSettings.getVisibility() != View.VISIBLE) {
                root.setTag(view.getTag());
                root.setOnClickListener(new ActionClickListener4(this, (byte) 14));
            } else {
                root.setOnClickListener(null);
                root.setTag(null);
                swtSettings.setTag(switchView.getTag());
                // The listener is removed before setChecked, so restoring the state on a recycled
                // row does not fire the listener left by an earlier item.
                swtSettings.setOnCheckedChangeListener(null);
                swtSettings.setChecked(switchView.isChecked());
                if(this.checkedListener!=null) {
                    swtSettings.setOnCheckedChangeListener(this.checkedListener);
                }
            }
        }

    }

    /** The holder of a section header row (list_header_settings: a single text view). */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final HeaderBinding binding;

        public HeaderViewHolder(HeaderBinding binding) {
            // The header's text view serves as the holder's item view.
            super(binding.rootView);
            this.binding = binding;
        }
    }

    /** The holder of a settings row (list_item_settings: icon, title, subtitle and switch). */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final AiJobAlertViews binding;

        public ItemViewHolder(AiJobAlertViews binding) {
            // The item binding's root is the holder's item view, and the binding keeps its title,
            // label, icon and switch.
            super(binding.root);
            this.binding = binding;
        }
    }
}
