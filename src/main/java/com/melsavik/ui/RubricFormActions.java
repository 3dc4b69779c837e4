package com.melsavik.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Rubric;
import com.melsavik.widget.AdditioSeekBar;
import com.melsavik.widget.FloatLabeledEditText;

/**
 * The buttons of the rubric form (RubricDialogFragment, through ButtonClickListener): 0 save (a
 * name is required; the form goes into the rubric, a new one is stored after the others, and the
 * levels and criteria follow the sliders), 1 cancel, 2 duplicate (a stored copy), 3 delete (asked
 * first: DialogClickListener4 15, then BackgroundLoader 18 detaches and deletes it), 4 the rubric's folder (FolderSelectorFragment
 * of rubric folders, answered as request 147), 5 the AI generator (or the upgrade offer when the
 * account can not use AI). Saves and copies post "RequestKeyRubric" with ResultCode -1 and the
 * rubric.
 */
final class RubricFormActions {

    private RubricFormActions() {
    }

    /** A tap on the form's buttons: delete asks first (yes: DialogClickListener4 15 deletes it), the rest act at once. */
    static void onClick(ButtonClickListener listener, byte action) {
        RubricDialogFragment fragment = listener.rubricFragment;
        if (action == 3) {
            new AlertDialogBuilder(fragment.self, new DialogClickListener4(listener, (byte) 15))
                    .showYesNoDialog(fragment.getString(R.string.alert), fragment.getString(R.string.rubric_delete_message));
            return;
        }
        onClick(fragment, action);
    }

    /** Save (0) and duplicate (2) also run from RubricSaveTask; 3 (delete) is asked for by the listener's form above. */
    static void onClick(final RubricDialogFragment fragment, byte action) {
        switch (action) {
            case 0:
                save(fragment);
                return;
            case 1:
                fragment.hideKeyboard();
                fragment.confirmClose();
                return;
            case 2:
                duplicate(fragment);
                return;
            case 4: {
                FragmentManager manager = fragment.getParentFragmentManager();
                BaseDialogFragment selector = FolderSelectorFragment.newInstance(fragment.folder, 2, null);
                manager.setFragmentResultListener("RequestKeyFolderSelector", fragment.self, new GroupResultListener(fragment, (byte) 4));
                selector.showSafely(manager);
                return;
            }
            default: {
                FragmentManager manager = fragment.getParentFragmentManager();
                if (fragment.aiHelper != null && fragment.aiHelper.canUseAi()) {
                    new AiRubricGenerateDialog().showSafely(manager);
                } else {
                    new UpgradeToAiDialogFragment().showSafely(manager);
                }
                fragment.dismiss();
            }
        }
    }

    private static void save(RubricDialogFragment fragment) {
        fragment.hideKeyboard();
        String name = ((FloatLabeledEditText) fragment.binding.editName).getTextString().trim();
        boolean useMaxValue = fragment.resultType == 2 && ((CheckBox) fragment.binding.cbUseMaxValue).isChecked();
        Double maxValue = useMaxValue ? RubricEditFragment.parseMark(((FloatLabeledEditText) fragment.binding.editMaxValue).getTextString()) : null;
        if (name.isEmpty() || (useMaxValue && maxValue == null)) {
            new AlertDialogBuilder(fragment.self, null).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.rubric_required_fields));
            return;
        }
        Rubric rubric = fragment.rubric;
        DaoSession session = ((AppCommons) fragment.context.getApplicationContext()).getDaoSession();
        SQLiteDatabase database = session.getDatabase();
        database.beginTransaction();
        try {
            rubric.setName(name);
            rubric.setColumnsWidth(((AdditioSeekBar) fragment.binding.sbColumnWidth).getProgress() + 160);
            rubric.setRowsHeight(((AdditioSeekBar) fragment.binding.sbRowHeight).getProgress() + 80);
            rubric.setResultType(fragment.resultType);
            rubric.setUseEqualWeightInRows(((CheckBox) fragment.binding.cbUseSamePonderation).isChecked());
            rubric.setUseMaxValue(useMaxValue);
            rubric.setMaxValue(maxValue);
            rubric.setFolderId(fragment.folder != null ? fragment.folder.getId() : null);
            if (rubric.getId() == null) {
                rubric.setPosition(Rubric.getMaxPosition(session.getRubricDao().loadAll()) + 1);
                session.getRubricDao().insert(rubric);
            } else {
                session.getRubricDao().update(rubric);
            }
            // The sliders are locked while columns use the rubric, so the grid only changes size
            // when nothing is marked with it.
            rubric.resize(session,
                    ((AdditioSeekBar) fragment.binding.sbColumns).getProgress() + 1,
                    ((AdditioSeekBar) fragment.binding.sbRows).getProgress() + 1);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            new AlertDialogBuilder(fragment.self, null).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.unknown_error));
            return;
        } finally {
            database.endTransaction();
        }
        sendResult(fragment, rubric);
    }

    private static void duplicate(RubricDialogFragment fragment) {
        DaoSession session = ((AppCommons) fragment.context.getApplicationContext()).getDaoSession();
        SQLiteDatabase database = session.getDatabase();
        Rubric copy;
        database.beginTransaction();
        try {
            copy = fragment.rubric.duplicate(session);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            new AlertDialogBuilder(fragment.self, null).showTwoLineMessage(fragment.getString(R.string.alert), fragment.getString(R.string.unknown_error));
            return;
        } finally {
            database.endTransaction();
        }
        sendResult(fragment, copy);
    }

    private static void sendResult(RubricDialogFragment fragment, Rubric rubric) {
        Bundle result = new Bundle();
        result.putInt("ResultCode", -1);
        result.putSerializable("Rubric", rubric);
        fragment.getParentFragmentManager().setFragmentResult("RequestKeyRubric", result);
        fragment.dismiss();
    }
}
