/*
 * Binds the fragment's view fields to the inflated layout: the constructor looks up each of the
 * nine views by id in the source view and casts it to the field's type, and unbind sets them back
 * to null.
 */
package com.melsavik.dialog.share;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

public class ImportPlanningSessionsDlgFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null.
     */
    private ImportPlanningSessionsDlgFragment target;

    public ImportPlanningSessionsDlgFragment_ViewBinding(ImportPlanningSessionsDlgFragment target, View source) {
        this.target = target;

        // The quoted field text names the field in the error raised when the id is missing or the
        // view has another type.
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'btnCancel'", TypefaceTextView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.txt_ok, "field 'btnOk'", TypefaceTextView.class);
        target.mTxtNoItems = Utils.findRequiredViewAsType(source, R.id.txt_import_no_planning_sessions_items, "field 'mTxtNoItems'", TypefaceTextView.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.title_start_date, "field 'tvStartDate'", TypefaceTextView.class);
        target.editStartDate = Utils.findRequiredViewAsType(source, R.id.edit_start_date, "field 'editStartDate'", EditText.class);
        target.txtImportPlanningTabsMode = Utils.findRequiredViewAsType(source, R.id.txt_import_planning_tabs_mode, "field 'txtImportPlanningTabsMode'", TypefaceTextView.class);
        target.spinnerImportPlanningTabsMode = Utils.findRequiredViewAsType(source, R.id.tv_import_planning_tabs_mode, "field 'spinnerImportPlanningTabsMode'", Spinner.class);
        target.lvPlanningSessions = Utils.findRequiredViewAsType(source, R.id.lv_import_planning_sessions, "field 'lvPlanningSessions'", ListView.class);
        target.tvWarningFooter = Utils.findRequiredViewAsType(source, R.id.tv_import_planning_session_warning, "field 'tvWarningFooter'", TypefaceTextView.class);
    }

    @Override
    public void unbind() {
        ImportPlanningSessionsDlgFragment target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment no longer points at views that have been torn
        // down.
        target.btnCancel = null;
        target.btnOk = null;
        target.mTxtNoItems = null;
        target.tvStartDate = null;
        target.editStartDate = null;
        target.txtImportPlanningTabsMode = null;
        target.spinnerImportPlanningTabsMode = null;
        target.lvPlanningSessions = null;
        target.tvWarningFooter = null;
    }
}
