package com.melsavik.ui;

import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.net.SocketTimeoutException;
import java.util.Locale;

import retrofit.RetrofitError;

public abstract class RetrofitErrors {
    /**
     * Returns {@code true} if the error is not a network error, not a malformed response
     * and not an HTTP 401 response.
     */
    public static boolean isRecoverable(RetrofitError error) {
        // 401 counts as not recoverable, as do network errors and malformed responses.
        return !(error.getKind() == RetrofitError.Kind.NETWORK || isMalformedResponse(error) || (error.getResponse() != null && error.getResponse().getStatus() == 401));
    }

    /**
     * Returns {@code true} if {@code error} is a malformed response, an HTTP timeout-like status
     * or a socket timeout that did not happen while connecting.
     */
    public static boolean isTimeout(RetrofitError error) {
        if (isMalformedResponse(error)) {
            return true;
        }
        if (error.getKind() == RetrofitError.Kind.HTTP && error.getResponse() != null) {
            switch (error.getResponse().getStatus()) {
                case 408: // RequestTimeout
                case 504: // GateWayTimeout
                // 413 and 524 are also counted as timeouts here.
                case 413:
                case 524:
                    return true;
            }
        } else if (error.getKind() == RetrofitError.Kind.NETWORK) {
            // Walks the cause chain to the first SocketTimeoutException; if there is none, the
            // error is not a timeout.
            Throwable cause = error;
            do {
                cause = cause.getCause();
                if (cause == null) {
                    return false;
                }
            } while (!(cause instanceof SocketTimeoutException));

            String exceptionMessage = cause.getMessage();
            // Timeouts whose message mentions "connect" are connection failures, not timeouts; a
            // null message counts as a timeout.
            return exceptionMessage == null || !exceptionMessage.toLowerCase(Locale.ROOT).contains("connect");
        }
        return false;
    }

    public static boolean isMalformedResponse(RetrofitError error) {
        if (error.getKind() != RetrofitError.Kind.CONVERSION) {
            return false;
        }
        Throwable cause = error;
        do {
            cause = cause.getCause();
            if (cause == null) {
                return false;
            }
            // Any EOFException in the chain counts as malformed, as a truncated body would.
            if (cause instanceof EOFException) {
                return true;
            }
        } while (!(cause instanceof MalformedJsonException) || cause.getMessage() == null
                || !cause.getMessage().startsWith("Unterminated"));
        return true;
    }
}
