/*
 * Saves or deletes a planning section activity for the dialog that created it, chosen by mode: 0
 * saves and any other value deletes. onPrepareTask shows a blocking progress dialog. start does
 * the database work in one transaction and records any failure in success. onStart posts the
 * outcome to the parent fragment manager, closes the host on success and dismisses the progress
 * dialog either way. The host's fields (planningSectionActivity, planningSection, columnConfig,
 * tab, markType, rubric) are shared state that is read and written here.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.DaoSession;
import com.melsavik.model.PlanningSectionActivity;

import java.util.HashMap;
import androidx.fragment.app.Fragment;

public final class SaveSectionTask extends AbstractAndroidBackend {

	public final ProgressDialog progressDialog;
	/**
	 * Starts true and is only set to false, by an exception caught in start; onStart reads it to
	 * choose between posting a result and showing an error alert.
	 */
	public Boolean success;
	public final byte mode;

	public final PlanningSectionActivityDialog host;

	public SaveSectionTask(PlanningSectionActivityDialog fragment, byte ref) {
		super((byte) 0);
		this.mode = ref;
		// Both branches assign the same values; mode only changes behaviour in the later methods.
		switch (ref) {
		case 0:
			this.host = fragment;
			this.progressDialog = new ProgressDialog( this.host.self.getContext(), (int) R.style.ProgressDialog);
			this.success = Boolean.valueOf(true);
			break;
		default:
			this.host = fragment;
			this.progressDialog = new ProgressDialog( this.host.self.getContext(), (int) R.style.ProgressDialog);
			this.success = Boolean.valueOf(true);
			break;
		}
	}

	@Override
	public final void start() {
		switch (this.mode) {
		case 0:
			this.host.planningSection.resetPlanningSectionActivityList();
			DaoSession daoSession = ((AppCommons) this.host.context).getDaoSession();
			SQLiteDatabase db = daoSession.getDatabase();
			AdditioBaseDao columnConfigDao = daoSession.getColumnConfigDao();
			AdditioBaseDao planningSectionActivityDao = daoSession.getPlanningSectionActivityDao();
			// Nothing is committed unless setTransactionSuccessful runs. An exception skips that
			// call, so endTransaction in finally rolls back every write of this save.
			db.beginTransaction();
			try {
				// A null id means the activity has never been stored, so it takes the insert path;
				// otherwise it is treated as an edit.
				boolean isModifyPlanningSectionActivity = this.host.planningSectionActivity.getId() != null ? true : false;
				if (isModifyPlanningSectionActivity) {
					ColumnConfig columnConfig = this.host.planningSectionActivity.getColumnConfig();
					if (columnConfig != null) {
						String header = this.host.planningSectionActivity.getTitle();
						// A null or empty title leaves the column header unchanged, but the
						// activity itself is still updated.
						if (!TextUtils.isEmpty(header)) {
							columnConfig.setTitle(header);
							columnConfigDao.update(columnConfig);
						}
					}
					planningSectionActivityDao.update(this.host.planningSectionActivity);
				} else {
					this.host.planningSectionActivity.setPlanningSection(this.host.planningSection);
					boolean genCol = this.host.planningSectionActivity.isColumnActivity();
					// New activities go after the current last one of their kind: if the highest
					// existing position is 4, the new one gets 5. Activities that are neither
					// column nor non-evaluative keep the position they already have.
					if (genCol) {
						this.host.planningSectionActivity.setPosition(PlanningSectionActivity.getMaxPosition(this.host.planningSection.getColumnActivities()).intValue() + 1);
					} else if (this.host.planningSectionActivity.isNotEvaluative()) {
						this.host.planningSectionActivity.setPosition(PlanningSectionActivity.getMaxPosition(this.host.planningSection.getPlanningSectionActivityNotEvaluativeList()).intValue() + 1);
					}
					// The activity is inserted before the column config is linked, then updated
					// again after setColumnConfig so that the link is stored.
					planningSectionActivityDao.insert(this.host.planningSectionActivity);
					if (this.host.planningSectionActivity.isColumnActivity()) {
						this.host.columnConfig.setTitle(this.host.planningSectionActivity.getTitle());
						// The column is likewise placed one after the tab's highest column
						// position.
						this.host.columnConfig.setPosition(ColumnConfig.getMaxPosition(this.host.tab.getColumnConfigs()).intValue() + 1);
						this.host.columnConfig.setTab(this.host.tab);
						this.host.columnConfig.setDeleted(0);
						if (this.host.markType != null) {
							this.host.columnConfig.setMarkType(this.host.markType);
							this.host.columnConfig.cloneMarkTypeColorRanges(daoSession);
						}
						if (this.host.rubric != null) {
							this.host.columnConfig.setRubric(this.host.rubric);
						}
						columnConfigDao.update(this.host.columnConfig);
						this.host.columnConfig.recalculate();
						this.host.columnConfig.resetCache();
						this.host.planningSectionActivity.setColumnConfig(this.host.columnConfig);
						planningSectionActivityDao.update(this.host.planningSectionActivity);
						this.host.tab.resetColumnConfigs();
					}
					this.host.planningSection.resetPlanningSectionActivityList();
					this.host.saved = true;
					// The analytics event is sent only when a new activity was created, and only
					// if no earlier step threw.
					HashMap params = Analytics.buildBaseParams(this.host.context, this.host.appSettings);
					Analytics.getInstance3().trackEvent("activity-endAction", params);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				this.success = Boolean.valueOf(false);
				ErrorReporter.getInstance().recordException(e);
			} finally {
				db.endTransaction();
			}
			return;
		default:
			// On the delete path, the activity's own delete runs inside a transaction and the
			// section's activity list is reset afterwards.
			SQLiteDatabase database = ((AppCommons) this.host.context).getDaoSession().getDatabase();
			database.beginTransaction();
			try {
				this.host.planningSectionActivity.delete();
				this.host.planningSection.resetPlanningSectionActivityList();
				database.setTransactionSuccessful();
			} catch (Exception e) {
				this.success = Boolean.valueOf(false);
				ErrorReporter.getInstance().recordException(e);
			} finally {
				database.endTransaction();
			}
			return;
		}
	}

	@Override
	public final void onStart() {
		PlanningSectionActivityDialog p;
		Bundle bundle;
		switch (this.mode) {
		case 0:
			p = this.host.self;
			// ResultCode -1 signals a save and 23 a delete to the listener on
			// RequestKeyPlanningSectionActivity. On failure the host stays open and an alert is
			// shown instead.
			if (this.success.booleanValue()) {
				Bundle result = new Bundle();
				result.putSerializable("PlanningSection", this.host.planningSection);
				result.putSerializable("PlanningSectionActivity", this.host.planningSectionActivity);
				result.putInt("ResultCode", -1);
				this.host.getParentFragmentManager().setFragmentResult("RequestKeyPlanningSectionActivity", result);
				p.dismiss();
			} else {
				new AlertDialogBuilder( p, null).showTwoLineMessage( this.host.getString(R.string.alert),  this.host.getString(R.string.unknown_error));
			}
			// Runs on both outcomes, so the progress dialog opened in onPrepareTask is closed
			// either way.
			DialogUtils.dismissDialogSafely(this.progressDialog);
			return;
		default:
			if (this.success.booleanValue()) {
				bundle = new Bundle();
				bundle.putSerializable("PlanningSection", this.host.planningSection);
				bundle.putSerializable("PlanningSectionActivity", this.host.planningSectionActivity);
				bundle.putInt("ResultCode", 23);
				this.host.getParentFragmentManager().setFragmentResult("RequestKeyPlanningSectionActivity", bundle);
				this.host.dismiss();
			} else {
				new AlertDialogBuilder( this.host.self, null).showTwoLineMessage( this.host.getString(R.string.alert),  this.host.getString(R.string.unknown_error));
			}
			DialogUtils.dismissDialogSafely(this.progressDialog);
			return;
		}
	}

	@Override
	public final void onPrepareTask() {
		switch (this.mode) {
		case 0:
			PlanningSectionActivityDialog planningSectionOptionsFragment = this.host;
			// Neither an outside touch nor the back key can cancel the progress dialog, so it
			// stays up until onStart dismisses it.
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setMessage(planningSectionOptionsFragment.getString(R.string.loading));
			this.progressDialog.show();
			return;
		default:
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.setCancelable(false);
			this.progressDialog.setMessage(this.host.getString(R.string.loading));
			this.progressDialog.show();
			return;
		}
	}
}
