/*
 * Declares Retrofit 1 POST endpoints that send documents, messages, events, marks and rubrics to a
 * communications group, plus a bulk sync of pending notifications. Most actions come in two forms:
 * one addressed to the whole group and one to a student group nested under it. Every method is
 * synchronous, so the call blocks until the reply is converted to the return type and must run off
 * the main thread. Network or HTTP failures are thrown as RetrofitError.
 */
package com.melsavik.connector;

import com.melsavik.model.PendingEdvoiceNotification;
import com.melsavik.synchronization.edvoice.EdvoiceConnectorResponse;
import com.melsavik.synchronization.edvoice.EdvoiceSendDocumentBodyData;
import com.melsavik.synchronization.edvoice.EdvoiceSendEventBodyData;
import com.melsavik.synchronization.edvoice.EdvoiceSendMarkBodyData;
import com.melsavik.synchronization.edvoice.EdvoiceSendMessageBodyData;
import com.melsavik.synchronization.edvoice.EdvoiceSendRubricBodyData;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

public interface EdvoiceConnector {

    /**
     * The communicationGUID argument fills the {groupGUID} segment; only the annotation value has
     * to match the path placeholder, not the Java parameter name.
     */
    @POST("/communications/groups/{groupGUID}/senddocument")
    public EdvoiceConnectorResponse sendDocumentToGroup(@Path("groupGUID") String communicationGUID, @Body EdvoiceSendDocumentBodyData data);

    /**
     * The student-group form nests the second id under the group, so both ids must be given.
     */
    @POST("/communications/groups/{groupGUID}/studentgroups/{studentGroupGUID}/senddocument")
    public EdvoiceConnectorResponse sendDocumentToStudentGroup(@Path("groupGUID") String communicationGUID, @Path("studentGroupGUID") String studentGroupGUID, @Body EdvoiceSendDocumentBodyData data);

    @POST("/communications/groups/{groupGUID}/sendmessage")
    public EdvoiceConnectorResponse sendMessageToGroup(@Path("groupGUID") String communicationGUID, @Body EdvoiceSendMessageBodyData data);

    @POST("/communications/groups/{groupGUID}/studentgroups/{studentGroupGUID}/sendmessage")
    public EdvoiceConnectorResponse sendMessageToStudentGroup(@Path("groupGUID") String communicationGUID, @Path("studentGroupGUID") String studentGroupGUID, @Body EdvoiceSendMessageBodyData data);

    /**
     * Events do not follow the senddocument/sendmessage naming: the group form posts to
     * appsendeventgroup, and the single form posts to appsendeventsingle under the student group.
     */
    @POST("/communications/groups/{groupGUID}/appsendeventgroup")
    public EdvoiceConnectorResponse sendEventGroup(@Path("groupGUID") String communicationGUID, @Body EdvoiceSendEventBodyData data);

    @POST("/communications/groups/{groupGUID}/studentgroups/{studentGroupGUID}/appsendeventsingle")
    public EdvoiceConnectorResponse sendEventSingle(@Path("groupGUID") String communicationGUID, @Path("studentGroupGUID") String studentGroupGUID, @Body EdvoiceSendEventBodyData data);

    @POST("/communications/groups/{groupGUID}/appsendmarks")
    public EdvoiceConnectorResponse sendMarks(@Path("groupGUID") String communicationGUID, @Body EdvoiceSendMarkBodyData data);

    @POST("/communications/groups/{groupGUID}/appsendrubrics")
    public EdvoiceConnectorResponse sendRubrics(@Path("groupGUID") String communicationGUID, @Body EdvoiceSendRubricBodyData data);

    /**
     * The whole list is serialized as one JSON array body, and the reply is returned as an untyped
     * JsonObject.
     */
    @POST("/pendingedvoicenotifications/sync")
    public JsonObject sendPendingEdvoiceNotifications(@Body List<PendingEdvoiceNotification> pendingEdvoiceNotificationList);
}
