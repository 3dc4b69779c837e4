/*
 * Adapts a list of items to list-view rows in one of three layouts chosen by the byte viewType:
 * checkable option rows (0), checkable day-count rows (1), and event rows with up to five action
 * icons (any other value; the builder constructor sets 2). Each getView branch reuses a
 * convertView whose tag holds that branch's view holder, or else inflates a binding and stores a
 * new holder as the tag, then binds the item at that position. The tag is cast straight to the
 * branch's holder type, so rows must only be recycled by an adapter of the same viewType.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Collections;

public final class ActionHolder extends BaseListAdapter {
    /**
     * Holds Boolean.TRUE from the byte constructor, which layouts 0 and 1 read as their checkbox
     * flag, or the SkillItemBuilder from the other constructor, which the event layout never
     * reads.
     */
    public final Object extra;
    /**
     * The adapter reads the caller's list itself, not a copy. Elements must be OptionItem,
     * DayOption or EventItem to match viewType, or the cast in getView throws and is caught there.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;
    public final byte viewType;
    /** The rows' icon listener (RowActionClickListener): the SkillItemBuilder of Today's lists. */
    public SessionListener listener;

    /**
     * Builds an event-row adapter (viewType 2) and first sorts the caller's list in place, so its
     * elements must be mutually Comparable; the builder becomes both extra and the icon listener.
     */
    public ActionHolder(Context context, ArrayList arrayList, SkillItemBuilder skillItemBuilder) {
        super(context);
        this.viewType = (byte) 2;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Collections.sort(arrayList);
        this.items = arrayList;
        this.extra = skillItemBuilder;
        this.listener = skillItemBuilder;
    }

    /**
     * Both switch branches do the same thing: the list is kept unsorted, extra is fixed to
     * Boolean.TRUE so option and day rows always show a tinted, visible checkbox, and listener
     * stays null.
     */
    public ActionHolder(Context context, ArrayList arrayList, byte b) {
        super(context);
        this.viewType = b;
        switch (b) {
            case 1:
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                this.inflater = layoutInflater;
                this.items = arrayList;
                this.extra = Boolean.TRUE;
                return;
            default:
                LayoutInflater layoutInflater2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                this.inflater = layoutInflater2;
                this.items = arrayList;
                this.extra = Boolean.TRUE;
                return;
        }
    }

    @Override
    public final boolean isEnabled(int i) {
        // Option and day rows are enabled. Event rows report disabled, so the list does not treat
        // a tap on the row itself as an item click; input goes through the action icons.
        switch (this.viewType) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.viewType) {
            case 0: {
                // The flag only affects freshly inflated rows (tint and visibility) and whether
                // the checked state is bound; a recycled row keeps the checkbox setup it was
                // inflated with.
                Boolean checkable = (Boolean) this.extra;
                View fallback = null;
                View itemView;
                try {
                    // fallback tracks what to return if binding throws: first the convertView,
                    // then the newly inflated root. If inflation fails and there is no
                    // convertView, null is returned.
                    fallback = convertView;
                    OptionViewHolder holder;
                    if (convertView != null && convertView.getTag() != null) {
                        holder = (OptionViewHolder) convertView.getTag();
                        itemView = convertView;
                    } else {
                        CheckableItemBinding binding = CheckableItemBinding.inflate(this.inflater);
                        View checkBox = (CheckBox) binding.checkBox;
                        itemView = (RelativeLayout) binding.root;
                        fallback = itemView;
                        holder = new OptionViewHolder(binding);
                        // mutate() gives this checkbox its own background state, so the light-red
                        // multiply tint does not reach other views that share the same drawable.
                        if (checkable) {
                            checkBox.getBackground().mutate()
                                    .setColorFilter(this.context.getColor(R.color.light_red), PorterDuff.Mode.MULTIPLY);
                            checkBox.setVisibility(View.VISIBLE);
                        }
                        itemView.setTag(holder);
                    }
                    // A null item leaves the row's previous content in place, which on a recycled
                    // row means the old item's text and check state.
                    OptionItem item = (OptionItem) this.items.get(position);
                    if (item != null) {
                        // The name is also stored on the holder, so the shown text can be read
                        // back from the view's tag.
                        String name = holder.text = item.name;
                        CheckableItemBinding binding = holder.binding;
                        ((TypefaceTextView) binding.label).setText(name);
                        if (checkable) {
                            ((CheckBox) binding.checkBox).setChecked(item.checked);
                        }
                    }
                } catch (Exception e) {
                    itemView = fallback;
                    e.printStackTrace();
                }
                return itemView;
            }
            case 1: {
                Boolean checkable = (Boolean) this.extra;
                View fallback = null;
                View itemView;
                try {
                    fallback = convertView;
                    DayViewHolder holder;
                    if (convertView != null && convertView.getTag() != null) {
                        holder = (DayViewHolder) convertView.getTag();
                        itemView = convertView;
                    } else {
                        DayItemBinding binding = DayItemBinding.inflate(this.inflater);
                        View checkBox = (CheckBox) binding.checkBox;
                        itemView = (RelativeLayout) binding.root;
                        fallback = itemView;
                        holder = new DayViewHolder(binding);
                        if (checkable) {
                            checkBox.getBackground().mutate()
                                    .setColorFilter(this.context.getColor(R.color.light_red), PorterDuff.Mode.MULTIPLY);
                            checkBox.setVisibility(View.VISIBLE);
                        }
                        itemView.setTag(holder);
                    }
                    DayOption option = (DayOption) this.items.get(position);
                    if (option != null) {
                        // The label is the count plus a unit. For example, days 3 gives "3 " plus
                        // R.string.days, while 1, and also 0 or a negative count, take the
                        // singular R.string.day.
                        int days = option.days;
                        holder.days = days;
                        DayItemBinding binding = holder.binding;
                        ((TypefaceTextView) binding.label)
                                .setText(days + " "
                                + (days > 1 ? this.context.getString(R.string.days) : this.context.getString(R.string.day)));
                        if (checkable) {
                            ((CheckBox) binding.checkBox).setChecked(option.checked);
                        }
                    }
                } catch (Exception e) {
                    itemView = fallback;
                    e.printStackTrace();
                }
                return itemView;
            }
            default: {
                View fallback = null;
                View itemView;
                try {
                    fallback = convertView;
                    RowItemViewHolder holder;
                    if (convertView != null && convertView.getTag() != null) {
                        holder = (RowItemViewHolder) convertView.getTag();
                        itemView = convertView;
                    } else {
                        // Event rows have no checkbox setup, so new rows are only inflated and
                        // tagged.
                        RowItemBinding binding = RowItemBinding.inflate(this.inflater);
                        itemView = binding.root;
                        fallback = itemView;
                        holder = new RowItemViewHolder(binding);
                        itemView.setTag(holder);
                    }
                    EventItem item = (EventItem) this.items.get(position);
                    if (item != null) {
                        RowItemBinding binding = holder.binding;
                        TypefaceTextView valueText = binding.valueText;
                        TypefaceTextView valueLabelText = binding.valueLabelText;
                        View colorBar = binding.colorBar;
                        ImageView thirdActionIcon = binding.thirdActionIcon;
                        ImageView fourthActionIcon = binding.fourthActionIcon;
                        ImageView fifthActionIcon = binding.fifthActionIcon;
                        ImageView firstActionIcon = binding.firstActionIcon;
                        ImageView secondActionIcon = binding.secondActionIcon;
                        TypefaceTextView noteText = binding.noteText;
                        TextView labelText = binding.labelText;
                        binding.titleText.setText(item.title);
                        binding.subtitleText.setText(item.subtitle);
                        labelText.setText(item.label);
                        // A non-empty labelDetail is appended in parentheses after the plain label
                        // set just above: label "Run" with detail "5 km" shows "Run (5 km)".
                        String labelDetail = item.labelDetail;
                        if (labelDetail != null && !labelDetail.isEmpty()) {
                            labelText.setText(item.label + " (" + item.labelDetail + ")");
                        }
                        String note = item.note;
                        if (note != null && !note.isEmpty()) {
                            noteText.setVisibility(View.VISIBLE);
                            noteText.setText(item.note);
                        } else {
                            noteText.setVisibility(View.GONE);
                        }
                        int color = item.color;
                        // An item color of 0 is replaced by the medium-gray resource, and that one
                        // color then tints the title, label, color bar and all five icons.
                        if (color == 0) {
                            color = this.context.getColor(R.color.text_color_medium_gray);
                        }
                        binding.titleText.setTextColor(color);
                        labelText.setTextColor(color);
                        colorBar.setBackgroundColor(color);
                        // valueLabel must be non-null whenever value is, or trim() throws into the
                        // catch below. A null value hides both value views.
                        if (item.value != null) {
                            valueLabelText.setVisibility(View.VISIBLE);
                            valueLabelText.setText(item.valueLabel.trim());
                            valueText.setVisibility(View.VISIBLE);
                            valueText.setText(item.value.trim());
                        } else {
                            valueLabelText.setVisibility(View.GONE);
                            valueText.setVisibility(View.GONE);
                        }
                        // Every icon gets the same multiply filter with the row color, so the
                        // icons match the title text.
                        PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;
                        secondActionIcon.setColorFilter(color, mode);
                        firstActionIcon.setColorFilter(color, mode);
                        fifthActionIcon.setColorFilter(color, mode);
                        fourthActionIcon.setColorFilter(color, mode);
                        thirdActionIcon.setColorFilter(color, mode);
                        colorBar.setBackgroundColor(color);
                        // The third icon is hidden for every event row, even though it still gets
                        // a click listener below. The other four show only when the item's
                        // matching action is non-null.
                        thirdActionIcon.setVisibility(View.GONE);
                        if (item.secondAction != null) {
                            secondActionIcon.setVisibility(View.VISIBLE);
                        } else {
                            secondActionIcon.setVisibility(View.GONE);
                        }
                        if (item.firstAction != null) {
                            firstActionIcon.setVisibility(View.VISIBLE);
                        } else {
                            firstActionIcon.setVisibility(View.GONE);
                        }
                        if (item.fifthAction != null) {
                            fifthActionIcon.setVisibility(View.VISIBLE);
                        } else {
                            fifthActionIcon.setVisibility(View.GONE);
                        }
                        if (item.fourthAction != null) {
                            fourthActionIcon.setVisibility(View.VISIBLE);
                        } else {
                            fourthActionIcon.setVisibility(View.GONE);
                        }
                        // New listeners are set on every bind, replacing those left by the
                        // previous item on a recycled row. The byte passed is 0 for the first icon
                        // through 4 for the fifth.
                        firstActionIcon.setOnClickListener(new RowActionClickListener(this, item, (byte) 0));
                        secondActionIcon.setOnClickListener(new RowActionClickListener(this, item, (byte) 1));
                        thirdActionIcon.setOnClickListener(new RowActionClickListener(this, item, (byte) 2));
                        fourthActionIcon.setOnClickListener(new RowActionClickListener(this, item, (byte) 3));
                        fifthActionIcon.setOnClickListener(new RowActionClickListener(this, item, (byte) 4));
                    }
                } catch (Exception e) {
                    // On failure the row is returned as far as it got bound, and the stack trace
                    // is printed instead of the exception propagating.
                    itemView = fallback;
                    e.printStackTrace();
                }
                return itemView;
            }
        }
    }

    @Override
    public final long getItemId(int i) {
        // Every layout uses the position as the id, so an item's id changes whenever it moves in
        // the list.
        switch (this.viewType) {
            case 0:
                return i;
            case 1:
                return i;
            default:
                return i;
        }
    }

    @Override
    public final Object getItem(int i) {
        // Returns the boxed position, not the list element; code that needs the element must read
        // items directly.
        switch (this.viewType) {
            case 0:
                return Integer.valueOf(i);
            case 1:
                return Integer.valueOf(i);
            default:
                return Integer.valueOf(i);
        }
    }

    @Override
    public final int getCount() {
        // Row count is the list size in every layout, so items must not be null.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }
}
