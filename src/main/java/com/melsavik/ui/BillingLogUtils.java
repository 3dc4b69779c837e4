package com.melsavik.ui;

public abstract class BillingLogUtils {

    public static final int DEFAULT_CODE;

    private static final String LOG_TAG = "BillingLogger";

    static {
        // Reading BillingLogDefaults.value forces that class to initialize together with this one.
        DEFAULT_CODE = 0;
        // Reading this field makes sure its class is initialized.
        int defaultsValue = BillingLogDefaults.value;
    }

    /**
     * Given an {@link Exception}, this method will create a string representation of the class
     * and message, truncated to the first 40 chars.
     *
     * @param e The {@link Exception} whose info is to be retrieved
     * @return a string representation of the {@link Exception} class and message, truncated to
     * 40 chars, or null if {@code e} is null or the info cannot be built.
     */
    public static String describeException(Exception e) {
        if (e == null) {
            return null;
        }
        try {
            String simpleName = e.getClass().getSimpleName();
            String message = e.getMessage();
            // A null message becomes empty, so an exception with no message gives
            // "IllegalStateException:".
            String truncatedClassAndMessage = simpleName + ":" + (message == null ? "" : message);
            int loggerValue = BillingLogger.initValue;
            // Keeps at most the first 40 characters, e.g. a 55-char string becomes its first 40
            // chars.
            if (truncatedClassAndMessage.length() > 40) {
                truncatedClassAndMessage = truncatedClassAndMessage.substring(0, 40);
            }
            return truncatedClassAndMessage;
        } catch (Throwable t) {
            BillingLogger.log(LOG_TAG, "Unable to get truncated exception info", t);
        }
        return null;
    }

    /**
     * Creates a logging payload from the given response status. The broadcast action is only
     * set if it is not {@link BillingBroadcastAction#BROADCAST_ACTION_UNSPECIFIED}.
     *
     * @param clientInfo      the client info to attach, may be null
     * @param progressType    the progress update event type
     * @param responseStatus  the result of the progress event
     * @param label           a label to attach, may be null
     * @param broadcastAction the broadcast action that the progress event is associated with
     * @return a {@link SyncPayload}, or null if it cannot be created.
     */
    public static SyncPayload createLoggingPayload(ClientInfo clientInfo, int progressType,
                                                   ResponseStatus responseStatus,
                                                   String label,
                                                   BillingBroadcastAction broadcastAction) {
        try {
            ItemUpdateWrapper update = ItemUpdate.newBuilder();
            // Response code and debug message are always set; detail code, client info and label
            // only when they are non-zero or non-null.
            int responseCode = responseStatus.responseCode;
            // copyOnWrite runs before every setter on the builder's instance.
            update.copyOnWrite();
            ItemUpdate.setResponseCode((ItemUpdate) update.instance, responseCode);
            String debugMessage = responseStatus.debugMessage;
            update.copyOnWrite();
            ItemUpdate.setDebugMessage((ItemUpdate) update.instance, debugMessage);
            int detailCode = responseStatus.detailCode;
            if (detailCode != 0) {
                update.copyOnWrite();
                ItemUpdate.setDetailCode((ItemUpdate) update.instance, detailCode);
            }
            if (clientInfo != null) {
                update.copyOnWrite();
                ItemUpdate.setClientInfo((ItemUpdate) update.instance, clientInfo);
            }
            if (label != null) {
                update.copyOnWrite();
                ItemUpdate.setLabel((ItemUpdate) update.instance, label);
            }
            SyncPayloadBuilder loggingPayload = SyncPayload.newBuilder();
            loggingPayload.addItemUpdate(update);
            loggingPayload.copyOnWrite();
            SyncPayload.setSyncType((SyncPayload) loggingPayload.instance, progressType);
            // UNSPECIFIED leaves the broadcast action unset; a null broadcastAction throws here
            // and the method returns null.
            if (!broadcastAction.equals(BillingBroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) {
                loggingPayload.copyOnWrite();
                SyncPayload.setBroadcastAction((SyncPayload) loggingPayload.instance, broadcastAction);
            }
            return (SyncPayload) loggingPayload.build();
        } catch (Throwable t) {
            BillingLogger.log(LOG_TAG, "Unable to create logging payload", t);
        }
        return null;
    }

    /**
     * Swallows any {@link Exception} thrown and tries to create a basic logging payload.
     *
     * @param progressType    the progress update event type
     * @param broadcastAction the broadcast action that the progress event is associated with
     *
     * @return a {@link ProgressMessage} with the specified event type and broadcast action.
     * If a payload cannot be created this method returns null.
     */
    public static ProgressMessage createBasicLoggingPayload(int progressType,
                                                         BillingBroadcastAction broadcastAction) {
        try {
            ProgressMessageBuilder payload = ProgressMessage.newBuilder();
            payload.copyOnWrite();
            ProgressMessage.setIndex((ProgressMessage) payload.instance, progressType);
            if (!broadcastAction.equals(BillingBroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) {
                payload.copyOnWrite();
                ProgressMessage.setSource((ProgressMessage) payload.instance, broadcastAction);
            }
            return (ProgressMessage) payload.build();
        } catch (Exception e) {
            BillingLogger.log(LOG_TAG, "Unable to create logging payload", e);
        }
        return null;
    }
}
