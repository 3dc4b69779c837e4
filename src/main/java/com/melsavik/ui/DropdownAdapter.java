package com.melsavik.ui;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import com.melsavik.additio.R;

import java.util.List;

/**
 * The app's list of plain strings for a choice field: a spinner of the settings, sort and import
 * forms (rows in spinner_item_default, or the layout given, opened as dropdown_item rows), or the
 * suggestion list of a FloatLabeledAutoCompleteTextView (the AI forms' selectors and the onboarding
 * country/region field), listed whole whatever the typed text. Each row's text goes in its
 * txt_description view: a dropdown_item row holds it in a LinearLayout (the shape SelectableListAdapter
 * reads too), and spinner_item_default is that text view itself.
 */
public final class DropdownAdapter extends ArrayAdapter {

    public DropdownAdapter(Context context, List items) {
        this(context, R.layout.spinner_item_default, items);
    }

    public DropdownAdapter(Context context, int layout, List items) {
        super(context, layout, R.id.txt_description, items);
        setDropDownViewResource(R.layout.dropdown_item);
    }

    /** owner is the screen of the selector and field the selector itself; the rows are dropdown_item. */
    public DropdownAdapter(Object owner, Context context, List items, View field) {
        super(context, R.layout.dropdown_item, R.id.txt_description, items);
    }
}
