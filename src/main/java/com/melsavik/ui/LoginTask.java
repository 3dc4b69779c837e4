/*
 * Email login as a task in three steps. onPrepareTask shows progress, start calls the login
 * endpoint and records the outcome in fields, and onStart hides progress and reports that outcome.
 * Results pass from start to onStart only through retrofitError, exception and notSameUser, so
 * start must finish first. On success the user and account data are stored, a login result is sent
 * to the fragment manager, and the dialog is dismissed. The drawer of a MainActivity is rebuilt
 * whatever the outcome.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;
import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.autofill.AutofillManager;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.dto.RestError;
import com.melsavik.model.User;
import com.melsavik.synchronization.SyncClient;

import retrofit.RetrofitError;

public final class LoginTask extends AbstractAndroidBackend
{
  public final DialogFragment callback;
  public final SettingsFragment fragment;
  public final BaseActivity activity;
  public final AppFlags licenseManager;
  public final String email;
  public final String password;
  public final UserConnector connector;
  /**
   * Set by start when the REST call fails. onStart gives it priority over every other outcome.
   */
  public RetrofitError retrofitError;
  public Exception exception;
  /**
   * True when the server user differs from the last user that synced on this device.
   */
  public Boolean notSameUser;

  public LoginTask(DialogFragment aActivityCallback2, String aEmail, String aPassword, SettingsFragment aBaseFragment2)
  {
    super((byte) 0);
    callback = aActivityCallback2;
    email = aEmail;
    password = aPassword;
    fragment = aBaseFragment2;
    // The activity is read from the dialog, so the dialog must already be attached.
    activity = (BaseActivity) aActivityCallback2.getActivity();
    licenseManager = AppFlags.getInstance();
    // The connector is built here with the given credentials, before any task step runs.
    connector = SyncClient.createRestAdapter(aEmail, aPassword, true).create(UserConnector.class);
    retrofitError = null;
    exception = null;
    notSameUser = Boolean.FALSE;
  }

  @Override
  public final void onPrepareTask()
  {
    activity.showProgress();
  }

  @Override
  public final void start()
  {
    AppFlags licenseManager = this.licenseManager;
    try
    {
      User user = connector.loginUser(licenseManager.buildDevice(), "statistics");

      String lastSyncUser = licenseManager.getLastSyncUser();
      String	userId		= user.getId();

      // An empty or missing stored user lets any account log in. A stored id that differs blocks
      // storing anything.
      if (lastSyncUser != null && !lastSyncUser.isEmpty() && !lastSyncUser.equals(userId))
      {
        notSameUser = true;
      }
      else
      {
        licenseManager.storeUserData(user);
        Account	account	= new Account(email, "com.melsavik.additio");
        // License data is written only when the account is newly added. addAccountExplicitly
        // returns false for an account that already exists.
        if (licenseManager.accountManager.addAccountExplicitly(account, password, null))
        {
          licenseManager.storeLicenseData(account, user.getLicensePlan(), user.getLicenseEndDate(), user.getSubscriptions().size(),
              user.getDefaultPremiumPlan(), user.getDefaultFreePlan(), user.getAdditioCustomer(), user.getUserStatistics(),
              String.valueOf(user.getMaxSpace()), user.getPartnerId(), user.getUserModules(), user.getCanSeeAi(),
              user.getCanUseAi());
        }

        // Social login tokens are cleared for the account whether it was just added or already
        // existed.
        licenseManager.accountManager.setUserData(account, "loginSocialAccountIdToken", null);
        licenseManager.accountManager.setUserData(account, "loginSocialAccountExternalId", null);
      }

    }
    catch (RetrofitError e)
    {
      retrofitError = e;
    }
    catch (Exception e)
    {
      exception = e;
    }
  }

  @Override
  public final void onStart()
  {
    String	errorMessage;

    activity.hideProgress();

    if (retrofitError != null)
    {
      AlertDialogBuilder alertDialogBuilderError = new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);

      if (retrofitError.getKind() == RetrofitError.Kind.NETWORK)
      {
        alertDialogBuilderError.showTwoLineMessage(activity.getString(R.string.alert), activity.getString(R.string.error_server));
      }
      else if (retrofitError.getKind() == RetrofitError.Kind.HTTP)
      {
        String title = activity.getString(R.string.alert);

        // When the error body cannot be read as a RestError, the code is -1 and falls through to
        // each status's default message.
        int	code;
        try {
          RestError restError = (RestError) retrofitError.getBodyAs(RestError.class);
          code =  restError.getCode();
        } catch (Exception e) {
          code = -1;
          e.printStackTrace();
        }

        // The message is picked first by HTTP status, then by server code. For example, 403 with
        // code 2 gives login_exceeded_maximum_devices, and 401 with code 4 gives
        // deactivated_center_user.
        if (retrofitError.getResponse().getStatus() == 403)
        {
          if (code == 201)
          {
            errorMessage = activity.getString(R.string.exceeded_maximum_devices);
          }
          else if (code == 17)
          {
            errorMessage = activity.getString(R.string.exceeded_maximum_devices);
          }
          else if (code == 16)
          {
            errorMessage = activity.getString(R.string.sync_error_center_sandbox);
          }
          else if (code == 14)
          {
            errorMessage = activity.getString(R.string.login_error_user_belongs_to_an_edvoice_only_center_apps);
          }
          else if (code == 2)
          {
            errorMessage = activity.getString(R.string.login_exceeded_maximum_devices);
          }
          else
          {
            errorMessage = activity.getString(R.string.error_server);
          }
        }
        else if (retrofitError.getResponse().getStatus() == 401)
        {
          if (code == 4)
          {
            errorMessage = activity.getString(R.string.deactivated_center_user);
          }
          else
          {
            errorMessage = activity.getString(R.string.login_error_login_unauthorized);
          }
        }
        else if (retrofitError.getResponse().getStatus() == 400)
        {
          if (code == 8)
          {
            errorMessage = activity.getString(R.string.sync_already_registered_device);
          }
          else
          {
            // For a 400 with any code other than 8, Retrofit's own message is shown.
            errorMessage = retrofitError.getLocalizedMessage();
          }
        }
        else
        {
          errorMessage = activity.getString(R.string.login_error_login_unauthorized);
        }
        alertDialogBuilderError.showTwoLineMessage(title, errorMessage);
      }
      else if (retrofitError.getKind() == RetrofitError.Kind.CONVERSION)
      {
        alertDialogBuilderError.showTwoLineMessage(activity.getString(R.string.alert), String.format(activity.getString(R.string.sync_finish_fail), retrofitError.getLocalizedMessage()));
      }
      else
      {
        alertDialogBuilderError.showTwoLineMessage(activity.getString(R.string.alert), String.format(activity.getString(R.string.sync_finish_fail), retrofitError.getLocalizedMessage()));
      }
    }
    else if (exception != null)
    {
      // A null or empty exception message falls back to the generic server error text.
      if (exception.getMessage() != null && !exception.getMessage().isEmpty())
      {
        errorMessage = exception.getMessage();
      }
      else
      {
        errorMessage = activity.getString(R.string.error_server);
      }
      new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null).showTwoLineMessage(activity.getString(R.string.alert), errorMessage);
    }
    else if (notSameUser)
    {
      AlertDialogBuilder dialog = new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);

      // alertMessage holds the last sync user id. When an email is stored, the id is joined with
      // the built message through a " / " separator.
      String	alertMessage	= AppFlags.getInstance().getLastSyncUser();
      String	email			= AppFlags.getInstance().getLastSyncUserEmail();

      errorMessage	= activity.getString(R.string.login_error_login_not_same_user);

      if (!email.isEmpty())
      {
        errorMessage	= StringUtils.appendWithSeparator(" / ", alertMessage, CommonHelpers.newBuilderTwo(errorMessage, "\n\n").append(activity.getString(R.string.subscription_more_info_button)).append(": ").append(email));
      }
      else
      {
        errorMessage	= CommonHelpers.newBuilderTwo(errorMessage, "\n\n").append(activity.getString(R.string.subscription_more_info_button)).append(": ").append(alertMessage).toString();
      }

      dialog.showTwoLineMessage(activity.getString(R.string.alert), errorMessage);
    }
    else
    {
      // Committing autofill tells the system the entered credentials were used successfully.
      AutofillManager autofillManager = activity.getSystemService(AutofillManager.class);

      if (autofillManager != null)
      {
        autofillManager.commit();
      }

      // The result bundle carries Activity.RESULT_OK under the key "ResultCode".
      Bundle data = WindowUtils.createBundle(Activity.RESULT_OK, "ResultCode");

      // The settings fragment is preferred. The dialog receives the result only when no settings
      // fragment was given.
      androidx.fragment.app.Fragment fragment	= this.fragment;
      if (fragment == null)
      {
        fragment	= this.callback;
      }

      if (fragment != null)
      {
        try {
          // An attached fragment posts through its parent manager. A detached one posts through
          // its activity's manager when it still has an activity.
          if (fragment.isAdded())
          {
            fragment.getParentFragmentManager().setFragmentResult("RequestKeyLogin", data);
          }
          else if (fragment.getActivity() != null)
          {
            fragment.getActivity().getSupportFragmentManager().setFragmentResult("RequestKeyLogin", data);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if (callback != null && callback.isAdded())
      {
        callback.dismiss();
      }

      // The login event is recorded with the method set to "email".
      CommonHelpers.putHashMap("login-Action", Analytics.buildParamsWithMethod(activity, licenseManager, "email"));
    }

    // An exact class match is used, so a subclass of MainActivity does not get its drawer rebuilt.
    if (activity.getClass().equals(MainActivity.class))
    {
      ((MainActivity) activity).buildDrawerItems();
    }
  }
}
