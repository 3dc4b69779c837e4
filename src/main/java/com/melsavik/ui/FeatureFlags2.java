/*
 * Holds one shared feature flag, created once through FlagProvider2 with a false default.
 */
package com.melsavik.ui;

public final class FeatureFlags2 {

    public static final FeatureFlag flag = FlagProvider2.instance.createFlag("45767976", false);

}
