/*
 * Reports a completed subscription purchase to the server and updates stored user and license
 * state. onPrepareTask marks the notification pending and saves every purchase detail in the
 * shared AppFlags preferences; start builds a SubscriptionUser, sends it through the
 * UserConnector, stores the returned user and license data and records any failure in httpError or
 * exception; onStart clears the pending data on success or on a 400 with server code 9, runs the
 * matching callback, shows an alert for most other failures and refreshes the drawer. Other
 * failures leave the pending notify data stored.
 */
package com.melsavik.ui;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.accounts.Account;
import android.content.Context;
import android.content.DialogInterface;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.dto.RestError;
import com.melsavik.model.User;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.synchronization.dto.SubscriptionUser;

import java.util.Date;

import retrofit.RetrofitError;

public final class SubscribeUserTask extends AbstractAndroidBackend {
   public final BaseActivity activity;
   public final double amount;
   public final UserConnector connector;
   public final String currency;
   public final Date date;
   public Exception exception;
   public RetrofitError httpError;
   public final AppFlags model;
   public final Runnable onFailure;
   public final Runnable onSuccess;
   public final int plan;
   public final String platformProductId;
   public final AppFlags state;
   public final String notifyId;
   public final String token;

   /**
    * The shared AppFlags and the UserConnector are obtained once here and used for the task's
    * whole run.
    */
   public SubscribeUserTask(AppFlags model, BaseActivity activity, double amount, String currency, String notifyId, Date date, int plan, String token, String platformProductId, Runnable onSuccess, Runnable onFailure) {
      super((byte) 0);
      this.model = model;
      this.amount = amount;
      this.currency = currency;
      this.notifyId = notifyId;
      this.date = date;
      this.plan = plan;
      this.token = token;
      this.platformProductId = platformProductId;
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
      this.activity = activity;
      // state and model are different instances: state is the shared AppFlags, while model
      // only supplies the package info.
      this.state = AppFlags.getInstance2();
      UserConnector connector = SyncClient.getUserConnector();
      this.connector = connector;
      this.httpError = null;
      this.exception = null;
   }

   @Override
   public final void onStart() {
      RetrofitError httpError = this.httpError;
      AppFlags state = this.state;
      BaseActivity activity = this.activity;
      // Success means start left both httpError and exception null.
      if (httpError == null && this.exception == null) {
         state.setPendingNotifySubscription(Boolean.FALSE);
         state.clearNotifyData();
         Runnable onSuccess = this.onSuccess;
         if (onSuccess != null) {
            onSuccess.run();
         }
      } else {
         Runnable onFailure = this.onFailure;
         // onFailure runs before any alert, including the 400 code-9 case that ends without one;
         // Retrofit kinds other than NETWORK and HTTP only run onFailure.
         if (httpError != null) {
            if (onFailure != null) {
               onFailure.run();
            }

            // A network failure shows the generic server error, not a connectivity message.
            if (this.httpError.getKind() == RetrofitError.Kind.NETWORK) {
               new AlertDialogBuilder((Context)activity, (DialogInterface.OnClickListener)null).showTwoLineMessage(activity.getString(R.string.alert), activity.getString(R.string.error_server));
            } else if (this.httpError.getKind() == RetrofitError.Kind.HTTP) {
               RetrofitError bodyError = this.httpError;
               RestError restError = null;

               try {
                  restError = (RestError)bodyError.getBodyAs(RestError.class);
               } catch (Exception e) {
               }

               // A 400 with server code 9 clears the pending flag and notify data just as success
               // does, and shows no alert.
               if (this.httpError.getResponse().getStatus() == 400 && restError != null && restError.getCode() == 9) {
                  state.setPendingNotifySubscription(Boolean.FALSE);
                  state.clearNotifyData();
               } else {
                  new AlertDialogBuilder((Context)activity, (DialogInterface.OnClickListener)null).showTwoLineMessage(activity.getString(R.string.alert), activity.getString(R.string.error_server));
               }
            }
         } else {
            if (onFailure != null) {
               onFailure.run();
            }

            new AlertDialogBuilder((Context)activity, (DialogInterface.OnClickListener)null).showTwoLineMessage(activity.getString(R.string.alert), activity.getString(R.string.error_server));
         }
      }

      // Runs after every outcome. The drawer is rebuilt only while the activity is not finishing,
      // and any failure there, including the cast when the activity is not a MainActivity, goes to
      // Crashlytics instead of propagating.
      state.subscriptionNotified = false;
      activity.hideProgress();

      try {
         if (!activity.isFinishing()) {
            MainActivity mainActivity = (MainActivity)activity;
            mainActivity.buildDrawerItems();
         }
      } catch (Exception e) {
         FirebaseCrashlytics logger = FirebaseCrashlytics.getInstance();
         logger.recordException(e);
      }

   }

   @Override
   public final void onPrepareTask() {
      Boolean pending = Boolean.TRUE;
      AppFlags state = this.state;
      state.setPendingNotifySubscription(pending);
      // Without preferences only the pending flag and subscriptionNotified change; each detail is
      // committed separately and the amount is narrowed to float.
      if (state.preferences != null) {
         long time = this.date.getTime();
         double amount = this.amount;
         state.preferences.edit().putFloat("notifyAmount", (float)amount).commit();
         state.preferences.edit().putLong("notifyDate", time).commit();
         state.preferences.edit().putString("notifyCurrency", this.currency).commit();
         state.preferences.edit().putString("notifyId", this.notifyId).commit();
         state.preferences.edit().putInt("notifyPlan", this.plan).commit();
         state.preferences.edit().putString("notifyToken", this.token).commit();
         state.preferences.edit().putString("notifyPlatformProductId", this.platformProductId).commit();
      }

      state.subscriptionNotified = true;
      this.activity.showProgress();
   }

   @Override
   public final void start() {
      AppFlags state = this.state;
      AppFlags model = this.model;
      // Stays empty when the package lookup fails, and the request is still sent with it.
      String versionName = "";

      try {
         versionName = model.appCommons.getPackageManager().getPackageInfo(model.appCommons.getPackageName(), 0).versionName;
      } catch (Exception e) {
      }

      try {
         SubscriptionUser subscriptionUser = new SubscriptionUser(2, this.amount, this.currency, this.date, this.notifyId, "", this.plan, this.token, this.platformProductId, versionName);
         User user = this.connector.subscribeUser(subscriptionUser);
         state.storeUserData(user);
         Account account = state.getAccount();
         // The stored subscription count is the size of the returned user's subscription list.
         this.state.storeLicenseData(account, user.getLicensePlan(), user.getLicenseEndDate(), user.getSubscriptions().size(),
                user.getDefaultPremiumPlan(), user.getDefaultFreePlan(), user.getAdditioCustomer(), user.getUserStatistics(),
                String.valueOf(user.getMaxSpace()), user.getPartnerId(), user.getUserModules(), user.getCanSeeAi(),
                user.getCanUseAi());
      } catch (RetrofitError e) {
         // Retrofit failures are kept apart so onStart can inspect kind and status; anything else,
         // including failures while storing the returned data, lands in exception.
         this.httpError = e;
      } catch (Exception e) {
         this.exception = e;
      }
   }
}
