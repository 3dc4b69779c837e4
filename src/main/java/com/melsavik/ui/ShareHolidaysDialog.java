package com.melsavik.ui;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Holiday;

import java.util.ArrayList;
import java.util.List;

/**
 * The holidays list's share with the school (ToolbarMenuCallback, centre users): the checkable list of
 * the stored holidays, sent as JSON under ShareTarget.HOLIDAYS; AsyncDataTask 17 builds the rows
 * (data source kind 0). The same dialog body as ShareRubricsDialog.
 */
public class ShareHolidaysDialog extends BaseShareFragment<Holiday> {

    @Override
    public final String getWarningText() {
        return getString(R.string.share_holidays);
    }

    @Override
    public final List getItems() {
        ArrayList<Holiday> data = new ArrayList<>();
        List<Holiday> holidayList = ((AppCommons) getContext().getApplicationContext()).getDaoSession().getHolidayDao().loadAll();
        for (Holiday holiday : holidayList) {
            // Deleted holidays (flag other than 0) are not offered.
            if (holiday.getDeleted() == null || holiday.getDeleted().intValue() == 0) {
                data.add(holiday);
            }
        }
        return data;
    }

    @Override
    public final String getEmptyMessage() {
        return getString(R.string.share_holidays_error);
    }

    @Override
    public final MultiCallback getDataSource() {
        return new MultiCallback(this, (byte) 0);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.share_holidays_select);
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.share_holidays_with_school);
    }

    @Override
    public final ShareTarget getShareTarget() {
        return ShareTarget.HOLIDAYS;
    }
}
