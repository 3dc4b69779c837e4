package com.melsavik.synchronization.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * A store purchase reported to the server: by /users/subscribe when it succeeded, by
 * /users/subscribe/notifyerror when it failed.
 */
public class SubscriptionUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Integer platform;
    private final Double amount;
    private final String currency;
    private final Date date;
    private final String notifyId;
    private final String transactionId;
    private final Integer plan;
    private final String token;
    private final String productId;
    private final String version;

    public SubscriptionUser(int platform, double amount, String currency, Date date, String notifyId,
                            String transactionId, int plan, String token, String productId, String version) {
        this.platform = platform;
        this.amount = amount;
        this.currency = currency;
        this.date = date;
        this.notifyId = notifyId;
        this.transactionId = transactionId;
        this.plan = plan;
        this.token = token;
        this.productId = productId;
        this.version = version;
    }
}
