/*
 * Runs one server synchronization and reports the outcome on screen. onPrepareTask shows a
 * blocking progress dialog, builds the server connectors and takes the application's DaoSession.
 * start checks the login and hands a BackgroundTask over the database to session.runIfOnline.
 * runSynchronization unarchives owned groups, refreshes the counters, lets SyncProcessor do the
 * exchange and then archives those groups again. Failures are mostly kept in lastRetrofitError or
 * lastException instead of being thrown, and onSyncFinished later turns them into one dialog or,
 * on success, stores the last sync date. start reads daoSession, which this class assigns in
 * onPrepareTask, so that method has to run first.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.connector.EntityConnector;
import com.melsavik.connector.SynchronizationConnector;
import com.melsavik.connector.UserConnector;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.RestError;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.MarkTypeDao;
import com.melsavik.model.SyncStatus;
import com.melsavik.model.SyncStatusDao;
import com.melsavik.synchronization.ClustersConnectionClient;
import com.melsavik.synchronization.dto.SynchronizationCounters;
import com.melsavik.synchronization.dto.SynchronizationDevice;
import com.amazonaws.services.s3.model.AmazonS3Exception;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Holds the state of one synchronization run; SyncProcessor and StudentPictureSync are given this
 * instance and work through its connectors, DAO session and error fields.
 */
public final class SyncTask extends AbstractAndroidBackend
{
    /**
     * Screen that launched the sync; it supplies the activity context and is asked whether it is
     * still active, and is told to finish or fall back when the run ends.
     */
    public final SyncResultScreen host;
    
    public final FragmentActivity context;
    /**
     * Shared session flags: login state, device descriptor, user ids and the preferences where
     * sync markers are written.
     */
    public final AppFlags session;
    
    /**
     * Built in the constructor, shown in onPrepareTask, updated on the main thread through
     * showMessages and dismissed in onSyncFinished.
     */
    public final ProgressDialog progressDialog;
    
    public SynchronizationConnector synchronizationConnector;
    public EntityConnector entityConnector;
    public UserConnector userConnector;
    
    public DaoSession daoSession;

    /**
     * Response of the unarchive call: groups the server unarchived for this run, which are
     * archived again once the sync completes.
     */
    public List unarchivedGroups;
    /**
     * Entries from the archive response whose group was found locally and archived; a non-empty
     * list adds the archiving note to the success message.
     */
    public ArrayList archivedGroups;
    
    /**
     * Created in runLocalUpdates to run the student picture step inside that method's transaction.
     */
    public StudentPictureSync groupArchiver;
    
    public ArrayList pendingGroups;
    
    /** What this sync did, step by step (counts of the pictures downloaded and uploaded...). */
    public final ArrayList<String> syncLog = new ArrayList<>();
    /**
     * Last server error caught during the run; onSyncFinished shows it before any lastException.
     */
    public RetrofitError lastRetrofitError = null;
    /**
     * Last non-network exception caught during the run, shown by onSyncFinished only when no
     * server error is stored.
     */
    public Exception lastException = null;
    /**
     * Set once an error dialog has been shown, so a second onSyncFinished call does not show the
     * same error again.
     */
    public Boolean errorShown = Boolean.FALSE;
    /**
     * Chooses the success presentation in onSyncFinished: the FileSyncListDialog fragment when
     * true, otherwise a plain alert.
     */
    public Boolean useFragment;
    public Boolean finished;
    
    /**
     * Taken from SystemClock.elapsedRealtime, which keeps counting regardless of wall-clock
     * changes, so it can time the run.
     */
    public long startTime;
    
    /**
     * Handed to SyncProcessor so the processor works on this instance's connectors and session.
     */
    public final SyncTask self = this;
    
    /**
     * The host must already have its context here, because the progress dialog is created from it.
     */
    public SyncTask(SyncResultScreen host)
    {
        super((byte) 0);
        this.host = host;
        context = host.getHostContext();
        session = AppFlags.getInstance();
        progressDialog = new ProgressDialog(context, R.style.ProgressDialog);
    }

    /**
     * Only adds attributes to the shared ErrorReporter; callers rethrow the error afterwards.
     * Missing parts become -1 or an empty name: a 503 whose body is not a RestError gives
     * http_status "503", rest_error_code "-1" and rest_error_name "".
     */
    public static void reportArchiveError(String operation, RetrofitError error, int groupCount)
    {
        ErrorReporter er = ErrorReporter.getInstance();
        er.addAttribute("group_archiving_operation", operation);
        String groupCountValue = Integer.toString(groupCount);
        er.addAttribute("group_archiving_group_count", groupCountValue);
        Response response = error.getResponse();
        // getResponse is null for errors without an HTTP reply, such as network failures, which
        // then record -1.
        String httpStatus = Integer.toString(response != null ? error.getResponse().getStatus() : -1);
        er.addAttribute("group_archiving_http_status", httpStatus);
        RestError restError;
        // getBodyAs can throw on a body of another shape; the catch logs it and leaves restError
        // null so the remaining attributes still get written.
        try {
            restError = (RestError) error.getBodyAs(RestError.class);
        } catch (Exception e) {
            ErrorReporter.getInstance().b("Group " + operation + " error body is not a RestError");
            restError = null;
        }
        String restErrorCode = Integer.toString(restError != null ? restError.getCode() : -1);
        er.addAttribute("group_archiving_rest_error_code", restErrorCode);
        er.addAttribute("group_archiving_rest_error_name", restError != null && restError.getName() != null ? restError.getName() : "");
    }

    /**
     * Runs on the worker: unarchive owned groups, re-read counters, synchronize, then touch recent
     * groups and re-archive. db must already be inside a transaction, because
     * setTransactionSuccessful below needs one. Errors from the unarchive and archive calls and
     * from the counter requests are thrown out of the method; errors inside SyncProcessor are
     * stored instead.
     */
    public final void runSynchronization(SQLiteDatabase db)
    {
        // The device carries the server counter of the last sync; on a first run getSyncStatus
        // creates a row whose server counter is "0".
        SynchronizationDevice device = session.buildDevice();
        SyncStatus syncStatus = getSyncStatus();
        device.setCounterLastupdate(syncStatus.getServerCounterLastsync());

        SynchronizationCounters counters = synchronizationConnector.startSynchronization(device);

        // Stays false unless SyncProcessor returns normally; it gates the last-opened update and
        // the re-archiving.
        boolean completed = false;
        this.startTime = SystemClock.elapsedRealtime();
        
        this.unarchivedGroups = new ArrayList();
        this.archivedGroups = new ArrayList();
        
        FragmentActivity appContext = context;

        // Archived groups sync (unarchive)
        {
            // Handle the counters' archived groups if they are not null
            if (counters.getArchivedGroups() != null) {
                // Only guids that exist locally and whose group is owned are sent; unknown or
                // foreign groups are dropped, so the list may end up empty.
                List<Map<String,Object>> groupsToUnarchive = new ArrayList<Map<String,Object>>();
                for (String groupToUnarchiveGuid: counters.getArchivedGroups()) {
                    Group g = (Group) AdditioSuperClass.loadById(daoSession, new Group(), groupToUnarchiveGuid, false);

                    if (g != null) {
                        Map<String,Object> gte = new HashMap<>();
                        gte.put("guid", groupToUnarchiveGuid);
                        if (g.isOwned()) {
                            groupsToUnarchive.add(gte);
                        }
                    }
                }

                // Skips the call when nothing qualifies. On failure the error is reported and
                // rethrown, so the run stops before any data is exchanged.
                if (!groupsToUnarchive.isEmpty()) {
                    try {
                        unarchivedGroups = entityConnector.unarchiveGroups(groupsToUnarchive);
                    } catch (RetrofitError e) {
                        reportArchiveError("unarchive", e, groupsToUnarchive.size());
                        throw e;
                    }
                }
            }
        }

        // Counters are fetched again after the unarchive call; only their counter values replace
        // those of the first response, and the archived-group list from startSynchronization is
        // kept.
        SynchronizationDevice deviceSyncCounters = session.buildDevice();
        syncStatus = getSyncStatus();
        deviceSyncCounters.setCounterLastupdate(syncStatus.getServerCounterLastsync());
        counters.setCounters(synchronizationConnector.getSyncCounters(deviceSyncCounters).getCounters());

        SyncProcessor processor = new SyncProcessor(self);
        processor.counters = counters;
        
        // Failures are stored for onSyncFinished instead of being thrown, so the steps below still
        // run with completed left false.
        try {
            processor.synchronize();
            completed = true;
        } catch (RetrofitError e) {
            lastRetrofitError = e;
            // A server error ends the sync on the server and clears the DAO session's cached
            // entities; a plain exception does neither.
            endSynchronization();
            daoSession.clear();
            int errorCode = ErrorReporter.state;
            // Only errors that RetrofitErrors classes as recoverable are sent to the error
            // reporter.
            if(RetrofitErrors.isRecoverable(e)){
                ErrorReporter.getInstance().report(e);
            }
        } catch (Exception e) {
            lastException = e;
            int errorCode = ErrorReporter.state;
            ErrorReporter.getInstance().report(e);
        }

        // Runs whatever the outcome, so local changes written before a caught failure are
        // committed when the caller ends the transaction.
        db.setTransactionSuccessful();
        
        ((MainActivity) appContext).analytics.logEvent("synchronization_finish", null);
        
        // Recent groups are reported only after a completed sync; a failure here is reported but
        // not stored, so the success dialog is still shown.
        if (completed) {
            // Update last_opened for recently opened groups
            ArrayList<Group> recentGroups = Group.findRecentGroups(daoSession);
            if (!recentGroups.isEmpty()) {
                try {
                    entityConnector.updateGroupsLastOpened(recentGroups);
                } catch (RetrofitError e) {
                    int errorCode = ErrorReporter.state;
                    if(RetrofitErrors.isRecoverable(e)){
                        ErrorReporter.getInstance().report(e);
                    }
                }
            }
        }

        // Groups unarchived for this run are archived again only after a completed sync; when the
        // sync failed, this step is skipped.
        if (completed && !unarchivedGroups.isEmpty()) {
            List<Map<String,Object>> archivedGroupsResponse = null;
            try {
                // Same handling as the unarchive step: attributes are reported and the error
                // leaves the method.
                archivedGroupsResponse = entityConnector.archiveGroups(unarchivedGroups);
            } catch (RetrofitError e) {
                reportArchiveError("archive", e, unarchivedGroups.size());
                throw e;
            }

            // Each returned guid is loaded locally; one found is archived and recorded, one not
            // found is skipped. Two entries with one local match leave archivedGroups with a
            // single element.
            if (archivedGroupsResponse != null) {
                for (Map<String,Object> groupResponse: archivedGroupsResponse) {
                    String groupGuid = (String) groupResponse.get("guid");
                    Group groupToArchive = (Group) AdditioSuperClass.loadById(daoSession, new Group(), groupGuid, false);

                    if (groupToArchive != null) {
                        groupToArchive.archive();
                        archivedGroups.add(groupResponse);
                    }
                }
            }
        }
    }

    /**
     * Entry point after onPrepareTask. A missing login is thrown as an Exception carrying the
     * unauthorized message and ends in lastException; otherwise the work goes to runIfOnline with
     * a BackgroundTask over db.
     */
    @Override
    public final void start() {
        final AppFlags session = this.session;
        final Context context = this.context;
        SQLiteDatabase db = daoSession.getDatabase();

        try {
            if (!session.isLoggedIn()) {
                throw new Exception(context.getString(R.string.login_error_login_unauthorized));
            }
            session.runIfOnline(new BackgroundTask(this, db, (byte) 1), null, new StandardGroupMapper(this, (byte) 27));
            // Returning here keeps the success path out of the error handling below.
            return;
        } catch (RetrofitError e) {
            lastRetrofitError = e;
            String error = context.getString(R.string.alert);
            String message = null;
            // Only a 503 gets a specific message, the group-archiving notice; any other status
            // shows the alert title with no message.
            if (lastRetrofitError.getResponse().getStatus() == 503) {
                message = context.getString(R.string.group_archiving_disabled);
            }

            new AlertDialogBuilder(context, null).showTwoLineMessage(error, message);
            int errorCode = ErrorReporter.state;
            if(RetrofitErrors.isRecoverable(e)){
                ErrorReporter.getInstance().report(e);
            }
        } catch (Exception e) {
            lastException = e;
            int errorCode = ErrorReporter.state;
            ErrorReporter.getInstance().report(e);
        }
    }

    @Override
    public final void onStart() {
    }

    /**
     * Runs before start and sets up everything start and runSynchronization need. The dialog
     * cannot be cancelled by touch or back, so it stays until onSyncFinished dismisses it.
     */
    @Override
    public final void onPrepareTask() {
        Date start = new Date();
        
        ProgressDialog progressDialog = this.progressDialog;
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        final Context context = this.context;
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.show();
        
        AppFlags session = this.session;
        SharedPreferences preferences = session.preferences;
        // The first-sync flag is written once; later runs find it already true and skip the write.
        if (!(preferences != null && preferences.getBoolean("FirstSyncDone", false))) {
            session.preferences.edit().putBoolean("FirstSyncDone", true).commit();
        }
        
        Object syncClient = ClustersConnectionClient.INSTANCE;
        // Connectors come from the shared ClustersConnectionClient, and the DAO session from the
        // application object.
        this.synchronizationConnector = ClustersConnectionClient.getRetrofit().create(SynchronizationConnector.class);
        this.entityConnector = ClustersConnectionClient.getEntityConnector();
        this.userConnector = ClustersConnectionClient.getUserConnector();
        this.daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();

        // The duration event started here is ended only on the success path of onSyncFinished that
        // shows the plain alert.
        HashMap params = Analytics.buildBaseParams(context, session);

        Analytics.getInstance3().trackEvent("synchro-Interaction", params);
        
        Analytics.getInstance3().startEvent("synchro-duration");
        
        pendingGroups = new ArrayList();
    }

    /**
     * Can be called from the worker thread: the runnable is posted to the main looper, where the
     * progress dialog may be touched.
     */
    public final void showMessages(String... messages)
    {
        // Run UI stuff in UIThread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new FolderClickHandler(progressDialog, messages, (byte) 2));
    }
    
    /**
     * Tells the server the sync has ended, passing the last server counter and the device. Any
     * failure is only printed, so the error paths that call it keep their original error.
     */
    public final void endSynchronization() {
        try {
            SyncStatus syncStatus = getSyncStatus();
            synchronizationConnector.endSynchronization(syncStatus.getServerCounterLastsync(), session.buildDevice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the row of type 0, taking the first if there are several. When there is none it
     * inserts one with local counter -1 and server counter "0", so callers always get a row. It
     * reads the application's DaoSession rather than the daoSession field.
     */
    public final SyncStatus getSyncStatus() {
        SyncStatus syncStatus;
        QueryBuilder<SyncStatus> builder = ((AppCommons) context.getApplicationContext()).getDaoSession()
                .getSyncStatusDao()
                .queryBuilder();
        Property property = SyncStatusDao.Properties.Type;
        Integer syncType = 0;
        List<SyncStatus> syncStatusList = builder.where(property.eq(syncType)).list();

        if (! syncStatusList.isEmpty()) {
            syncStatus = syncStatusList.get(0);
        } else {
            // Create syncStatus
            syncStatus = new SyncStatus();
            syncStatus.setType(syncType);
            syncStatus.setCounterLastsync(-1);
            syncStatus.setServerCounterLastsync("0");
            ((AppCommons) context.getApplicationContext()).getDaoSession().getSyncStatusDao().insert(syncStatus);
        }

        return syncStatus;
    }
    
    /**
     * Shows the failure with a contact button, then logs the stack trace through ErrorLogTask and
     * to logcat. For AmazonS3Exception the service's own error text replaces the generic message.
     */
    public final void showSyncError(Exception e){
        String msg = e.getMessage();
        if (e instanceof AmazonS3Exception){
            msg = ((AmazonS3Exception)e).getErrorMessage();
        }

        String alertMessage;
        // The clock check uses getMessage, not the S3 text: a message containing
        // "RequestTimeTooSkewed" shows the clock-specific alert; any other text is put into the
        // generic failure string.
        if (e.getMessage() != null && e.getMessage().contains("RequestTimeTooSkewed")) {
            alertMessage = context.getString(R.string.synchro_error_request_time_too_skewed);
        } else {
            alertMessage = String.format(context.getString(R.string.sync_finish_fail), msg);
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(context, new ReportErrorListener(this, msg, (byte) 1));
        builder.showCustomDialog(context.getString(R.string.alert), alertMessage, context.getString(R.string.close), context.getString(R.string.sync_error_contact_us_now));

        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw, true));
        String stackTrace = sw.toString();

        ErrorLogTask task = new ErrorLogTask(context, "SYNC_ERROR", "SYNC ERROR", msg, stackTrace);
        task.execute();
        Log.e("SYNC", "exception", e);
    }

    /**
     * Sorts the error into flags and then shows exactly one dialog. The dispatch order is
     * internet, minimum version, sync error, server-text dialog, report dialog and plain message.
     * A 403 with code 3 sets syncError; if MainActivity already marks the sync error handled, no
     * other flag is set and the plain failure message appears.
     */
    public final void showRestError(final RetrofitError e) {
        BaseActivity ui = (BaseActivity)this.host.getHostContext();

        RestError restError = null;
        final Context context = this.context;
        AlertDialogBuilder builder = null;
        final String title;
        String errorMessage;
        boolean internetError = false;
        boolean syncError = false;
        boolean showMinimumVersionInfo = false;
        boolean showReportDialog = false;
        boolean showErrorDialog = false;
        
        // Network failures and responses RetrofitErrors calls malformed both get the no-internet
        // message and the contact button.
        if (e.getKind() == RetrofitError.Kind.NETWORK || RetrofitErrors.isMalformedResponse(e)) {
            internetError = true;
            
            title = context.getString(R.string.alert);
            errorMessage = context.getString(R.string.internet_not_available);
            
        } else if (e.getKind() == RetrofitError.Kind.HTTP) {
            // A body that is not a RestError leaves restError null, and each status then falls
            // back to the generic failure text.
            try {
                restError = (RestError) e.getBodyAs(RestError.class);
            } catch (Exception ex) {
                // Not a RestError body
            }
            
            title = context.getString(R.string.alert);
            switch (e.getResponse().getStatus()) {
                case 503:
                    // For 503 only code 5 gets the sync-disabled text without a report; every
                    // other 503 offers to report the error.
                    if (restError != null) {
                        int errorCode = restError.getCode();
                        switch (errorCode) {
                            case 5:
                                errorMessage = context.getString(R.string.sync_sync_disabled);
                                break;
                            default:
                                showReportDialog = true;
                                errorMessage = String.format(context.getString(R.string.sync_finish_fail), e.getMessage() != null ? e.getMessage().trim() : null);
                                break;
                        }
                    } else {
                        showReportDialog = true;
                        errorMessage = String.format(context.getString(R.string.sync_finish_fail), e.getMessage() != null ? e.getMessage().trim() : null);
                    }
                    break;
                case 403:
                    // Known 403 codes map to specific texts with no report dialog; an unlisted
                    // code offers a report.
                    if (restError != null) {
                        int errorCode = restError.getCode();
                        switch (errorCode) {
                            case 3:
                                syncError = true;
                                errorMessage = String.format(context.getString(R.string.sync_finish_fail), e.getMessage() != null ? e.getMessage().trim() : null);
                                break;
                            case 2:
                                errorMessage = context.getString(R.string.login_exceeded_maximum_devices);
                                break;
                            case 8:
                                errorMessage = context.getString(R.string.sync_already_registered_device);
                                break;
                            case 102:
                                errorMessage = context.getString(R.string.sync_avoid_updates_during_sync);
                                break;
                                
                            case 15:
                                // The message is left null here because the dispatch below takes
                                // it from the RestError, or from the generic failure text when the
                                // body has no message.
                                showErrorDialog = true;
                                errorMessage = null;
                                break;
                                
                            case 11:
                                errorMessage = context.getString(R.string.sync_avoid_multiple_sync);
                                break;
                            case 12:
                                errorMessage = context.getString(R.string.sync_avoid_updates_during_sync_with_mates);
                                break;
                            case 13:
                                errorMessage = context.getString(R.string.sync_user_with_auto_archived_groups);
                                break;
                            default:
                                showReportDialog = true;
                                errorMessage = String.format(context.getString(R.string.sync_finish_fail), e.getMessage() != null ? e.getMessage().trim() : null);
                                break;
                        }
                    } else {
                        // A 403 without a readable body shows the generic failure as a plain
                        // message, without offering a report.
                        errorMessage = String.format(context.getString(R.string.sync_finish_fail), e.getMessage() != null ? e.getMessage().trim() : null);
                    }
                    break;
                case 400:
                    if (restError != null) {
                        int errorCode = restError.getCode();
                        switch (errorCode) {
                            case 6:
                                // Code 6 means the app is below the server's minimum version; the
                                // dialog offers a more-info button instead of a report.
                                showMinimumVersionInfo = true;
                                errorMessage = StringUtils.concat(
                                    context.getString(R.string.sync_sync_min_version_android),
                                    "\n\n",
                                    context.getString(R.string.sync_sync_min_version_extra_info_android)
                                );
                                break;
                                

                            // These codes share the unarchive failure text and offer a report.
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 30:
                            case 31:
                            case 32:
                            case 33:
                                showReportDialog = true;
                                errorMessage = context.getString(R.string.sync_error_unarchive);
                                break;
                                
                            default:
                                showReportDialog = true;
                                errorMessage = String.format(context.getString(R.string.sync_finish_fail), e.getMessage() != null ? e.getMessage().trim() : null);
                                break;
                        }
                    } else {
                        // A 400 without a readable body shows the generic failure as a plain
                        // message, without offering a report.
                        errorMessage = String.format(context.getString(R.string.sync_finish_fail), e.getMessage() != null ? e.getMessage().trim() : null);
                    }
                    break;
                case 401:
                    // When no RestError was read, the call throws, the catch keeps code at -1, and
                    // the generic unauthorized text follows.
                    int code = -1;
                    try {
                        code = restError.getCode();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    if (code == 4) {
                        errorMessage = context.getString(R.string.deactivated_center_user);
                        // Code 4 builds a listener-backed builder; no flag is set, so the final
                        // branch reuses this builder for the message.
                        builder = new AlertDialogBuilder(context, new DialogClickListener3(this, ui, (byte) 18));
                        Dialog alert = (AlertDialog) builder.secondary;
                        // The secondary dialog is made non-cancellable when present, so the user
                        // must answer through the listener.
                        if (alert != null) {
                            alert.setCancelable(false);
                        }
                        if (alert != null) {
                            alert.setCanceledOnTouchOutside(false);
                        }
                    } else {
                        errorMessage = context.getString(R.string.login_error_login_unauthorized);
                    }
                    break;
                default:
                    showReportDialog = true;
                    // For other statuses the server's own message is preferred over the Retrofit
                    // text.
                    if (restError != null && restError.getMessage() != null) {
                        errorMessage = String.format(context.getString(R.string.sync_finish_fail), restError.getMessage());
                    } else {
                        errorMessage = String.format(context.getString(R.string.sync_finish_fail), e.getMessage() != null ? e.getMessage().trim() : null);
                    }
                    break;
            }
        } else if (e.getKind() == RetrofitError.Kind.CONVERSION) {
            showReportDialog = true;
            title = context.getString(R.string.alert);
            errorMessage = String.format(context.getString(R.string.sync_finish_fail), e.getMessage() != null ? e.getMessage().trim() : null);
        } else {
            showReportDialog = true;
            title = context.getString(R.string.alert);
            errorMessage = String.format(context.getString(R.string.sync_finish_fail), e.getMessage() != null ? e.getMessage().trim() : null);
        }
        
        if (internetError) {
            builder = new AlertDialogBuilder(context, new DialogClickListener3(this, e, (byte) 19));
            builder.showCustomDialog(title, errorMessage, context.getString(R.string.close), context.getString(R.string.sync_error_contact_us_now));
        } else if (showMinimumVersionInfo) {
            builder = new AlertDialogBuilder(context, new DialogClickListener4(this, (byte) 27));
            builder.showCustomDialog(title, errorMessage, context.getString(R.string.ok), context.getString(R.string.subscription_more_info_button));
        } else if (syncError && !((MainActivity) context).syncErrorHandled) {
            endSynchronization();
            daoSession.clear();
            new SyncErrorDialog(this, title, errorMessage).execute();
        } else if (showErrorDialog) {
            // showErrorDialog is set only when a RestError was read, so restError is non-null
            // here.
            new AlertDialogBuilder(context, null).showTwoLineMessage(title, restError.getMessage() != null ? restError.getMessage() : String.format(context.getString(R.string.sync_finish_fail), e.getMessage() != null ? e.getMessage().trim() : null));
        } else if (showReportDialog) {
            // The report carries the server's message when there is one, otherwise the Retrofit
            // message, and the stack trace goes to ErrorLogTask.
            String message = restError != null && restError.getMessage() != null ? restError.getMessage() : e.getMessage();

            builder = new AlertDialogBuilder(context, new ReportErrorListener(this, message, (byte) 0));
            builder.showCustomDialog(title, errorMessage, context.getString(R.string.close), context.getString(R.string.sync_error_contact_us_now));

            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw, true));
            String stackTrace = sw.toString();

            ErrorLogTask createWorkGroupTask = new ErrorLogTask(this.context, "SYNC_ERROR", "SYNC ERROR", message, stackTrace);
            createWorkGroupTask.execute();
        } else {
            // Keeps the builder made for 401 code 4 so its listener handles the dialog.
            if (builder == null) {
                builder = new AlertDialogBuilder(context, null);
            }
            builder.showTwoLineMessage(title, errorMessage);
        }
    }
    
    /**
     * Runs the student picture step in its own transaction. If it throws, setTransactionSuccessful
     * is skipped, so endTransaction in finally rolls the work back; the error is stored for
     * onSyncFinished. The returns in the catches still pass through finally.
     */
    public final void runLocalUpdates(SQLiteDatabase db) {
        try {
            db.beginTransaction();

            groupArchiver = new StudentPictureSync(this);

            groupArchiver.syncStudentPictures();
            
            db.setTransactionSuccessful();
            
        }  catch (RetrofitError e) {
            lastRetrofitError = e;
            int errorCode = ErrorReporter.state;
            if(RetrofitErrors.isRecoverable(e)){
                ErrorReporter.getInstance().report(e);
            }
            return;
            
        } catch (Exception e) {
            lastException = e;
            int errorCode = ErrorReporter.state;
            ErrorReporter.getInstance().report(e);
            return;
            
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Closes the run on the main thread: dismisses the progress dialog and stores the last user id
     * and email, then continues only while the host is active and its activity is neither
     * finishing nor destroyed. A stored server error wins over a stored exception; with neither,
     * the sync date is saved and success is shown.
     */
    public final void onSyncFinished() {
        SyncResultScreen ui = this.host;
        Context context = this.context;
        AppFlags session = this.session;
        DialogUtils.dismissDialogSafely(progressDialog);

        int errorcode = ErrorReporter.state;

        String userEmail = session.getUserLoggedId();
        // Each value is stored only when present and non-empty, so an earlier stored user survives
        // a missing one.
        if (userEmail != null && ! userEmail.isEmpty()) {
            session.preferences.edit().putString("lastSyncUser", userEmail).commit();
        }
        userEmail = session.getUserEmail();
        if (userEmail != null && ! userEmail.isEmpty()) {
            session.preferences.edit().putString("lastSyncUserEmail", userEmail).commit();
        }

        Activity activity = null;
        if (ui.isActive()) {
            activity = ui.getHostContext();
        }
        
        if (activity != null && ! activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                ((MainActivity) context).buildDrawerItems();
                if (lastRetrofitError != null && !errorShown) {
                    showRestError(lastRetrofitError);
                    errorShown = Boolean.TRUE;
                } else if (lastException != null && !errorShown) {
                    showSyncError(lastException);
                    errorShown = Boolean.TRUE;
                } else if (lastRetrofitError == null && lastException == null) {

                    Calendar cal = Calendar.getInstance();

                    DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);

                    String newFormatDate = "";
                    Date dateM = null;
                    try {
                        // Formatting and parsing again truncates the time to the minute: 14:05:37
                        // becomes 14:05:00.
                        dateM = df.parse(df.format(cal.getTime()));
                        newFormatDate = df.format(cal.getTime());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
                    DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);

                    // LastSyncDate uses the device's date and time formats for display, while
                    // LastSyncDateNew keeps the fixed dd/MM/yyyy HH:mm pattern.
                    if (dateM != null) {
                        String date = StringUtils.concat(dateFormat.format(dateM), " ", timeFormat.format(dateM));
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        sharedPreferences.edit().putString("LastSyncDate", date).commit();
                        sharedPreferences.edit().putString("LastSyncDateNew", newFormatDate).commit();
                    }
                    // The fragment path needs the host to be active; without it the plain success
                    // alert is shown and the duration event is ended.
                    if (useFragment && ui.isActive()) {
                        FileSyncListDialog fileSyncListDialog = new FileSyncListDialog();
                        SyncResultScreen fragmentState = ui;
                        // Uses the parent manager when the host is an added fragment, otherwise
                        // the host's own support manager.
                        androidx.fragment.app.FragmentManager t = fragmentState.isAdded() ? fragmentState.getParentFragmentManager() : ui.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction record = t.beginTransaction();
                        record.add(fileSyncListDialog, null);
                        // Commits even if the activity's state was already saved, so the dialog
                        // transaction is not refused.
                        record.commitAllowingStateLoss();
                    } else {
                        HashMap params = Analytics.buildBaseParams(context, session);

                        Analytics.getInstance3().endEvent("synchro-duration", params);
                        
                        AlertDialogBuilder builder = new AlertDialogBuilder(context, null);
                        String title = context.getString(R.string.alert);
                        String message = String.format(context.getString(R.string.sync_finish_success));

                        // The archiving note is added only when groups were archived again during
                        // this run.
                        if (archivedGroups != null && ! archivedGroups.isEmpty()) {
                            message = CommonHelpers.newBuilderTwo(message, "\n\n")
                                    .append(context.getString(R.string.sync_finish_archiving))
                                    .toString();
                        }

                        builder.showTwoLineMessage(title, message);
                    }
                    // If the host cannot finish the sync normally, it shows its fallback instead.
                    try {
                        ui.finishSync();
                    } catch (Exception e) {
                        ui.showSyncFallback();
                    }
                }
            }

        }
    }

    /**
     * Opens an email chooser with a support address and a body listing app version, Android
     * release, device, display language and user email. message must be non-null; an empty one
     * omits the leading error line.
     */
    public final void showAlertFeedback(String message) {
        Context context = this.context;
        Intent intent = new Intent(Intent.ACTION_SEND);

        PackageInfo pInfo = null;

        String version = "";
        // Package lookup failures leave the version empty rather than stopping the feedback.
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName + " (" + pInfo.versionCode + ")";
        } catch (Exception e) {
        }

        String manufacturer = Build.MANUFACTURER;
        String model;
        String modelName = "";
        // The manufacturer is capitalised and joined with the model: "abc" with model "X1" gives
        // "Abc X1"; a null manufacturer or model leaves the device line empty.
        if (manufacturer != null && (model = Build.MODEL) != null) {
            String capitalizedManufacturer = manufacturer.substring(0, 1).toUpperCase(Locale.getDefault()) + manufacturer.substring(1).toLowerCase(Locale.getDefault());
            modelName = StringUtils.join(capitalizedManufacturer, " ", model);
        }

        String errorMessage = "";

        if (!message.isEmpty()) {
            errorMessage = StringUtils.join("Error: ", message, "\n");
        }

        String to = "support@classbook.example";

        String userEmail = AppFlags.getInstance().getUserEmail();

        String subject = "Classbook Mobile Feedback";

        // Six positional arguments fill the template; the subject is also repeated below the
        // separator line.
        String text = errorMessage.concat(String.format("Classbook Mobile %1$s \nAndroid %2$s \n%3$s \nLocale: %4$s \nUser: %5$s\n-------------------------\n\n%6$s\n",
                version, Build.VERSION.RELEASE, modelName, Locale.getDefault().getDisplayLanguage(), userEmail != null ? userEmail : "", subject));

        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);

        // Without any app to handle the chooser, a message says no email client is available.
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.email)));
        } catch (ActivityNotFoundException ex) {
            AlertDialogBuilder alertDialog = new AlertDialogBuilder(context, null);
            alertDialog.showMessage(context.getString(R.string.no_email_in_device));
        }
    }
}
