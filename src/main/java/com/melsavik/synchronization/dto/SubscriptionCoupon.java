package com.melsavik.synchronization.dto;

import java.io.Serializable;

/**
 * A sign-up coupon as /subscriptioncoupons/{key} returns it; an unknown key comes back as an HTTP
 * error instead.
 */
public class SubscriptionCoupon implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;

    /** The coupon's code (its key), sent with the sign-up. */
    public String getCode() {
        return key;
    }
}
