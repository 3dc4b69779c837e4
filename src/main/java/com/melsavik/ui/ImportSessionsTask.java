package com.melsavik.ui;

import android.app.ProgressDialog;

import com.melsavik.additio.R;
import com.melsavik.model.Event;
import com.melsavik.model.EventDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Loads the group's events between two dates as the sessions of the planning sessions import
 * dialog (its selectedItems, the sessions savePlannings fills in order), then shows them with the
 * plannings read from the structure (its itemsList).
 */
public final class ImportSessionsTask extends AbstractAndroidBackend {
    public final ImportStructureSessionsFragment fragment;
    public final boolean showProgress;
    public final Date startDate;
    public final Date endDate;
    public final ArrayList<Event> events = new ArrayList<>();

    public ImportSessionsTask(ImportStructureSessionsFragment fragment, boolean showProgress, Date startDate, Date endDate) {
        super((byte) 0);
        this.fragment = fragment;
        this.showProgress = showProgress;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** Prepare on the main thread, the query on the executor, the list update on the main thread. */
    public void runAll() {
        execute();
    }

    @Override
    public void onPrepareTask() {
        if (showProgress && fragment.getActivity() != null) {
            if (fragment.progressDialog == null) {
                fragment.progressDialog = new ProgressDialog(fragment.getActivity(), R.style.ProgressDialog);
            }
            fragment.progressDialog.setMessage(fragment.getString(R.string.loading));
            fragment.progressDialog.show();
        }
    }

    @Override
    public void start() {
        List rows = Event.queryBetween(fragment.daoSession, startDate, endDate)
                .where(EventDao.Properties.GroupId.eq(fragment.group.getId()))
                .list();
        events.addAll(rows);
    }

    @Override
    public void onStart() {
        fragment.selectedItems.clear();
        fragment.selectedItems.addAll(events);
        fragment.showSessions();
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}
