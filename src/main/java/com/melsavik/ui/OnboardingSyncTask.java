/*
 * Background job that checks the user's license and downloads onboarding data for a
 * SettingsFragment, then reacts on the fragment's UI. onPrepareTask puts a loading ProgressDialog
 * on the fragment, start makes both server calls and records only an outcome code and any
 * RetrofitError in fields, and onStart reads those fields. Success hands over to a DataLoadTask;
 * failure dismisses the progress dialog and shows an alert picked from the error kind, HTTP status
 * and server error code.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.melsavik.additio.R;
import com.melsavik.dto.RestError;
import com.melsavik.synchronization.SyncClient;

import retrofit.RetrofitError;

public final class OnboardingSyncTask extends AbstractAndroidBackend {
   /**
    * Set only for RetrofitError failures; other exceptions leave it null, which sends onStart to
    * the network-availability check.
    */
   public RetrofitError error = null;
   /**
    * 0 after both calls succeed, -1 after any exception.
    */
   public int resultCode;
   public final SettingsFragment fragment;

   public OnboardingSyncTask(SettingsFragment fragment) {
      super((byte) 0);
      this.fragment = fragment;
   }

   @Override
   public final void start() {
      SettingsFragment fragment = this.fragment;

      try {
         // The license check runs first; if it throws, onboarding data is neither requested nor
         // stored.
         fragment.sessionManager.checkLicense(SyncClient.getUserConnector());
         fragment.sessionManager.storeOnboardingData(SyncClient.getAppConnector().getOnboardingData("userExt,userExt.onboardingStages,userExt.onboardingSubjects,country,region"));
         this.resultCode = 0;
      } catch (RetrofitError e) {
         this.error = e;
         this.resultCode = -1;
      } catch (Exception e) {
         this.resultCode = -1;
      }

   }

   @Override
   public final void onStart() {
      int resultCode = this.resultCode;
      SettingsFragment fragment = this.fragment;
      if (resultCode == 0) {
         // The progress dialog is not dismissed on this path; DataLoadTask mode 3 continues with
         // the same fragment.
         DataLoadTask loadTask = new DataLoadTask(fragment, (byte)3);
         loadTask.execute();
      } else {
         DialogUtils.dismissDialogSafely(fragment.progressDialog);
         RetrofitError error = this.error;
         if (error != null) {
            AlertDialogBuilder builder = null;
            String title;
            String message;
            if (error.getKind() == RetrofitError.Kind.NETWORK) {
               title = fragment.context.getString(R.string.alert);
               message = fragment.context.getString(R.string.internet_not_available);
            } else if (error.getKind() == RetrofitError.Kind.HTTP) {
               RestError restError = null;

               // An unreadable body leaves restError null instead of failing the handler.
               try {
                  restError = (RestError)error.getBodyAs(RestError.class);
               } catch (Exception e) {
               }

               title = fragment.context.getString(R.string.alert);
               switch(error.getResponse().getStatus()) {
               case 401:
                  int code;

                  // A null restError makes getCode throw, which lands here as code -1 and selects
                  // the generic unauthorized message.
                  try {
                     code = restError.getCode();
                  } catch (Exception e) {
                     e.printStackTrace();
                     code = -1;
                  }

                  Context context = fragment.context;
                  // Code 4 gets its own builder wired to DialogClickListener4 mode 16, and its
                  // dialog is made non-cancelable so neither Back nor an outside tap dismisses it.
                  if (code == 4) {
                     message = context.getString(R.string.deactivated_center_user);
                     builder = new AlertDialogBuilder((Activity)fragment.context, new DialogClickListener4(this, (byte)16));
                     AlertDialog alertDialog = (AlertDialog) builder.secondary;
                     if (alertDialog != null) {
                        alertDialog.setCancelable(false);
                     }

                     if (alertDialog != null) {
                        alertDialog.setCanceledOnTouchOutside(false);
                     }
                  } else {
                     message = context.getString(R.string.login_error_login_unauthorized);
                  }
                  break;
               case 403:
                  if (restError == null) {
                     message = String.format(fragment.context.getString(R.string.sync_finish_fail), error.getMessage());
                  } else {
                     // Known server codes map to their own messages; code 15 yields a null
                     // message, and unknown codes fall back to the formatted sync failure text
                     // with the Retrofit message.
                     switch(restError.getCode()) {
                     case 2:
                        message = fragment.context.getString(R.string.login_exceeded_maximum_devices);
                        break;
                     case 8:
                        message = fragment.context.getString(R.string.sync_already_registered_device);
                        break;
                     case 11:
                        message = fragment.context.getString(R.string.sync_avoid_multiple_sync);
                        break;
                     case 12:
                        message = fragment.context.getString(R.string.sync_avoid_updates_during_sync_with_mates);
                        break;
                     case 13:
                        message = fragment.context.getString(R.string.sync_user_with_auto_archived_groups);
                        break;
                     case 15:
                        message = null;
                        break;
                     case 102:
                        message = fragment.context.getString(R.string.sync_avoid_updates_during_sync);
                        break;
                     default:
                        message = String.format(fragment.context.getString(R.string.sync_finish_fail), error.getMessage());
                     }
                  }
                  break;
               // Statuses other than 401 and 403 keep the alert title but set no message.
               default:
                  message = null;
               }
            } else {
               title = fragment.context.getString(R.string.alert);
               message = String.format(fragment.context.getString(R.string.sync_finish_fail), error.getMessage());
            }

            AlertDialogBuilder shownBuilder;
            // Only the 401 code-4 path supplies a builder; every other case uses a plain one with
            // no click listener.
            if (builder == null) {
               shownBuilder = new AlertDialogBuilder(fragment.context, null);
            } else {
               shownBuilder = builder;
            }

            shownBuilder.showTwoLineMessage(title, message);
         } else if (!NetworkUtils.isNetworkAvailable(fragment.connectivityManager)) {
            // Reached only when no RetrofitError was kept and the network is down; with the
            // network up, such a failure shows nothing beyond the dismissed progress dialog.
            AlertDialogBuilder builder = new AlertDialogBuilder(fragment.self, null);
            String title = fragment.getString(R.string.alert);
            String message = fragment.context.getString(R.string.no_internet_connection);
            builder.showTwoLineMessage(title, message);
         }
      }

   }

   @Override
   public final void onPrepareTask() {
      SettingsFragment fragment = this.fragment;
      // Stored on the fragment so onStart can dismiss it on failure.
      ProgressDialog dialog = new ProgressDialog(fragment.context, R.style.ProgressDialog);
      fragment.progressDialog = dialog;
      fragment.progressDialog.setMessage(fragment.context.getString(R.string.loading));
      fragment.progressDialog.show();
   }
}
