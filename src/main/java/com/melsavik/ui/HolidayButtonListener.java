package com.melsavik.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.melsavik.additio.R;

/**
 * Buttons of the holiday dialog (HolidayDialogFragment). Kind 0 saves the holiday (saveHoliday
 * stores it, updates the groups' events and sends the "RequestKeyHoliday" result), kind 1 closes,
 * asking first when there are unsaved edits, kind 2 asks whether to delete the stored holiday; yes
 * marks it deleted and sends it back with result code 23, as deletions elsewhere do
 * ("RequestKeyPlanningUnit").
 */
public final class HolidayButtonListener extends DebouncedClickListener implements DialogInterface.OnClickListener {
    public final HolidayDialogFragment host;
    public final byte kind;

    public HolidayButtonListener(HolidayDialogFragment host, byte kind) {
        super(999L);
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        HolidayDialogFragment host = this.host;
        host.hideKeyboard();
        switch (kind) {
            case 0:
                // saveHoliday closes the dialog once every group's events are resolved.
                host.saveHoliday();
                return;
            case 1:
                host.confirmClose();
                return;
            default:
                new AlertDialogBuilder(host.self, this).showYesNoDialog(host.getString(R.string.alert), host.getString(R.string.holiday_delete_message));
        }
    }

    /** The delete question's answer (kind 2). */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            return;
        }
        HolidayDialogFragment host = this.host;
        host.holiday.setDeleted(1);
        host.holidayDao.update(host.holiday);
        Bundle result = new Bundle();
        result.putSerializable("Holiday", host.holiday);
        result.putInt("ResultCode", 23);
        host.getParentFragmentManager().setFragmentResult("RequestKeyHoliday", result);
        host.dismiss();
    }
}
