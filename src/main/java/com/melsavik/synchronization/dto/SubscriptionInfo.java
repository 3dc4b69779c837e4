package com.melsavik.synchronization.dto;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * One of the user's store subscriptions as the server lists it; status 0 is an active one.
 */
public class SubscriptionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The subscription that ends last comes first; one without an end date goes last. */
    public static final Comparator<SubscriptionInfo> SubscriptionInfoComparator = new Comparator<SubscriptionInfo>() {
        @Override
        public int compare(SubscriptionInfo lhs, SubscriptionInfo rhs) {
            if (lhs.endDate == null || rhs.endDate == null) {
                return lhs.endDate == null ? (rhs.endDate == null ? 0 : 1) : -1;
            }
            return rhs.endDate.compareTo(lhs.endDate);
        }
    };

    private Integer status;
    private String platform;
    private String paymentSource;
    private Integer planType;
    private Date endDate;

    public final void copyFrom(SubscriptionInfo other) {
        this.status = other.status;
        this.platform = other.platform;
        this.paymentSource = other.paymentSource;
        this.planType = other.planType;
        this.endDate = other.endDate;
    }

    public final int getStatus() {
        return status == null ? -1 : status;
    }

    public final String getPlatform() {
        return platform;
    }

    public final String getPaymentSource() {
        return paymentSource;
    }

    public final int getPlanType() {
        return planType == null ? 0 : planType;
    }
}
