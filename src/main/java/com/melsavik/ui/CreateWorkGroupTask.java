package com.melsavik.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsavik.additio.R;
import com.melsavik.connector.SharedStructureConnector;
import com.melsavik.dto.SharedStructure;
import com.melsavik.synchronization.SyncClient;

import retrofit.RetrofitError;

/**
 * One task class for several creators, told apart by kind (one constructor per creator shape).
 * Kind 5: sends a structure the user shares (a share dialog: group structure, planning,
 * rubrics...) to the server and hands the code the server gives it back to the screen that opened
 * the dialog ("RequestKeyShareStructure" with "Code", which then shows the share-code dialog).
 * Kinds 2/3: the group screen's structure undo / redo: the group's history (AnalyticsLogger) applies
 * its change off the main thread, then UndoRedoCallback refreshes the screen.
 * Kind 4: the seating plan column selector's rows: the selected tab's columns (FormulaItem), then
 * the creator's follow-up (StandardClickHandler 0).
 * Kinds whose work can't be read from their creators throw IllegalStateException naming the kind:
 * 0/1 the AI planning / rubric generation requests (the request JSON is built by the creators, but
 * the reply's job key that AiJobScreen.startPolling needs is nowhere in the tree).
 */
public final class CreateWorkGroupTask extends AbstractAndroidBackend {
    public final byte kind;
    public final Object owner;
    public final Object arg;
    public final Object extra;
    public final Object callback;
    public final BaseShareStructureFragment fragment;
    public final SharedStructure structure;
    public final ProgressDialog progressDialog;
    public SharedStructure result;
    public RetrofitError error;
    /** Kinds 2/3: whether a change was undone / redone. */
    public boolean historyApplied;

    /** Kind 5: the share dialog's structure. */
    public CreateWorkGroupTask(BaseShareStructureFragment fragment, SharedStructure structure) {
        super((byte) 0);
        this.kind = 5;
        this.owner = fragment;
        this.arg = structure;
        this.extra = null;
        this.callback = null;
        this.fragment = fragment;
        this.structure = structure;
        this.progressDialog = new ProgressDialog(fragment.getActivity(), R.style.ProgressDialog);
    }

    /** Kinds 0 (AiGeneratePlanningFragment) and 1 (AiRubricGenerateDialog): the generation request. */
    public CreateWorkGroupTask(androidx.fragment.app.Fragment owner, com.google.gson.JsonObject request, byte kind) {
        this(kind, owner, request, null, null);
    }

    /** Kind 2: the group screen's structure undo (its history helper, the group, the undo callback). */
    public CreateWorkGroupTask(GroupDetailsFragment screen, Object history, com.melsavik.model.Group group, Object listener) {
        this((byte) 2, screen, history, group, listener);
    }

    /** Kind 3: the structure redo (the same arguments as undo, told apart by the extra byte). */
    public CreateWorkGroupTask(GroupDetailsFragment screen, Object history, com.melsavik.model.Group group, Object listener, byte redo) {
        this((byte) 3, screen, history, group, listener);
    }

    /** Kind 4: the seating plan column selector's columns of the selected tab, then the given action. */
    public CreateWorkGroupTask(SeatingPlanColumnSelectorFragment selector, java.util.ArrayList columns, com.melsavik.model.Tab tab, StandardClickHandler afterLoad) {
        this((byte) 4, selector, columns, tab, afterLoad);
    }

    private CreateWorkGroupTask(byte kind, Object owner, Object arg, Object extra, Object callback) {
        super((byte) 0);
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.extra = extra;
        this.callback = callback;
        this.fragment = null;
        this.structure = null;
        this.progressDialog = null;
    }

    /** Kind 4: the selector's rows, loaded off the main thread. */
    public final java.util.ArrayList<FormulaItem> loadedColumns = new java.util.ArrayList<>();

    /**
     * Kind 4: the selected tab's columns, as FormulaFxTabsFragment lists a tab's columns (folded
     * categories' sub-columns included, hidden ones left out), each as the FormulaItem row the
     * selector's list and its click (OnItemClickDispatcher 21) read.
     */
    private void loadSelectorColumns() {
        final com.melsavik.model.Tab tab = (com.melsavik.model.Tab) extra;
        tab.clearColumnConfigCache();
        for (com.melsavik.model.ColumnConfig column : com.melsavik.model.Tab.collectColumnConfigs(tab, true, false)) {
            loadedColumns.add(FormulaItem.from(column));
        }
        tab.clearColumnConfigCache();
    }

    private void checkShareKind(String step) {
        if (kind != 5) {
            throw new IllegalStateException("CreateWorkGroupTask kind " + kind + " has no " + step);
        }
    }

    @Override
    public final void onPrepareTask() {
        if (kind == 2 || kind == 3 || kind == 4) {
            return;
        }
        checkShareKind("preparation");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(fragment.getString(R.string.loading));
        progressDialog.show();
    }

    @Override
    public final void start() {
        if (kind == 2 || kind == 3) {
            try {
                AnalyticsLogger history = (AnalyticsLogger) arg;
                com.melsavik.model.Group group = (com.melsavik.model.Group) extra;
                historyApplied = kind == 2 ? history.undo(group) : history.redo(group);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return;
        }
        if (kind == 4) {
            loadSelectorColumns();
            return;
        }
        checkShareKind("job");
        try {
            SharedStructureConnector connector = SyncClient.getRetrofit().create(SharedStructureConnector.class);
            result = connector.sendSharedStructure(structure);
        } catch (RetrofitError e) {
            error = e;
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public final void onStart() {
        if (kind == 2 || kind == 3) {
            ((UndoRedoCallback) callback).onHistoryApplied(historyApplied);
            return;
        }
        if (kind == 4) {
            // The selector's list shows the loaded rows; StandardClickHandler 0 (the creator's
            // follow-up) updates the list and runs the selector's pending action.
            final SeatingPlanColumnSelectorFragment selector = (SeatingPlanColumnSelectorFragment) owner;
            if (selector.isAdded()) {
                selector.columns.clear();
                selector.columns.addAll(loadedColumns);
                if (selector.columnAdapter != null) {
                    selector.columnAdapter.notifyDataSetChanged();
                }
                selector.updateEmptyState();
                ((Runnable) callback).run();
            }
            return;
        }
        checkShareKind("result");
        DialogUtils.dismissDialogSafely(progressDialog);
        if (result != null && result.getKey() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("Code", result.getKey());
            bundle.putInt("ResultCode", Activity.RESULT_OK);
            fragment.getParentFragmentManager().setFragmentResult("RequestKeyShareStructure", bundle);
            fragment.dismiss();
            return;
        }
        // The dialog stays open so the user can try again.
        String message = error != null && error.getKind() == RetrofitError.Kind.NETWORK
                ? fragment.getString(R.string.no_internet_connection)
                : fragment.getString(R.string.unknown_error);
        new AlertDialogBuilder(fragment.self, null).showTwoLineMessage(fragment.getString(R.string.alert), message);
    }
}
