/*
 * Implements one list adapter that renders three kinds of rows, chosen once by the constructor
 * through viewType: planner events (0), categories with optional checkboxes (1) and plain strings
 * with a tab-type icon (2). Each constructor also decides what the loosely typed secondary and
 * options fields hold, and getView casts them back for its mode. Every mode keeps a holder in the
 * row view's tag to reuse recycled views, binds one item by position, and catches and prints any
 * exception while binding. It then returns whatever view it has. The count, item and id methods
 * behave the same in all modes; only isEnabled differs.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Paint;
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
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Collections;

public final class MultiModeAdapter extends BaseListAdapter {

    /**
     * 0, 1 or 2, fixed per constructor. Every switch sends any value other than 0 and 1 to the
     * string-row path.
     */
    public final byte viewType;

    /**
     * Holds EventItem, CategoryItem or String elements depending on viewType; getView casts by
     * mode.
     */
    public final ArrayList items;
    /**
     * Mode 0 holds the listener passed in and mode 2 holds the tab list. Mode 1 leaves it null
     * until assigned, and getView installs it as the checkbox listener.
     */
    public Object secondary;
    /**
     * Mode 0 holds a Boolean that hides the menu view, mode 1 a Boolean that enables checkboxes,
     * and mode 2 expects an Integer selected position.
     */
    public Object options;
    public final LayoutInflater inflater;

    /**
     * Sorts the caller's list in place, so the elements must be Comparable and the caller sees the
     * new order.
     */
    public MultiModeAdapter(Context context, ArrayList items, Boolean isReport, SessionListener onAlarmItemClickListener) {
        super(context);
        viewType = 0;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Collections.sort(items);
        this.items = items;
        secondary = onAlarmItemClickListener;
        options = isReport;
    }

    /**
     * options ends as true, so checkboxes are shown in this mode.
     */
    public MultiModeAdapter(Context context, ArrayList items) {
        super(context);
        viewType = 1;
        options = false;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        options = true;
    }

    /**
     * options is not set here. It must be given the selected Integer position before rows render,
     * because a null unboxes with an exception after the text is set, leaving the underline and
     * icon untouched.
     */
    public MultiModeAdapter(Context context, ArrayList items, ArrayList tabs) {
        super(context);
        viewType = 2;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        secondary = tabs;
    }

    @Override
    public final int getCount() {
        switch (viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    /**
     * Returns the position itself, not the element at it, in every mode.
     */
    @Override
    public final Object getItem(int position) {
        switch (viewType) {
            case 0:
                return position;
            case 1:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (viewType) {
            case 0:
                return position;
            case 1:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View currentView, ViewGroup parent) {
        switch (viewType) {
            case 0: {
                View view = currentView;
                DelegateHolder2 holder;
                try {
                    if (view != null && view.getTag() != null) {
                        holder = (DelegateHolder2) view.getTag();
                    } else {
                        // Inflated without a parent, so the row's own layout parameters are not
                        // taken from the list.
                        PlannerItemBinding plannerBinding = PlannerItemBinding.bind(inflater.inflate(R.layout.list_item_planner, null, false));
                        view = plannerBinding.root;
                        holder = new DelegateHolder2(plannerBinding);
                        view.setTag(holder);
                    }
                    EventItem item = (EventItem) items.get(position);
                    if (item != null) {
                        PlannerItemBinding binding = holder.delegate;
                        // A true flag (report mode) hides the menu view.
                        if ((Boolean) options) {
                            binding.menu.setVisibility(View.GONE);
                        } else {
                            binding.menu.setVisibility(View.VISIBLE);
                        }
                        // An event with no subtitle only shows the indicator; none of the other
                        // views in the row are rebound.
                        if (item.subtitle == null) {
                            binding.indicator.setVisibility(View.VISIBLE);
                        } else {
                            binding.indicator.setVisibility(View.GONE);
                            binding.title.setText(item.title);
                            binding.subtitle.setText(item.subtitle);
                            if (item.extra != null && !item.extra.isEmpty()) {
                                binding.subtitle.setText(item.subtitle + " (" + item.extra + ")");
                            }
                            // A colour of 0 falls back to the default black resource; this single
                            // colour then tints text, icons and the menu.
                            int intColor = item.color == 0 ? context.getColor(R.color.additio_new_black) : item.color;
                            binding.title.setTextColor(intColor);
                            binding.subtitle.setTextColor(intColor);
                            binding.menu.setBackgroundColor(intColor);
                            // A non-null description controls both location and description
                            // visibility, and location is read and trimmed on that path.
                            if (item.description != null) {
                                binding.location.setVisibility(View.VISIBLE);
                                String LocationStripPadding = item.location.trim();
                                binding.location.setText(LocationStripPadding);
                                binding.description.setVisibility(View.VISIBLE);
                                String strReplace = item.description;
                                // One pass collapses doubled newlines: "a\n\nb" becomes "a\nb",
                                // while "\n\n\n" becomes "\n\n".
                                binding.description.setText(strReplace.replace("\n\n", "\n").trim());
                            } else {
                                binding.location.setVisibility(View.GONE);
                                binding.description.setVisibility(View.GONE);
                            }
                            binding.time.setText(item.time);
                            binding.flag.setColorFilter(intColor, PorterDuff.Mode.MULTIPLY);
                            binding.alarm.setColorFilter(intColor, PorterDuff.Mode.MULTIPLY);
                            binding.noteIcon.setColorFilter(intColor, PorterDuff.Mode.MULTIPLY);
                            binding.badgeIcon.setColorFilter(intColor, PorterDuff.Mode.MULTIPLY);
                            binding.attachment.setColorFilter(intColor, PorterDuff.Mode.MULTIPLY);
                            binding.menu.setBackgroundColor(intColor);
                            // The badge icon follows the notes field, the same as the note icon
                            // further down.
                            if (item.notes != null) {
                                binding.badgeIcon.setVisibility(View.VISIBLE);
                            } else {
                                binding.badgeIcon.setVisibility(View.GONE);
                            }
                            if (item.flagged != null) {
                                binding.flag.setVisibility(View.VISIBLE);
                            } else {
                                binding.flag.setVisibility(View.GONE);
                            }
                            if (item.alarm != null) {
                                binding.alarm.setVisibility(View.VISIBLE);
                            } else {
                                binding.alarm.setVisibility(View.GONE);
                            }
                            if (item.notes != null) {
                                binding.noteIcon.setVisibility(View.VISIBLE);
                            } else {
                                binding.noteIcon.setVisibility(View.GONE);
                            }
                            if (item.attachment != null) {
                                binding.attachment.setVisibility(View.VISIBLE);
                            } else {
                                binding.attachment.setVisibility(View.GONE);
                            }
                            // Each icon gets a fresh listener carrying this adapter, the item and
                            // an action code from 0 to 4, so a recycled row never keeps an old
                            // item's listeners.
                            binding.alarm.setOnClickListener(new PresenterClickListener(this, item, (byte) 0));
                            binding.flag.setOnClickListener(new PresenterClickListener(this, item, (byte) 1));
                            binding.badgeIcon.setOnClickListener(new PresenterClickListener(this, item, (byte) 2));
                            binding.noteIcon.setOnClickListener(new PresenterClickListener(this, item, (byte) 3));
                            binding.attachment.setOnClickListener(new PresenterClickListener(this, item, (byte) 4));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }

            case 1: {
                final Boolean showCheckbox = (Boolean) options;
                CategoryItemViewHolder viewHolder;
                try {
                    if (currentView != null && currentView.getTag() != null) {
                        viewHolder = (CategoryItemViewHolder) currentView.getTag();
                    } else {
                        CategoryItemBinding binding = CategoryItemBinding.inflate(inflater);
                        currentView = (FrameLayout) binding.root;
                        viewHolder = new CategoryItemViewHolder(binding);
                        // The checkbox is hidden only when a row is first inflated; recycled rows
                        // keep whatever visibility they had.
                        if (!showCheckbox) {
                            CheckBox viewAux = (CheckBox) binding.checkBox;
                            viewAux.setVisibility(View.GONE);
                        }
                        currentView.setTag(viewHolder);
                    }
                    final CategoryItem item = (CategoryItem) items.get(position);
                    if (item != null) {
                        CategoryItemBinding binding = viewHolder.settings;
                        TextView title = (TypefaceTextView) binding.title;
                        ImageView parentIcon = (ImageView) binding.parentIcon;
                        ImageView folderIcon = (ImageView) binding.folderIcon;
                        CheckBox checkBox = (CheckBox) binding.checkBox;
                        // Tagging the checkbox with the item id lets the shared change listener
                        // tell which category was toggled.
                        checkBox.setTag(item.id);
                        title.setText(item.name);
                        title.setTextColor(item.color);
                        ((View) binding.colorBar).setBackgroundColor(item.color);
                        if (showCheckbox) {
                            // The listener is detached before restoring the checked state, so
                            // rebinding a recycled row does not report a change the user never
                            // made.
                            checkBox.setOnCheckedChangeListener(null);
                            checkBox.setChecked(item.selected);
                            checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) secondary);
                        }
                        // Both icons are reset first so a recycled row never keeps an icon from a
                        // different category.
                        parentIcon.setVisibility(View.GONE);
                        folderIcon.setVisibility(View.GONE);
                        Boolean isParent = item.isParent;
                        if (isParent != null && isParent) {
                            Boolean isFolder = item.isFolder;
                            if (isFolder != null && isFolder) {
                                // A collapsed folder shows the closed icon and an expanded one
                                // shows the open icon. Non-folder parents get the parent icon
                                // instead.
                                if (item.folder.isCollapsed()) {
                                    folderIcon.setImageResource(R.drawable.ic_folder);
                                } else {
                                    folderIcon.setImageResource(R.drawable.ic_folder_open);
                                }
                                folderIcon.setVisibility(View.VISIBLE);
                                folderIcon.setColorFilter(item.color, PorterDuff.Mode.MULTIPLY);
                            } else {
                                parentIcon.setVisibility(View.VISIBLE);
                                parentIcon.setColorFilter(item.color, PorterDuff.Mode.MULTIPLY);
                            }
                        }
                        // indent by nesting level
                        float dimension = context.getResources()
                                .getDimension(R.dimen.list_item_category_column_nesting_padding);
                        Integer level = item.level;
                        // Left padding grows with the nesting level; a null level counts as 0. For
                        // example, a dimension of 16 px at level 2 gives 32 px.
                        float padding = dimension * (level != null ? level.intValue() : 0);
                        ((LinearLayout) binding.content).setPadding((int) padding, 0, 0, 0);
                        // The background is mutated before tinting so the colour filter does not
                        // spread to other checkboxes sharing the same drawable state.
                        Drawable background = checkBox.getBackground();
                        if (background != null) {
                            background.mutate().setColorFilter(item.color, PorterDuff.Mode.MULTIPLY);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return currentView;
            }

            default: {
                final ArrayList tabs = (ArrayList) secondary;
                StringItemViewHolder viewHolder;

                try {
                    if (currentView != null && currentView.getTag() != null) {
                        viewHolder = (StringItemViewHolder) currentView.getTag();
                    } else {
                        AttendanceSummaryBinding binding = AttendanceSummaryBinding.inflate(inflater);

                        currentView = (LinearLayout) binding.root;
                        viewHolder = new StringItemViewHolder(binding);
                        currentView.setTag(viewHolder);
                    }

                    final String item = (String) items.get(position);
                    if (item != null) {
                        ((TypefaceTextView) viewHolder.binding.text).setText(item);
                        // The entry whose position equals options is underlined.
                        int selectedPosition = (Integer) options;
                        TextView text = (TypefaceTextView) viewHolder.binding.text;
                        // underline the selected entry
                        if (position == selectedPosition) {
                            // The flag is set or cleared on every bind because a recycled view may
                            // still carry another row's underline.
                            text.setPaintFlags(text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        } else {
                            text.setPaintFlags(text.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                        }
                    }

                    // Tabs are read at the same position as items, so a non-empty tab list needs
                    // an entry for every shown row; an empty list hides every icon.
                    if (item != null && !tabs.isEmpty()) {
                        Tab tab = (Tab) tabs.get(position);
                        // Type two is tested first, then four, then three; any other tab hides the
                        // icon.
                        if (tab.isTypeTwo()) {
                            ((ImageView) viewHolder.binding.icon).setImageDrawable(context.getDrawable(R.drawable.ic_key_skills));
                            ((ImageView) viewHolder.binding.icon).setVisibility(View.VISIBLE);
                        } else if (tab.isTypeFour()) {
                            ((ImageView) viewHolder.binding.icon).setImageDrawable(context.getDrawable(R.drawable.ic_specific_skills));
                            ((ImageView) viewHolder.binding.icon).setVisibility(View.VISIBLE);
                        } else if (tab.isTypeThree()) {
                            ((ImageView) viewHolder.binding.icon).setImageDrawable(context.getDrawable(R.drawable.ic_standards));
                            ((ImageView) viewHolder.binding.icon).setVisibility(View.VISIBLE);
                        } else {((ImageView) viewHolder.binding.icon).setVisibility(View.GONE);}
                    } else {((ImageView) viewHolder.binding.icon).setVisibility(View.GONE);}
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return currentView;
            }

        }

    }

    /**
     * Planner rows (mode 0) are never enabled, so the list does not treat them as clickable; the
     * other modes always are.
     */
    @Override
    public final boolean isEnabled(int position) {
        switch (viewType) {
            case 0:
                return false;
            case 1:
                return true;
            default:
                return true;
        }
    }
}
