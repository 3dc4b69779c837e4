/*
 * Sends a school-info request through the user connector and reports the outcome in the activity.
 * start builds the request and stores any failure in networkError or error instead of throwing.
 * onStart reads those fields, so it must run after start to report anything. onPrepareTask shows
 * the progress indicator and onStart hides it.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.dto.RequestInfo;
import com.melsavik.synchronization.SyncClient;

import retrofit.RetrofitError;

public final class FetchSchoolsInfoTask extends AbstractAndroidBackend {

    public final BaseActivity activity;
    public final DialogFragment fragment;
    public final UserConnector connector;
    public final String userName;
    public final String schoolCode;
    public RetrofitError networkError;
    public Exception error;

    public FetchSchoolsInfoTask(DialogFragment fragment, String userName, String schoolCode) {
        super((byte) 0);
        this.fragment = fragment;
        this.userName = userName;
        this.schoolCode = schoolCode;
        // The fragment must already be attached: its activity is captured here and cast to
        // BaseActivity.
        this.activity = (BaseActivity) fragment.getActivity();
        this.connector = SyncClient.getUserConnector();
        this.networkError = null;
        this.error = null;
    }

    @Override
    public final void start() {
        try {
            RequestInfo requestInfo = new RequestInfo();
            // userName fills the school-name field and schoolCode fills the school-emails field,
            // as given.
            requestInfo.setSchoolName(userName);
            requestInfo.setSchoolEmails(schoolCode);
            this.connector.requestAdditioForSchoolsInfo(requestInfo);
        } catch (RetrofitError retrofitError) {
            networkError = retrofitError;

        } catch (Exception ex) {
            error = ex;
        }
    }

    @Override
    public final void onStart() {
        activity.hideProgress();

        // A recorded network error takes precedence over a general error.
        if (networkError != null) {
            AlertDialogBuilder alert =
                    new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);
            // NETWORK shows the generic server error and HTTP shows the error's own message.
            // CONVERSION, or any other kind, shows the sync-failure text formatted with that
            // message.
            if (networkError.getKind() == RetrofitError.Kind.NETWORK) {
                alert.showTwoLineMessage(activity.getString(R.string.alert),
                        activity.getString(R.string.error_server));
            } else if (networkError.getKind() == RetrofitError.Kind.HTTP) {
                alert.showTwoLineMessage(activity.getString(R.string.alert),
                        networkError.getLocalizedMessage());
            } else if (networkError.getKind() == RetrofitError.Kind.CONVERSION) {
                alert.showTwoLineMessage(activity.getString(R.string.alert),
                        String.format(activity.getString(R.string.sync_finish_fail),
                                networkError.getLocalizedMessage()));
            } else {
                alert.showTwoLineMessage(activity.getString(R.string.alert),
                        String.format(activity.getString(R.string.sync_finish_fail),
                                networkError.getLocalizedMessage()));
            }
        } else if (error != null) {

            String message;

            // A null or empty message falls back to the generic server error text.
            if (error.getMessage() == null || error.getMessage().isEmpty()) {
                message = activity.getString(R.string.error_server);
            } else {
                message = error.getMessage();
            }

            AlertDialogBuilder alert =
                    new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);
            alert.showTwoLineMessage(activity.getString(R.string.alert),
                    message);
        } else {
            // Success is passed straight to the fragment's onActivityResult with request code 95,
            // RESULT_OK and no data Intent.
            fragment.onActivityResult(95, Activity.RESULT_OK, null);
        }
    }

    @Override
    public final void onPrepareTask() {
        activity.showProgress();
    }
}
