package com.melsavik.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The field spinner of one sheet column in the Excel student import (ExcelColumnMapperFragment): the student
 * fields, those taken by another column disabled (greyed and not selectable); selectedPosition is the field this
 * column holds (0, the "omit" entry, when none).
 */
public final class ColumnSpinnerAdapter extends ArrayAdapter<String> {
    private static final float DISABLED_ALPHA = 0.4f;

    public final List<Boolean> enabled;
    public int selectedPosition = 0;

    public ColumnSpinnerAdapter(Context context, List<String> fields, List<Boolean> enabled) {
        super(context, android.R.layout.simple_spinner_item, fields);
        this.enabled = enabled;
    }

    public void setItemEnabled(int position, boolean isEnabled) {
        if (position >= 0 && position < enabled.size()) {
            enabled.set(position, isEnabled);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position == selectedPosition || position >= enabled.size() || Boolean.TRUE.equals(enabled.get(position));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        view.setAlpha(isEnabled(position) ? 1f : DISABLED_ALPHA);
        return view;
    }
}
