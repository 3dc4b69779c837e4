/*
 * Runs one of four loading jobs, chosen by taskType, against the object in target: listing
 * backups, fetching onboarding dependencies for the main activity or for settings, or building a
 * mark type's value list for a picker. onPrepareTask resets the target's lists and, for backups,
 * shows the progress dialog. start does the loading and records the outcome in status and result.
 * onStart reads those fields to update the views. The three must run in that order, because
 * onStart relies on what start filled in, and a negative status marks a failed load.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.helper.onboarding.OnboardingDependencies;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.MarkTypeValue;
import com.melsavik.synchronization.SyncClient;
import com.dropbox.core.DbxException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public final class DataLoadTask extends AbstractAndroidBackend {

  // 0: backups list, 1: main activity onboarding, 2: mark type values, other: settings onboarding
  public final byte taskType;
  /**
   * Every method casts this to the class that taskType implies, so a mismatched pair fails with a
   * ClassCastException.
   */
  public final Object target;
  /**
   * Holds the ProgressDialog for backups, the success flag for mark type values, and the fetched
   * onboarding dependencies for the other two types.
   */
  public Object result;
  /**
   * Set to 0 after a successful load, -1 after a reported or onboarding failure, and -3 after any
   * other backup error; for mark type values, onStart reuses it as a scroll position.
   */
  public int status;

  public DataLoadTask(BackupsListFragment target){

    super((byte) 0);
    this.taskType = 0;
    this.target = target;
    // The dialog is created here so that onPrepareTask can show it and onStart can dismiss it.
    this.result = new ProgressDialog(target.context, R.style.ProgressDialog);
  }

  public DataLoadTask(MarkTypeValuePickerDialog target){

    super((byte) 0);
    this.taskType = 2;
    this.target = target;
    // start never assigns status for this type, so the item count in onStart begins from this 0.
    this.status = 0;
    // Stays true unless start catches an exception; onStart builds items only while it is true.
    this.result = true;
  }

  public DataLoadTask(Object target, byte taskType) {

    super((byte) 0);
    this.taskType = taskType;
    // Sets neither result nor status, so they stay null and 0 until start assigns them.
    this.target = target;
  }


  private void prepare(){
  }

  private void cleanup() {
  }

  @Override
  public final void start() {

    switch (this.taskType) {
      case 0:{
        BackupsListFragment backupsListFragment = (BackupsListFragment) this.target;
        try {
          // getClass() throws when backupManager is null, and that exception lands in the catch
          // that sets status -3.
          backupsListFragment.backupManager.getClass();
          String[] array = BackupManager.listFilePaths();
          ArrayList list = new ArrayList();
          // A path is kept if it contains "android" anywhere, so "/b/android_main.bak" passes and
          // "/b/desk.bak" is dropped.
          for (String str : array) {
            if (str.contains("android")) {
              list.add(str);
            }
          }
          // Parsed entries are appended, and onPrepareTask clears backups first, so a rerun does
          // not duplicate them.
          backupsListFragment.backups.addAll(ParsedEntry.parseNames(list));
          this.status = 0;
          return;
        } catch (DbxException e) {
          int errorCode = ErrorReporter.state;
          ErrorReporter.getInstance().report(e);
          // onStart treats -1 and -3 the same way, since it checks only for a negative status.
          this.status = -1;
          return;
        } catch (Exception e2) {
          this.status = -3;
          return;
        }
      }
      case 1:{
        MainActivity mainActivity = (MainActivity) this.target;
        try {
          // The fetch uses the app's language code; on any exception result keeps its earlier
          // value and status becomes -1.
          String language = LocaleHelper.getLanguageCode(mainActivity.appCommons.getResources());
          mainActivity.prefsManager.getClass();
          Object obj = SyncClient.LOCK;
          this.result = SyncClient.getInstance().getOnboardingDependencies(language);
          this.status = 0;
          return;
        } catch (Exception e3) {
          this.status = -1;
          return;
        }
      }
      case 2:{
        MarkTypeValuePickerDialog markTypeValuePickerDialog = (MarkTypeValuePickerDialog) this.target;
        try {
          // Type 3 copies the picker's initialValues when it has them, and otherwise the mark
          // type's stored values.
          if (markTypeValuePickerDialog.markType.getType().equals(3)) {
            ArrayList arrayList = markTypeValuePickerDialog.initialValues;
            ArrayList arrayList2 = markTypeValuePickerDialog.values;
            if (arrayList != null) {
              arrayList2.addAll(arrayList);
              return;
            } else {
              arrayList2.addAll(markTypeValuePickerDialog.markType.getValues());
              return;
            }
          } else if (markTypeValuePickerDialog.markType.getType().equals(1)) {
            // Numeric types get one value per step from max down to min; for example, max 10, min
            // 0 and interval 2.5 give the names "10", "7.5", "5", "2.5" and "0".
            DecimalFormat decimalFormat = new DecimalFormat("0.##");
            // Each step is made by repeated subtraction, so the loop needs a positive interval to
            // end, and a last step that drifts just below min is left out.
            for (Double d = markTypeValuePickerDialog.markType.getMaxValue(); d.doubleValue() >= markTypeValuePickerDialog.markType.getMinValue(); d = Double.valueOf(d.doubleValue() - markTypeValuePickerDialog.markType.getNumericInterval())) {
              MarkTypeValue markTypeValue = new MarkTypeValue();
              markTypeValue.setMarkType(markTypeValuePickerDialog.markType);
              markTypeValue.setName(decimalFormat.format(d));
              // Rounding to two decimals strips the error that repeated subtraction builds up and
              // matches the "0.##" name.
              markTypeValue.setNumericValue((Math.round(d.doubleValue() * 100.0d) / 100.0d));
              markTypeValuePickerDialog.values.add(markTypeValue);
            }
            return;
          } else if (markTypeValuePickerDialog.markType.getType().equals(4)) {
            // Type 4 resets the mark type's list before copying it; any other type adds nothing.
            markTypeValuePickerDialog.markType.resetMarkTypeValueList();
            markTypeValuePickerDialog.values.addAll(markTypeValuePickerDialog.markType.getValues());
            return;
          } else {
            return;
          }
        } catch (Exception e4) {
          int errorCode2 = ErrorReporter.state;
          Boolean bool = false;
          ErrorReporter.getInstance().report(e4);
          // After reporting the exception, result becomes false, so onStart builds no items.
          this.result = bool;
          return;
        }
      }
      default:{
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        try {
          String language2 = LocaleHelper.getLanguageCode(settingsFragment.context.getResources());
          settingsFragment.sessionManager.getClass();
          Object obj4 = SyncClient.LOCK;
          this.result = SyncClient.getInstance().getOnboardingDependencies(language2);
          this.status = 0;
          return;
        } catch (Exception e6) {
          this.status = -1;
          return;
        }
      }
    }
  }

  @Override
  public final void onStart() {
    switch (this.taskType) {
      case 0:{
        BackupsListFragment backupsListFragment = (BackupsListFragment) this.target;
        ProgressDialog progressDialog = (ProgressDialog) this.result;
        BaseFragment2 parentFragment = backupsListFragment.self;
        int i = this.status;
        // Any negative status dismisses the dialog and shows a generic error, but only while the
        // fragment still has an activity to host it.
        if (i < 0) {
          DialogUtils.dismissDialogSafely(progressDialog);
          if (parentFragment.getActivity() != null) {
            new AlertDialogBuilder((Context) parentFragment.getActivity(), (DialogInterface.OnClickListener) null).showMessage(backupsListFragment.getString(R.string.unknown_error));
            return;
          }
          return;
        }
        ArrayList arrayList = backupsListFragment.backups;
        // The primary layout shows alone when there are no backups; otherwise the secondary layout
        // and the list are shown.
        if (arrayList == null || arrayList.isEmpty()) {
          ((RelativeLayout) backupsListFragment.binding.secondary).setVisibility(View.GONE);
          ((RelativeLayout) backupsListFragment.binding.primary).setVisibility(View.VISIBLE);
        } else {
          ((RelativeLayout) backupsListFragment.binding.secondary).setVisibility(View.VISIBLE);
          ((RelativeLayout) backupsListFragment.binding.primary).setVisibility(View.GONE);
          ArrayList arrayList2 = new ArrayList();
          // backups is sorted in place and then copied, so the adapter gets its own list that a
          // later clear() in onPrepareTask cannot empty.
          Collections.sort(backupsListFragment.backups, ParsedEntry.helper);
          arrayList2.addAll(backupsListFragment.backups);
          MultiTypeListAdapter adapter = new MultiTypeListAdapter(backupsListFragment.context, arrayList2, (byte) 2);
          ((ListView) backupsListFragment.binding.tertiary).setAdapter(adapter);
          ((ListView) backupsListFragment.binding.tertiary).setOnItemClickListener(new OnItemClickDispatcher(this, (byte) 4));
        }
        // Both the empty and the non-empty path reach this dismissal once start has finished.
        DialogUtils.dismissDialogSafely(progressDialog);
        return;
      }
      case 1:{
        MainActivity mainActivity = (MainActivity) this.target;
        try {
          // The dialog is dismissed first, whatever the outcome.
          DialogUtils.dismissDialogSafely(mainActivity.progressDialog);
          // The deferred action is queued only for a successful fetch, while sync is stale and
          // extraFlag2 is unset.
          if (this.status == 0 && mainActivity.isSyncStale() && !mainActivity.extraFlag2) {
            mainActivity.runOnUiThread(new DeferredActionRunnable(this, (byte) 7));
          }
          return;
        } catch (Exception e) {
          // Any exception here clears extraFlag2.
          mainActivity.extraFlag2 = false;
          return;
        }
      }
      case 2:{
        MarkTypeValuePickerDialog markTypeValuePickerDialog = (MarkTypeValuePickerDialog) this.target;
        // A false result means start failed, so nothing is built.
        if (((Boolean) this.result).booleanValue()) {
          ArrayList arrayList3 = markTypeValuePickerDialog.values;
          int size = arrayList3.size();
          boolean z = false;
          for (int i2 = 0; i2 < size; i2++) {
            MarkTypeValue markTypeValue = (MarkTypeValue) arrayList3.get(i2);
            CheckItem checkItem = CheckItem.from(markTypeValue);
            ColumnValue columnValue = markTypeValuePickerDialog.columnValue;
            // When the column's mark type holds numbered values (no icons), a match needs equal
            // name and numeric value; an icon mark type needs equal name and code. With no column
            // value nothing is selected.
            if (columnValue == null || markTypeValuePickerDialog.markType == null || markTypeValuePickerDialog.markType.hasIcons()) {
              ColumnValue columnValue2 = markTypeValuePickerDialog.columnValue;
              if (columnValue2 != null) {
                checkItem.checked = markTypeValue.getName() != null && markTypeValue.getName().equals(markTypeValuePickerDialog.columnValue.getMarkName()) && markTypeValue.getCode() != null && markTypeValue.getCode().equals(markTypeValuePickerDialog.columnValue.getMarkCode());
                // Only the name decides z, so the first name match stops the count even when the
                // code differs and the item stays unchecked.
                if (markTypeValue.getName().equals(markTypeValuePickerDialog.columnValue.getMarkName())) {
                  z = true;
                }
              }
            } else {
              checkItem.checked = markTypeValue.getName() != null && markTypeValue.getName().equals(markTypeValuePickerDialog.columnValue.getMarkName()) && markTypeValue.getNumericValue() != null && markTypeValue.getNumericValue().equals(markTypeValuePickerDialog.columnValue.getNumericValue());
              if (markTypeValue.getName().equals(markTypeValuePickerDialog.columnValue.getMarkName())) {
                z = true;
              }
            }
            // counts the items before the current mark, used as scroll position
            if (!z) {
              this.status++;
            }
            // Items are appended in values order, so the count left in status is a valid index
            // into items.
            markTypeValuePickerDialog.items.add(checkItem);
          }
          // When no name matches, the count covers every item, so it is reset to 0; for example,
          // values A, B and C with mark B leave status at 1, while mark D leaves 0.
          if (!z) {
            this.status = 0;
          }
          // The adapter is notified once per run, after all items are added.
          markTypeValuePickerDialog.adapter.notifyDataSetChanged();
          ((ListView) markTypeValuePickerDialog.binding.dependencies).post(new DeferredActionRunnable(this, (byte) 12));
          return;
        }
        return;
      }
      default:{
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        BaseFragment2 baseFragment2 = settingsFragment.self;
        DialogUtils.dismissDialogSafely(settingsFragment.progressDialog);
        // Success alone is not enough: the fragment must be added, and its activity must be
        // present and not finishing.
        if (this.status == 0 && baseFragment2.isAdded() && baseFragment2.getActivity() != null && !baseFragment2.getActivity().isFinishing()) {
          OnboardingDependencies onboardingDependencies = (OnboardingDependencies) this.result;
          UserProfileDialog userProfileDialog = new UserProfileDialog();
          Bundle bundle = new Bundle();
          // The dependencies travel as a serializable argument under "onboardingDependencies", so
          // OnboardingDependencies has to be Serializable.
          bundle.putSerializable("onboardingDependencies", onboardingDependencies);
          userProfileDialog.setArguments(bundle);
          androidx.fragment.app.FragmentManager fragmentManager = baseFragment2.getParentFragmentManager();
          // The listener is registered before the dialog is shown and is tied to the fragment's
          // lifecycle, so a result sent under "RequestKeyUserProfile" reaches this task's handler
          // while the fragment is active.
          fragmentManager.setFragmentResultListener("RequestKeyUserProfile", baseFragment2, new FragmentHost2(this, (byte) 11));
          userProfileDialog.showSafely(fragmentManager);
        }
        return;
      }
    }
  }

  @Override
  public final void onPrepareTask() {

    switch (this.taskType) {
      case 0:{
        BackupsListFragment backupsListFragment = (BackupsListFragment) this.target;
        // Clearing here lets start append to an empty list on each run.
        backupsListFragment.backups.clear();
        ProgressDialog progressDialog = (ProgressDialog) this.result;
        progressDialog.setMessage(backupsListFragment.getString(R.string.loading));
        // The dialog shows only while the fragment is added and not being removed; onStart still
        // passes it to dismissDialogSafely.
        if (!backupsListFragment.self.isRemoving() && backupsListFragment.self.isAdded()) {
          progressDialog.show();
          return;
        }
        return;
      }
      case 2:{
        MarkTypeValuePickerDialog markTypeValuePickerDialog = (MarkTypeValuePickerDialog) this.target;
        // Both lists are emptied so a rerun duplicates neither values nor items; types 1 and the
        // settings type prepare nothing.
        markTypeValuePickerDialog.values.clear();
        markTypeValuePickerDialog.items.clear();
      }
    }
  }
}
