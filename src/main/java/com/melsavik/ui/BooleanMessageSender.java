/*
 * Forwards each boolean change to the owner's Handler as message code 1 with the boxed value, so
 * the value is processed on that Handler's thread.
 */
package com.melsavik.ui;

import android.os.Handler;

public final class BooleanMessageSender implements ValueListener {
    public final SettingsHolder owner;

    public BooleanMessageSender(SettingsHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(boolean newValue) {
        Handler handler = owner.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(newValue)));
    }
}
