/*
 * Static helpers for reading calendar data through the Android calendar content provider, checking
 * arguments, and lazily creating shared Amazon S3 clients. The calendar path starts with
 * hasCalendarPermissions; the calendars query then goes through cursorToCalendarMap into a map
 * keyed by calendar id. getEventsBetween runs two event queries per calendar and turns each row
 * into a CalendarEvent with readEvent. The S3 client, the Cognito credentials provider and the
 * TransferUtility are cached in public static fields that all callers share, and
 * getTransferUtility builds on getS3Client.
 */
package com.melsavik.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static members, so its caches and projections live for the whole process.
 */
public abstract class Checks {
    /**
     * Lazily filled caches shared by every caller; getS3Client and getTransferUtility fill them on
     * first use.
     */
    public static AmazonS3Client s3Client;
    public static CognitoCachingCredentialsProvider credentialsProvider;
    public static TransferUtility transferUtility;

    /** Read by callers only to make sure the class (its S3 clients) is loaded. */
    public static int state;
    /**
     * Column order matters: cursorToCalendarMap reads index 0 as the key and index 3 as the
     * display-name value.
     */
    public static final String[] calendarProjection =
            new String[]{
                    "_id",
                    "account_name",
                    "account_type",
                    "calendar_displayName",
                    "_id"
            };
    /**
     * Column order matters: readEvent reads indexes 1 (title), 4 (dtstart), 5 (dtend) and 6
     * (allDay).
     */
    public static final String[] eventProjection = new String[]{
            "_id",
            "title",
            "description",
            "eventLocation",
            "dtstart",
            "dtend",
            "allDay"
    };

    /**
     * Returns a map from calendar id string to a sorted list of that calendar's events in the
     * range. Calendars with no matching events get no key, and without both calendar permissions
     * the map is empty.
     */
    public static HashMap getEventsBetween(Context context, Date date, Date date2) {
        ContentResolver contentResolver = context.getContentResolver();
        // The end bound for all-day events is one day (86400000 ms) later than date2. An all-day
        // event ending up to 24 hours after date2 still matches.
        Date date3 = new Date(date2.getTime() + 86400000);
        HashMap hashMap = new HashMap();
        if (hasCalendarPermissions(context)) {
            HashMap cursorToCalendarMap = cursorToCalendarMap(contentResolver.query(Uri.parse("content://com.android.calendar/calendars"), calendarProjection, null, null, null));
            Iterator iterator = cursorToCalendarMap.keySet().iterator();
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                // Calendars whose surname equals "Sample Planner" are skipped, so the result holds
                // only events from other calendars.
                if (!((NamePair) cursorToCalendarMap.get(str)).surname.equals("Sample Planner")) {
                    Uri.Builder buildUpon = Uri.parse("content://com.android.calendar/events").buildUpon();
                    Uri build = buildUpon.build();
                    String[] strArr = eventProjection;
                    // Timed events (allDay = 0) must start at or after date and end at or before
                    // date2. Both bounds are passed as millisecond strings.
                    Cursor query = contentResolver.query(build, strArr, "(calendar_id = ? AND ((dtstart >= ? AND dtend <= ?) AND  allDay= ? ) )", new String[]{str + "", date.getTime() + "", date2.getTime() + "", "0"}, null);
                    if (query.getCount() > 0) {
                        ArrayList arrayList = new ArrayList();
                        query.moveToFirst();
                        arrayList.add(readEvent(query));
                        while (query.moveToNext()) {
                            arrayList.add(readEvent(query));
                        }
                        // Sorting uses CalendarEvent's natural ordering, since the raw list is
                        // sorted without a comparator.
                        Collections.sort(arrayList);
                        hashMap.put(str, arrayList);
                    }
                    query.close();
                    // Second query for all-day rows (allDay = 1), using the widened end bound
                    // date3 against the same events URI.
                    Cursor query2 = contentResolver.query(buildUpon.build(), strArr, "(calendar_id = ? AND ((dtstart >= ? AND dtend <= ?) AND  allDay= ? ) )", new String[]{str + "", date.getTime() + "", date3.getTime() + "", "1"}, null);
                    if (query2 != null && query2.getCount() > 0) {
                        ArrayList arrayList2 = new ArrayList();
                        query2.moveToFirst();
                        arrayList2.add(readEvent(query2));
                        while (query2.moveToNext()) {
                            arrayList2.add(readEvent(query2));
                        }
                        // All-day events are merged into the timed list when one exists, and the
                        // combined list is then re-sorted.
                        if (hashMap.containsKey(str)) {
                            ((List) hashMap.get(str)).addAll(arrayList2);
                        } else {
                            hashMap.put(str, arrayList2);
                        }
                        Collections.sort((List) hashMap.get(str));
                    }
                    query2.close();
                }
            }
        }
        return hashMap;
    }

    /**
     * When z is false, hands str to ExceptionThrower.throwIllegalArgumentMessage. Otherwise it
     * does nothing.
     */
    public static void checkArgument(String str, boolean z) {
        if (!z) {
            ExceptionThrower.throwIllegalArgumentMessage(str);
        }
    }

    /**
     * Both null and "" fail, because TextUtils.isEmpty treats them alike.
     */
    public static void checkNotEmptyString(String str) {
        if (TextUtils.isEmpty(str)) {
            ExceptionThrower.throwIllegalArgumentMessage("Given String is empty or null");
        }
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            ErrorLog.throwNullPointer("null reference");
        }
    }

    public static void checkNotNullMessage(Object obj, String str) {
        if (obj == null) {
            ErrorLog.throwNullPointer(str);
        }
    }

    /**
     * Maps each row's column 0 (_id) to a NamePair built from the id and column 3. The flag is
     * true unless column 3 equals "0". A later row with the same id replaces the earlier entry.
     */
    public static HashMap cursorToCalendarMap(Cursor cursor) {
        HashMap hashMap = new HashMap();
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String string = cursor.getString(0);
                String string2 = cursor.getString(3);
                int i = 1 ^ (cursor.getString(3).equals("0") ? 1 : 0);
                hashMap.put(string, new NamePair(string, string2, i != 0));
                while (cursor.moveToNext()) {
                    String string3 = cursor.getString(0);
                    String string4 = cursor.getString(3);
                    int i2 = 1 ^ (cursor.getString(3).equals("0") ? 1 : 0);
                    hashMap.put(string3, new NamePair(string3, string4, i2 != 0));
                }
            }
            // Closing happens inside the try. A null cursor throws at getCount, gets caught, and
            // yields an empty map.
            cursor.close();
        } catch (AssertionError | Exception e) {
            // On failure the entries collected so far are still returned.
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Returns the parsed name of a NamePair whose surname is "Sample Planner", or -1 when none
     * matches or permissions are missing. HashMap iteration order is unspecified, so if several
     * match, which one wins is not defined.
     */
    public static long getAdditioCalendarId(Context context) {
        for (NamePair namePair : (Collection<NamePair>) getCalendarMap(context).values()) {
            if (namePair.surname.equals("Sample Planner")) {
                return Long.parseLong(namePair.name);
            }
        }
        return -1L;
    }

    /**
     * Returns an empty map when permissions are missing or the calendars query throws.
     */
    public static HashMap getCalendarMap(Context context) {
        HashMap hashMap;
        ContentResolver contentResolver = context.getContentResolver();
        HashMap hashMap2 = new HashMap();
        if (!hasCalendarPermissions(context)) {
            return hashMap2;
        }
        try {
            hashMap = cursorToCalendarMap(contentResolver.query(Uri.parse("content://com.android.calendar/calendars"), calendarProjection, null, null, null));
            return hashMap;
        } catch (Exception e) {
            e.printStackTrace();
            return hashMap2;
        }
    }

    /**
     * Once s3Client is set, later calls return it without rereading the "s3-endpoint" setting, so
     * changing the setting has no effect until the field is cleared.
     */
    public static AmazonS3Client getS3Client(Context context) {
        if (s3Client == null) {
            Context applicationContext = context.getApplicationContext();
            // The "s3-endpoint" setting points file storage at the local replacement of the S3 servers.
            String endpoint = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("s3-endpoint", null);
            if (endpoint != null) {
                // With a custom endpoint, fixed credentials are used and path-style access is
                // turned on, so bucket names go in the URL path rather than the host name.
                s3Client = new AmazonS3Client(new BasicAWSCredentials("local", "local"));
                s3Client.setEndpoint(endpoint);
                s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
                return s3Client;
            }
            // The Cognito provider is created at most once and reused whenever a new client is
            // needed.
            if (credentialsProvider == null) {
                Context applicationContext2 = applicationContext.getApplicationContext();
                CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider = new CognitoCachingCredentialsProvider(applicationContext2, "YOUR_COGNITO_IDENTITY_POOL_ID", AwsConfig.REGION);
                credentialsProvider = cognitoCachingCredentialsProvider;
            }
            s3Client = new AmazonS3Client(credentialsProvider);
        }
        return s3Client;
    }

    /**
     * Both the client and the utility get the application context, so the cached utility does not
     * keep the caller's context.
     */
    public static TransferUtility getTransferUtility(Context context) {
        if (transferUtility == null) {
            transferUtility =
                    new TransferUtility(
                            getS3Client(context.getApplicationContext()),
                            context.getApplicationContext());
        }
        return transferUtility;
    }

    public static boolean hasCalendarPermissions(Context context) {
        // Both read and write are required, so read access alone still
        // yields empty calendar results.
        return PermissionChecker.checkSelfPermission(context, "android.permission.READ_CALENDAR") == PermissionChecker.PERMISSION_GRANTED && PermissionChecker.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * Maps dtstart to createdDate and dtend to modifiedDate. allDay goes to selected, which is
     * true for any value other than "0".
     */
    public static CalendarEvent readEvent(Cursor cursor) {
        String string = cursor.getString(1);
        long j = cursor.getLong(4);
        long j2 = cursor.getLong(5);
        boolean allDayEvent = false;
        if (!cursor.getString(6).equals("0")) {
            allDayEvent = true;
        }
        Date date = new Date(j);
        Date date2 = new Date(j2);
        CalendarEvent calendarEvent = new CalendarEvent();
        calendarEvent.title = string;
        calendarEvent.createdDate = date;
        calendarEvent.modifiedDate = date2;
        calendarEvent.selected = allDayEvent;
        return calendarEvent;
    }

}
