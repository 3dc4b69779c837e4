package com.melsavik.ui;

/**
 * Build settings sent along with the analytics events (Analytics.buildBaseParams).
 */
public final class AppConfig {

    /** The environment this build runs against: the production one (AppConstants.ENVIRONMENT). */
    public static final String environment = "production";
}
