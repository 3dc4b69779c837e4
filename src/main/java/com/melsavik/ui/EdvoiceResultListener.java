package com.melsavik.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * Results of the dialogs that the grid's column and cell menus open (ColumnMenuClickListener,
 * ColumnMenuItemClickListener), handed to the menu's screen through AppState.dispatchResult as its onActivityResult:
 * the column settings (kinds 3, 6, 29) and the formula function editor (10) with 4, as the grid's own column
 * dialogs report (FormulaResultListener 26); the value, mark type, rubric grid, icon, student and message dialogs
 * (0, 1, 2, 4, 5, 26, 27, 28) with 3, as the grid's value dialogs do (GroupTabListener). The grid redraws on RESULT_OK.
 */
public final class EdvoiceResultListener implements FragmentResultListener, DialogCallback {
    public final byte kind;

    public EdvoiceResultListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        int requestCode;
        switch (kind) {
            case 3:
            case 6:
            case 10:
            case 29:
                requestCode = 4;
                break;
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 26:
            case 27:
            case 28:
                requestCode = 3;
                break;
            default:
                throw new IllegalStateException("EdvoiceResultListener kind " + kind);
        }
        AppState.dispatchResult(requestCode, bundle.getInt("ResultCode"), WindowUtils.resultIntent(bundle));
    }
    /*
     * Kind 26: the planning callback of PickerDialogFragment's planning preview (a read-only template
     * card): nothing is opened, marked or saved from it, and it resolves no planning.
     */

    @Override
    public void onAttach(PlanningItemView view) {
        requirePreview();
    }

    @Override
    public void onDetach(PlanningItemView view) {
        requirePreview();
    }

    @Override
    public void onSave(PlanningItemView view) {
        requirePreview();
    }

    @Override
    public com.melsavik.model.Planning resolvePlanning(PlanningItemView view) {
        requirePreview();
        return null;
    }

    private void requirePreview() {
        if (kind != 26) {
            throw new IllegalStateException("EdvoiceResultListener kind " + kind + " is not a planning callback");
        }
    }
}
