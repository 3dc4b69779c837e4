package com.melsavik.ui;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melsavik.additio.R;
import com.melsavik.model.Student;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.synchronization.edvoice.EdvoiceConnectorResponse;
import com.melsavik.synchronization.edvoice.EdvoiceSendEventBodyData;

import retrofit.RetrofitError;

/**
 * Sends an event through the communications service: to the whole group (EdvoiceConnector
 * sendEventGroup) or, with a student group's GUID, to that student only (sendEventSingle). A
 * progress dialog shows while the request runs; the answer is shown in an alert: sent, or the
 * students and parents the message did not reach, or the error.
 */
public final class EdvoiceSendEventTask extends AbstractAndroidBackend {
    public final FragmentActivity activity;
    public final Fragment fragment;
    public final Context context;
    public final EdvoiceSendEventBodyData data;
    public final String groupGuid;
    /** The student group to send to alone; null sends to the group. */
    public final String studentGroupGuid;
    /** The recipients picked on the send screen (1 students, 2 parents, else both). */
    public final int sendTarget;

    public ProgressDialog progressDialog;
    public EdvoiceConnectorResponse response;
    public RetrofitError retrofitError;
    public Exception exception;

    public EdvoiceSendEventTask(FragmentActivity activity, Fragment fragment, Context context,
                                EdvoiceSendEventBodyData data, String groupGuid, int sendTarget) {
        this(activity, fragment, context, data, groupGuid, null, sendTarget);
    }

    public EdvoiceSendEventTask(FragmentActivity activity, Fragment fragment, Context context,
                                EdvoiceSendEventBodyData data, String groupGuid, String studentGroupGuid,
                                int sendTarget) {
        super((byte) 0);
        this.activity = activity;
        this.fragment = fragment;
        this.context = context;
        this.data = data;
        this.groupGuid = groupGuid;
        this.studentGroupGuid = studentGroupGuid;
        this.sendTarget = sendTarget;
    }

    @Override
    public final void onPrepareTask() {
        if (activity != null) {
            progressDialog = new ProgressDialog(activity, R.style.ProgressDialog);
            progressDialog.setMessage(context.getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public final void start() {
        try {
            if (studentGroupGuid != null) {
                response = SyncClient.getEdvoiceConnector().sendEventSingle(groupGuid, studentGroupGuid, data);
            } else {
                response = SyncClient.getEdvoiceConnector().sendEventGroup(groupGuid, data);
            }
        } catch (RetrofitError e) {
            retrofitError = e;
        } catch (Exception e) {
            exception = e;
        }
    }

    @Override
    public final void onStart() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (fragment != null && !fragment.isAdded()) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(context, null);
        if (retrofitError != null) {
            String message = retrofitError.getKind() == RetrofitError.Kind.NETWORK
                    ? context.getString(R.string.no_internet_connection)
                    : context.getString(R.string.error_server);
            builder.showTwoLineMessage(context.getString(R.string.alert), message);
            return;
        }
        if (exception != null || response == null) {
            String message = exception != null && exception.getMessage() != null && !exception.getMessage().isEmpty()
                    ? exception.getMessage()
                    : context.getString(R.string.error_server);
            builder.showTwoLineMessage(context.getString(R.string.alert), message);
            return;
        }
        String title = CommonHelpers.appendResString(context, R.string.communications_messages_common_sent_web_title,
                new StringBuilder("Edvoice: "));
        if (response.getStudents().isEmpty() && response.getParents().isEmpty()) {
            builder.showTwoLineMessage(title, context.getString(R.string.communications_messages_common_sent_web_content));
            return;
        }
        // The recipients the service could not reach, each with its role.
        String message = CommonHelpers.concat(context.getString(R.string.communications_messages_error_common_web), ": ");
        for (Object item : response.getStudents()) {
            StringBuilder line = CommonHelpers.newBuilderTwo(message, "\n- ").append(((Student) item).getFullName()).append(" (");
            message = CommonHelpers.appendResStringWithSuffix(context, R.string.communications_messages_target_student, line, ")");
        }
        for (Object item : response.getParents()) {
            StringBuilder line = CommonHelpers.newBuilderTwo(message, "\n- ").append(((Student) item).getFullName()).append(" (");
            message = CommonHelpers.appendResStringWithSuffix(context, R.string.communications_invitation_parents_title, line, ")");
        }
        builder.showTwoLineMessage(title, message);
    }
}
