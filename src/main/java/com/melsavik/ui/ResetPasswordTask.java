/*
 * Changes the signed-in user's password on the server and then in the device account, reporting
 * the outcome in a dialog. onPrepareTask shows progress, and start sends the request and stores
 * any failure in networkError or unexpectedError instead of throwing. onStart then hides the
 * progress and reads those fields, so it is meaningful only after start has run. On success the
 * hosting fragment's manager receives a RESULT_OK bundle and the fragment is dismissed.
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
import com.melsavik.synchronization.SyncClient;
import com.google.gson.JsonObject;

import retrofit.RetrofitError;

public final class ResetPasswordTask extends AbstractAndroidBackend
{
    public final DialogFragment fragment;
    public final String newPassword;
    public final String confirmPassword;
    public final BaseActivity activity;
    public final UserConnector userConnector;
    public RetrofitError networkError;
    public Exception unexpectedError;
    public final AppFlags sessionManager;

    public ResetPasswordTask( final DialogFragment fragment, final String newPassword
            , final String confirmPassword )
    {
        super( (byte) 0 );
        this.fragment = fragment;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        // The fragment must be attached to a BaseActivity when the task is created; this one
        // activity is used for progress, strings and dialogs in every later step.
        this.activity = (BaseActivity) fragment.getActivity();
        this.userConnector = SyncClient.getUserConnector();
        this.sessionManager = AppFlags.getInstance2();
        // Both error fields being null is what onStart treats as success.
        this.networkError = null;
        this.unexpectedError = null;
    }


    @Override
    public final void onPrepareTask()
    {
        activity.showProgress();
    }

    @Override
    public final void start()
    {
        try
        {
            final String username = sessionManager.getUserEmail();
            final String currentPassword = sessionManager.getPassword();

            // The body carries current_password from the session plus the new password twice; the
            // two new values are not compared here, and a 400 reply with code 10 is what shows the
            // mismatch message.
            final JsonObject passwordObject = new JsonObject();
            passwordObject.addProperty( "current_password", currentPassword );
            passwordObject.addProperty( "password", newPassword );
            passwordObject.addProperty( "repeat_password", confirmPassword );

            userConnector.resetPasswordUser( passwordObject );
            // Reached only when the server call returned without throwing, so the stored account
            // password changes only after that call succeeded.
            final Account myAccount = new Account( username, "com.melsavik.additio" );
            sessionManager.accountManager.setPassword( myAccount, newPassword );
        }
        catch ( RetrofitError re )
        {
            networkError = re;
        }
        catch ( Exception e )
        {
            // Also catches failures from the session lookups and from setPassword.
            unexpectedError = e;
        }
    }

    @Override
    public final void onStart()
    {
        activity.hideProgress();
        if ( networkError != null )
        {
            AlertDialogBuilder ddBuilder = new AlertDialogBuilder( (Context) activity
                    , (DialogInterface.OnClickListener) null );
            // Network failures show the generic server error and hide the underlying message.
            if ( networkError.getKind() == RetrofitError.Kind.NETWORK )
            {
                ddBuilder.showTwoLineMessage(
                        activity.getString( R.string.alert )
                        , activity.getString( R.string.error_server ) );
            }
            else if ( networkError.getKind() == RetrofitError.Kind.HTTP )
            {
                final String title = activity.getString( R.string.alert );
                RestError restError = null;
                try
                {
                    // A body that cannot be parsed leaves restError null, which falls through to
                    // the localized message.
                    restError = (RestError) networkError.getBodyAs(RestError.class);
                }
                catch (Exception e)
                {
                    // Leave as null
                }
                String message;
                // Only status 400 is mapped to app strings by error code; for example 400 with
                // code 15 shows password_too_common, while a 500, or a 400 with code 9, shows the
                // RetrofitError's localized message.
                if (networkError.getResponse().getStatus() != 400)
                {
                    message = networkError.getLocalizedMessage();
                }
                else if (restError != null)
                {
                    if (restError.getCode() == 4)
                    {
                        message = activity.getString(R.string.register_error_using_url);
                    }
                    else if (restError.getCode() == 7)
                    {
                        message = activity.getString(R.string.sync_already_registered_email);
                    }
                    else if (restError.getCode() == 8)
                    {
                        message = activity.getString(R.string.sync_already_registered_device);
                    }
                    else if (restError.getCode() == 10)
                    {
                        message = activity.getString(R.string.reset_password_mismatch);
                    }
                    else if (restError.getCode() == 11 || restError.getCode() == 12 || restError.getCode() == 13 || restError.getCode() == 14)
                    {
                        message = activity.getString(R.string.validation_error_field_regex);
                    }
                    else if (restError.getCode() == 15)
                    {
                        message = activity.getString(R.string.password_too_common);
                    }
                    else
                    {
                        message = networkError.getLocalizedMessage();
                    }
                }
                else
                {
                    message = networkError.getLocalizedMessage();
                }
                ddBuilder.showTwoLineMessage(title, message);
            }
            else if ( networkError.getKind() == RetrofitError.Kind.CONVERSION )
            {
                ddBuilder.showTwoLineMessage(
                        activity.getString( R.string.alert )
                        , String.format( activity.getString( R.string.sync_finish_fail )
                                , networkError.getLocalizedMessage() ) );
            }
            else
            {
                // Any other kind gets the same formatted message as CONVERSION.
                ddBuilder.showTwoLineMessage(
                        activity.getString( R.string.alert )
                        , String.format( activity.getString( R.string.sync_finish_fail )
                                , networkError.getLocalizedMessage() ) );
            }
        }
        else if ( unexpectedError != null )
        {
            // Falls back to the server error string when the exception has no message or an empty
            // one.
            final String errorMessage = unexpectedError.getMessage() != null
                    && ! unexpectedError.getMessage().isEmpty() ? unexpectedError.getMessage()
                    : activity.getString( R.string.error_server );
            AlertDialogBuilder ddBuilder = new AlertDialogBuilder( (Context) activity
                    , (DialogInterface.OnClickListener) null );
            ddBuilder.showTwoLineMessage( activity.getString( R.string.alert )
                    , errorMessage );
        }
        else
        {
            // Commit the autofill session so the changed password can be saved
            AutofillManager autofillManager = activity.getSystemService(AutofillManager.class);
            if (autofillManager != null)
            {
                autofillManager.commit();
            }
            // Listeners registered on the parent fragment manager under RequestKeyResetPassword
            // get a bundle built from RESULT_OK and the key ResultCode.
            final Bundle result = BundleUtils.createResultBundle(Activity.RESULT_OK, "ResultCode");
            fragment.getParentFragmentManager().setFragmentResult("RequestKeyResetPassword", result);
            // Only the success branch dismisses, so after an error the dialog stays up.
            fragment.dismiss();
        }

        // Runs after every outcome; the exact-class test skips subclasses of MainActivity.
        if ( activity.getClass().equals( MainActivity.class ) )
        {
            ( (MainActivity) activity ).buildDrawerItems();
        }
    }
}
