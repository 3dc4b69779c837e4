/*
 * Binder-style interface for reading typed flag values by name, each with a caller-given default
 * and an int source, plus an init step taking an authenticator.
 */
package com.melsavik.ui;

import android.os.IInterface;

public interface FlagProvider extends IInterface {
    public long getLongFlagValue(String flagName, long defaultValue, int source);

    public int getIntFlagValue(String flagName, int defaultValue, int source);

    public boolean getBooleanFlagValue(String flagName, boolean defaultValue, int source);

    public String getStringFlagValue(String flagName, String defaultValue, int source);

    public void init(AuthenticatorInterface authenticator);
}
