/*
 * Reloads the holiday list of HolidaysFragment in three stages. onPrepareTask shows a progress
 * dialog when nothing is displayed and empties the list. start queries non-deleted holidays
 * ordered by start date and builds the list items. onStart installs a new HolidayAdapter and
 * dismisses the dialog. Results pass from start to onStart through the holidays list and the
 * loaded flag, so onStart has data only after start has run.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.model.Holiday;
import com.melsavik.model.HolidayDao;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;

public final class HolidayLoadTask extends AbstractAndroidBackend {
   public final ArrayList holidays;
   public final HolidaysFragment fragment;
   public Boolean loaded;
   public final ProgressDialog progressDialog;

   public HolidayLoadTask(HolidaysFragment fragment) {
      super((byte)0);
      this.fragment = fragment;
      this.progressDialog = new ProgressDialog(this.fragment.context, R.style.ProgressDialog);
      this.holidays = new ArrayList();
      this.loaded = true;
   }

   @Override
   public final void onPrepareTask() {
      // The dialog appears only when the list is empty, so refreshing a filled list shows no
      // dialog.
      if (this.fragment.displayedItems.isEmpty()) {
         this.progressDialog.setMessage(this.fragment.getString(R.string.loading));
         this.progressDialog.show();
      }

      this.fragment.displayedItems.clear();
      BaseRecyclerAdapter adapter = this.fragment.adapter;
      if (adapter != null) {
         adapter.clearCache();
      }

   }

   @Override
   public final void start() {
      try {
         Query query = this.fragment.holidayDao.queryBuilder().where(HolidayDao.Properties.Deleted.eq(0)).orderAsc(HolidayDao.Properties.StartDate).build();
         this.fragment.allHolidays = new ArrayList(query.list());
      } catch (Exception e) {
         // A failed query leaves allHolidays as it was and marks the load as failed, so onStart
         // shows an empty list.
         this.loaded = false;
      }

      if (this.loaded) {
         // Unless past holidays are shown, only holidays that pass Holiday.holidaysNotPassedFilter
         // are kept.
         ArrayList holidaysList = this.fragment.showPastHolidays ? this.fragment.allHolidays : new ArrayList(CollectionUtils.filteredCollectionAnd(this.fragment.allHolidays, Holiday.holidaysNotPassedFilter));
         ArrayList items = HolidayListItems.build(this.fragment.context, holidaysList);
         this.holidays.addAll(items);
      }

   }

   @Override
   public final void onStart() {
      // Clearing again drops anything added to displayedItems after onPrepareTask.
      this.fragment.displayedItems.clear();
      if (this.loaded) {
         this.fragment.displayedItems.addAll(this.holidays);
         HolidayAdapter newAdapter = new HolidayAdapter(this.fragment.displayedItems, this.fragment.itemListener, this.fragment.context);
         this.fragment.adapter = newAdapter;
         ((RecyclerView)this.fragment.binding.recyclerView).setAdapter(newAdapter);
      } else {
         BaseRecyclerAdapter adapter = this.fragment.adapter;
         if (adapter != null) {
            adapter.clearCache();
         }
      }

      DialogUtils.dismissDialogSafely(this.progressDialog);
   }
}
