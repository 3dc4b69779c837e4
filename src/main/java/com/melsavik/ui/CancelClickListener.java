package com.melsavik.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.helper.AdditioAsyncTask;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricRow;

/**
 * Answers of confirmation alerts, by kind. Kind 3: the rubric editor's "delete this column/row"
 * question (the rubric cell menu, CopyClickListener 2) on AppState's selected rubric column or
 * row. A row of a rubric with equal row weights leaves the other rows with equal weights again.
 * The rubric dialog then gets request 105 with "Reload" and the Rubric (RubricGridDialog reloads its grid). Only kind 3 is written:
 * another kind fails loudly.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final byte kind;

    public CancelClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind != 3) {
            throw new IllegalStateException("CancelClickListener kind " + kind);
        }
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        DialogFragment dialogFragment = AppState.dialogFragment;
        RubricColumn column = AppState.selectedRubricColumn;
        RubricRow row = column == null ? AppState.selectedRubricRow : null;
        if (dialogFragment == null || (column == null && row == null)) {
            return;
        }
        Rubric rubric = column != null ? column.getRubric() : row.getRubric();
        boolean equalWeights = row != null && Boolean.TRUE.equals(rubric.getUseEqualWeightInRows());
        remove(dialogFragment, rubric, row, column, equalWeights);
    }

    private static void remove(DialogFragment dialogFragment, Rubric rubric, RubricRow row, RubricColumn column, boolean equalWeights) {
        new AdditioAsyncTask() {
            private final ProgressDialog progressDialog = new ProgressDialog(dialogFragment.getActivity(), R.style.ProgressDialog);
            private boolean saved = true;

            @Override
            public void onPreExecute() {
                progressDialog.setCancelable(false);
                progressDialog.setMessage(dialogFragment.getString(R.string.loading));
                progressDialog.show();
            }

            @Override
            public void doInBackground() {
                DaoSession session = ((AppCommons) dialogFragment.requireContext().getApplicationContext()).getDaoSession();
                SQLiteDatabase db = session.getDatabase();
                // The removal and the new weights are kept together or not at all.
                db.beginTransaction();
                try {
                    if (column != null) {
                        rubric.removeRubricColumn(column);
                    } else {
                        rubric.removeRubricRow(row);
                        if (equalWeights) {
                            rubric.resetRubricRowList();
                            // Shares in hundredths: 3 rows get 33.33 each, 4 rows 25.0.
                            Double share = (double) Math.round(10000 / rubric.getRubricRowList().size()) / 100;
                            for (RubricRow other : rubric.getRubricRowList()) {
                                other.setNumericValue(share);
                                other.setTextValue(share.toString());
                                other.getDao(session).update(other);
                            }
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    saved = false;
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    db.endTransaction();
                }
            }

            @Override
            public void onPostExecute() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (saved) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("Reload", true);
                    extras.putSerializable("Rubric", rubric);
                    dialogFragment.onActivityResult(105, Activity.RESULT_OK, new Intent().putExtras(extras));
                } else {
                    if (column != null) {
                        column.refresh();
                    } else {
                        row.refresh();
                    }
                    new AlertDialogBuilder(dialogFragment, null).showTwoLineMessage(dialogFragment.getString(R.string.alert),
                            dialogFragment.getString(R.string.unknown_error));
                }
            }
        }.execute();
    }
}
