/*
 * Binds a list of weighing items to rows that each show a checkbox, a numeric weight field, a
 * partly colored description and a strip in the group color. getView inflates a row, looks up its
 * five child views in order, wraps them in a binding and holder, then fills them from the item.
 * The caller supplies the check listener, the text-watcher runnable and the group color through
 * public fields that are read each time a row is bound.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.ExtendedEditText;
import com.melsavik.widget.TypefaceTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public final class StandardSkillWeighingAdapter extends BaseListAdapter {

    /**
     * Held by reference, not copied, so getCount, getItem and getView always read the caller's
     * current list contents.
     */
    public final ArrayList<TypedValue2> items;
    /**
     * Used as each row's color-strip background and as a MULTIPLY filter on each checkbox
     * background; it stays 0 until the caller sets it.
     */
    public int groupColor;
    /**
     * Passed to every row's HintTextWatcher; the value in place when getView runs is the one that
     * row keeps.
     */
    public Runnable textWatcherFactory;
    public final LayoutInflater inflater;
    public final DecimalFormat decimalFormat;
    /**
     * Attached to every row's checkbox, and each checkbox is tagged with its item's id.
     */
    public CheckedChangeListener checkChangeListener;

    /**
     *
     * @param context contexto
     * @param items items
     */
    public StandardSkillWeighingAdapter(final Context context, final ArrayList<TypedValue2> items) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        // Locale.US symbols fix the decimal separator as a dot on any device locale; "0.##" keeps
        // at most two decimals and drops trailing zeros, e.g. 3.0 shows as 3 and 1.256 as 1.26.
        decimalFormat = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the item's id rather than the item, while getItemId returns the plain position.
        return items.get(i).id;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Obtenemos los datos de item
        final TypedValue2 item = items.get(i);
        // convertView is never used, so every call inflates a new row.
        final View itemView = inflater.inflate(R.layout.list_item_standard_skill_weighing, null, false);
        // Id of the view currently looked up, reported if it is missing
        int missingId = R.id.cb_selected;
        final CheckBox checkBoxView = (CheckBox) ViewBindingUtils.findChildViewById(itemView, R.id.cb_selected);
        if (checkBoxView != null) {
            // Each successful lookup advances missingId to the next required id, so a failure
            // reports the first view not found, e.g. a layout lacking et_standard_skill_weighing
            // reports that id.
            missingId = R.id.et_standard_skill_weighing;
            final ExtendedEditText editTextView = (ExtendedEditText) ViewBindingUtils.findChildViewById(itemView, R.id.et_standard_skill_weighing);
            if (editTextView != null) {
                missingId = R.id.ll_standard_skill_weighing;
                final LinearLayout layoutView = (LinearLayout) ViewBindingUtils.findChildViewById(itemView, R.id.ll_standard_skill_weighing);
                if (layoutView != null) {
                    missingId = R.id.txt_description;
                    final TypefaceTextView descriptionView = (TypefaceTextView) ViewBindingUtils.findChildViewById(itemView, R.id.txt_description);
                    if (descriptionView != null) {
                        missingId = R.id.view_group_color;
                        final View colorView = ViewBindingUtils.findChildViewById(itemView, R.id.view_group_color);
                        if (colorView != null) {
                            // The inflated root is assumed to be a FrameLayout; any other root
                            // type throws ClassCastException here.
                            final FrameLayout root = (FrameLayout) itemView;
                            final AiJobAlertViews binding = new AiJobAlertViews(root, checkBoxView, editTextView, layoutView, descriptionView, colorView, (byte) 18);
                            StandardSkillWeighingHolder viewHolder;
                            // Construccion de viewHolder
                            if (root != null && root.getTag() != null) {
                                viewHolder = (StandardSkillWeighingHolder) root.getTag();
                            } else {
                                viewHolder = new StandardSkillWeighingHolder(binding);
                                // The input filter and click settings are applied only when a
                                // holder is created, not when one is taken from the root's tag.
                                editTextView.setFilters(new InputFilter[]{new NumberInputFilter((byte) 1)});

                                root.setOnClickListener(null);
                                root.setLongClickable(false);
                                root.setTag(viewHolder);
                            }

                            // Establece valores en el viewHolder
                            TypefaceTextView txtDescription = (TypefaceTextView) viewHolder.binding.description;
                            ExtendedEditText etStandardSkillWeighing = (ExtendedEditText) viewHolder.binding.editText;
                            // The weight field is tagged with the row position i.
                            etStandardSkillWeighing.setTag(i);
                            // A null item leaves the row's views as inflated, with only the weight
                            // field's tag set.
                            if (item != null) {
                                // Text is item.text, a space, then the note, or nothing after the
                                // space when the note is null.
                                SpannableString spannableString = new SpannableString(StringUtils.concat(item.text, " ", item.note != null ? item.note : ""));
                                // The span color is item.number, or black when that is null.
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(item.number != null ? item.number : Color.BLACK);
                                Integer startIndex = 0;
                                // The span covers the text and its trailing space, e.g. text
                                // "Reading" (7 chars) gives end 8, coloring "Reading " and leaving
                                // the note in the default color.
                                Integer endIndex = item.text.length() + 1;
                                spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                CheckBox checkBox = (CheckBox) viewHolder.binding.checkBox;
                                txtDescription.setText(spannableString);
                                txtDescription.setVisibility(View.VISIBLE);
                                ((View) viewHolder.binding.colorView).setBackgroundColor(groupColor);
                                checkBox.setTag(item.id);
                                checkBox.setChecked(item.flag);
                                checkBox.setOnCheckedChangeListener(checkChangeListener);

                                // mutate gives this checkbox its own drawable state, so the color
                                // filter does not spread to other views sharing the same
                                // background.
                                Drawable background = checkBox.getBackground();
                                if (background != null) {
                                    background.mutate().setColorFilter(groupColor, PorterDuff.Mode.MULTIPLY);
                                }
                                // Watchers are cleared, the stored value is written, and only then
                                // is the new HintTextWatcher attached, so the initial setText is
                                // never reported to it; a null decimal shows as empty text.
                                etStandardSkillWeighing.clearTextWatchers();
                                etStandardSkillWeighing.setText(item.decimal != null ? decimalFormat.format(item.decimal) : "");
                                etStandardSkillWeighing.addTextChangedListener(new HintTextWatcher(this, etStandardSkillWeighing, textWatcherFactory, (byte) 1));

                                // The weighing input layout is visible only for checked items.
                                if (item.flag) {
                                    ((View) viewHolder.binding.skillLayout).setVisibility(View.VISIBLE);
                                } else {
                                    ((View) viewHolder.binding.skillLayout).setVisibility(View.GONE);
                                }

                            }

                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when a required child view lookup returned null; the resource name of
        // missingId goes to ErrorReporter.fail, and null is returned if that call returns.
        ErrorReporter.fail("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports enabled, whatever its item's flag.
        return true;
    }
}
