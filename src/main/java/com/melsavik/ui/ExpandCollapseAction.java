/*
 * Handles debounced clicks on a student panel according to a fixed state code. Codes 0 and 1 show
 * or hide the custom-fields content, and codes 2 and 3 show or hide the field list. In each of
 * those four cases the header arrow flips and the header's click listener is replaced by one of
 * the panel's listener fields, which decides what the next tap does. Any other code, including the
 * 4 set by the one-argument constructor, opens a date picker seeded from the panel's date field
 * and routes its result to a BirthdayResultListener.
 */
package com.melsavik.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.widget.FloatLabeledEditText;

import java.util.Date;

public final class ExpandCollapseAction extends DebouncedClickListener {
    public final StudentPersonalFragment panel;
    public final byte state;

    /**
     * @param panel panel
     */
    public ExpandCollapseAction(final StudentPersonalFragment panel) {
        // The date-picker form passes 999L to the debounced base constructor, while the state form
        // uses the base's no-argument constructor.
        super(999L);
        this.state = 4;
        this.panel = panel;
    }

    /**
     * @param panel panel
     * @param state state
     */
    public ExpandCollapseAction(final StudentPersonalFragment panel, final byte state) {
        super();
        this.state = state;
        this.panel = panel;
    }


    @Override
    public void onDebouncedClick(final View view) {
        switch (state) {
            case 0: {
                ((LinearLayout) panel.binding.customFieldsContent).setVisibility(View.VISIBLE);
                ((AppCompatImageView) panel.binding.customFieldsArrow).setImageResource(R.drawable.filled_arrow_up);
                ((RelativeLayout) panel.binding.customFieldsHeader).setOnClickListener(panel.hideCustomFieldsListener);
                break;
            }
            case 1: {
                ((LinearLayout) panel.binding.customFieldsContent).setVisibility(View.GONE);
                ((AppCompatImageView) panel.binding.customFieldsArrow).setImageResource(R.drawable.filled_arrow_down);
                ((RelativeLayout) panel.binding.customFieldsHeader).setOnClickListener(panel.toggleCustomFieldsListener);
                break;
            }
            case 2: {
                ((RecyclerView) panel.binding.fieldList).setVisibility(View.VISIBLE);
                ((AppCompatImageView) panel.binding.fieldListArrow).setImageResource(R.drawable.filled_arrow_up);
                ((RelativeLayout) panel.binding.fieldListHeader).setOnClickListener(panel.dismissListener);
                break;
            }
            case 3: {
                ((RecyclerView) panel.binding.fieldList).setVisibility(View.GONE);
                ((AppCompatImageView) panel.binding.fieldListArrow).setImageResource(R.drawable.filled_arrow_down);
                ((RelativeLayout) panel.binding.fieldListHeader).setOnClickListener(panel.addCustomFieldListener);
                break;
            }
            default: {
                // The current date is the fallback: if the field's text fails to parse, the
                // exception is printed and the picker opens on now.
                Date date = new Date();
                try {
                    date = panel.dateFormat.parse(((FloatLabeledEditText) panel.binding.dateEditText).getTextString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                final BaseDialogFragment dialog = DatePickerDialog.newInstance(date, null, new Date(), false);
                // The result listener is registered under the "RequestKeyDatePicker" key with
                // panel.self as lifecycle owner before the dialog is shown, so a result set under
                // that key reaches BirthdayResultListener built with this action.
                final androidx.fragment.app.FragmentManager fragmentManager = panel.getFragmentManager();

                // Listen for the date picked in the dialog
                fragmentManager.setFragmentResultListener(
                        "RequestKeyDatePicker",
                        panel.self,
                        new BirthdayResultListener(this));

                // Display the dialog
                dialog.showSafely(fragmentManager);
                break;
            }
        }
    }
}
