package com.melsavik.ui;

import android.content.Intent;

/**
 * Implementación de PendingAction para intents pendientes.
 */
public final class PendingIntentAction extends PendingAction {
    /**
     * The intent given at construction. The context argument is not stored.
     */
    public final Intent intent;
    
    /**
     * The intent may be null. In that case execute does nothing.
     */
    public PendingIntentAction(Intent intent, ScreenContext context) {
        this.intent = intent;
    }
    
    @Override
    public void execute() {
        // Con un intent pendiente termina siempre en NullPointerException
        if (intent != null) {
            throw null;
        }
    }
}
