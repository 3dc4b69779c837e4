/*
 * Background task that records a skipped onboarding on the server and then reports the result in
 * the owning dialog. onPrepareTask shows a progress dialog and fetches the connector that start
 * depends on. start builds the skip data and sends it, storing any failure in error or exception.
 * onStart closes the progress dialog, then shows a network or server alert or the exception's
 * message, and closes the onboarding dialog when neither failure is set.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.connector.EntityConnector;
import com.melsavik.helper.onboarding.OnboardingData;
import com.melsavik.synchronization.SyncClient;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.RetrofitError;

public final class OmitOnboardingTask extends AbstractAndroidBackend {
   public EntityConnector connector;
   public RetrofitError error = null;
   public Exception exception = null;
   public final OnboardingDialogFragment owner;
   public ProgressDialog progressDialog;

   public OmitOnboardingTask(OnboardingDialogFragment owner) {
      super((byte)0);
      this.owner = owner;
   }

   @Override
   public final void onStart() {
      // The progress dialog is closed first, whichever outcome follows.
      DialogUtils.dismissDialogSafely(this.progressDialog);
      RetrofitError error = this.error;
      OnboardingDialogFragment fragment;
      AlertDialogBuilder builder;
      // A RetrofitError is checked before a generic exception; within one run, start sets at most
      // one of the two.
      if (error != null) {
         fragment = this.owner;
         builder = new AlertDialogBuilder((Context)fragment.getActivity(), (DialogInterface.OnClickListener)null);
         RetrofitError.Kind kind = error.getKind();
         RetrofitError.Kind networkKind = RetrofitError.Kind.NETWORK;
         androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
         // Only NETWORK-kind failures get the no-internet text; HTTP, conversion and unexpected
         // kinds all show the server error.
         if (kind == networkKind) {
            builder.showTwoLineMessage(activity.getString(R.string.alert), fragment.getActivity().getString(R.string.no_internet_connection));
         } else {
            builder.showTwoLineMessage(activity.getString(R.string.alert), fragment.getActivity().getString(R.string.error_server));
         }

      } else {
         Exception exception = this.exception;
         if (exception != null) {
            String message;
            // An exception whose message is null or empty falls back to the generic server error
            // text.
            if (exception.getMessage() != null && !exception.getMessage().isEmpty()) {
               message = exception.getMessage();
            } else {
               message = this.owner.getActivity().getString(R.string.error_server);
            }

            fragment = this.owner;
            builder = new AlertDialogBuilder((Context)fragment.getActivity(), (DialogInterface.OnClickListener)null);
            builder.showTwoLineMessage(fragment.getActivity().getString(R.string.alert), message);
         } else {
            // On success the keyboard is hidden, the main activity's flag is cleared, and the
            // onboarding dialog is closed.
            this.owner.hideKeyboard();

            // If the host is not a MainActivity the cast throws; that is swallowed so the dialog
            // still closes.
            try {
               MainActivity mainActivity = (MainActivity)this.owner.getActivity();
               mainActivity.activity.extraFlag2 = false;
            } catch (Exception ignored) {
            }

            this.owner.dismiss();
         }

      }
   }

   @Override
   public final void onPrepareTask() {
      OnboardingDialogFragment fragment = this.owner;
      ProgressDialog dialog = new ProgressDialog(fragment.getActivity(), R.style.ProgressDialog);
      this.progressDialog = dialog;
      dialog.setMessage(fragment.getActivity().getString(R.string.loading));
      this.progressDialog.show();
      Object instance = SyncClient.INSTANCE;
      this.connector = SyncClient.getConnector();
   }

   @Override
   public final void start() {
      try {
         OnboardingData data = new OnboardingData();
         Date date = new Date();
         // Uses the device's default time zone and a 24-hour clock, as year-month-day
         // hour:minute:second.
         String formattedDate = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(date);
         data.setLastOnboardingSkip(formattedDate);
         // The server gets the skip count plus one, e.g. a count of 2 sends 3.
         data.setOnboardingSkipRetries(this.owner.onboardingData.getOnboardingSkipRetries() + 1);
         this.connector.omitOnboarding(data);
      } catch (RetrofitError e) {
         this.error = e;
      } catch (Exception e) {
         this.exception = e;
      }

   }
}
