/*
 * Applies or clears the tab's date filter from the attendance filter dialog. Mode 0 reads both
 * date fields as a day range, and any other mode clears both dates. In both cases the tab is saved
 * through tabDao with state 0. It is then given state 1001 and passed to the parent fragment
 * manager under RequestKeyFilterAttendance with ResultCode -1, and the dialog is dismissed.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;

import com.melsavik.widget.FloatLabeledEditText;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public final class FilterClickListener extends DebouncedClickListener {
    public final byte mode;
    public final AttendanceFilterDialogFragment fragment;

    public FilterClickListener(AttendanceFilterDialogFragment fragment, byte mode) {
        super(999L);

        this.mode = mode;

        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        switch (this.mode) {
            case 0:
                Calendar calendar = Calendar.getInstance();
                // The text is parsed with the context's preferred date format, so the fields must
                // use that pattern.
                DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this.fragment.appContext);
                try {
                    // primary is the start date. Its time is set to 00:00:00 so the range starts
                    // at the beginning of that day.
                    calendar.setTime(dateFormat.parse(((FloatLabeledEditText) this.fragment.binding.primary).getTextString()));
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    Date startDate = calendar.getTime();

                    // holder is the end date. Setting 23:59:59 makes the range cover the whole
                    // last day, so a range from the 5th to the 7th includes entries on the 7th.
                    calendar.setTime(dateFormat.parse(((FloatLabeledEditText) this.fragment.binding.holder).getTextString()));
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 59);
                    this.fragment.tab.setFilterStartDate(startDate);
                    this.fragment.tab.setFilterEndDate(calendar.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // The database row is saved with state 0. The value 1001 is set only on the
                // in-memory tab that goes into the result bundle.
                this.fragment.tab.setState(0);

                this.fragment.tabDao.update(this.fragment.tab);
                this.fragment.tab.setState(1001);

                Bundle bundle = new Bundle();
                bundle.putSerializable("Tab", this.fragment.tab);
                bundle.putInt("ResultCode", -1);
                this.fragment.getParentFragmentManager().setFragmentResult("RequestKeyFilterAttendance", bundle);

                this.fragment.dismiss();

                break;
            default:
                // Clearing takes the same save and return path as mode 0, with both dates set to
                // null.
                this.fragment.tab.setFilterStartDate(null);
                this.fragment.tab.setFilterEndDate(null);

                this.fragment.tab.setState(0);

                this.fragment.tabDao.update(this.fragment.tab);
                this.fragment.tab.setState(1001);

                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("Tab", this.fragment.tab);
                bundle1.putInt("ResultCode", -1);
                this.fragment.getParentFragmentManager().setFragmentResult("RequestKeyFilterAttendance", bundle1);

                //Cerramos el fragment de Filtro
                this.fragment.dismiss();
        }
    }
}
