/*
 * Callback taking numbered events with an untyped argument, plus a separate completion call.
 */
package com.melsavik.ui;

public interface ChangeListener {

    public void onEvent(int eventId, Object args);

    public void onComplete();
}
