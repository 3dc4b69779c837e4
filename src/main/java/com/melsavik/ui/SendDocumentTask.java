/*
 * Sends a document to a group through the Edvoice connector in start and stores the outcome in
 * fields. onStart then reports that outcome on the fragment.
 */
package com.melsavik.ui;

import com.melsavik.additio.R;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.synchronization.edvoice.EdvoiceConnectorResponse;
import com.melsavik.synchronization.edvoice.EdvoiceSendDocumentBodyData;

import retrofit.RetrofitError;

public final class SendDocumentTask extends AbstractAndroidBackend {

    /**
     * Only one of these three fields is set by start. All stay null only if the call returns null.
     */
    public EdvoiceConnectorResponse response = null;
    public RetrofitError retrofitError = null;
    public Exception exception = null;
    public final String groupId;
    public final EdvoiceSendDocumentBodyData bodyData;
    public final GroupDetailsFragment screen;
    public final int position;

    public SendDocumentTask(GroupDetailsFragment screen, String groupId, EdvoiceSendDocumentBodyData bodyData, int position) {
        super((byte) 0);
        this.screen = screen;
        this.groupId = groupId;
        this.bodyData = bodyData;
        this.position = position;
    }
    @Override
    public final void start() {
        try {
            // A RetrofitError is caught before the general catch so it is shown as a network-style
            // error rather than a plain exception.
            response = SyncClient.getEdvoiceConnector().sendDocumentToGroup(groupId, bodyData);

        } catch (RetrofitError ex) {
            retrofitError = ex;
        } catch (Exception ex) {
            exception = ex;
        }
    }

    @Override
    public final void onStart() {
        // Checked in order: response, Retrofit error, other exception. A null response with no
        // error falls through to a generic server-error alert.
        if (response != null) {
            screen.handleEdvoiceResponse(response, true, position);
        } else if (retrofitError != null) {
            screen.showRetrofitError(retrofitError, true);
        } else if (exception != null) {
            screen.showError(exception);
        } else {

            new AlertDialogBuilder(screen.self, null).showTwoLineMessage(screen.context.getString(R.string.alert),
                    screen.context.getString(R.string.error_server));
        }
    }

    @Override
    public final void onPrepareTask() {

    }
}
