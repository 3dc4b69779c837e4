package com.melsavik.ui;

import com.melsavik.additio.R;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.synchronization.edvoice.EdvoiceConnectorResponse;
import com.melsavik.synchronization.edvoice.EdvoiceSendMessageBodyData;

import retrofit.RetrofitError;

/**
 * Sends a message through the communications service, to the whole group (toGroup: the guid is the
 * group's) or to one student of it (the guid and the student group's guid), then reports the
 * result to the group screen; groupResult picks the group form of the report.
 */
public final class SendMessageTask extends AbstractAndroidBackend {

    public EdvoiceConnectorResponse response = null;
    public RetrofitError retrofitError = null;
    public Exception exception = null;
    public final GroupDetailsFragment screen;
    public final boolean toGroup;
    public final String communicationGuid;
    public final EdvoiceSendMessageBodyData bodyData;
    public final String studentGroupGuid;
    public final boolean groupResult;
    public final int position;

    public SendMessageTask(GroupDetailsFragment screen, boolean toGroup, String communicationGuid, EdvoiceSendMessageBodyData bodyData,
                           String studentGroupGuid, boolean groupResult, int position) {
        super((byte) 0);
        this.screen = screen;
        this.toGroup = toGroup;
        this.communicationGuid = communicationGuid;
        this.bodyData = bodyData;
        this.studentGroupGuid = studentGroupGuid;
        this.groupResult = groupResult;
        this.position = position;
    }

    @Override
    public final void start() {
        try {
            if (toGroup) {
                response = SyncClient.getEdvoiceConnector().sendMessageToGroup(communicationGuid, bodyData);
            } else {
                response = SyncClient.getEdvoiceConnector().sendMessageToStudentGroup(communicationGuid, studentGroupGuid, bodyData);
            }
        } catch (RetrofitError ex) {
            retrofitError = ex;
        } catch (Exception ex) {
            exception = ex;
        }
    }

    @Override
    public final void onStart() {
        if (response != null) {
            screen.handleEdvoiceResponse(response, groupResult, position);
        } else if (retrofitError != null) {
            screen.showRetrofitError(retrofitError, true);
        } else if (exception != null) {
            screen.showError(exception);
        } else {
            new AlertDialogBuilder(screen.self, null).showTwoLineMessage(screen.context.getString(R.string.alert),
                    screen.context.getString(R.string.error_server));
        }
    }
}
