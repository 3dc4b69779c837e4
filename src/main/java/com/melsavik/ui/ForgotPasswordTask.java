/*
 * Asks the server to reset the password for one email address and reports the outcome on the
 * hosting activity. onPrepareTask shows progress, then start calls the user connector and, on
 * success, stores the returned user's name and surname in shared preferences. On failure, start
 * records a RetrofitError in networkError or any other exception in exception. onStart hides
 * progress and either shows an alert for the recorded error or, when both fields are null, tells
 * the dialog fragment through onActivityResult with request code 93 and result -1. The two error
 * fields carry the outcome from start to onStart.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.dto.RestError;
import com.melsavik.model.User;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.synchronization.dto.SynchronizationForgotPassword;

import retrofit.RetrofitError;

public final class ForgotPasswordTask extends AbstractAndroidBackend {
    public final String email;
    public final UserConnector connector;
    public final DialogFragment callback;
    public final BaseActivity activity;
    public final AppFlags preferences;
    public Exception exception;
    public RetrofitError networkError;

    public ForgotPasswordTask(DialogFragment delegate, String email) {
        super((byte) 0);
        callback = delegate;
        this.email = email;
        // The delegate's host must be a BaseActivity, or this cast throws ClassCastException; it
        // is read once here, so the fragment has to be attached when the task is created.
        activity = (BaseActivity) delegate.getActivity();
        preferences = AppFlags.getInstance();
        Object companion = SyncClient.Companion;
        connector = SyncClient.getUserConnector();
        // Both outcome fields start null, and onStart treats both still being null as success.
        networkError = null;
        exception = null;
    }

    @Override
    public final void onPrepareTask() {
        activity.showProgress();
    }

    @Override
    public final void start() {
        try {
            // Fazemos a chamada para redefinição de senha através do UserConnector
            User user = connector.forgotPassword(new SynchronizationForgotPassword(email));

            // Guarda o nome e o sobrenome do usuário nas preferências
            SharedPreferences sharedPreferences = preferences.preferences;
            // Each key is committed synchronously in its own edit; a null user from the connector
            // throws here and is caught by the generic exception branch.
            sharedPreferences.edit().putString("userLoggedName", user.getName()).commit();
            sharedPreferences.edit().putString("userLoggedSurname", user.getSurname()).commit();
        } catch (RetrofitError e) {
            // RetrofitError is caught first so that network, HTTP and conversion failures get the
            // detailed handling in onStart instead of the generic message.
            networkError = e; // Erro HTTP ou rede
        } catch (Exception e) {
            exception = e; // Exceções gerais
        }
    }


    @Override
    public final void onStart() {
        // Progress is hidden before any branch, so it is dismissed on every outcome.
        activity.hideProgress();

        // Verifica se houve erro de rede
        if (networkError != null) {
            RestError errorDTO = null;
            AlertDialogBuilder alertDialog = new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);

            // Erro de rede
            if (networkError.getKind() == RetrofitError.Kind.NETWORK) {
                alertDialog.showTwoLineMessage(activity.getString(R.string.alert), activity.getString(R.string.error_server));
                // Each error branch returns after showing its alert, so the later checks and the
                // success callback never run.
                return;
            }

            // Erro HTTP
            if (networkError.getKind() == RetrofitError.Kind.HTTP) {
                String alert = activity.getString(R.string.alert);
                try {
                    // Parsing the body is best effort: if it fails, errorDTO stays null and a 400
                    // falls back to Retrofit's localized message.
                    errorDTO = (RestError) networkError.getBodyAs(RestError.class);
                } catch (Exception ignored) { }

                String errorMessage;
                // A 400 uses the body's code, with codes 7 and 8 getting their own strings; a 403
                // shows the user-not-found string; any other status, such as 401 or 500, shows the
                // unauthorized login string.
                switch (networkError.getResponse().getStatus()) {
                    case 400:
                        if (errorDTO != null) {
                            if (errorDTO.getCode() == 7) {
                                errorMessage = activity.getString(R.string.sync_already_registered_email);
                            } else if (errorDTO.getCode() == 8) {
                                errorMessage = activity.getString(R.string.sync_already_registered_device);
                            } else {
                                errorMessage = networkError.getLocalizedMessage();
                            }
                        } else {
                            errorMessage = networkError.getLocalizedMessage();
                        }
                        break;
                    case 403:
                        errorMessage = activity.getString(R.string.restore_password_user_not_found);
                        break;
                    default:
                        errorMessage = activity.getString(R.string.login_error_login_unauthorized);
                }
                alertDialog.showTwoLineMessage(alert, errorMessage);
                return;
            }

            // Erro de conversão
            if (networkError.getKind() == RetrofitError.Kind.CONVERSION) {
                // Conversion failures and the fallback below show the same text: the
                // sync_finish_fail format string filled with Retrofit's localized message.
                alertDialog.showTwoLineMessage(
                        activity.getString(R.string.alert),
                        String.format(activity.getString(R.string.sync_finish_fail), networkError.getLocalizedMessage())
                );
                return;
            }

            // Erro desconhecido
            alertDialog.showTwoLineMessage(
                    activity.getString(R.string.alert),
                    String.format(activity.getString(R.string.sync_finish_fail), networkError.getLocalizedMessage())
            );
            return;
        }

        // Verifica se ocorreu uma exceção genérica
        if (exception != null) {
            String errorMessage;

            // A null or empty message falls back to the generic server error string, so the alert
            // never shows a blank line.
            if ((exception.getMessage() == null) || (exception.getMessage().isEmpty())) {
                errorMessage = activity.getString(R.string.error_server);
            } else {
                errorMessage = exception.getMessage();
            }

            AlertDialogBuilder alertDialog = new AlertDialogBuilder((Context) activity, (DialogInterface.OnClickListener) null);
            alertDialog.showTwoLineMessage(activity.getString(R.string.alert), errorMessage);
            return;
        }

        // Sucesso! Redefinição de senha efetuada com sucesso
        callback.onActivityResult(93, -1, null);

    }

}
