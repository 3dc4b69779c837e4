package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.text.TextUtils;

import com.melsavik.additio.R;
import com.melsavik.connector.EdvoiceConnector;
import com.melsavik.domain.AppCommons;
import com.melsavik.helper.ShareStructureHelper;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.PendingEdvoiceNotification;
import com.melsavik.model.PendingEdvoiceNotificationDao;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.Tab;
import com.melsavik.synchronization.SyncClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * Creates pending Edvoice notifications for mark changes and sends the stored ones
 * to the server in batches, halving the batch size when a batch fails with a timeout.
 */
public final class EdvoiceNotificationSender {

    /**
     * Maximum number of notifications to send per API call.
     * If the API times out, this value is halved and the batch is retried.
     */
    public int batchSize = 500;

    public final Context context;

    public final PendingEdvoiceNotificationDao notificationDao;

    /**
     * Error message from the last {@link #sendAllPending()} call, or {@code null} if
     * no batch failed.
     */
    public String lastErrorMessage = null;

    /**
     * Creates a sender bound to the current app's database session.
     */
    public EdvoiceNotificationSender(Context context) {
        this.context = context;
        AppCommons application = (AppCommons) context.getApplicationContext();
        this.notificationDao = application.getDaoSession().getPendingEdvoiceNotificationDao();
    }

    /**
     * Returns whether the given value matches any of the "values" in the notification config.
     * If no "values" are configured (null), any value is considered a match (matches all).
     * If "values" are configured but empty, no value matches (blocks everything).
     */
    public static boolean matchesAnyValue(Map<String, Object> attrValues, MarkType markType, String markValue) {
        List<Object> rawValues = (List<Object>) attrValues.get("values");
        if (rawValues != null) {
            if (rawValues.isEmpty()) {
                return false;
            } else {
                List<Object> allowed = new ArrayList<Object>(CollectionUtils.filteredCollectionAnd(rawValues, new MarkValueMatcher(markType, markValue, (byte) 10)));
                if (allowed.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Merges the JSON config over the given defaults and returns only the "enabled", "who"
     * and "values" attributes. Returns {@code null} when there is no config.
     */
    public static HashMap<String, Object> parseAttributes(String json, HashMap<String, Object> defaults) throws Exception {
        List<String> requiredKeys = Arrays.asList(new String[]{"enabled", "who", "values"});
        if (json != null && !json.equals("null")) {
            try {
                Type type = new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() { }.getType();
                HashMap<String, Object> merged = new HashMap<String, Object>(defaults);
                merged.putAll((Map<String, Object>) ShareStructureHelper.gson.fromJson(json, type));
                HashMap<String, Object> result = new HashMap<String, Object>();
                for (String key : requiredKeys) {
                    if (!merged.containsKey(key)) {
                        throw new Exception("Expected attribute \"" + key + "\" not defined");
                    }
                    result.put(key, merged.get(key));
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
        return null;
    }

    /**
     * Upserts the notifications of the value's channels and marks them deletable (state 1).
     */
    public final void resetPendingNotifications(Tab tab, ColumnConfig column, ColumnValue value, int channelCode) {
        PendingEdvoiceNotification notif;
        ArrayList<PendingEdvoiceNotification> fatherList = buildNotifications(tab, column, value, channelCode);
        for (PendingEdvoiceNotification notification : fatherList) {
            notif = notification;
            notif.setDeletable(true);
            notificationDao.update(notif);
        }
    }

    /**
     * Checks if the given column config should trigger Edvoice notifications for ALL its values.
     *
     * @param column the column config to check
     */
    public final void notifyGroupMarks(ColumnConfig column) {

        column.resetColumnValues();
        Tab tab = column.getTab();
        Group group = tab != null ? tab.getGroup() : null;

        if (group == null || !group.isEdvoiceEnabled()) {
            return;
        }

        if (tab.isAssistanceEnabled()) {
            ArrayList<Integer> validRoles = new ArrayList<Integer>();
            validRoles.add(1);
            validRoles.add(3);

            if (!validRoles.contains(group.getEdvoiceMode())) {
                return;
            }

            HashMap<String, Object> config = new HashMap<String, Object>();
            config.put("enabled", 1.0);
            config.put("who", -1.0);

            if (group.getEdvoiceRecipients() != null) {
                switch (group.getEdvoiceRecipients()) {
                    case 0:
                    case 1:
                        break;
                    case 2:
                        config.put("who", 0);
                        break;
                    case 3:
                        config.put("who", 1);
                        break;
                    case 4:
                    case 5:
                        config.put("who", 2);
                        break;
                }
            }

            try {
                HashMap<String, Object> attributes = parseAttributes(group.getEdvoiceConfig(), config);
                for (ColumnValue value : column.getColumnValues()) {
                    sendIfEnabled(attributes, tab, column, value, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (tab.isQuick()) {
            try {
                String configJson = tab.getCommunicationsConfig();
                HashMap<String, Object> parsed = parseAttributes(configJson, new HashMap<String, Object>());
                ArrayList<ColumnValue> values = column.getColumnValues();
                int j = 0;
                for (int size = values.size(); j < size; j++) {
                    ColumnValue v = values.get(j);
                    sendIfEnabled(parsed, tab, column, v, null);
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
    }

    /**
     * Checks if the given mark value change should trigger Edvoice notifications.
     *
     * @param value   the new mark value
     * @param oldValue the old mark value (null for new marks)
     */
    public final void notifyMarkChange(ColumnValue value, ColumnValue oldValue) {
        ColumnConfig column = value.getColumnConfig();
        Tab tab = column.getTab();
        Group group = tab != null ? tab.getGroup() : null;

        if (group == null || !group.isEdvoiceEnabled()) {
            return;
        }

        if (tab.isAssistanceEnabled()) {
            ArrayList<Integer> validRoles = new ArrayList<Integer>();
            validRoles.add(1);
            validRoles.add(3);

            if (!validRoles.contains(group.getEdvoiceMode())) {
                return;
            }

            HashMap<String, Object> config = new HashMap<String, Object>();
            config.put("enabled", 1.0);
            config.put("who", -1.0);

            if (group.getEdvoiceRecipients() != null) {
                switch (group.getEdvoiceRecipients()) {
                    case 0:
                    case 1:
                        break;
                    case 2:
                        config.put("who", 0);
                        break;
                    case 3:
                        config.put("who", 1);
                        break;
                    case 4:
                    case 5:
                        config.put("who", 2);
                        break;
                }
            }

            try {
                HashMap<String, Object> attributes = parseAttributes(group.getEdvoiceConfig(), config);
                sendIfEnabled(attributes, tab, column, value, oldValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (tab.isQuick()) {
            try {
                String configJson = tab.getCommunicationsConfig();
                HashMap<String, Object> parsed = parseAttributes(configJson, new HashMap<String, Object>());
                sendIfEnabled(parsed, tab, column, value, oldValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks if notifications are enabled and, if so, upserts the corresponding
     * notification records in the database.
     *
     * @param attributes  parsed notification config with "enabled", "who", "values" keys
     * @param tab         the current tab
     * @param column      the column containing the marks
     * @param value       the current mark value
     * @param oldValue    the previous mark value (null for new marks / bulk paths)
     */
    public final void sendIfEnabled(HashMap<String, Object> attributes, Tab tab, ColumnConfig column,
                                ColumnValue value, ColumnValue oldValue) {
        if (attributes == null) {
            return;
        }

        int who = ((Number) attributes.get("who")).intValue() + 1;
        int enabled = ((Number) attributes.get("enabled")).intValue();
        boolean shouldSend = enabled > 0;

        if (!column.isNotifiable()) {
            return;
        }

        if (!shouldSend) {
            return;
        }

        // An attitude column has no mark type: its free text is what the families receive.
        if (!column.isMarkTypeEnabled()) {
            String aptitude = !TextUtils.isEmpty(value.getTextValue())
                    ? value.getTextValue()
                    : null;

            if (aptitude == null) {
                resetPendingNotifications(tab, column, value, who);
                return;
            }

            buildNotifications(tab, column, value, who);
        } else {
            // Resolve the current mark value based on the mark type
            String markValue;
            MarkType markType = column.getMarkType();
            if (markType.getType() == 4) {
                markValue = value.getOptionValue();
            } else if (markType.getType() == 3) {
                markValue = value.getTextValue();
            } else {
                markValue = !TextUtils.isEmpty(value.getTextValue()) ? value.getTextValue() : null;
            }

            if (markValue == null) {
                resetPendingNotifications(tab, column, value, who);
                return;
            }

            // Mark types 3 and 4 are only notified when the value is among the configured "values"
            int bType = markType.getType();
            if ((bType != 3 && bType != 4)
                    || matchesAnyValue(attributes, markType, markValue)) {
                buildNotifications(tab, column, value, who);
            } else {
                // The previous value was notified: mark its notifications deletable
                if (oldValue != null) {
                    String oldMarkValue;
                    if (markType.getType() == 4) {
                        oldMarkValue = oldValue.getOptionValue();
                    } else if (markType.getType() == 3) {
                        oldMarkValue = oldValue.getTextValue();
                    } else {
                        oldMarkValue = !TextUtils.isEmpty(oldValue.getTextValue())
                                ? oldValue.getTextValue()
                                : null;
                    }

                    if (matchesAnyValue(attributes, markType, oldMarkValue)) {
                        resetPendingNotifications(tab, column, value, who);
                    }
                }
            }
        }
    }

    public final ArrayList<PendingEdvoiceNotification> buildNotifications(Tab tab, ColumnConfig column,
                                                                        ColumnValue value, int who) {
        StudentGroup studentGroup = value.getStudentGroup();
        String header = tab.isAssistanceEnabled()
                        ? column.getName()
                        : context.getString(R.string.communications_notification_mark_new,
                                tab.getTitle(),
                                column.getName());
        String title = tab.isAssistanceEnabled()
                        ? context.getString(R.string.group_attendance)
                        : "";

        String body = CommonHelpers.concat(header, ":");
        String mark = "";
        if (column.isMarkTypeEnabled()) {
            if (column.isMarkTypeEnabled() && column.getMarkType().hasIcons()) {
                mark = StringUtils.concat(body, " ", !TextUtils.isEmpty(value.getOptionValue())
                        ? "@icon_" + value.getOptionValue()
                        : "");
            } else {
                mark = WindowUtils.builderOf(body, " ").append(value.getTextValue() != null
                        ? value.getTextValue()
                        : "")
                    .toString();
            }
        } else {
            mark = WindowUtils.builderOf(body, " ").append(value.getTextValue() != null
                    ? value.getTextValue()
                    : "")
                .toString();
        }

        ArrayList<PendingEdvoiceNotification> notifications = new ArrayList<PendingEdvoiceNotification>();

        switch (who) {
            case 1:
                notifications.add(upsertNotification(value, tab, title, mark, studentGroup.getGuid() + "1"));
                break;

            case 2:
                notifications.add(upsertNotification(value, tab, title, mark, studentGroup.getGuid() + "2"));
                break;

            case 3:
                notifications.add(upsertNotification(value, tab, title, mark, studentGroup.getGuid() + "1"));
                notifications.add(upsertNotification(value, tab, title, mark, studentGroup.getGuid() + "2"));
                break;
        }

        return notifications;
    }

    /**
     * Upserts a single notification: finds the existing one by (channel + value guid) or
     * creates a new one, not deletable (state 0), with the given title and message, and persists it.
     */
    public final PendingEdvoiceNotification upsertNotification(ColumnValue value, Tab tab, String title, String mark, String channel) {
        int appType = tab.isAssistanceEnabled().booleanValue() ? 2 : 1;
        String markGuid = value.getGuid();

        PendingEdvoiceNotification notification = (PendingEdvoiceNotification) notificationDao.queryBuilder().where(
                PendingEdvoiceNotificationDao.Properties.Channel.eq(channel),
                PendingEdvoiceNotificationDao.Properties.ExternalGuid.eq(markGuid)).build().unique();

        if (notification == null) {
            ColumnConfig column = value.getColumnConfig();
            Group group = tab.getGroup();
            boolean isMark = column.isMarkTypeEnabled();
            boolean isAttitude = isMark && column.getMarkType().hasIcons();
            notification = new PendingEdvoiceNotification();
            notification.setType(appType);
            notification.setChannel(channel);
            notification.setExternalGuid(value.getGuid());
            notification.setGroupTitle(group != null ? group.getTitle() : null);
            notification.setIsTypeIcon(isAttitude);
        }

        notification.setDeletable(false);
        notification.setTitle(title);
        notification.setText(mark);

        notificationDao.insertOrReplace(notification);

        return notification;
    }

    /**
     * Sends a single batch to the API. If a timeout occurs, halves the batch size
     * and resends the batch in chunks of the new size.
     */
    public final void sendBatch(EdvoiceConnector connector, List<PendingEdvoiceNotification> batch) {
        if (batch.size() > batchSize) {
            // Batch too large — split and process in sub-batches
            sendInChunks(connector, batch);
            return;
        }

        try {
            connector.sendPendingEdvoiceNotifications(batch);
        } catch (RetrofitError e) {
            if (RetrofitErrors.isTimeout(e)) {
                // Halve the batch size and retry in smaller chunks
                int newSize = batchSize / 2;
                if (newSize >= 125) {
                    batchSize = newSize;
                    sendInChunks(connector, batch);
                    return;
                }
            }
            // Non-timeout error or batch already at minimum — propagate
            throw e;
        }

        // All sent successfully — remove the sent records
        for (PendingEdvoiceNotification row : batch) {
            notificationDao.delete(row);
        }
    }

    /**
     * Splits a list into sub-batches of {@link #batchSize} items and sends each one.
     */
    public final void sendInChunks(EdvoiceConnector connector, List<PendingEdvoiceNotification> items) {
        int offset = 0;
        while (offset < items.size()) {
            int end = Math.min(offset + batchSize, items.size());
            List<PendingEdvoiceNotification> chunk = new ArrayList<PendingEdvoiceNotification>(items.subList(offset, end));
            sendBatch(connector, chunk);
            offset = end;
        }
    }

    /**
     * Sends all pending notifications in the database in pages of 500 ordered by id.
     * Failures are reported and their message kept in {@link #lastErrorMessage}.
     */
    public final void sendAllPending() {
        long totalCount = notificationDao.queryBuilder().buildCount().count();

        lastErrorMessage = null;

        EdvoiceConnector connector = SyncClient.getEdvoiceConnector();

        // Process in reverse page order (last page first), so deleting sent rows does not shift the pages still to read
        int lastBatch = Double.valueOf(totalCount * 1.0 / 500.0).intValue();

        for (int i = lastBatch; i >= 0; i--) {
            List<PendingEdvoiceNotification> batch = notificationDao.queryBuilder()
                    .orderAsc(PendingEdvoiceNotificationDao.Properties.Id)
                    .limit(500)
                    .offset(i * 500)
                    .build()
                    .list();

            if (batch.isEmpty()) {
                continue;
            }

            try {
                sendBatch(connector, batch);
            } catch (Exception e) {
                if (!(e instanceof RetrofitError) || RetrofitErrors.isRecoverable((RetrofitError) e)) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                lastErrorMessage = e.getMessage();
            }
        }
    }

}
