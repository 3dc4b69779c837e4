package com.melsavik.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melsavik.model.ColumnValue;
import com.melsavik.model.ColumnValueExt;

/**
 * The header buttons of the FX function editor (FormulaFxDialogFragment): 0 back from the column picker page to the
 * function page, 1 cancel (asks before dropping changes: onBackPressed), 2 OK, 3 delete the student's own formula.
 * OK answers "RequestKeyFormulaFx" with the built function as "functionFormula" and the editor's "mode" (what the
 * formula keypad inserts or replaces, its request 57) and the column config carrying it with its original (what the
 * column screens take), or, for one value's own formula, that value and the column as it is (the grid stores it on
 * the column or on that value). Delete
 * (shown when editing one student's value) drops the value's formula override and the value is calculated again from
 * the column's formula.
 */
public final class ClickListener3 extends DebouncedClickListener {
    public final FormulaFxDialogFragment dialog;
    public final byte kind;

    public ClickListener3(FormulaFxDialogFragment dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        FormulaFxDialogFragment dialog = this.dialog;
        switch (kind) {
            case 0:
                dialog.showPage(0, null);
                return;
            case 1:
                dialog.onBackPressed();
                return;
            case 2: {
                String formula = dialog.generalPage.getFormula();
                Bundle bundle = new Bundle();
                bundle.putString("functionFormula", formula);
                bundle.putInt("mode", dialog.mode);
                if (dialog.columnConfig != null) {
                    if (dialog.columnValue == null) {
                        dialog.columnConfig.setFormula(formula);
                    }
                    bundle.putSerializable("ColumnConfig", dialog.columnConfig);
                    bundle.putSerializable("ColumnValue", dialog.columnValue);
                    if (dialog.originalColumnConfig != null && dialog.originalColumnConfig.getId() != null) {
                        bundle.putSerializable("ColumnConfigOriginal", dialog.originalColumnConfig);
                    }
                }
                bundle.putInt("ResultCode", Activity.RESULT_OK);
                dialog.getParentFragmentManager().setFragmentResult("RequestKeyFormulaFx", bundle);
                dialog.dismiss();
                return;
            }
            case 3: {
                ColumnValueExt ext = dialog.columnValue != null ? dialog.columnValue.getColumnValueExt() : null;
                if (ext != null && ext.getFormula() != null) {
                    ext.setFormula(null);
                    ext.update();
                    dialog.columnValue.resetColumnValueExtList();
                    // The column's own copy of the value (the one it calculates from) reads the formula again too.
                    ColumnValue calculated = dialog.columnValue.getColumnConfig().getColumnValue(dialog.columnValue.getStudentGroup());
                    if (calculated != null) {
                        calculated.resetColumnValueExtList();
                    }
                    dialog.columnValue.getColumnConfig().recalculate();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("ResultCode", Activity.RESULT_OK);
                dialog.getParentFragmentManager().setFragmentResult("RequestKeyFormulaFx", bundle);
                dialog.dismiss();
                return;
            }
            default:
                throw new IllegalStateException("ClickListener3 kind " + kind);
        }
    }
}
