package com.melsavik.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Buttons of the student import notice (ImportInfoDialogFragment): kind 0 goes on to the import, kind 1
 * cancels. Going on keeps the "don't show again" choice in IMPORT_INFO_MODAL (read by the group screen's
 * import menu item: false opens the import directly) and posts ResultCode -1 under "RequestKeyImportInfo",
 * which the group screen answers with its student import dialog (request 129).
 */
public final class ImportInfoClickListener implements View.OnClickListener {
    public final ImportInfoDialogFragment dialog;
    public final byte kind;

    public ImportInfoClickListener(ImportInfoDialogFragment dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ImportInfoDialogFragment dialog = this.dialog;
        if (this.kind != 0) {
            dialog.dismiss();
            return;
        }
        boolean dontShowAgain = dialog.binding.cbNoShowMore.isChecked();
        PreferenceManager.getDefaultSharedPreferences(dialog.context).edit()
                .putBoolean("IMPORT_INFO_MODAL", !dontShowAgain).apply();
        Bundle result = BundleUtils.createResult(-1, "ResultCode");
        dialog.getParentFragmentManager().setFragmentResult("RequestKeyImportInfo", result);
        dialog.dismiss();
    }
}
