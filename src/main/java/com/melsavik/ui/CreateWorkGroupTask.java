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
 * Sends a structure the user shares (a share dialog: group structure, planning, rubrics...) to the
 * server and hands the code the server gives it back to the screen that opened the dialog
 * ("RequestKeyShareStructure" with "Code", which then shows the share-code dialog).
 */
public final class CreateWorkGroupTask extends AbstractAndroidBackend {
    public final BaseShareStructureFragment fragment;
    public final SharedStructure structure;
    public final ProgressDialog progressDialog;
    public SharedStructure result;
    public RetrofitError error;

    public CreateWorkGroupTask(BaseShareStructureFragment fragment, SharedStructure structure) {
        super((byte) 0);
        this.fragment = fragment;
        this.structure = structure;
        this.progressDialog = new ProgressDialog(fragment.getActivity(), R.style.ProgressDialog);
    }

    @Override
    public final void onPrepareTask() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(fragment.getString(R.string.loading));
        progressDialog.show();
    }

    @Override
    public final void start() {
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
