/*
 * Debounced click handler (999 ms) that opens a date picker for a GroupListFragment. Mode 0
 * pre-fills the picker from the text of binding.titleView, and any other mode from
 * binding.iconView. The text is parsed with the device's locale date format. Before each dialog is
 * shown, a fragment result listener is registered under "RequestKeyDatePicker", scoped to
 * owner.self, so the picked date reaches a mode-specific callback.
 */
package com.melsavik.ui;

import android.view.View;

import com.melsavik.widget.TypefaceTextView;

import java.text.DateFormat;
import java.util.Date;

public final class DatePickerListener extends DebouncedClickListener {
    public final byte mode; // 0 reads the start date view, any other value the end date view
    public final GroupListFragment owner;
    public final androidx.fragment.app.FragmentManager fragmentManager;

    public DatePickerListener(GroupListFragment owner, androidx.fragment.app.FragmentManager fragmentManager, byte mode) {
        super(999L);
        this.mode = mode;
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onDebouncedClick(View v) {
        switch (mode) {
            case 0:
                // Moves focus to the root view before the picker opens.
                owner.root.requestFocus();
                DateFormat df0 = android.text.format.DateFormat.getDateFormat(owner.getActivity());
                Date sd = null;
                try {

                    // Empty text skips parsing and leaves the date null. A parse failure is only
                    // printed and also leaves it null, so the picker still opens.
                    if (!((TypefaceTextView) owner.binding.titleView).getText().toString().isEmpty()) {
                        sd = df0.parse(((TypefaceTextView) owner.binding.titleView).getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // In this mode the parsed date goes in the third argument, while the other mode
                // passes it in the second.
                BaseDialogFragment invoke = DatePickerDialog.newInstance(owner.startDate, null, sd, false);

                // Registration comes before showing, and a new listener for the same key replaces
                // the earlier one, so only the callback from the latest click receives the result.
                fragmentManager.setFragmentResultListener("RequestKeyDatePicker", owner.self, new PlanningCallbacks(this,(byte) 2));
                invoke.showSafely(fragmentManager);

                break;
            default:

                owner.root.requestFocus();

                DateFormat df1 = android.text.format.DateFormat.getDateFormat(owner.getActivity());
                Date ed = null;
                try {

                    if (!((TypefaceTextView) owner.binding.iconView).getText().toString().isEmpty()) {
                        ed = df1.parse(((TypefaceTextView) owner.binding.iconView).getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same shape as the start branch, but the parsed date is passed second and a
                // CallbackAdapter handles the result.
                BaseDialogFragment invoke2 = DatePickerDialog.newInstance(owner.startDate, ed, null, false);

                fragmentManager.setFragmentResultListener("RequestKeyDatePicker", owner.self, new CallbackAdapter(this, (byte) 27));
                invoke2.showSafely(fragmentManager);

                break;
        }
    }
}
