/*
 * Sends a group's new sharing list to the server for a ShareGroupDialogFragment. The constructor
 * builds a ProgressDialog on the host dialog's context that onPrepareTask shows as non-cancelable;
 * start submits the host's shared users for the group's guid and records the returned group, a
 * success flag and any RetrofitError; onStart closes the progress dialog and either applies the
 * result locally or explains the failure in an alert.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.RestError;
import com.melsavik.dto.UserBasic;
import com.melsavik.model.Group;

import retrofit.RetrofitError;

public final class ShareGroupSyncTask extends AbstractAndroidBackend {
   public RetrofitError error;
   public final ProgressDialog dialog;
   public Group group;
   public final ShareGroupDialogFragment host;
   /**
    * Starts TRUE and is unboxed in onStart; start sets it FALSE on any exception.
    */
   public Boolean success;

   public ShareGroupSyncTask(ShareGroupDialogFragment host) {
      super((byte) 0);
      this.host = host;
      ShareGroupDialogFragment hostDialog = host.dialog;
      ProgressDialog progressDialog = new ProgressDialog(hostDialog.getContext(), R.style.ProgressDialog);
      this.dialog = progressDialog;
      this.success = Boolean.TRUE;
   }

   @Override
   public final void onPrepareTask() {
      ProgressDialog progressDialog = this.dialog;
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.setCancelable(false);
      progressDialog.setMessage(this.host.getString(R.string.loading));
      progressDialog.show();
   }

   @Override
   public final void start() {
      ShareGroupDialogFragment host = this.host;

      try {
         this.group = host.entityConnector.updateGroupShareSettings(host.group.getGuid(), host.sharedUsers);
         this.success = Boolean.TRUE;
      } catch (RetrofitError e) {
         // Every failure goes to Crashlytics, but only a RetrofitError is kept for the alert in
         // onStart.
         this.error = e;
         FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();
         logger.recordException(e);
         this.success = Boolean.FALSE;
      } catch (Exception e) {
         FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();
         logger.recordException(e);
         this.success = Boolean.FALSE;
      }

   }

   @Override
   public final void onStart() {
      ShareGroupDialogFragment host = this.host;
      ShareGroupDialogFragment hostDialog = host.dialog;
      DialogUtils.dismissDialogSafely(this.dialog);
      if (this.success) {
         boolean shared;
         // A null shared flag on the returned group counts as not shared.
         if (this.group.getShared() != null && this.group.getShared()) {
            shared = true;
         } else {
            shared = false;
         }

         host.group.setIsShared(shared);
         // The local group takes the server's shared flag and is persisted through the group DAO
         // before the membership check.
         Context context = host.context;
         ((AppCommons)context.getApplicationContext()).getDaoFactory().getGroupDao().update(host.group);
         boolean found = false;

         // Looks for the logged-in user in the submitted list and stops at the first match.
         for(int index = 0; index < host.sharedUsers.size() && !found; ++index) {
            if (((UserBasic)host.sharedUsers.get(index)).getGuid().equals(host.session.getUserLoggedId())) {
               found = true;
            }
         }

         // When the current user is no longer in the list, the local share data is reset and the
         // parent is notified through RequestKeyShareGroup with ShareNotPermission set.
         if (!found) {
            host.group.resetShareData();
            Bundle bundle = new Bundle();
            bundle.putBoolean("ShareNotPermission", true);
            bundle.putInt("ResultCode", -1);
            host.getParentFragmentManager().setFragmentResult("RequestKeyShareGroup", bundle);
         }

         // The share dialog closes after every successful update, member or not.
         hostDialog.dismiss();
      } else {
         RetrofitError error = this.error;
         // A failure without a RetrofitError shows no alert; it is only logged.
         if (error != null) {
            String title;
            String message;
            if (error.getKind() == RetrofitError.Kind.NETWORK) {
               title = host.getString(R.string.alert);
               message = host.getString(R.string.no_internet_connection);
            } else if (this.error.getKind() == RetrofitError.Kind.HTTP) {
               RestError restError = null;

               try {
                  restError = (RestError)this.error.getBodyAs(RestError.class);
               } catch (Exception e) {
               }

               title = host.getString(R.string.alert);
               int status = this.error.getResponse().getStatus();
               // 404 shows group_share_sync_before; 403 uses codes 102 and 103 for their own
               // messages, any other code for permission denied, and no message if the body was
               // unreadable; other statuses show error_server.
               if (status != 403) {
                  if (status != 404) {
                     message = host.getString(R.string.error_server);
                  } else {
                     message = host.getString(R.string.group_share_sync_before);
                  }
               } else if (restError != null) {
                  int code = restError.getCode();
                  if (code == 102) {
                     message = host.context.getString(R.string.sync_avoid_updates_during_sync);
                  } else if (code == 103) {
                     message = host.context.getString(R.string.sync_avoid_updates_during_sync_with_mates);
                  } else {
                     message = host.getString(R.string.group_share_permission_denied);
                  }
               } else {
                  message = null;
               }
            } else {
               title = host.getString(R.string.alert);
               message = host.getString(R.string.error_server);
            }

            AlertDialogBuilder builder = new AlertDialogBuilder(hostDialog.getContext(), null);
            builder.showTwoLineMessage(title, message);
         }
      }

   }
}
