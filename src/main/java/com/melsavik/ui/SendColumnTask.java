package com.melsavik.ui;

import com.melsavik.additio.R;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.synchronization.edvoice.EdvoiceConnectorResponse;
import com.melsavik.synchronization.edvoice.EdvoiceSendMarkBodyData;
import com.melsavik.synchronization.edvoice.EdvoiceSendRubricBodyData;

import retrofit.RetrofitError;

/**
 * Sends a column's results through the communications service: kind 0 rubric results, kind 1 marks.
 * wholeColumn is true for a whole column (the report lists every student it failed for) and false
 * for one student's value; the result goes to the group screen.
 */
public final class SendColumnTask extends AbstractAndroidBackend {

    public EdvoiceConnectorResponse response = null;
    public RetrofitError retrofitError = null;
    public Exception exception = null;
    public final GroupDetailsFragment screen;
    public final String groupGuid;
    public final Object bodyData;
    public final boolean wholeColumn;
    public final int position;
    public final byte kind;

    public SendColumnTask(GroupDetailsFragment screen, String groupGuid, Object bodyData, boolean wholeColumn, int position, byte kind) {
        super((byte) 0);
        this.screen = screen;
        this.groupGuid = groupGuid;
        this.bodyData = bodyData;
        this.wholeColumn = wholeColumn;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void start() {
        try {
            if (kind == 0) {
                response = SyncClient.getEdvoiceConnector().sendRubrics(groupGuid, (EdvoiceSendRubricBodyData) bodyData);
            } else {
                response = SyncClient.getEdvoiceConnector().sendMarks(groupGuid, (EdvoiceSendMarkBodyData) bodyData);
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
            screen.handleEdvoiceResponse(response, wholeColumn, position);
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
