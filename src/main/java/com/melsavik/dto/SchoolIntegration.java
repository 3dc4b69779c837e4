/*
 * Serializable record of one school integration: a numeric type, a free-form config string, and
 * client id, URL and subscription-key strings. Only config and type can be read back here.
 */
package com.melsavik.dto;

import java.io.Serializable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class SchoolIntegration implements Serializable {

    //region Fields
    private String config;
    private int type;

    private String client_id;
    private String integrated_url;
    private String subscription_key;
    //endregion

    //region Constructors

    public SchoolIntegration() {

    }

    // This constructor leaves config null, so getConfig returns null for objects built this way.
    public SchoolIntegration(int type, String client_id, String integrated_url, String subscription_key) {
        this.type = type;
        this.client_id = client_id;
        this.integrated_url = integrated_url;
        this.subscription_key = subscription_key;
    }

    //endregion

    //region Getters & Setters

    public final String getConfig() {
        return config;
    }

    public final int getType() {
        return type;
    }

    //endregion
}
