package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melsavik.domain.AppCommons;
import com.melsavik.model.Holiday;
import com.melsavik.model.HolidayDao;

import java.util.ArrayList;

/**
 * The holidays screen of the settings ("HolidaysListFragment"): the holidays by start date, past ones only when
 * "show past holidays" is checked (HolidayLoadTask, BackgroundLoader kind 14). A row opens the holiday's editor, the
 * add button a new one ("RequestKeyHoliday" reloads). Its menu (ToolbarMenuCallback 6) shares and imports holidays;
 * an import comes back as request 115 with the holidays' JSON under "SharedStructure" (HolidayCheckTask).
 */
public class HolidaysFragment extends BaseFragment implements ItemClickListener {
    public final HolidaysFragment thisFragment = this;
    /** The fragment the import dialogs and tasks show their dialogs on: this screen. */
    public final HolidaysFragment host = this;
    public Context context;
    public HolidayDao holidayDao;
    public AppFlags userSession;
    public HolidaysBinding binding;
    public ArrayList allHolidays = new ArrayList();
    public boolean showPastHolidays = false;
    public final ArrayList displayedItems = new ArrayList();
    public HolidayAdapter adapter;
    public final ItemClickListener itemListener = this;
    /** A view laid over the list, removed before showOverlay runs again (ActionRunnable3 23); this screen adds none. */
    public View overlayView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity: HolidayLoadTask shows its progress dialog on this context.
        this.context = requireActivity();
        this.holidayDao = ((AppCommons) this.context.getApplicationContext()).getDaoSession().getHolidayDao();
        this.userSession = AppFlags.getInstance2();
        this.binding = HolidaysBinding.inflate(inflater, container);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // The list lays out again whenever a load sets its adapter: the empty notice follows it.
        this.binding.recyclerView.addOnLayoutChangeListener((view, l, t, r, b, ol, ot, or, ob) -> showOverlay());
        this.binding.addButton.setOnClickListener(view -> openHoliday(null));
        requireActivity().addMenuProvider(new ToolbarMenuCallback(this, (byte) 6), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        return this.binding.rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    public final void reload() {
        new HolidayLoadTask(this).execute();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.binding.rootLayout.postDelayed(new ActionRunnable3(this, (byte) 23), 100L);
    }

    /** The empty-list notice: shown while no holiday is listed. */
    public final void showOverlay() {
        this.binding.emptyText.setVisibility(this.displayedItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The holiday's editor (a new holiday for null: the editor reads its holiday in any case, one without an id
     * is inserted on save); a saved holiday reloads the list.
     */
    public final void openHoliday(Holiday holiday) {
        HolidayDialogFragment dialog = new HolidayDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("Holiday", holiday != null ? holiday : new Holiday());
        dialog.setArguments(arguments);
        getParentFragmentManager().setFragmentResultListener("RequestKeyHoliday", this, (key, result) -> {
            // RESULT_OK means saved, 23 a deletion.
            if (result.getInt("ResultCode") == Activity.RESULT_OK || result.getInt("ResultCode") == 23) {
                reload();
            }
        });
        dialog.showSafely(getParentFragmentManager());
    }

    @Override
    public void onItemClick(View view, Long itemId) {
        Holiday holiday = itemId != null ? (Holiday) this.holidayDao.load(itemId) : null;
        if (holiday != null) {
            openHoliday(holiday);
        }
    }

    @Override
    public void onItemLongClick(View view, Long itemId) {
    }

    /** Request 115: the holidays chosen in the import dialog, as JSON, are checked against the planning and added. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 115 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().containsKey("SharedStructure")) {
            new HolidayCheckTask(this, data.getExtras().getString("SharedStructure")).execute();
        }
    }
}
