package com.melsavik.ui;

import com.melsavik.additio.R;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.synchronization.edvoice.EdvoiceConnectorResponse;
import com.melsavik.synchronization.edvoice.EdvoiceSendDocumentBodyData;

import retrofit.RetrofitError;

/**
 * Sends a document to one student of a group (the student-group sibling of SendDocumentTask), then
 * reports the result, a Retrofit error or any other failure to the group screen.
 */
public final class SendStudentDocumentTask extends AbstractAndroidBackend {

    public EdvoiceConnectorResponse response = null;
    public RetrofitError retrofitError = null;
    public Exception exception = null;
    public final GroupDetailsFragment screen;
    public final String communicationGuid;
    public final String studentGroupGuid;
    public final EdvoiceSendDocumentBodyData bodyData;
    public final int position;

    public SendStudentDocumentTask(GroupDetailsFragment screen, String communicationGuid, String studentGroupGuid, EdvoiceSendDocumentBodyData bodyData, int position) {
        super((byte) 0);
        this.screen = screen;
        this.communicationGuid = communicationGuid;
        this.studentGroupGuid = studentGroupGuid;
        this.bodyData = bodyData;
        this.position = position;
    }

    @Override
    public final void start() {
        try {
            response = SyncClient.getEdvoiceConnector().sendDocumentToStudentGroup(communicationGuid, studentGroupGuid, bodyData);
        } catch (RetrofitError ex) {
            retrofitError = ex;
        } catch (Exception ex) {
            exception = ex;
        }
    }

    @Override
    public final void onStart() {
        if (response != null) {
            screen.handleEdvoiceResponse(response, false, position);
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
