/*
 * Task that builds a group report for a date range and offers the file for sending. onPrepareTask
 * must run first: it creates the AttachmentBinding with the context, the DAO session and a
 * report.doc file in the app's external "reports" directory, and it shows a non-cancelable
 * progress dialog. start builds the report; on an exception it records the error and clears
 * success. onStart then either writes the file and builds an ACTION_SEND intent with a
 * FileProvider URI, or shows an error, and it dismisses the progress dialog in both branches.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.StudentGroup;

import java.io.File;
import java.util.Date;

public final class ExportReportTask extends AbstractAndroidBackend {

    public final ReportFragment fragment;
    public final StudentGroup group;
    /**
     * The five option flags go unchanged to buildReport; writeReport receives only the first four.
     */
    public final Boolean flag1;
    public final Boolean flag2;
    public final Boolean flag3;
    public final Boolean flag4;
    public final Boolean flag5;
    public final Date startDate;
    public final Date endDate;
    public final ProgressDialog progressDialog;
    public AttachmentBinding reportData;
    /**
     * Starts true and is cleared only by a failure in start; onStart reads it to choose between
     * the send branch and the error branch.
     */
    public Boolean success;

    public ExportReportTask(ReportFragment reportFragment, StudentGroup group, Boolean flag1, Boolean flag2, Boolean flag3, Boolean flag4, Boolean flag5, Date startDate, Date endDate) {
        super((byte) 0);
        this.fragment = reportFragment;
        this.group = group;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.startDate = startDate;
        this.endDate = endDate;
        // Built from the fragment's activity, so the fragment must be attached when the task is
        // created.
        this.progressDialog = new ProgressDialog(reportFragment.getActivity(), R.style.ProgressDialog);
        this.success = true;
    }

    @Override
    public final void start() {
        try {
            // reportData stays null until onPrepareTask has run.
            reportData.buildReport(group, flag1, flag2, flag3, flag4, flag5, startDate, endDate);
        } catch (Exception e) {
            final FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();
            logger.recordException(e);
            success = false;
        }
    }


    @Override
    public final void onStart() {

        final androidx.fragment.app.Fragment state = fragment;

        if (success) {

            try {
                // A write failure is only logged, and the send steps below still run with whatever
                // file exists.
                reportData.writeReport(flag1, flag2, flag3, flag4);
            } catch (Exception e) {
                final FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();
                logger.recordException(e);
            }

            // Send file
            final AttachmentBinding report = this.reportData;

            final Activity activity = state.getActivity();

            final Context context = (Context) report.context;
            // The authority is the package name plus ".fileprovider", which must match the
            // FileProvider declared for the app.
            final Uri attachment = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".fileprovider", (File) report.outputFile);

            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Report");
            intent.putExtra(Intent.EXTRA_STREAM, attachment);

            // email
            if (!NetworkUtils.isOnline(context)) {
                // When offline, the zip-typed intent goes straight to a chooser in a new task; the
                // chooser is skipped if the fragment has no activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("application/zip");
                if (activity != null)
                    activity.startActivity(Intent.createChooser(intent, "Email:"));
            } else {
                // When online, the intent is typed as email and handed to the listener (code 15)
                // of the dialog that shows the attachments message.
                intent.setType("message/rfc822");
                final DialogClickListener3 dialogClickListener = new DialogClickListener3(activity, intent, (byte) 15);
                new AlertDialogBuilder(activity, dialogClickListener)
                        .showMessage(context.getString(R.string.chromium_email_attachments));
            }

            DialogUtils.dismissDialogSafely(progressDialog);

        } else {
            DialogUtils.dismissDialogSafely(progressDialog);

            // On failure, the unknown-error message is shown through the fragment.
            new AlertDialogBuilder(state, null)
                    .showMessage(
                            fragment.getString(R.string.unknown_error));
        }
    }

    @Override
    public final void onPrepareTask() {
        final Context context = fragment.getContext();
        AttachmentBinding attachment = new AttachmentBinding();
        attachment.context = context;
        attachment.daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();
        final File externalFilesDir = context.getExternalFilesDir("reports");
        attachment.outputFile = new File(externalFilesDir, "report.doc");
        this.reportData = attachment;

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(fragment.getString(R.string.message_exporting));
        progressDialog.show();
    }
}
