package com.melsavik.ui;

import com.melsavik.additio.R;
import com.melsavik.connector.UserConnector;
import com.melsavik.dto.RestError;
import com.melsavik.synchronization.SyncClient;
import com.melsavik.synchronization.dto.SubscriptionCoupon;

import retrofit.RetrofitError;

/**
 * Checks a sign-up coupon with the server (UserConnector.validateCoupon) off the main thread and
 * hands the answer to the register form's callback: the coupon, or the message why it was refused.
 */
public final class CouponValidationTask extends AbstractAndroidBackend {
    public final RegisterFragment fragment;
    public final String couponKey;
    public final CouponScreen callback;
    public SubscriptionCoupon coupon;
    public RetrofitError networkError;
    public Exception error;

    public CouponValidationTask(RegisterFragment fragment, String couponKey, CouponScreen callback) {
        super((byte) 0);
        this.fragment = fragment;
        this.couponKey = couponKey;
        this.callback = callback;
    }

    @Override
    public final void start() {
        try {
            UserConnector userConnector = SyncClient.getUserConnector();
            coupon = userConnector.validateCoupon(couponKey);
        } catch (RetrofitError e) {
            networkError = e;
        } catch (Exception e) {
            error = e;
        }
    }

    @Override
    public final void onStart() {
        // The form may have been closed while the server answered: nothing is left to tell.
        if (!fragment.isAdded()) {
            return;
        }
        if (coupon != null && networkError == null && error == null) {
            callback.onCouponValidated(coupon);
            return;
        }
        String message = fragment.getString(R.string.unknown_error);
        if (networkError != null) {
            if (networkError.getKind() == RetrofitError.Kind.NETWORK) {
                message = fragment.getString(R.string.error_server);
            } else if (networkError.getKind() == RetrofitError.Kind.HTTP) {
                RestError restError;
                try {
                    restError = (RestError) networkError.getBodyAs(RestError.class);
                } catch (Exception e) {
                    restError = null;
                }
                if (restError != null && restError.getMessage() != null) {
                    message = restError.getMessage();
                }
            }
        }
        callback.onCouponRefused(message);
    }
}
