/*
 * Shows a dialog where the user picks a start and an end date to filter a tab's attendance.
 * onCreate reads an optional Tab from the arguments. onCreateView inflates the layout, checks
 * every required view, wires both date fields to DatePickerClickListener and both buttons to
 * FilterClickListener, then fills the fields from the tab's saved filter or from its earliest and
 * latest attendance dates. The date picker answers through onActivityResult, which writes the
 * chosen date into the matching field in the device's date format. applyDialogSize picks window
 * fractions from device type and orientation.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Tab;
import com.melsavik.model.TabDao;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import java.util.Calendar;
import java.util.Date;

public class AttendanceFilterDialogFragment extends BaseDialogFragment {
    /**
     * Set in onCreateView from the application's DaoSession, so it is null until the view has been
     * created successfully.
     */
    public TabDao tabDao;
    /**
     * The tab whose filter is being edited. It is null when the arguments carry no "Tab", and then
     * onCreateView skips every colour and prefill step.
     */
    public Tab tab;
    public Context appContext;
    /**
     * Holds the inflated root, both date fields and both buttons. It is assigned only when every
     * required view is found, so it stays null if onCreateView returns null.
     */
    public AlertDialogBuilder binding;
    public final AttendanceFilterDialogFragment selfRef = this;

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Request 73 fills the start field and 74 the end field; other codes are ignored. Only
        // RESULT_OK with a "Date" extra is used.
        if (requestCode != 73) {
            // Same checks as the start branch, but the text goes to binding.holder, the field that
            // onCreateView fills with the end date.
            if (requestCode == 74 && resultCode == Activity.RESULT_OK && intent != null && intent.getExtras() != null && intent.getExtras().containsKey("Date")) {
                final Date date = (Date) intent.getExtras().get("Date");
                // getDateFormat follows the user's locale date pattern, so the field shows only
                // the day, not the time of the picked Date.
                final java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
                ((FloatLabeledEditText)binding.holder).setText((CharSequence)dateFormat.format(date));
            }
        }
        else if (resultCode == Activity.RESULT_OK && intent != null && intent.getExtras() != null && intent.getExtras().containsKey("Date")) {
            final Date date2 = (Date)intent.getExtras().get("Date");
            final java.text.DateFormat dateFormat2 = android.text.format.DateFormat.getDateFormat(getActivity());
            ((FloatLabeledEditText)binding.primary).setText((CharSequence)dateFormat2.format(date2));
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 with theme 0 keeps the normal dialog style and the default theme from the
        // context.
        setStyle(0, 0);
        // Both checks guard against a fragment created with no arguments or without a tab; either
        // case leaves the tab null.
        if (this.selfRef.getArguments() != null && this.selfRef.getArguments().containsKey("Tab")) {
            tab = (Tab) this.selfRef.getArguments().getSerializable("Tab");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container, final Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before the content view is
        // set, which is why this runs before inflating.
        getDialog().getWindow().requestFeature(1);
        // Taps outside the dialog do not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        // A ColorDrawable of colour 0 is fully transparent, so only the layout's own background is
        // drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        appContext = getActivity().getApplicationContext();
        final View inflate = layoutInflater.inflate(R.layout.dlgfragment_filter_attendance, container, false);
        // n always holds the ID currently being checked, so when a lookup fails the log below
        // names that view. For example, if edit_startdate is absent, n is R.id.edit_startdate when
        // the log runs.
        int n = R.id.divider;
        if (ViewFinder.find(inflate, R.id.divider) != null) {
            n = R.id.edit_enddate;
            final FloatLabeledEditText floatLabeledEditText = (FloatLabeledEditText)ViewFinder.find(inflate, R.id.edit_enddate);
            if (floatLabeledEditText != null) {
                n = R.id.edit_startdate;
                final FloatLabeledEditText floatLabeledEditText2 = (FloatLabeledEditText)ViewFinder.find(inflate, R.id.edit_startdate);
                if (floatLabeledEditText2 != null) {
                    n = R.id.layout_title;
                    if (ViewFinder.find(inflate, R.id.layout_title) != null) {
                        n = R.id.line;
                        if (ViewFinder.find(inflate, R.id.line) != null) {
                            n = R.id.txt_ok;
                            final TypefaceTextView typefaceTextView = (TypefaceTextView)ViewFinder.find(inflate, R.id.txt_ok);
                            if (typefaceTextView != null) {
                                n = R.id.txt_remove_filter;
                                final TypefaceTextView typefaceTextView2 = (TypefaceTextView)ViewFinder.find(inflate, R.id.txt_remove_filter);
                                if (typefaceTextView2 != null) {
                                    binding = new AlertDialogBuilder((RelativeLayout) inflate, floatLabeledEditText, floatLabeledEditText2, typefaceTextView, typefaceTextView2, (byte)15);
                                    final androidx.fragment.app.FragmentManager manager = getParentFragmentManager();
                                    // The application context is cast to AppCommons, so the app's
                                    // Application class must be AppCommons or this throws
                                    // ClassCastException.
                                    tabDao = ((AppCommons) appContext).getDaoSession().getTabDao();
                                    ((FloatLabeledEditText)binding.primary).getEditText().setFocusable(false);
                                    final Tab tab = this.tab;
                                    if (tab != null) {
                                        ((FloatLabeledEditText)binding.primary).setHintTextColor(tab.getGroup().getColorInt().intValue());
                                    }
                                    ((FloatLabeledEditText)binding.primary).getEditText().setOnClickListener(new DatePickerClickListener(this, manager, (byte)0));
                                    ((FloatLabeledEditText)binding.holder).getEditText().setFocusable(false);
                                    final Tab tab2 = this.tab;
                                    if (tab2 != null) {
                                        ((FloatLabeledEditText)binding.holder).setHintTextColor(tab2.getGroup().getColorInt().intValue());
                                    }
                                    ((FloatLabeledEditText)binding.holder).getEditText().setOnClickListener(new DatePickerClickListener(this, manager, (byte)1));
                                    // Prefill happens only on a fresh creation: when a saved state
                                    // bundle exists, nothing is written here, and without a tab
                                    // the fields stay empty.
                                    if (bundle == null && this.tab != null) {
                                        final java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
                                        // The saved filter is used only when both ends are set. If
                                        // either one is null, both fields fall back to the tab's
                                        // attendance range.
                                        if (this.tab.getFilterStartDate() != null && this.tab.getFilterEndDate() != null) {
                                            ((FloatLabeledEditText)binding.primary).setText((CharSequence)dateFormat.format(this.tab.getFilterStartDate()));
                                            ((FloatLabeledEditText)binding.holder).setText((CharSequence)dateFormat.format(this.tab.getFilterEndDate()));
                                        }
                                        else {
                                            // Calendar fields 11, 12 and 13 are HOUR_OF_DAY,
                                            // MINUTE and SECOND. The start is moved to 00:00:00 of
                                            // its day and the end to 23:59:59 of its day; for
                                            // example, a latest record at 10:15 becomes 23:59:59
                                            // of that same day.
                                            final Calendar instance = Calendar.getInstance();
                                            // Calendar.setTime dereferences the date, so the tab's
                                            // min and max attendance dates must be non-null when
                                            // no filter is saved.
                                            instance.setTime(this.tab.getMinAssistanceDate());
                                            instance.set(11, 0);
                                            instance.set(12, 0);
                                            instance.set(13, 0);
                                            ((FloatLabeledEditText)binding.primary).setText((CharSequence)dateFormat.format(instance.getTime()));
                                            instance.setTime(this.tab.getMaxAssistanceDate());
                                            instance.set(11, 23);
                                            instance.set(12, 59);
                                            instance.set(13, 59);
                                            ((FloatLabeledEditText)binding.holder).setText((CharSequence)dateFormat.format(instance.getTime()));
                                        }
                                    }
                                    // binding.secondary's text takes the group colour, just like
                                    // the date field hints.
                                    final Tab tab3 = this.tab;
                                    if (tab3 != null) {
                                        ((TypefaceTextView)binding.secondary).setTextColor(tab3.getGroup().getColorInt().intValue());
                                    }
                                    ((TypefaceTextView)binding.secondary).setOnClickListener(new FilterClickListener(this, (byte)0));
                                    ((TypefaceTextView)binding.tertiary).setOnClickListener(new FilterClickListener(this, (byte)1));
                                    return inflate;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails. Returning null leaves the dialog without a content
        // view, and binding is never set.
        ErrorLog.logError("Missing required view with ID: " + inflate.getResources().getResourceName(n));
        return null;
    }

    @Override
    public final void applyDialogSize() {
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; any other value, including
        // undefined, is treated as landscape.
        final int orientation = getResources().getConfiguration().orientation;
        boolean portrait;
        if (orientation == 1) {
            portrait = true;
        }
        else {
            portrait = false;
        }
        // On phones the first size argument is 1.0 in portrait and 0.7 otherwise, with 0.95 as the
        // second. On tablets the pair is 0.5 and 0.25 in portrait, or 0.3 and 0.4 in landscape.
        if (!isTablet()) {
            this.setDialogSize(portrait?1.0f:0.7f, 0.95f);
        }
        else {
            final float n = portrait?0.5f:0.3f;
            final float n2 = portrait?0.25f:0.4f;
            this.setDialogSize(n, n2);
        }
    }
}
