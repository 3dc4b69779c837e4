/*
 * Defines one boolean flag, defaulting to true, through FlagFactory's shared instance.
 */
package com.melsavik.ui;

public final class SessionFlags {

    public static final Flag measurementFlag = FlagFactory.instance.createBoolean("measurement.client.sessions.enable_fix_background_engagement", true);
}
