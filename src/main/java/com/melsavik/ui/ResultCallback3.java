package com.melsavik.ui;

import retrofit.RetrofitError;

/**
 * Receives the failure of work run in the background for a logged-in user (AuthManager.execute,
 * the licence check): a server error as the RetrofitError, any other failure as the exception.
 */
public interface ResultCallback3 {
    void onRetrofitError(RetrofitError retrofitError);

    void onException(Exception exception);
}
